package com.zenlenix.sig.engine.dto;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

/**
 * Container for the mission, unit and battle parts of a response; every field starts null or 0, so
 * readers must handle null.
 */
public class EWResponseData {
	
	public HashMap<Integer, Boolean> unlockedUnits;
	public DailyGiftBO dailyGiftData;
	public Hashtable<Integer, EWMission> listStoryBasedMissions;
	public Hashtable<Integer, MissionProgressInfo> missionProgressDTO;
	public FightlistItem targetUserInfo;
	public Hashtable<Integer, EWUnitRankDTO> unitRankList;
	/**
	 * Reached through getListTargetUnits/setListTargetUnits; the accessor names differ from the
	 * field name.
	 */
	public List<UnitProgressInfo> listTargetInfo;
	public EWMission currPVPMission;
	public int battleID;
	public int theater;
	public int rewardUnitID;
	/**
	 * Reached through getListMissions/setListMissions. This is a Hashtable keyed by Integer
	 * despite the "List" in the accessor names.
	 */
	public Hashtable<Integer, EWMission> userMissions;
	/**
	 * Reached through getListUserUnits/setListUserUnits; the accessor names differ from the field
	 * name.
	 */
	public List<UnitProgressInfo> listUserInfo;
	
	/**
	 * @return the missionProgressDTO
	 */
	public Hashtable<Integer, MissionProgressInfo> getMissionProgressDTO() {
		// Returns the stored map itself, so changes made by the caller show up in this object.
		return missionProgressDTO;
	}

	/**
	 * @param missionProgressDTO the missionProgressDTO to set
	 */
	public void setMissionProgressDTO(
			Hashtable<Integer, MissionProgressInfo> missionProgressDTO) {
		this.missionProgressDTO = missionProgressDTO;
	}

	/**
	 * @return the unlockedUnits
	 */
	public HashMap<Integer, Boolean> getUnlockedUnits() {
		return unlockedUnits;
	}

	/**
	 * @param unlockedUnits the unlockedUnits to set
	 */
	public void setUnlockedUnits(HashMap<Integer, Boolean> unlockedUnits) {
		this.unlockedUnits = unlockedUnits;
	}

	public List<UnitProgressInfo> getListUserUnits() {
		return listUserInfo;
	}

	/**
	 * @param listUserInfo the listUserInfo to set
	 */
	public void setListUserUnits(List<UnitProgressInfo> listUserInfo) {
		this.listUserInfo = listUserInfo;
	}

	/**
	 * @return the listTargetInfo
	 */
	public List<UnitProgressInfo> getListTargetUnits() {
		return listTargetInfo;
	}

	/**
	 * @param listTargetInfo the listTargetInfo to set
	 */
	public void setListTargetUnits(List<UnitProgressInfo> listTargetInfo) {
		this.listTargetInfo = listTargetInfo;
	}

	public Hashtable<Integer, EWMission> getListMissions() {
		return userMissions;
	}

	/**
	 * @param userMissions the userMissions to set
	 */
	public void setListMissions(Hashtable<Integer, EWMission> userMissions) {
		this.userMissions = userMissions;
	}

	/**
	 * @return the listStoryBasedMissions
	 */
	public Hashtable<Integer, EWMission> getListStoryBasedMissions() {
		return listStoryBasedMissions;
	}

	/**
	 * @param listStoryBasedMissions the listStoryBasedMissions to set
	 */
	public void setListStoryBasedMissions(Hashtable<Integer, EWMission> listStoryBasedMissions) {
		this.listStoryBasedMissions = listStoryBasedMissions;
	}
	
	/**
	 * Private, unlike the other fields here, so it can only be reached through
	 * getOfferBO/setOfferBO.
	 */
	private List<AvailOffersBO> offersData;
	
	/**
	 * @return the offersData
	 */
	public List<AvailOffersBO> getOfferBO() {
		return offersData;
	}

	/**
	 * @param offersData the offersData to set
	 */
	public void setOfferBO(List<AvailOffersBO> offersData) {
		this.offersData = offersData;
	}
	
	public DailyGiftBO getDailyGiftData() {
		return dailyGiftData;
	}

	public void setDailyGiftData(DailyGiftBO dailyGiftData) {
		this.dailyGiftData = dailyGiftData;
	}
	
	
}
