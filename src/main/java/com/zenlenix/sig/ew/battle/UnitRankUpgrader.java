/*
 * Applies rank bonuses to battle units from a table of EWUnitRankDTO keyed by rank number. promote
 * picks a rank from the unit's kill count and, when it is higher than the current rank, reports it
 * to fight sync, stores it and calls upgrade. upgrade animates the unit, reapplies its stats at
 * full health and refreshes the battle HUD texts. The activity passed in must be an EWBattleField
 * for upgrade and promote, since both cast it.
 */
package com.zenlenix.sig.ew.battle;

import com.zenlenix.sig.engine.dto.EWUnitRankDTO;
import com.zenlenix.sig.ew.battle2.UnitSprite;
import com.zenlenix.sig.empirewar.views.EWBattleField;
import com.zenlenix.sig.empirewar.views.UnitRankPanel;

import java.util.Hashtable;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.anddev.andengine.entity.modifier.ScaleAtModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.anddev.andengine.util.modifier.IModifier;

public class UnitRankUpgrader {

	/**
	 * Maps each rank number to its bonuses and kill threshold. setRanks replaces the whole table,
	 * and applyRankStats reads the entry for any non-zero rank a unit holds.
	 */
	Hashtable<Integer, EWUnitRankDTO> ranks = new Hashtable<Integer, EWUnitRankDTO>();
	BaseGameActivity activity = null;

	public UnitRankUpgrader(BaseGameActivity activity) {
		this.activity = activity;
	}

	public Hashtable<Integer, EWUnitRankDTO> getRanks() {
		return ranks;
	}

	public void setRanks(Hashtable<Integer, EWUnitRankDTO> ranks) {
		this.ranks = ranks;
	}

	/**
	 * Ranks above 5 read the rank-5 entry.
	 */
	public EWUnitRankDTO getRank(int rank) {

		if (rank > 5)
			rank = 5;

		EWUnitRankDTO r;
		try {
			r = ranks.get(rank);
		} catch (Exception e) {
			r = ranks.get(5);
		}

		return r;
	}

	public void upgrade(final UnitSprite unit) {
		playUpgradeAnimation(unit);
		applyRankStats(unit, false);
		((EWBattleField) activity).getBattleSync().setHealthText(unit.getProgressBar().health);
		((EWBattleField) activity).getBattleSync().setAttackText(
				unit.getProgressBar().getRankPoints());
		unit.applyDamage(0);
	}

	public void applyRankStats(UnitSprite unit, boolean keepHealth) {

		// Rank 0 applies no bonus and leaves the bar untouched.
		int rank = unit.getUnitState().getRank();
		if (rank != 0) {
			// Rank bonuses are percentages added to the base health and attack
			unit.getProgressBar().setMaxHealth(
					unit.getLevelInfo().getLevel()  + ranks.get(rank).health * unit.getLevelInfo().getLevel() / 100 );
			
			// E.g. tile row 40 with an attack bonus of 15 gives 40 + 15 * 40 / 100 = 46; health
			// works the same way from the level value.
			unit.getProgressBar().setRankPoints(
					unit.getLevelInfo().getTileRow()  + ranks.get(rank).attack * unit.getLevelInfo().getTileRow() / 100 );
			
			
			
			
			// Passing false refills health to the new maximum, which is what upgrade does.
			if (!keepHealth)
				unit.getProgressBar().health = unit.getProgressBar().getMaxHealth();

			// The next threshold is taken from rank + 1 when the table has that entry.
			if (ranks.containsKey(rank + 1))
				unit.getProgressBar().nextRankKills = ranks.get(rank + 1).unitKills;
			else
				unit.getProgressBar().unitKills = 999999;

		}
	}

	private void playUpgradeAnimation(final UnitSprite unit) {

		ScaleAtModifier enlarge = new ScaleAtModifier(0.5f, 1f, 1.2f,
				unit.getScaleCenterX(), unit.getScaleCenterY());
		ScaleAtModifier shrink = new ScaleAtModifier(0.5f, 1.2f, 1f,
				unit.getScaleCenterX(), unit.getScaleCenterY());

		SequenceEntityModifier anim = new SequenceEntityModifier(
				new IEntityModifierListener() {

					@Override
					public void onModifierStarted(IModifier<IEntity> arg0,
							IEntity arg1) {
					}

					@Override
					public void onModifierFinished(IModifier<IEntity> arg0,
							IEntity arg1) {

					// After the pop ends, an open rank screen is reopened as a new UnitRankPanel
					// and the open flag is cleared.
					if (((EWBattleField) activity).getAttackController().isUnitRankScreenShown()) {
							((EWBattleField) activity)
									.setSelectedUnit(new UnitRankPanel(
											((EWBattleField) activity),
											((EWBattleField) activity)
													.getDialogCallback()));
							((EWBattleField) activity).getSelectedUnit()
									.show();

							((EWBattleField) activity).getAttackController()
							.setUnitRankScreenStatus(false);
						}

					}

				}, enlarge, shrink);
		anim.setRemoveWhenFinished(true);
		unit.registerEntityModifier(anim);

		// The badge swap is queued onto the update thread, and the old badge is detached before
		// attachBadge adds one for the current rank.
		activity.runOnUpdateThread(new Runnable() {

			@Override
			public void run() {
				if (unit.getBadge() != null)
					unit.getBadge().detachSelf();
				unit.attachBadge();
			}
		});

	}

	public void promote(UnitSprite unit) {

		int newRank = 0;

		// Each rank whose kill threshold the unit's kills reach is a candidate; e.g. 12 kills
		// against thresholds 5 and 10 for ranks 1 and 2 makes both qualify.
		for (Integer rank : ranks.keySet()) {
			if (unit.getProgressBar().unitKills >= ranks.get(rank).unitKills) {
				newRank = rank;
			}
		}

		// Only a higher rank triggers the upgrade, so repeated calls at the same kill count change
		// nothing.
		if (newRank > unit.getUnitState().getRank()) {
			((EWBattleField) activity).getFightSync().unitUpgrade(
					unit.getUnitState().getGameObjId(), unit.isPlayer,
					unit.getLevelInfo().getStock());
			unit.getUnitState().setRank(newRank);
			upgrade(unit);
		}

	}

}
