/*
 * Carries one factory product for the factory's dialog as a plain mutable holder, filled field by
 * field through setters. Until a setter runs, a field holds zero or null.
 */
package com.zenlenix.sig.engine.dto;

/**
 * A factory product (a row of the Maal table) as the factory's dialog lists it.
 */
public class SIGInventoryDTO {

	private int id;
	/**
	 * Has a setter but no getter, so a value set here cannot be read back through this class.
	 */
	private int factoryId;
	private String name;
	private int type;
	/**
	 * Stored as given; nothing in this class fixes its unit.
	 */
	private int buildTime;
	private int cost;
	private int attack;
	private int defense;
	/**
	 * Only held here; any check against the player's level happens where the value is read.
	 */
	private int requiredLevel;
	private String imageName;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setFactoryId(int factoryId) {
		this.factoryId = factoryId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getBuildTime() {
		return buildTime;
	}

	public void setBuildTime(int buildTime) {
		this.buildTime = buildTime;
	}

	public int getCost() {
		return cost;
	}

	public void setCost(int cost) {
		this.cost = cost;
	}

	public int getAttack() {
		return attack;
	}

	public void setAttack(int attack) {
		this.attack = attack;
	}

	public int getDefense() {
		return defense;
	}

	public void setDefense(int defense) {
		this.defense = defense;
	}

	public int getRequiredLevel() {
		return requiredLevel;
	}

	public void setRequiredLevel(int requiredLevel) {
		this.requiredLevel = requiredLevel;
	}

	public String getImageName() {
		return imageName;
	}

	public void setImageName(String imageName) {
		this.imageName = imageName;
	}
}
