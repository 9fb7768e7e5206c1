package com.zenlenix.sig.engine.dto;

/**
 * Fight outcome for a hitlist fight. All fields are public, so they can be set without the
 * setters.
 */
public class HitlistFightResultDTO implements java.io.Serializable {
	public int experienceGained;
	public int cashGained;
	public int energyDamage;
	
	public boolean fightResult;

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
	
	public int bountyAmount;
	/**
	 * @return the bountyAmount
	 */
	public int getBountyAmount() {
		return bountyAmount;
	}
	/**
	 * @param bountyAmount the bountyAmount to set
	 */
	public void setBountyAmount(int bountyAmount) {
		this.bountyAmount = bountyAmount;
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
	 * @return the fightResult
	 */
	public boolean getFightResult() {
		return fightResult;
	}
	/**
	 * @param fightResult the fightResult to set
	 */
	public void setFightResult(boolean fightResult) {
		this.fightResult = fightResult;
	}


}
