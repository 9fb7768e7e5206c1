/*
 * Carries one unit's kills, rank, attack, defence and health as public ints set by the
 * constructor, serializable under a fixed version id.
 */
package com.zenlenix.sig.engine.dto;

import java.io.Serializable;

public class EWUnitRankDTO  implements Serializable{

	private static final long serialVersionUID = 1L;
	public int unitKills,rank,attack,defence,health;

	public EWUnitRankDTO( int unitKills, int rank, int attack,
			int defence, int health) {
		super();
		this.unitKills = unitKills;
		this.rank = rank;
		this.attack = attack;
		this.defence = defence;
		this.health = health;
	}
	
}
