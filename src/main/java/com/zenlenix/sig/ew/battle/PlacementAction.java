/*
 * Building placer for the battle map that adds a bouncing shadow sprite and an animated drop to
 * the base placement flow, and settles purchases and inventory moves. Confirming, moving back and
 * re-seating a building are posted to the engine's update thread as PlaceBuildingTask,
 * MoveBackTask and ApplyMoveTask. Those tasks read and clear the shared selectedBuilding and
 * targetTile fields. The shadow sprite is attached to the building layer while corner sprites are
 * shown and detached with them.
 */
package com.zenlenix.sig.ew.battle;

import android.widget.Toast;

import com.zenlenix.sig.engine.config.LayerIds;
import com.zenlenix.sig.engine.entities.BaseBuildingSprite;
import com.zenlenix.sig.engine.error.CodedException;
import com.zenlenix.sig.engine.hud.BuildingPlacer;
import com.zenlenix.sig.engine.model.ResourceItem;
import com.zenlenix.sig.engine.support.Logger;
import com.zenlenix.sig.engine.views.SIGMainGameActivity;
import com.zenlenix.sig.ew.battle2.BadgedBuilding;
import com.zenlenix.sig.ew.constants.GameConfig;
import com.zenlenix.sig.empirewar.views.EWMain;
import com.zenlenix.sig.empirewar.views.GameHud;

import org.anddev.andengine.entity.layer.dynamic.tiled.map.DynamicTMXTile;
import org.anddev.andengine.entity.modifier.LoopEntityModifier;
import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.util.modifier.ease.EaseBounceOut;

public class PlacementAction extends BuildingPlacer {

	/**
	 * Shadow drawn under the held building, built from the two-frame buildingShadow region.
	 * highlightCorners shows frame 0 and hideCorners shows frame 1.
	 */
	AnimatedSprite sprite;
	private final int startFrame = 0;
	private final int endFrame = 1;
	 private final float startScale = 1f;
	 private final float endScale = 1f;
	 /**
	  * Pixels of vertical travel: startBounce lifts by 10, dropOnTile starts 10 above the current
	  * y, and dragBuilding raises the building by 2 × 10 = 20.
	  */
	 private final int bounceOffset = 10;
	
	public PlacementAction(SIGMainGameActivity activity) {
		super(activity);
		// The cast requires the HUD controller to be a ResourceLoadScreen, and its loadTextures
		// must already have set buildingShadow.
		sprite = new AnimatedSprite(0, 0, 
				((ResourceLoadScreen)activity.getHudController()).buildingShadow);
	}
	
	@Override
	public void confirmPlacement() {
		Logger.log("build set Collect job");
		// Job 1 is set even when no building is selected and no task is posted.
		activity.setCurrentJob(1);
		if(selectedBuilding != null) {
			activity.getEngine().runOnUpdateThread(new PlaceBuildingTask(this));
		}
	}
	
	@Override
	public void placeBuilding(BaseBuildingSprite unit,boolean highlight) throws CodedException {
		super.placeBuilding(unit, highlight);
		// startBounce builds the loop from selectedBuilding's coordinates but registers it on
		// unit, and does nothing while selectedBuilding is null.
		startBounce(unit);
	}
	
	@Override
	public void moveBuilding() {
		if(selectedBuilding != null) {
			activity.getEngine().runOnUpdateThread(new MoveBackTask(this));
		}
	}

	@Override
	public void startMove() {
		try {
			if(selectedBuilding != null) {
				// Scene touches return to the activity before the re-seat task is queued.
				this.activity.getScene().setOnSceneTouchListener(activity);
				activity.getEngine().runOnUpdateThread(new ApplyMoveTask(this));
			}
		} catch(Exception e) {
			Logger.log("Some Exception occured in moving Game Object");
			Logger.logException(e);
		}
	}
	
