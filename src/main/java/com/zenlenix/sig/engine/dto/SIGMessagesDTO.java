package com.zenlenix.sig.engine.dto;

/**
 * A message or news entry, as the server sends it and as the Messages table stores it. The
 * field names are the JSON keys. time is an age in milliseconds.
 */
public class SIGMessagesDTO {

	/**
	 * The setters let rows of the Messages table be loaded as well as JSON.
	 */
	private int id;
	private int senderId;
	private int receiverId;
	private int profileId;
	private String name;
	private String message;
	/**
	 * An age, not a timestamp; for example, 60000 is a message one minute old.
	 */
	private long time;
	private int messageType;
	private int newsType;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getSenderId() {
		return senderId;
	}

	public void setSenderId(int senderId) {
		this.senderId = senderId;
	}

	public int getReceiverId() {
		return receiverId;
	}

	public void setReceiverId(int receiverId) {
		this.receiverId = receiverId;
	}

	public int getProfileId() {
		return profileId;
	}

	public void setProfileId(int profileId) {
		this.profileId = profileId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public int getMessageType() {
		return messageType;
	}

	public void setMessageType(int messageType) {
		this.messageType = messageType;
	}

	public int getNewsType() {
		return newsType;
	}

	public void setNewsType(int newsType) {
		this.newsType = newsType;
	}
}
