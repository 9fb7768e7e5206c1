/*
 * Holds a battle unit's mutable numbers: current and maximum health, kills, kills needed for the
 * next rank, the engaged flag and rank points. UnitSprite reads and changes the public fields
 * directly.
 */
package com.zenlenix.sig.ew.battle2;

public class UnitStats {

	public int health;
	public int unitKills;
	public int nextRankKills;
	public boolean engaged;
	public int rankPoints;
	public int maxHealth;


	/**
	 * Argument order differs from field order: maximum health is second.
	 */
	public UnitStats(int health, int maxHealth, boolean engaged, int unitKills,
			int nextRankKills, int rankPoints) {
		this.health = health;
		this.engaged = engaged;
		this.unitKills = unitKills;
		this.nextRankKills = nextRankKills;
		this.rankPoints = rankPoints;
		this.maxHealth = maxHealth;
	}

	public int getRankPoints() {
		return rankPoints;
	}

	public void setRankPoints(int points) {
		rankPoints = points;
	}

	public int getMaxHealth() {
		return maxHealth;
	}

	public void setMaxHealth(int health) {
		this.maxHealth = health;
	}

}