	/**
	 * Moves the sprite down onto the tile over one second with a bounce ease, keeping x fixed. For
	 * example, with sprite y 300, height 120 and tile y 400, y runs from 290 to 280. Clearing
	 * modifiers first stops the endless bounce loop, which would otherwise keep moving the sprite.
	 * A null tile with a non-null sprite throws.
	 */
	void dropOnTile(BaseBuildingSprite sprite,DynamicTMXTile tile) {
		if(sprite != null) {
			MoveModifier modifier = new MoveModifier(1f, sprite.getX(), sprite.getX(), 
				sprite.getY() - bounceOffset, tile.getTileY() - sprite.getHeight(),EaseBounceOut.getInstance());
			modifier.setRemoveWhenFinished(true);
			sprite.clearEntityModifiers();
			sprite.registerEntityModifier(modifier);
		}
	}
	
	/**
	 * Loops a one-second rise of bounceOffset and a one-second return with a loop count of -1, so
	 * it repeats until cleared and each cycle takes two seconds. The end points are fixed when the
	 * loop is created, so dragBuilding restarts the bounce after each repositioning; otherwise the
	 * sprite would keep returning to its old spot.
	 */
	final void startBounce(BaseBuildingSprite sprite) {
		if(selectedBuilding != null) {
			MoveModifier modifier = new MoveModifier(1.0f, selectedBuilding.getX(), selectedBuilding.getX(),
					selectedBuilding.getY(), selectedBuilding.getY() - bounceOffset);
			MoveModifier modifier2 = new MoveModifier(1.0f, selectedBuilding.getX(), selectedBuilding.getX(),
					selectedBuilding.getY() - bounceOffset, selectedBuilding.getY());
			SequenceEntityModifier mod = new SequenceEntityModifier(modifier,modifier2);
			LoopEntityModifier modif= new LoopEntityModifier(mod, -1);
			modif.setRemoveWhenFinished(true);
			
			sprite.clearEntityModifiers();
			sprite.registerEntityModifier(modif);
		}
	}

	@Override
	public void pickUpBuilding(BaseBuildingSprite unit) {
		super.pickUpBuilding(unit);
		// cancelRush is called only when the popup frame exists and is visible and unit is
		// non-null; a missing frame is skipped before isVisible is read.
		if(((EWMain)activity).getPopupManager().getFrame() != null) {
			if(((EWMain)activity).getPopupManager().getFrame().isVisible() &&
					unit != null) {
				((EWMain)activity).getPopupManager().cancelRush();
			}
		}
	}

	@Override
	protected void dragBuilding(float x, float y, BaseBuildingSprite unit) {
		// The base drag receives y shifted down by 64, and targetTile must be non-null once it
		// returns. The unit's y is then set from the tile, not the finger; with tile y 400 and a
		// layout offset of 30, y = 400 - 30 - 20 = 350.
		super.dragBuilding(x, y + 64, unit);
		positionSprite(unit);
		unit.setPosition(unit.getX(), targetTile.getTileY() - 
				unit.getGridLayout().computeOffsetY(unit.getHeight()) - 2 * bounceOffset);
		// Posted rather than called directly, so the loop is rebuilt on the update thread from the
		// new position.
		activity.runOnUpdateThread(new BounceTask(this, unit));
	}

	/**
	 * Centres the shadow on the tile's x and puts its scaled bottom edge on the tile's y. Sprites
	 * scale about their centre, so for height 64 at scale 2 (scaled height 128), y = tileY - 64 -
	 * 32 and the scaled image spans tileY - 128 to tileY.
	 */
	private void positionSprite(BaseBuildingSprite unit) {
		sprite.setPosition(targetTile.getTileX() - sprite.getWidth()/2,
				targetTile.getTileY() - sprite.getHeight() + 
				(sprite.getHeight() - sprite.getHeightScaled()) / 2);
	}

	@Override
	public void highlightCorners() {
		sprite.stopAnimation(startFrame);
	}

	@Override
	public void hideCorners() {
		sprite.stopAnimation(endFrame);
	}
	
