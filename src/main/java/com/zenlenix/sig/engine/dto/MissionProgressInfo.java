package com.zenlenix.sig.engine.dto;

/**
 * Progress of one mission, counted in actions. Both values are stored as given, with no checks.
 */
public class MissionProgressInfo {
	private int MissionId;
	private int ActionCount;
	
	/**
	 * @param missionId
	 * @param actionCount
	 */
	public MissionProgressInfo(int missionId, int actionCount) {
		super();
		MissionId = missionId;
		ActionCount = actionCount;
	}
	/**
	 * @return the missionId
	 */
	public int getMissionId() {
		return MissionId;
	}
	/**
	 * @param missionId the missionId to set
	 */
	public void setMissionId(int missionId) {
		MissionId = missionId;
	}
	/**
	 * @return the actionCount
	 */
	public int getActionCount() {
		return ActionCount;
	}
	/**
	 * @param actionCount the actionCount to set
	 */
	public void setActionCount(int actionCount) {
		ActionCount = actionCount;
	}
		
	
}
