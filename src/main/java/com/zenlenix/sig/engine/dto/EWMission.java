/*
 * Holds the definition of one mission: its type, title and text, its building, population, coin,
 * area, level and prior-mission requirements, its target and unit counts, its skip cost, and its
 * cash, empire-point, unit and XP rewards. The constructor fills most fields at once. missionId,
 * userTheater, requiredEmpirePoints and parentMissionId keep Java's default of zero until their
 * setters are called. All other access is plain get and set with no checks, so any int, including
 * a negative one, is stored exactly as given.
 */
package com.zenlenix.sig.engine.dto;

import java.io.Serializable;

public class EWMission implements Serializable{
	/**
	 * missionId is not a constructor argument, so a new instance reports 0 until setMissionId is
	 * called.
	 */
	int missionId;
	/**
	 * These fields are package-private, so classes in the same package can read and write them
	 * directly and bypass the accessors. Flags such as isTutorial are ints here, not booleans.
	 */
	int missionType,unitID,unitCount,level,requiredMission,
		buildingID,requiredPopulation,requiredCoins,userTheater,area
		,targetID,skipCost,rewardCash,rewardEmpirePoints,rewardUnit
		,requiredEmpirePoints,rewardXp,isTutorial,buildingType,
		parentMissionId; 
	String missionTitle,missionDetail;
	
	/**
	 * requiredEmpirePoints has no constructor argument, so this setter is the only way to give it
	 * a non-zero value.
	 */
	public int getRequiredEmpirePoints() {
		return requiredEmpirePoints;
	}

	public void setRequiredEmpirePoints(int requiredEmpirePoints) {
		this.requiredEmpirePoints = requiredEmpirePoints;
	}

	/**
	 * The 19 arguments come in a different order from the field declarations, and 17 of them are
	 * ints, so swapping two neighbouring ints still compiles. For example, passing requiredCoins
	 * in the area slot stores the coin amount as the area, and the compiler gives no warning.
	 */
	public EWMission(int missionType, String missionTitle,
			String missionDetail, int buildingID, int requiredPopulation,
			int level, int area, int requiredCoins, int unitID,
			int unitCount, int requiredMission, int targetID,
			int skipCost, int rewardCash,
			int rewardEmpirePoints, int rewardUnit, int rewardXp,
			int isTutorial, int buildingType) {
		super();
		this.missionType = missionType;
		this.missionTitle = missionTitle;
		this.missionDetail = missionDetail;
		this.buildingID = buildingID;
		this.requiredPopulation = requiredPopulation;
		this.level = level;
		this.area = area;
		this.requiredCoins = requiredCoins;
		this.unitID = unitID;
		this.unitCount = unitCount;
		this.requiredMission = requiredMission;
		this.targetID = targetID;
		this.skipCost = skipCost;
		this.rewardCash = rewardCash;
		this.rewardEmpirePoints = rewardEmpirePoints;
		this.rewardUnit = rewardUnit;
		this.rewardXp = rewardXp;
		this.isTutorial = isTutorial;
		this.buildingType = buildingType;
	}

	public int getBuildingType() {
		return buildingType;
	}

	public void setBuildingType(int buildingType) {
		this.buildingType = buildingType;
	}

	/**
	 * isTutorial is an int flag and is stored unchanged, so any value other than the ones callers
	 * compare against is kept as well.
	 */
	public int getIsTutorial() {
		return isTutorial;
	}

	public void setIsTutorial(int isTutorial) {
		this.isTutorial = isTutorial;
	}

	public int getMissionId() {
		return missionId;
	}

	public void setMissionId(int missionId) {
		this.missionId = missionId;
	}

	

	public String getMissionTitle() {
		return missionTitle;
	}

	public void setMissionTitle(String missionTitle) {
		this.missionTitle = missionTitle;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getArea() {
		return area;
	}

	public void setArea(int area) {
		this.area = area;
	}

	/**
	 * userTheater is never set by the constructor and stays 0 until setUserTheater is called.
	 */
	public int getUserTheater() {
		return userTheater;
	}

	public void setUserTheater(int userTheater) {
		this.userTheater = userTheater;
	}

	public int getSkipCost() {
		return skipCost;
	}

	public void setSkipCost(int skipCost) {
		this.skipCost = skipCost;
	}



	public int getRewardXp() {
		return rewardXp;
	}

	public void setRewardXp(int rewardXp) {
		this.rewardXp = rewardXp;
	}

	public int getMissionType() {
		return missionType;
	}

	public void setMissionType(int missionType) {
		this.missionType = missionType;
	}

	public String getMissionDetail() {
		return missionDetail;
	}

	public void setMissionDetail(String missionDetail) {
		this.missionDetail = missionDetail;
	}

	public int getBuildingID() {
		return buildingID;
	}

	public void setBuildingID(int buildingID) {
		this.buildingID = buildingID;
	}

	public int getUnitCount() {
		return unitCount;
	}

	public void setUnitCount(int unitCount) {
		this.unitCount = unitCount;
	}

	public int getRequiredPopulation() {
		return requiredPopulation;
	}

	public void setRequiredPopulation(int requiredPopulation) {
		this.requiredPopulation = requiredPopulation;
	}

	public int getRequiredCoins() {
		return requiredCoins;
	}

	public void setRequiredCoins(int requiredCoins) {
		this.requiredCoins = requiredCoins;
	}

	public int getRequiredMission() {
		return requiredMission;
	}

	public void setRequiredMission(int requiredMission) {
		this.requiredMission = requiredMission;
	}

	public int getUnitID() {
		return unitID;
	}

	public void setUnitID(int unitID) {
		this.unitID = unitID;
	}

	public int getTargetID() {
		return targetID;
	}

	public void setTargetID(int targetID) {
		this.targetID = targetID;
	}

	public int getRewardCash() {
		return rewardCash;
	}

	public void setRewardCash(int rewardCash) {
		this.rewardCash = rewardCash;
	}

	public int getRewardEmpirePoints() {
		return rewardEmpirePoints;
	}

	public void setRewardEmpirePoints(int rewardEmpirePoints) {
		this.rewardEmpirePoints = rewardEmpirePoints;
	}

	public int getRewardUnit() {
		return rewardUnit;
	}

	public void setRewardUnit(int rewardUnit) {
		this.rewardUnit = rewardUnit;
	}

	/**
	 * parentMissionId is also left out of the constructor, so a mission reports 0 here until the
	 * setter runs.
	 */
	public int getParentMissionId() {
		return parentMissionId;
	}

	public void setParentMissionId(int parentMissionId) {
		this.parentMissionId = parentMissionId;
	}
	
	
	
	
	
}
