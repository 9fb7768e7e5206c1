package com.zenlenix.sig.engine.dto;

/**
 * A target on the hit list. The field names are the JSON keys.
 */
public class HitlistItem {

	/**
	 * targetId and bountyAmount are long, like FightlistItem's userID and bountyAmount.
	 */
	private long targetId;
	private String targetName;
	private int targetExpertLevel;
	private long bountyAmount;
	private int mafiaSize;
	private int profileID;

	public long getTargetId() {
		return targetId;
	}

	public String getTargetName() {
		return targetName;
	}

	public int getTargetExpertLevel() {
		return targetExpertLevel;
	}

	public long getBountyAmount() {
		return bountyAmount;
	}

	public int getMafiaSize() {
		return mafiaSize;
	}

	public int getProfileID() {
		return profileID;
	}
}
