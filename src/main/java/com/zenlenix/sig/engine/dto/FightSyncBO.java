/*
 * Collects the changes made during one battle: running coin, XP and energy totals, plus per-unit
 * health, kill and upgrade changes for both the user's side and the target's side. Unit changes go
 * into one of two tables keyed by unit id, selected by getUnitsList(isTarget). The first update
 * for a unit creates a UnitProgressInfo entry, and later updates change that same entry. Each
 * counted update raises actionCount, and isSyncAble reports whether at least one such update has
 * happened.
 */
package com.zenlenix.sig.engine.dto;

import java.util.Hashtable;

public class FightSyncBO {
	public int targetId;
	private int userId;
	private int coins;
	private int energy;
	private int level;
	private int xp;
	public boolean isTautorial = false;
	private boolean isCompleted = false;
	private boolean isWon = false;
	
	public boolean isPauesd() {
		return isPauesd;
	}
	public void setPauesd(boolean isPauesd) {
		this.isPauesd = isPauesd;
	}
	private boolean isPauesd;
	/**
	 * Incremented by addEnergy, by each of the three unit-update methods and by updateStats
	 * itself. Nothing in this class resets it, so it only grows for the life of the instance.
	 */
	int actionCount = 0;

	public boolean isCompleted() {
		return isCompleted;
	}
	public void setCompleted(boolean isCompleted) {
		this.isCompleted = isCompleted;
	}
	public int getUserId() {
		return userId;
	}
	public void setUserId(int userId) {
		this.userId = userId;
	}
	public int getCoins() {
		return coins;
	}
	public void setCoins(int coins) {
		this.coins = coins;
	}
	
	/**
	 * Adds to the running total with plain int arithmetic, so a negative argument lowers it.
	 * Unlike addEnergy, this call does not count as an action.
	 */
	public void addCoins(int coins) {
		this.coins += coins ;
	}
	
	public void addXp(int xp)
	{
		this.xp += xp;
	}
	/**
	 * Counts as an action even when energy is 0, so calling addEnergy(0) alone is enough to make
	 * isSyncAble return true.
	 */
	public void addEnergy(int energy)
	{
		this.energy += energy;
		updateAcitonCount();
		
	}
	public int getEnergy() {
		return energy;
	}
	public void setEnergy(int energy) {
		this.energy = energy;
	}
	public int getLevel() {
		return level;
	}
	public void setLevel(int level) {
		this.level = level;
	}
	public int getXp() {
		return xp;
	}
	public void setXp(int xp) {
		this.xp = xp;
	}
	public int battleId;
	
	public int getBattleId() {
		return battleId;
	}
	public void setBattleId(int battleId) {
		this.battleId = battleId;
	}
	/**
	 * targetId is stored in the targetId field.
	 */
	public FightSyncBO(int battleId,int targetId) {
		super();
		this.battleId = battleId;
		this.targetId = targetId;
	
	}
	/**
	 * Both tables are created empty here. Their getters return the live tables, and their setters
	 * replace them with the caller's own table, which later updates then change in place.
	 */
	private Hashtable<Integer, UnitProgressInfo> listUserUnits = new Hashtable<Integer, UnitProgressInfo>();
	private Hashtable<Integer, UnitProgressInfo> listTargetUnits = new Hashtable<Integer, UnitProgressInfo>();
	/**
	 * health is a change, not a new value: an entry with health 50 updated with -20 ends at 30.
	 * isDestroyed and metaInfoId overwrite the stored values. A unit seen for the first time gets
	 * a new entry built from unitId, health and isDestroyed. isTarget is a boxed Boolean, so
	 * passing null throws a NullPointerException when it is unboxed for getUnitsList.
	 */
	public void updateUnitStats(int health, boolean isDestroyed, int unitId,Boolean isTarget,int metaInfoId) {
		updateAcitonCount();
		Hashtable<Integer, UnitProgressInfo> unitList = getUnitsList(isTarget);
		
		if(unitList.containsKey(unitId))
		{
			UnitProgressInfo unitProgressObject = unitList.get(unitId);
			unitProgressObject.health = unitProgressObject.health + (health);
			unitProgressObject.isDestroyed = isDestroyed;
			unitProgressObject.metaInfoId = metaInfoId;
		}
		else
		{
			UnitProgressInfo unitProgressObject = new UnitProgressInfo(0, unitId, 0, 0, health, 1, 0, isDestroyed);
			unitProgressObject.metaInfoId = metaInfoId;
			unitList.put(unitId,unitProgressObject);
		}
	}
	