	@Override
	protected void attachCornerSprites(BaseBuildingSprite unit) {
		activity.getScene().getChild(LayerIds.buildingLayer).attachChild(sprite);
		updateDepth(unit, targetTile,false);
		sprite.stopAnimation(startFrame);
		// Stretches the shadow across the building's footprint; for example, 2 columns of 64-pixel
		// tiles over a 128-pixel-wide shadow give scale 1. It is set before positionSprite, which
		// uses the scaled height.
		float scale = unit.getLayout().getColumnCount() * targetTile.getTileWidth() / sprite.getWidth();
		sprite.setScale(scale);
		positionSprite(unit);
		startBounce(unit);
	}
	
	@Override
	protected void detachCornerSprites(BaseBuildingSprite unit) {
		super.detachCornerSprites(unit);
		// The shadow is removed after the base detach and comes back when attachCornerSprites runs
		// again.
		activity.getScene().getChild(LayerIds.buildingLayer).detachChild(sprite);
	}
	
	@Override
	public void recordPurchase(BaseBuildingSprite unit) {
		// Only a building placed fresh (inventory flag 0) whose requiredTech is not 4 costs
		// anything; every other building is reported with zero cash, coins, xp and population.
		int cash = 0;
		int coins = 0;
		int xp = 0;
		int newPopulation = 0;
		
		if(unit.getLevelInfo().getRequiredTech() != 4) {
			if(unit.getUnitState().getInventory() == 0) {
				cash = unit.getLevelInfo().getMaxValue();
				coins = unit.getLevelInfo().getMinValue();
				// requiredTech 3 costs cash and coins but grants no xp; requiredTech 1 also adds
				// its health value as population.
				if(unit.getLevelInfo().getRequiredTech() != 3)
					xp = GameConfig.STATE_DONE;
				if(unit.getLevelInfo().getRequiredTech() == 1) {
					newPopulation = unit.getLevelInfo().getHealth();
				}
			}
		}
		this.activity.getUserPerformance().SIGGameObjectPurachased(
				unit.getUnitState().getGameObjId(),
				unit.getUnitState().getMetaInfoId(),
				unit.getUnitState().getRow(), 
				unit.getUnitState().getColumn(), 
				cash,
				coins,unit.getUnitState().getStatus(),
				xp,unit.getLevelInfo().getRequiredTech(),
				unit.getUnitState().isUpgrading(),newPopulation,unit.getUnitState().isPaused());
		// The upgrading flag goes into the report above before it is cleared here; swapping the
		// two lines would make the report always read false.
		unit.getUnitState().setUpgrading(false);
		// Cash and coins are taken away by adding their negatives; for example, a maxValue of 500
		// becomes addCash(-500).
		this.activity.getPlayerHud().addCash((long) -cash);
		this.activity.getPlayerHud().addCoins(-coins);
		this.activity.getPlayerHud().addXp(xp);
		if(unit.getLevelInfo().getRequiredTech() == 1) {
			((GameHud)this.activity.getPlayerHud()).addPopulation(newPopulation);
		}
	}
	
	@Override
	protected void doSell(BaseBuildingSprite selectedBuilding) { 
		try {
			if(this.selectedBuilding != null) {
				// Population is lowered only if the result is not below zero; for example, a
				// current population of 5 with health 8 leaves it at 5.
				if(selectedBuilding.getLevelInfo().getRequiredTech() == 1) {
					if(((EWMain)activity).getPopupManager().getFrame() != null) {
						if(((EWMain)activity).getPopupManager().getFrame().isVisible())
							((EWMain)activity).getPopupManager().cancelRush();
					}
					int oldPopulation = this.selectedBuilding.getLevelInfo().getHealth();
					if(this.activity.getPlayerHud().getUserInfo().getCurrentPopulation() - oldPopulation >= 0) {
						((GameHud)this.activity.getPlayerHud()).addPopulation(-oldPopulation);
					}
				}
				// An exception anywhere in this block is caught and discarded, which skips every
				// step after it, including the mission check.
				super.doSell(selectedBuilding);
				((EWMain)activity).getMissionManager().checkMissionProgress(11, -1);
			}
		} catch(Exception e) {
			
		}
	}
	
