/*
 * Carries one player's profile and game state as a Serializable record. It holds identity,
 * resources, level and XP bounds, energy and booster timers, bank settings, map size and start
 * tile, mission progress and fight counts. Most state is private behind getters and setters. Some
 * fields, such as StartRow, TotalComments, IsFeatured, passCount, dayCount and the mission ids,
 * are also public and can be changed directly. Only setMinXP and setMaxXP do more than store,
 * logging the value when it is zero.
 */
package com.zenlenix.sig.engine.dto;

import com.zenlenix.sig.engine.support.Logger;

import java.io.Serializable;

public class UserInfo implements Serializable {
    private static final long serialVersionUID = 3184633440472400286L;
    private int id;
    private int coins;
    private int cash;
    private int level;
    private int xp;
    private int goods;
    private int energy;
    private int maxEnergy;
    private int currentPopulation;
    private int maxPopulation;
    private int offlineTime;
    private int mapRows;
    private int mapColumns;
    private String name;
    private String postalCode;
    private String imei;
    private String emailId;
    private double averageRating;
    /**
     * Fight counts are longs, unlike the other counters, and start at 0.
     */
    private long fightsWon = 0;
    private long fightsLost = 0;
    /**
     * Both XP bounds start at 0 until their setters run.
     */
    private int minXP = 0;
    private int maxXp = 0;
    private double energyRemainingTime;
    // -------------defense and attack boosters
    private double attackBoosterRemainingTime;
    private double defenseBoosterRemainingTime;
    private int offLineSeconds;
    private int nextGOID;
    private int profileId;
    private int mafiaSize;
    private String password;
    private boolean sendCollectionNotification;
    /**
     * StartRow is public while StartColumn is private, though both have matching getters and
     * setters.
     */
    public int StartRow;
    public int TotalComments;
    public boolean IsFeatured;
    private int StartColumn;
    public int energyInInventory;

    public int getEnergyInInventory() {
        return energyInInventory;
    }

    public void setEnergyInInventory(int energyInInventory) {
        this.energyInInventory = energyInInventory;
    }

    /**
     * Exposed through getPasses and setPasses rather than accessors named after the field.
     */
    public int passCount;

    public int getPasses() {
        return passCount;
    }

    public void setPasses(int passCount) {
        this.passCount = passCount;
    }

    public int currDefaultMission;

    public int getCurrDefaultMission() {
        return currDefaultMission;
    }

    public void setCurrDefaultMission(int currDefaultMission) {
        this.currDefaultMission = currDefaultMission;
    }

    public int currStoryBasedMission;

    public int getCurrStoryBasedMission() {
        return currStoryBasedMission;
    }

    public void setCurrStoryBasedMission(int currStoryBasedMission) {
        this.currStoryBasedMission = currStoryBasedMission;
    }

    public double getAttackBoosterRemainingTime() {
        return attackBoosterRemainingTime;
    }

    public double getDefenseBoosterRemainingTime() {
        return defenseBoosterRemainingTime;
    }

    public void setAttackBoosterRemainingTime(
            double attackBoosterRemainingTime) {
        this.attackBoosterRemainingTime = attackBoosterRemainingTime;
    }

    public void setDefenseBoosterRemainingTime(
            double defenseBoosterRemainingTime) {
        this.defenseBoosterRemainingTime = defenseBoosterRemainingTime;
    }

    public boolean isSendCollectionNotification() {
        return sendCollectionNotification;
    }

    public void setSendCollectionNotification(boolean sendCollectionNotification) {
        this.sendCollectionNotification = sendCollectionNotification;
    }

    /**
     * Public and without accessors, so it is read and written only directly.
     */
    public int dayCount;

    public int getCashInBank() {
        return cashInBank;
    }

    public void setCashInBank(int cashInBank) {
        this.cashInBank = cashInBank;
    }


    /**
     * Declared after its accessors; Java resolves field references anywhere in the class, so the
     * order has no effect.
     */
    private int cashInBank;


    public float getBankTaxPercent() {
        return bankTaxPercent;
    }

    public void setBankTaxPercent(float bankTaxPercent) {
        this.bankTaxPercent = bankTaxPercent;
    }

    /**
     * A float, unlike the other bank values, which are ints; it is stored as given with no range
     * check.
     */
    private float bankTaxPercent;


    public int getMaxDepositLimit() {
        return maxDepositLimit;
    }

    public void setMaxDepositLimit(int maxDepositLimit) {
        this.maxDepositLimit = maxDepositLimit;
    }

    private int maxDepositLimit;

    // ======================= GETTERS & SETTERS ============================
    public long getFightsWon() {
        return fightsWon;
    }

    public void setFightsWon(long fightsWon) {
        this.fightsWon = fightsWon;
    }

    public long getFightsLost() {
        return fightsLost;
    }

    public void setFightsLost(long fightsLost) {
        this.fightsLost = fightsLost;
    }

    public double getAverageRating() {
        return averageRating;
    }

    public void setAverageRating(double averageRating) {
        this.averageRating = averageRating;
    }

