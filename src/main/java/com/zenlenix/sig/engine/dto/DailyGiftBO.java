package com.zenlenix.sig.engine.dto;

/**
 * The daily gift; type is 1 to 5. The field names are the JSON keys.
 */
public class DailyGiftBO {

	/**
	 * There are no setters, so only the JSON parser fills these fields.
	 */
	private int id;
	private int dayCount;
	private int type;
	private int quantity;
	private int unitId;
	private String description;

	public int getId() {
		return id;
	}

	public int getDayCount() {
		return dayCount;
	}

	public int getType() {
		return type;
	}

	public int getQuantity() {
		return quantity;
	}

	public int getUnitId() {
		return unitId;
	}

	public String getDescription() {
		return description;
	}
}
