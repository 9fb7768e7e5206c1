/*
 * Build-menu button that buys one housing item on a tap. The press and release X positions, kept
 * in scene.scrollX and scene.scrollY, must differ by less than Tunables.threshold for scene.paused
 * to be set. The release then buys only if scene.touchEnabled is set and no sync is in progress.
 * The item's LevelInfo comes from the shop's object table by itemId, and checkBuildCost decides
 * the purchase.
 */
package com.zenlenix.sig.ew.battle;

import java.io.IOException;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

import com.zenlenix.sig.engine.entities.LevelInfo;
import com.zenlenix.sig.engine.error.CodedException;
import com.zenlenix.sig.engine.support.Logger;
import com.zenlenix.sig.ew.constants.Tunables;

class CityHousingButton extends AnimatedSprite {
	
	final BuildMenu scene;
	
	private final int kind;
	private final int itemId;
	private final int slot;
	
	CityHousingButton(BuildMenu buildMenu, float pX, float pY,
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
			
			// A release shows frame 1 and a press frame 0, whether or not the gesture is a tap.
			stopAnimation(1);
		}
		
		if (pSceneTouchEvent.isActionDown()) {
			scene.scrollX = pSceneTouchEvent.getX();
			stopAnimation(0);
			return isVisible();
		} else if (scene.paused && scene.touchEnabled && !scene.activity.getUserPerformance().isSyncInProgress()) {
			
			try {
				scene.activity.getSoundManager().playSound(9, false);
				LevelInfo item = (LevelInfo) scene.activity.getShopController()
						.getObjectTable().get(this.itemId);
				
				if (scene.buildChecker.checkBuildCost(slot, item, scene)) {
					scene.trackBuyEvent(
							new StringBuilder(String.valueOf(itemId)).toString(),
							"Housing", item.getMaxValue(),
							item.getMinValue(), true);
					scene.activity.loadBusiness(itemId, false);
					
					// With touchEnabled off, no item button that checks it can buy again, so one
					// tap buys at most once.
					scene.touchEnabled = false;
					scene.firstOpen = false;
					
					scene.slideOut();
				} else {
					scene.trackBuyEvent(
							new StringBuilder(String.valueOf(itemId)).toString(),
							"Housing", item.getMaxValue(),
							item.getMinValue(), false);
				}
			} catch (CodedException e) {
				Logger.logException(e);
			} catch (IOException e) {
				Logger.logException(e);
			}
			
			// This is reset even after a logged exception, so a failed attempt needs a fresh tap.
			scene.paused = false;
		}
		
		return true;
	}
	
}
