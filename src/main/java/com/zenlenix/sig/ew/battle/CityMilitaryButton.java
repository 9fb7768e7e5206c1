/*
 * Build-menu button that buys a military or decoration item on a tap. The press and release X
 * positions, kept in scene.scrollX and scene.scrollY, must differ by less than Tunables.threshold
 * to set scene.paused. The release then buys only if scene.touchEnabled is set and no sync is in
 * progress. The item's LevelInfo is looked up in the shop's object table by itemId, and
 * checkBuildCost decides the purchase.
 */
package com.zenlenix.sig.ew.battle;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

import com.zenlenix.sig.engine.entities.LevelInfo;
import com.zenlenix.sig.engine.error.CodedException;
import com.zenlenix.sig.engine.support.Logger;
import com.zenlenix.sig.ew.constants.Tunables;

class CityMilitaryButton extends AnimatedSprite {
	
	final BuildMenu scene;
	
	private final int kind;
	private final int itemId;
	private final int slot;
	
	CityMilitaryButton(BuildMenu buildMenu, float pX, float pY,
			TiledTextureRegion mTiledTextureRegion, int type, int id, int slotId) {
		super(pX, pY, mTiledTextureRegion);
		
		this.scene = buildMenu;
		this.kind = type;
		this.itemId = id;
		this.slot = slotId;
	}
	
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		Logger.debug("checking touch events: main menu : " + kind);
		if (pSceneTouchEvent.isActionUp()) {
			scene.scrollY = pSceneTouchEvent.getX();
			if (Math.abs(scene.scrollX - scene.scrollY) < Tunables.threshold)
				scene.paused = true;
			
			stopAnimation(1);
		}
		
		if (pSceneTouchEvent.isActionDown()) {
			scene.scrollX = pSceneTouchEvent.getX();
			stopAnimation(0);
			return isVisible();
		} else if (scene.paused && scene.touchEnabled && !scene.activity.getUserPerformance().isSyncInProgress()) {
			
			try {
				scene.activity.getSoundManager().playSound(9, false);
				
				Map trackingInfo = new HashMap();
				trackingInfo.put("ItemID", new StringBuilder(String
						.valueOf(this.itemId)).toString());
				
				LevelInfo item = (LevelInfo) scene.activity.getShopController()
						.getObjectTable().get(this.itemId);
				// The result is computed before tracking, so the buy event reports success or
				// failure.
				boolean purchase = scene.buildChecker.checkBuildCost(slot, item,
						scene);
				
				// Kind 2 is tracked under "Military" and every other kind under "Decoration".
				if (kind == 2) {
					scene.trackBuyEvent(
							new StringBuilder(String.valueOf(itemId)).toString(),
							"Military", item.getMaxValue(),
							item.getMinValue(), purchase);
				} else {
					scene.trackBuyEvent(
							new StringBuilder(String.valueOf(itemId)).toString(),
							"Decoration", item.getMaxValue(),
							item.getMinValue(), purchase);
				}
				
				// On success the business is loaded, touchEnabled and firstOpen are cleared, and
				// the menu slides out. A failed check leaves the menu open and usable.
				if (purchase) {
					scene.activity.loadBusiness(itemId, false);
					
					scene.touchEnabled = false;
					scene.firstOpen = false;
					
					scene.slideOut();
				}
				
			} catch (CodedException e) {
				Logger.logException(e);
			} catch (IOException e) {
				Logger.logException(e);
			}
			
			// This is cleared whatever the outcome, including a logged exception.
			scene.paused = false;
		}
		
		return true;
	}
	
}
