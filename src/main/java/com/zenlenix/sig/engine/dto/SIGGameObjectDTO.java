/*
 * Carries one catalogue building as a plain mutable holder: every field starts at zero or null and
 * is filled one by one through its setter. Readers get the store's values back through the
 * getters.
 */
package com.zenlenix.sig.engine.dto;

/**
 * A building of the catalogue as the store lists it (GameObjectDao.loadObjectDtos). The image
 * name is numeric and doubles as the building's id in the build menu.
 */
public class SIGGameObjectDTO {

	/**
	 * Kept apart from imageName, the numeric name the build menu uses as the building's id.
	 */
	private int id;
	private String name;
	private String imageName;
	private int recievedCash;
	private int recievedXP;
	/**
	 * Only stored and handed back; nothing here fixes its unit.
	 */
	private int timeDuration;
	private int requiredCash;
	private int requiredCoins;
	private int requiredLevel;
	/**
	 * Rows and columns can be set but have no getter, so no code in this class reads them back.
	 */
	private int rows;
	private int columns;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Numeric but returned as text; a caller that needs a number has to parse it.
	 */
	public String getImageName() {
		return imageName;
	}

	public void setImageName(String imageName) {
		this.imageName = imageName;
	}

	/**
	 * The misspelt "recieved" names stand as they are, so the getters and setters keep them too.
	 */
	public int getRecievedCash() {
		return recievedCash;
	}

	public void setRecievedCash(int recievedCash) {
		this.recievedCash = recievedCash;
	}

	public int getRecievedXP() {
		return recievedXP;
	}

	public void setRecievedXP(int recievedXP) {
		this.recievedXP = recievedXP;
	}

	public int getTimeDuration() {
		return timeDuration;
	}

	public void setTimeDuration(int timeDuration) {
		this.timeDuration = timeDuration;
	}

	public int getRequiredCash() {
		return requiredCash;
	}

	public void setRequiredCash(int requiredCash) {
		this.requiredCash = requiredCash;
	}

	public int getRequiredCoins() {
		return requiredCoins;
	}

	public void setRequiredCoins(int requiredCoins) {
		this.requiredCoins = requiredCoins;
	}

	public int getRequiredLevel() {
		return requiredLevel;
	}

	public void setRequiredLevel(int requiredLevel) {
		this.requiredLevel = requiredLevel;
	}

	public void setRows(int rows) {
		this.rows = rows;
	}

	public void setColumns(int columns) {
		this.columns = columns;
	}
}
