package com.zenlenix.sig.engine.dto;

/**
 * A neighbour (friend), as the server sends it and as the Neighbours table stores it. The field
 * names are the JSON keys. status 1 is an accepted neighbour, 0 a pending invitation.
 */
public class SIGNeighbourData {

	private int id;
	private int userId;
	private String name;
	/**
	 * Only 1 (accepted) and 0 (pending) are described for this field.
	 */
	private int status;
	private int level;
	private int profileId;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getProfileId() {
		return profileId;
	}

	public void setProfileId(int profileId) {
		this.profileId = profileId;
	}
}
