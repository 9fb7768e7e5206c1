package com.zenlenix.sig.engine.dto;

/**
 * Fight result; experienceGained and bountyAmount are public, the rest are private and reached
 * through accessors.
 */
public class FighResultDTO {
	private int cashGained;
	private int energyDamage;
	public int experienceGained;
	/**
	 * No accessor here; read and write this field directly.
	 */
	public int bountyAmount;
	
	private boolean fightResult;
	/**
	 * Accessor name differs from the field: it reads experienceGained.
	 */
	public int getExpGain() {
		return experienceGained;
	}
	/**
	 * @param expGain the expGain to set
	 */
	public void setExpGain(int expGain) {
		experienceGained = expGain;
	}
	
	public boolean getFightResult() {
		return fightResult;
	}
	/**
	 * @param fightResult the fightResult to set
	 */
	public void setFightResult(boolean fightResult) {
		this.fightResult = fightResult;
	}
	/**
	 * @return the energyDamage
	 */
	public int getEnergyDamage() {
		return energyDamage;
	}
	/**
	 * @param energyDamage the energyDamage to set
	 */
	public void setEnergyDamage(int energyDamage) {
		this.energyDamage = energyDamage;
	}
	/**
	 * @return the cashGained
	 */
	public int getCashGained() {
		return cashGained;
	}
	/**
	 * @param cashGained the cashGained to set
	 */
	public void setCashGained(int cashGained) {
		this.cashGained = cashGained;
	}
	
}
