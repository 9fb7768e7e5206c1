/*
 * Build-menu button for one unit. It acts on a tap, told from a scroll by the press and release X
 * distance against Tunables.threshold, and only while scene.touchEnabled is set and no sync is in
 * progress. When scene.filterObjectId is 0, the unit's LevelInfo comes from the user unit manager
 * and purchaseUnit decides the buy. Otherwise the LevelInfo comes from itemMap, and tryBuild
 * trains the unit at the active shop object keyed by filterObjectId.
 */
package com.zenlenix.sig.ew.battle;

import java.util.Hashtable;
import java.util.HashMap;
import java.util.Map;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

import com.zenlenix.sig.engine.entities.LevelInfo;
import com.zenlenix.sig.engine.support.Logger;
import com.zenlenix.sig.ew.battle2.CollectableBuilding;
import com.zenlenix.sig.ew.constants.Tunables;

class CityUnitButton extends AnimatedSprite {
	
	final BuildMenu scene;
	private final int itemId;
	private final Hashtable itemMap;
	
	CityUnitButton(BuildMenu buildMenu, float pX, float pY,
			TiledTextureRegion mTiledTextureRegion, int id, Hashtable map) {
		super(pX, pY, mTiledTextureRegion);
		
		this.scene = buildMenu;
		this.itemId = id;
		this.itemMap = map;
	}
	
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		Logger.debug("checking touch events: main menu : type4");
		if (pSceneTouchEvent.isActionUp()) {
			
			scene.scrollY = pSceneTouchEvent.getX();
			
			stopAnimation(1);
			
			if (Math.abs(scene.scrollX - scene.scrollY) < Tunables.threshold)
				scene.paused = true;
			
		}
		
		if (pSceneTouchEvent.isActionDown()) {
			
			scene.scrollX = pSceneTouchEvent.getX();
			
			stopAnimation(0);
			
			return isVisible();
			
		} else if (scene.paused && scene.touchEnabled && !scene.activity.getUserPerformance().isSyncInProgress()) {
			
			Map trackingInfo = new HashMap();
			
			trackingInfo.put("ItemID", new StringBuilder(String
					.valueOf(this.itemId)).toString());
			
			Logger.debug("units testing id: "
					+ ((LevelInfo) scene.activity.getUserUnitManager().getUnits()
							.get(this.itemId)).getStock()
					+ " name: "
					+ ((LevelInfo) scene.activity.getUserUnitManager().getUnits().get(
							this.itemId)).getName());
			boolean purchased = false;
			
			// When filterObjectId is 0, the unit stock is bought directly. Otherwise the unit is
			// trained at the building found by filterObjectId.
			if (scene.filterObjectId == 0) {
				scene.activity.getSoundManager().playSound(9, false);
				
				LevelInfo unit = (LevelInfo) scene.activity.getUserUnitManager().getUnits()
						.get(this.itemId);
				
				// A successful purchase clears touchEnabled but, unlike training, leaves the menu
				// open.
				if (scene.buildChecker.purchaseUnit(unit, true, false, scene)) {
					
					scene.touchEnabled = false;
					
					purchased = true;
					
					// Both outcomes send the same event, labelled with the unit's stock as a
					// string and the weapon type name of its factory id; only the success flag
					// differs.
					scene.trackBuyEvent(
							new StringBuilder(String.valueOf(unit.getStock())).toString(), scene.buildChecker.getWeaponTypeName(unit
									.getFactoryId()), 0, unit.getMinValue(),
									purchased);
					
				} else {
					
					scene.trackBuyEvent(
							new StringBuilder(String.valueOf(unit.getStock())).toString(), scene.buildChecker.getWeaponTypeName(unit
									.getFactoryId()), 0, unit.getMinValue(),
									purchased);
				}
				
			} else {
				
				// The train event is sent before tryBuild, so it is counted whether or not
				// training succeeds.
				scene.trackTrainEvent(this.itemId, trackingInfo);
				
				// itemMap is keyed by Integer, and filterObjectId picks the active object, cast to
				// CollectableBuilding.
				if (scene.tryBuild((LevelInfo) itemMap.get(Integer
						.valueOf(this.itemId)),
						(CollectableBuilding) scene.activity.getShopController()
								.getActiveObjects()
								.get(Integer.valueOf(scene.filterObjectId)))) {
					purchased = true;
					scene.touchEnabled = false;
					
					scene.activity.getSoundManager().playSound(10, false);
					
					scene.slideOut();
				}
				
			}
			
			// This is cleared on every outcome, so the next action needs a fresh tap.
			scene.paused = false;
			
		}
		
		return true;
	}
}
