/*
 * Mutable, non-serializable set of per-level building data, exposed through setters and, for many
 * fields, getters. The sprites read requiredTech to switch off tap collection and the countdown
 * and to speed up loop frames when it is 3. They read rowCount and columnCount to size the loop
 * animation, stock for the factory's inventory dialog, and armor as the resource sprite's restart
 * time. Every field starts at zero or null, so a new instance has an empty footprint and a
 * required tech other than 3.
 */
package com.zenlenix.sig.engine.entities;

public class LevelInfo {
	/**
	 * level and factoryId are public and the next nine fields are package-private, so code in this
	 * package can read or write them without the accessors.
	 */
	public int level;
	public int factoryId;
	/**
	 * tileRow and tileColumn are separate from UnitState's row and column, which record where a
	 * unit is placed.
	 */
	int tileRow;
	int tileColumn;
	int duration;
	int tier;
	int capacity;
	int storage;
	int power;
	int energy;
	int maxLevel;
	private int upgradeTime;
	private int revenue;
	/**
	 * FactorySprite passes stock to GameInventoryDialog when an idle factory is tapped.
	 */
	private int stock;
	private String name;
	private String imageName;
	private int minValue;
	private int maxValue;
	private int bonus;
	private int speed;
	private int range;
	private int score;
	private int health;
	/**
	 * ResourceSprite resets its unit's remaining time to armor each time revenue is collected.
	 */
	private int armor;
	private int damage;
	private int rewardAmount;
	private int expAmount;
	/**
	 * A requiredTech of 3 makes BaseBuildingSprite skip the countdown and tap-to-collect and use
	 * 200 ms loop frames instead of 400 ms.
	 */
	private int requiredTech;
	private int unlockLevel;
	private int productionCount;
	private int buildTime;
	private int productionTime;
	private int defaultSlot;
	private int workerCount;
	private int sellPrice;
	private int maxCount;
	/**
	 * rowCount times columnCount is the frame count for startLoopAnimation; a zero in either
	 * leaves the building unanimated.
	 */
	private int rowCount;
	private int columnCount;
	private int kind;
	/**
	 * spriteWidth and spriteHeight are independent of rowCount and columnCount; the loop animation
	 * is sized only from the latter pair.
	 */
	private int spriteWidth;
	private int spriteHeight;
	
	public int getMaxLevel() {
		return maxLevel;
	}
	public void setMaxLevel(int maxLevel) {
		this.maxLevel = maxLevel;
	}
	public int getEnergy() {
		return energy;
	}
	public void setEnergy(int energy) {
		this.energy = energy;
	}
	public int getPower() {
		return power;
	}
	public void setPower(int power) {
		this.power = power;
	}
		

	public int getLevel() {
		return level;
	}

	public void setCapacity(int capacity) {
		this.capacity = capacity;
	}
	
	public int getCapacity() {
		return capacity;
	}
	
	public void setStorage(int storage) {
		this.storage = storage;
	}
	
	public void setLevel(int level) {
		this.level = level;
	}

	public int getStorage() {
		return storage;
	}
	
	public int getFactoryId() {
		return factoryId;
	}

	public void setFactoryId(int factoryId) {
		this.factoryId = factoryId;
	}

	public int getTileRow() {
		return tileRow;
	}

	public void setTileRow(int tileRow) {
		this.tileRow = tileRow;
	}

	public void setTileColumn(int tileColumn) {
		this.tileColumn = tileColumn;
	}

	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	
	public void setDefaultSlot(int defaultSlot) {
		this.defaultSlot = defaultSlot;
	}
	
	public int getStock() {
		return stock;
	}

	public void setStock(int stock) {
		this.stock = stock;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImageName() {
		return imageName;
	}

	public void setImageName(String imageName) {
		this.imageName = imageName;
	}

	
	public int getMinValue() {
		return minValue;
	}

	public void setMinValue(int minValue) {
		this.minValue = minValue;
	}

	public int getMaxValue() {
		return maxValue;
	}

	public void setMaxValue(int maxValue) {
		this.maxValue = maxValue;
	}

	public int getBonus() {
		return bonus;
	}

	public void setBonus(int bonus) {
		this.bonus = bonus;
	}
	
	
	public void setSpeed(int speed) {
		this.speed = speed;
	}

	public int getHealth() {
		return health;
	}

	public void setRange(int range) {
		this.range = range;
	}

	public int getArmor() {
		return armor;
	}
	
	public void setScore(int score) {
		this.score = score;
	}

	public int getDamage() {
		return damage;
	}
	
	public int getKind() {
		return kind;
	}
	
	public void setHealth(int health) {
		this.health = health;
	}
	
	
	public int getUpgradeTime() {
		return upgradeTime;
	}
	
	public void setArmor(int armor) {
		this.armor = armor;
	}
		
	
	public int getSellPrice() {
		return sellPrice;
	}

	public void setDamage(int damage) {
		this.damage = damage;
	}

	public int getProductionCount() {
		return productionCount;
	}
	
	public void setKind(int kind) {
		this.kind = kind;
	}

	public int getExpAmount() {
		return expAmount;
	}

	public void setSpriteWidth(int spriteWidth) {
		this.spriteWidth = spriteWidth;
	}

	/**
	 * Footprint in map tiles, columns by rows.
	 */
	public int getSpriteWidth() {
		return spriteWidth;
	}

	public int getSpriteHeight() {
		return spriteHeight;
	}
	
	public int getRequiredTech() {
		return requiredTech;
	}
	
	public void setSpriteHeight(int spriteHeight) {
		this.spriteHeight = spriteHeight;
	}

	public int getRowCount() {
		return rowCount;
	}
	
	public void setBuildTime(int buildTime) {
		this.buildTime = buildTime;
	}

	public void setUpgradeTime(int upgradeTime) {
		this.upgradeTime = upgradeTime;
	}

	public int getColumnCount() {
		return columnCount;
	}
	
	public int getRevenue() {
		return revenue;
	}
	
	public void setSellPrice(int sellPrice) {
		this.sellPrice = sellPrice;
	}

	public void setProductionTime(int productionTime) {
		this.productionTime = productionTime;
	}

	public int getProductionTime() {
		return productionTime;
	}

	public void setProductionCount(int productionCount) {
		this.productionCount = productionCount;
	}

	public void setRewardAmount(int rewardAmount) {
		this.rewardAmount = rewardAmount;
	}

	public void setExpAmount(int expAmount) {
		this.expAmount = expAmount;
	}


	public void setWorkerCount(int workerCount) {
		this.workerCount = workerCount;
	}


	/**
	 * BaseBuildingSprite reads requiredTech live on every touch release, countdown step and
	 * startLoopAnimation call, so a change takes effect on the next one.
	 */
	public void setRequiredTech(int requiredTech) {
		this.requiredTech = requiredTech;
	}


	public void setUnlockLevel(int unlockLevel) {
		this.unlockLevel = unlockLevel;
	}


	public void setMaxCount(int maxCount) {
		this.maxCount = maxCount;
	}


	public void setRowCount(int rowCount) {
		this.rowCount = rowCount;
	}


	public void setColumnCount(int columnCount) {
		this.columnCount = columnCount;
	}


	public void setRevenue(int revenue) {
		this.revenue = revenue;
	}
	
	public void setTier(int tier) {
		this.tier = tier;
	}	
	
		
	
}
