package com.zenlenix.sig.engine.dto;

/**
 * An in-app coin pack: product id, coins and price. The field names are the JSON keys.
 */
public class InAppData {

	private String id;
	private int coins;
	private float amount;

	public String getId() {
		return id;
	}

	public int getCoins() {
		return coins;
	}

	/**
	 * The only setter, so coins is the one field that can change after parsing.
	 */
	public void setCoins(int coins) {
		this.coins = coins;
	}

	public float getAmount() {
		return amount;
	}
}