	/**
	 * Each call adds exactly one kill to the unit's entry and overwrites metaInfoId. For a unit
	 * not yet in the table, a new entry is created and its unitKills is raised by one from
	 * whatever value the constructor gave it.
	 */
	public void updateUnitKills(int unitId,boolean isTarget,int metaInfoId) {
		updateAcitonCount();
		Hashtable<Integer, UnitProgressInfo> unitList = getUnitsList(isTarget);
		if(unitList.containsKey(unitId))
	{
		UnitProgressInfo unitProgressObject = unitList.get(unitId);
		unitProgressObject.unitKills = unitProgressObject.unitKills+1;
		unitProgressObject.metaInfoId = metaInfoId;
	}
	else
	{
		UnitProgressInfo unitProgressObject = new UnitProgressInfo(0, unitId, 0, 0, 0, 1, 0, false);
		unitProgressObject.unitKills = unitProgressObject.unitKills +1;
		unitProgressObject.metaInfoId = metaInfoId;
		unitList.put(unitId,unitProgressObject);
	}
	}
	
	
	/**
	 * Sets health to 0 instead of adding to it, both for an existing entry and for a new one. On
	 * an existing entry, kills and isDestroyed are left unchanged.
	 */
	public void unitUpgrade(int unitId, boolean isTarget, int metaInfoId) {
		updateAcitonCount();
		Hashtable<Integer, UnitProgressInfo> unitList = getUnitsList(isTarget);
		if (unitList.containsKey(unitId))	{
			UnitProgressInfo unitProgressObject = unitList.get(unitId);
			unitProgressObject.metaInfoId = metaInfoId;
			unitProgressObject.health= 0;
		}	else	{
			// The last constructor argument is isDestroyed, as in the other update methods.
			UnitProgressInfo unitProgressObject = new UnitProgressInfo(0, unitId, 0, 0, 0, 1, 0, false);
			unitProgressObject.health= 0;
			unitProgressObject.metaInfoId = metaInfoId;
			unitList.put(unitId,unitProgressObject);
		}
	}
	
	
	/**
	 * Returns the live table rather than a copy, so the update methods and outside callers all
	 * change the same map.
	 */
	public Hashtable<Integer, UnitProgressInfo> getUnitsList(boolean isTarget)
	{
		if(isTarget)
			return listTargetUnits;
		else
			return listUserUnits;
	}
	
	/**
	 * One call raises actionCount by three: once here, once inside addEnergy and once inside
	 * updateUnitStats. addCoins and addXp do not count. So a counter at 0 reaches 3 after one
	 * updateStats call.
	 */
	public void updateStats(int coins, int xp, int health, boolean isDestroyed, int unitId,int energyChange,Boolean isTarget,int metaInfoId) {
		updateAcitonCount();
		addCoins(coins);
		addXp(xp);
		addEnergy(energyChange);
		updateUnitStats(health, isDestroyed, unitId, isTarget, metaInfoId);
	}
	public Hashtable<Integer, UnitProgressInfo> getListUserUnits() {
		return listUserUnits;
	}
	public void setListUserUnits(Hashtable<Integer, UnitProgressInfo> listUserUnits) {
		this.listUserUnits = listUserUnits;
	}
	public Hashtable<Integer, UnitProgressInfo> getListTargetUnits() {
		return listTargetUnits;
	}
	public void setListTargetUnits(Hashtable<Integer, UnitProgressInfo> listTargetUnits) {
		this.listTargetUnits = listTargetUnits;
	}
	public boolean isWon() {
		return isWon;
	}
	public void setWon(boolean isWon) {
		this.isWon = isWon;
	}
	private void updateAcitonCount() {
		actionCount++;
		
	}
	/**
	 * Returns false only while no counted update has run; setters, addCoins and addXp alone leave
	 * it false.
	 */
	public boolean isSyncAble()
	{
		return actionCount > 0  ? true :false;
	}
	
	
}
