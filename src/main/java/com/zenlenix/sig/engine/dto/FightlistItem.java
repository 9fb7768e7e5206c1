/*
 * Holds one rival from the fight list: the user id, name and profile id can be set afterwards,
 * while the size, level, bounty and booster flag have only getters and keep the values the object
 * was filled with.
 */
package com.zenlenix.sig.engine.dto;

/**
 * A rival in the fight list. The field names are the JSON keys.
 */
public class FightlistItem {

	/**
	 * A long, unlike the int profile id below, so the two ids are not interchangeable.
	 */
	private long userID;
	private String userName;
	private int profileID;
	private int mafiaSize;
	private int expertlevel;
	private long bountyAmount;
	private boolean usingBoosters;

	public long getUserID() {
		return userID;
	}

	public void setUserID(long userID) {
		this.userID = userID;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public int getProfileID() {
		return profileID;
	}

	public void setProfileID(int profileID) {
		this.profileID = profileID;
	}

	public int getMafiaSize() {
		return mafiaSize;
	}

	public int getExpertlevel() {
		return expertlevel;
	}

	public long getBountyAmount() {
		return bountyAmount;
	}

	public boolean isUsingBoosters() {
		return usingBoosters;
	}
}
