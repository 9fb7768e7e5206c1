package com.zenlenix.sig.engine.dto;

/**
 * A shout-out; time is its age in seconds. The field names are the JSON keys.
 */
public class SIGShoutOutDTO {

	private int userId;
	private String name;
	private String message;
	/**
	 * Held as text although it counts seconds, so it must be parsed before arithmetic; "90" is a
	 * minute and a half.
	 */
	private String time;
	private int profileId;

	public int getUserId() {
		return userId;
	}

	public String getName() {
		return name;
	}

	public String getMessage() {
		return message;
	}

	public String getTime() {
		return time;
	}

	public int getProfileId() {
		return profileId;
	}
}
