package com.zenlenix.sig.engine.dto;

/**
 * A godfather offer or promotional item. The field names are the JSON keys.
 */
public class GodFatherInfoItem {

	/**
	 * There are no setters, so only the JSON fills these fields.
	 */
	private int offerId;
	private int type;
	private String description;
	private int respectPointsRequired;
	private int itemId;

	public int getOfferId() {
		return offerId;
	}

	public int getType() {
		return type;
	}

	public String getDescription() {
		return description;
	}

	public int getRespectPointsRequired() {
		return respectPointsRequired;
	}

	public int getItemId() {
		return itemId;
	}
}
