/*
 * Runs one battle's game logic: which unit is selected and targeted, how many units each side
 * still has, counters that gate attack and move animations, and a queue of units for random picks.
 * Drawing, textures and server state go through the EWBattleField passed to the constructor.
 * Entering a stage adds sprites through it, and damage is written into its fight sync and battle
 * sync. retreat and syncFight make their server calls on new threads: retreat applies its result
 * through the field's main handler, while syncFight applies its result on the worker thread and
 * reports through a listener. reset returns all per-battle state to its starting values.
 */
package com.zenlenix.sig.ew.battle;

import com.zenlenix.sig.engine.dto.FightSyncBO;
import com.zenlenix.sig.engine.dto.SIGServerResponse;
import com.zenlenix.sig.engine.dto.UnitProgressInfo;
import com.zenlenix.sig.engine.dto.UserInfo;
import com.zenlenix.sig.engine.error.CodedException;
import com.zenlenix.sig.engine.support.Analytics;
import com.zenlenix.sig.engine.support.Dialogs;
import com.zenlenix.sig.engine.support.Logger;
import com.zenlenix.sig.engine.support.ServerResponseListener;
import com.zenlenix.sig.ew.battle2.UnitSprite;
import com.zenlenix.sig.ew.utils.ErrorMessages;
import com.zenlenix.sig.empirewar.views.EWBattleField;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.entity.modifier.ParallelEntityModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class BattleScene extends Scene {

	public BattleScene(EWBattleField field)
	{
		super();
		// The field must not be null; nearly every method reads it.
		battleField = field;
	}
	EWBattleField battleField = null;
	UnitSprite selectedUnit = null;
	
	public void enterStage(int stage, boolean resetZIndex, Scene scene)
	{
		
		// The stage number stays as set until reset puts it back to 1.
		this.stage = stage;
		battleField.addBattleSprites(resetZIndex, scene, this.stage);
		
	}
	
	int stage = 1;
	
	public void reset()
	{
		selectedUnit = null;
		targetUnit = null;
		stage = 1;
		unitQueue = new ArrayList<UnitSprite>();
		// Counters are zeroed outright, so any lock or unit count still held when reset runs is
		// dropped.
		attackLock  = 0;
		moveLock = 0;
		playerUnits = 0;
		enemyUnits = 0;
	}

	/**
	 * Units standing on each side: UnitSprite counts each one it builds (isPlayer units as player
	 * units) and asks once per death whether its side is gone, which takes that unit off.
	 */
	int playerUnits = 0;
	int enemyUnits = 0;

	public void onPlayerUnitAdded()
	{
		playerUnits ++;
	}

	public void onEnemyUnitAdded()
	{
		enemyUnits ++;
	}

	/**
	 * The count drops before the test, so every call removes a unit; using <= 0 keeps reporting
	 * true if calls go past zero, as the count turns negative.
	 */
	public boolean allPlayerUnitsDestroyed()
	{
		playerUnits --;
		return playerUnits <= 0;
	}

	public boolean allEnemyUnitsDestroyed()
	{
		enemyUnits --;
		return enemyUnits <= 0;
	}
	public TiledTextureRegion getUnitRegion(int playerType)
	{
		// Types 2 and 3 get unitFireEffect; type 1 and any other value get laneUnitFireEffect.
		switch (playerType) {
		case 2:
			return battleField.getBattleSetup().unitFireEffect;
			
		case 3:
			return battleField.getBattleSetup().unitFireEffect;
			
		case 1:
			return battleField.getBattleSetup().laneUnitFireEffect;
			
		default:
			return battleField.getBattleSetup().laneUnitFireEffect;
		}
	}
	
	
	/**
	 * Launches an attack with the selected unit if the user has energy left.
	 */
	public void useEnergyAttack(UnitSprite sprite)
	{
		// The attack is launched by selectedUnit, which must already be set; with energy at 0 or
		// below nothing happens.
		if(battleField.getUserInfo().getEnergy()>0)
			selectedUnit.launchAttack();
	}
	
	
	public UnitSprite getSelectedUnit() {
		return selectedUnit;
	}

	UnitSprite targetUnit = null;
	public void setTargetUnit(UnitSprite arg0)
	{
		targetUnit = arg0;
	}
	
	public void setSelectedUnit(UnitSprite arg0)
	{
		selectedUnit = arg0;
	}

	/**
	 * Each counter holds the number of operations in flight. A release returns true only when the
	 * count lands exactly on zero: after two acquires, releases return false, then true. A release
	 * with no acquire goes to -1 and returns false.
	 */
	int attackLock = 0;
	int moveLock = 0;
	
	public void acquireAttackLock()
	{
		attackLock ++;
	}
	
	
	public void acquireMoveLock()
	{
		moveLock ++;
	}
	
	public boolean releaseAttackLock()
	{
		attackLock --;
		if(attackLock == 0)
			return true;
		else
			return false;
	}
	
	public boolean releaseMoveLock()
	{
		moveLock --;
		if(moveLock == 0)
			return true;
		else
			return false;
	}
	
	/**
	 * Overwrites the count directly, bypassing acquire and release.
	 */
	public void setMoveLock(int arg0)
	{
		 moveLock = arg0;
	}
	
	public void setAttackLock(int arg0)
	{
		 attackLock = arg0;
	}
	
	
	/**
	 * Apply damage done by selected sprite to target sprite. Updates stats.
	 * 
	 * @param killed
	 */
	public void applyDamage(boolean killed, int percent) {
		
		// On a kill, both selectedUnit and targetUnit must be set. The attacker's stock is added
		// as coins and one energy is spent. The attacker's rank points are shown, negated, over
		// the target.
		if (killed) {
			battleField.getFightSync().updateStats(selectedUnit.getLevelInfo()
					.getStock(), 1, -selectedUnit.getProgressBar()
					.getRankPoints(), false, targetUnit.getUnitState().getGameObjId(),
					-1, killed, targetUnit.getLevelInfo().getStock());
			
			battleField.getBattleSync().addCoins(selectedUnit.getLevelInfo().getStock());
			battleField.getBattleSync().addEnergy(-1);
			targetUnit
					.launchArrow(-selectedUnit.getProgressBar().getRankPoints());
			
			
		} else {
			// Without a kill, -percent is recorded against the selected unit's own object id, and
			// the arrow is shown over the selected unit.
			battleField.getFightSync().updateUnitStats(-percent, false,
					selectedUnit.getUnitState().getGameObjId(), killed,
					selectedUnit.getLevelInfo().getStock());
			selectedUnit.launchArrow(-percent);
			
		}

	}

	ArrayList<UnitSprite> unitQueue = new ArrayList<UnitSprite>();
	
	public void addUnit(UnitSprite arg0)
	{
		// Duplicates are allowed, and remove takes out only the first match; a unit added twice is
		// twice as likely to be picked.
		unitQueue.add(arg0);
	}
	
	public void removeUnit(UnitSprite arg0)
	{
		
		unitQueue.remove(arg0);
	}
	
	
	public TextureRegion getUnitTexture(int unitTypeId) {
		TextureRegion tr = null;
		
		// Ranks 1 to 5 map to insignia; any other id leaves tr null.
		switch (unitTypeId) {
		case 1:
			tr=battleField.getBattleSetup().captianRank;
			break;
			
		case 2:
			tr=battleField.getBattleSetup().majorRank;
			break;
			
		case 3:
			tr=battleField.getBattleSetup().colonelRank;
			break;
			
		case 4:
			tr=battleField.getBattleSetup().majorGeneralRank;
			break;
		
		case 5:
			tr=battleField.getBattleSetup().generalRank;
			break;
		}
		
		return tr;
	}

	/**
	 * Rank icon for a unit of the given rank: the insignia of ranks 1 to 5, the plain rank image
	 * for an unranked unit.
	 */
	public TextureRegion getRankRegion(int rank) {
		TextureRegion region = getUnitTexture(rank);
		if (region == null)
			region = battleField.getTextureLoader().loadTextureRegionFrom("rank", true);
		return region;
	}
	
	
	
	
	public UnitSprite pickRandomUnit()
	{
		Random rng = new Random();
		// Random.nextInt throws IllegalArgumentException on an empty queue, so at least one unit
		// must be queued.
		int position = rng.nextInt(unitQueue.size());
		return unitQueue.get(position);
		
	}
	
	/**
	 * This is in case the user is retreating from a battle. All units engaged action is to be set to false. 
	 */
	final void resetEngagedUnits() {
		for (int i = 0; i < this.battleField.unitsInBattle.size(); i++) {
			// Matching uses the list's equals; indexOf picks the first equal entry, and that entry
			// is cast to UnitProgressInfo and marked not engaged.
			if (battleField.getUnitList().contains(battleField.unitsInBattle.get(i))) {
				((UnitProgressInfo) battleField.getUnitList().get(battleField.getUnitList()
						.indexOf(battleField.unitsInBattle.get(i)))).setIsEngaged(false);
			}
		}
	}
	
	
	public void retreat() {
		// The loading indicator and overlay go up on the calling thread, before the network call
		// starts.
		battleField.getBattleSync().setLoadingVisible(true);
		battleField.getBattleSync().showOverlay();
		new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							// The request runs on the new thread; the result is handed to
							// mainHandler so battle state changes on the handler's thread.
							SIGServerResponse response = battleField
									.getServerClient().sendBattleStatus(
											battleField.getUserInfo(),
											battleField.getBattleId());
							battleField.mainHandler.post(new Runnable() {
										@Override
										public void run() {
											if (response != null
													&& response.getStatusCode() == 157) {
												battleField.resetBattle(true);
												battleField
														.setFightSync(new FightSyncBO(
																0, 0));
												battleField.setUserInfo(response
														.getData()
														.getUserData());
												battleField
														.getBattleSync()
														.updateUser(
																response.getData()
																		.getUserData());
												resetEngagedUnits();
												
											} else {
												Logger.log("Retreat faild");
												Dialogs.showToast(battleField, ErrorMessages.RETREAT_FAILED);
											}
										}
									});

							// The indicator is hidden right after posting, so it can disappear
							// before the posted result has been applied.
							battleField.getBattleSync().setLoadingVisible(false);
							battleField.getBattleSync().hideOverlay();

						} catch (Exception e) {
							// On an exception the indicators are hidden and no message is shown.
							battleField.getBattleSync().setLoadingVisible(false);
							battleField.getBattleSync().hideOverlay();

						}

					}
				}).start();
	}

	/**
	 * This will sync the fight stats on the battle sync request
	 * 
	 * @param bo
	 * @param userInfo
	 * @param listener
	 * @throws CodedException
	 */
	public void syncFight(final FightSyncBO bo, final UserInfo userInfo, final ServerResponseListener listener)
	throws CodedException {
		// When the fight is not syncable, the listener gets only onResponse(null).
		if (battleField.getFightSync().isSyncAble()) {
			// onFinished is called before the request is even sent.
			listener.onFinished();
			
			final SIGServerResponse pendingResponse = null;
			
			new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						SIGServerResponse response = battleField.getServerClient().sendFightSync(bo, userInfo);
						if (response != null && response.getStatusCode() == 137) {
							// The level is compared before updateUser applies the response's user
							// data, and a higher server level is logged as a level-up.
							if (battleField.getUserInfo().getLevel() < response
									.getData().getUserData().getLevel()) {
								reportLevelUp(response.getData().getUserData()
										.getLevel());
							}
							battleField.getBattleSync().updateUser(
									response.getData().getUserData());

							// After a 137 reply, the server's unit list replaces the local one,
							// the fight stats restart at zero and the pending flag is cleared
							// before onSuccess. Any other non-null reply goes to onSuccess with
							// nothing applied.
							battleField.setUnitList(response.getData()
									.getEWuserdata().getListUserUnits());
							battleField.setFightSync(new FightSyncBO(0, 0));
							battleField.setSyncPending(false);
							listener.onSuccess(response);
						} else if (response != null) {
							listener.onSuccess(response);
						}
					} catch (Exception e) {
						listener.onError(e);
						// The toast is posted to the UI thread because this code runs on the
						// worker thread.
						battleField.runOnUiThread(new Runnable() {
									public void run() {
										Dialogs.showToast(battleField,
												ErrorMessages.FIGHT_SYNC_ERROR);
									}
								});
					} finally {
						// onResponse gets null here, as in the non-syncable branch; the reply
						// reaches the listener only through onSuccess.
						listener.onResponse(pendingResponse);
					}

				}
			}).start();
		} else {
			listener.onResponse(null);
		}
	}

	private void reportLevelUp(long level) {

		HashMap<String, String> map = new HashMap<String, String>();
		map.put("Level Stage", String.valueOf(level));
		Analytics.logEventWithParams("LevelUp", map);

	}


	public void showFloatingText(AnimatedSprite player, String message) {

		// As a child of the sprite, the text sits in its local coordinates, starting at the
		// sprite's right edge and top.
		ChangeableText floatingText = new ChangeableText(player.getWidth(), 0,
				battleField.getUnitMenu().whiteFont, message);
		floatingText.setBlendFunction(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);
		player.attachChild(floatingText);
		// Over one second the text rises 100 units while alpha falls from 1 to 0.
		MoveModifier floatTextMove = new MoveModifier(1, floatingText.getX(),
				floatingText.getX(), floatingText.getY(),
				floatingText.getY() - 100);
		AlphaModifier floatTextAlpha = new AlphaModifier(1, 1, 0);
		ParallelEntityModifier pem = new ParallelEntityModifier(floatTextMove,
				floatTextAlpha) {
			@Override
			protected void onModifierFinished(final IEntity pItem) {
				super.onModifierFinished(pItem);
				// The text is hidden at once, and detachSelf is run on the update thread instead
				// of inside the modifier callback.
				pItem.setVisible(false);
				battleField.runOnUpdateThread(new Runnable() {
					public void run() {
						pItem.detachSelf();

					}
				});

			}
		};
		pem.setRemoveWhenFinished(true);
		floatingText.registerEntityModifier(pem);
	}
}
