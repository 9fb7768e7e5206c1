/*
 * Serializable description of an item: id, name, type, slot count, prices, limits, combat stats,
 * owning factory id, image name and a multiply factor. FactorySprite reads its id when a factory
 * is collected.
 */
package com.zenlenix.sig.engine.entities;

import java.io.Serializable;

public class InventoryItem implements Serializable {
	private int id;
	private String name;
	private int type;
	private int slotCount;
	private int cost;
	private int sellAmount;
	/**
	 * maxCount, requiredLevel, factoryId and multiplyFactor can only be set from outside this
	 * class; inside it, toString is the only place that reads them.
	 */
	private int maxCount;
	private int attack;
	private int defense;
	private int requiredLevel;
	private int factoryId;
	private String imageName;
	private int multiplyFactor;


	public int getId() {
		return id;
	}

	/**
	 * Called when a factory's collected product is cleared; the factory drops the item right
	 * after, so there is nothing to clear here.
	 */
	public void reset() {
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setFactoryId(int id) {
		this.factoryId = id;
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

	public int getSlotCount() {
		return slotCount;
	}

	public void setSlotCount(int slotCount) {
		this.slotCount = slotCount;
	}

	public int getCost() {
		return cost;
	}

	public void setCost(int cost) {
		this.cost = cost;
	}

	public int getSellAmount() {
		return sellAmount;
	}

	public void setSellAmount(int sellAmount) {
		this.sellAmount = sellAmount;
	}

	public void setMaxCount(int maxCount) {
		this.maxCount = maxCount;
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

	public String getImageName() {
		return imageName;
	}

	public void setRequiredLevel(int requiredLevel) {
		this.requiredLevel = requiredLevel;
	}

	public void setMultiplyFactor(int multiplyFactor) {
		this.multiplyFactor = multiplyFactor;
	}

	public void setImageName(String imageName) {
		this.imageName = imageName;
	}

	/**
	 * Log text is labelled SIGInventoryObject rather than with the class name, and it lists every
	 * field except slotCount.
	 */
	@Override
	public String toString() {
		return "SIGInventoryObject[id=" + id + ", name=" + name
				+ ", type=" + type + ", cost=" + cost + ", factoryId="
				+ factoryId + ", sellAmount=" + sellAmount + ", maxCount="
				+ maxCount + ", attack=" + attack+ ", defense=" + defense
				+ ", requiredLevel=" + requiredLevel
				+ ", multiplyFactor=" + multiplyFactor 
				+ ", imageName=" + imageName + "]";
	}	

	
}