	public void moveToInventory() {
		try {
			if(this.selectedBuilding != null) {
				// For an upgrading building, recordPurchase charges it and also clears its
				// upgrading flag.
				if(this.selectedBuilding.getUnitState().isUpgrading()) {
					((EWMain)activity).getUserUnitManager().registerUnit((BadgedBuilding)this.selectedBuilding);
					recordPurchase(this.selectedBuilding);
				}
				// Only requiredTech 4 buildings not already in inventory become consumables. This
				// report passes 1 as its last argument, while returnFromInventory passes 0.
				if(this.selectedBuilding.getLevelInfo().getRequiredTech() == 4 && 
						this.selectedBuilding.getUnitState().getInventory() == 0) {
					((EWMain)this.activity).getTaskController().addConsumable(this.selectedBuilding.getUnitState().getGameObjId(), 
							new ResourceItem(this.selectedBuilding.getLevelInfo().getStock(), 
									this.selectedBuilding.getLevelInfo().getName(), 
									this.selectedBuilding.getLevelInfo().getImageName(), this.selectedBuilding.getLevelInfo().getRequiredTech()));
					activity.getUserPerformance().addRemoveSIGGameObjectFromInventory(this.selectedBuilding.getUnitState().getGameObjId(), 4, 1);
					Toast.makeText(this.activity,"Unit moved to your Inventory.", Toast.LENGTH_LONG).show();
				} else {
					this.selectedBuilding.getUnitState().getInventory();
				}
			}
		} catch(Exception e) {
			Logger.log("Some Exception occured on moving Unit to inventory");
			Logger.logException(e);
		}
	}
	
	// Takes the unit's item out of the inventory and gives the unit the returned object id
	public void returnFromInventory(BaseBuildingSprite b) {
		if(b != null) {
			try {
				// Each requiredTech value maps to its own removal: 4 uses removeConsumable, while
				// 2, 1 and 3 use removeItemFromCategory with that value as the category. The
				// returned id replaces the building's game object id. Buildings with inventory
				// flag 0 or any other requiredTech are left unchanged, and only requiredTech 3
				// shows a toast.
				if(b.getLevelInfo().getRequiredTech() == 4 && 
						b.getUnitState().getInventory() == 1) {
					int id = ((EWMain)activity).getTaskController().removeConsumable(b.getUnitState().getMetaInfoId());
					b.getUnitState().setGameObjId(id);
					activity.getUserPerformance().addRemoveSIGGameObjectFromInventory(id, 4, 0);
				} else {
					if(b.getLevelInfo().getRequiredTech() == 2 && 
							b.getUnitState().getInventory() == 1) {
						int id = ((EWMain)activity).getTaskController().removeItemFromCategory(b.getUnitState().getMetaInfoId(), 2);
						b.getUnitState().setGameObjId(id);
						activity.getUserPerformance().addRemoveSIGGameObjectFromInventory(id, 2, 0);
					} else {
						if(b.getLevelInfo().getRequiredTech() == 1 && 
								b.getUnitState().getInventory() == 1) {
							int id = ((EWMain)activity).getTaskController().removeItemFromCategory(b.getUnitState().getMetaInfoId(), 1);
							b.getUnitState().setGameObjId(id);
							activity.getUserPerformance().addRemoveSIGGameObjectFromInventory(id, 1, 0);
						} else {
							if(b.getLevelInfo().getRequiredTech() == 3 && 
									b.getUnitState().getInventory() == 1) {
								int id = ((EWMain)activity).getTaskController().removeItemFromCategory(b.getUnitState().getMetaInfoId(), 3);
								b.getUnitState().setGameObjId(id);
								activity.getUserPerformance().addRemoveSIGGameObjectFromInventory(id, 3, 0);
								Toast.makeText(this.activity,"Decoration moved to your map from inventory.", Toast.LENGTH_LONG).show();
							}
						}
					}
				}
			} catch(Exception e) {
				Logger.log("Some Exception occured on moving Unit to inventory");
				Logger.logException(e);
			}
		}
	}
}