    public int getMinXP() {
        return minXP;
    }

    /**
     * The value is stored first and then logged only when it is 0. Every value is accepted
     * unchanged.
     */
    public void setMinXP(int minXP) {

        this.minXP = minXP;
        if (minXP == 0) {
            Logger.log("" + minXP);
        }
    }

    public int getMaxXP() {
        return maxXp;
    }

    /**
     * Like setMinXP: the value is stored, a 0 is logged, and there is no check against minXP.
     */
    public void setMaxXP(int maxXp) {

        this.maxXp = maxXp;
        if (maxXp == 0) {
            Logger.log("" + maxXp);
        }
    }

    public int getMafiaSize() {
        return mafiaSize;
    }

    public void setMafiaSize(int mafiaSize) {
        this.mafiaSize = mafiaSize;
    }

    public int getProfileId() {
        return profileId;
    }

    public void setProfileId(int profileId) {
        this.profileId = profileId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * offLineSeconds and offlineTime are separate fields, each with its own setter; one does not
     * update the other.
     */
    public int getOffLineSeconds() {
        return offLineSeconds;
    }

    public void setOffLineSeconds(int offLineSeconds) {
        this.offLineSeconds = offLineSeconds;
    }

    /**
     * The value is returned exactly as the last setNextGOID stored it; nothing here advances it.
     */
    public int getNextGOID() {
        return nextGOID;
    }

    public void setNextGOID(int nextGOID) {
        this.nextGOID = nextGOID;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getImei() {
        return imei;
    }

    public String getEmailId() {
        return emailId;
    }

    public int getCoins() {
        return coins;
    }

    public int getCash() {
        return cash;
    }

    public int getLevel() {
        return level;
    }

    public int getXp() {
        return xp;
    }

    public int getGoods() {
        return goods;
    }

    public int getEnergy() {
        return energy;
    }

    public int getMaxEnergy() {
        return maxEnergy;
    }

    public int getCurrentPopulation() {
        return currentPopulation;
    }

    public int getMaxPopulation() {
        return maxPopulation;
    }

    public int getOfflineTime() {
        return offlineTime;
    }

    public int getMapRows() {
        return mapRows;
    }

    public int getMapColumns() {
        return mapColumns;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public void setCoins(int coins) {
        this.coins = coins;
    }

    public void setCash(int cash) {
        this.cash = cash;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setXp(int xp) {
        this.xp = xp;
    }

    public void setGoods(int goods) {
        this.goods = goods;
    }

    public void setEnergy(int energy) {
        this.energy = energy;
    }

    public void setMaxEnergy(int maxEnergy) {
        this.maxEnergy = maxEnergy;
    }

    public void setCurrentPopulation(int currentPopulation) {
        this.currentPopulation = currentPopulation;
    }

    public void setMaxPopulation(int maxPopulation) {
        this.maxPopulation = maxPopulation;
    }

    public void setOfflineTime(int offlineTime) {
        this.offlineTime = offlineTime;
    }

    public void setMapRows(int mapRows) {
        this.mapRows = mapRows;
    }

    public void setMapColumns(int mapColumns) {
        this.mapColumns = mapColumns;
    }

    public double getEnergyRemainingTime() {
        return energyRemainingTime;
    }

    public void setEnergyRemainingTime(double energyRemainingTime) {
        this.energyRemainingTime = energyRemainingTime;
    }

    @Override
    public String toString() {
        // Covers identity, resources, population, map size and energy time. It leaves out
        // password, bank, booster, fight, mission and start-tile fields.
        return "UserInfo[id=" + id + ", name=" + name + ", postalCode="
                + postalCode + ", imei=" + imei + ", emailId=" + emailId
                + ", coins=" + coins + ", cash=" + cash + ", level=" + level
                + ", xp=" + xp + ", goods=" + goods + ", energy=" + energy
                + ", maxEnergy=" + maxEnergy + ", currentPopulation="
                + currentPopulation + ", maxPopulation=" + maxPopulation
                + ", offlineTime=" + offlineTime + ", mapRows=" + mapRows
                + ", mapColumns=" + mapColumns + ", energyRemainingTime="
                + energyRemainingTime + "]";
    }


    /**
     * TotalComments is also a public field, so this setter is not the only way to change it.
     */
    public void setTotalComments(int TotalComments) {
        this.TotalComments = TotalComments;
    }

    public int getTotalComments() {
        return TotalComments;
    }

    /**
     * IsFeatured is public as well and can be assigned without this setter.
     */
    public void setIsFeatured(boolean IsFeatured) {
        this.IsFeatured = IsFeatured;
    }

    public boolean getIsFeatured() {
        return IsFeatured;
    }

    public int getStartRow() {
        return this.StartRow;
    }

    public void setStartRow(int startRow) {
        this.StartRow = startRow;
    }

    public int getStartColumn() {
        return this.StartColumn;
    }

    public void setStartColumn(int startColumn) {
        this.StartColumn = startColumn;
    }
}
