/*
 * Models a resource with identity fields, a rank and an int balance that callers can set, add to
 * or subtract from.
 */
package com.zenlenix.sig.engine.model;

/**
 * Model object that represents Resource Items
 * 
 */
public class ResourceItem {
	private int id;
	private String name;
	private String description;
	private int rank;
	private int balance;

	/**
	 * Leaves every field at its default.
	 */
	public ResourceItem() {
		// leave empty
	}

	/**
	 * Balance is left at 0 here.
	 */
	public ResourceItem(int id, String name, String description, int rank) {
		this.id = id;
		this.name = name;
		this.description = description;
		this.rank = rank;
	}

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

	public void setRank(int rank) {
		this.rank = rank;
	}

	public int getBalance() {
		return balance;
	}

	public void setBalance(int balance) {
		this.balance = balance;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * No bounds check: results can go negative, and large sums wrap around on int overflow.
	 */
	public void addBalance(int balance) {
		this.balance += balance;
	}

	public void subtractBalance(int balance) {
		this.balance -= balance;
	}

}
