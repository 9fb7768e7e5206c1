/*
 * Serves as the button on a consumables slot built by InventoryMenu.addUnitItems, holding the
 * unit's LevelInfo and item id. A press stores its x on the shared menu and shows frame 1; a
 * release shows frame 0 and, within 50 pixels horizontally of the press, sets the shared tap flag
 * that the same call then handles. A tap plays a sound, starts the close slide, keeps the player
 * HUD from being paused on close, and starts a battle from the unit's level with the item id,
 * logging any failure and sending an analytics event on success.
 */
package com.zenlenix.sig.ew.battle;

import com.zenlenix.sig.engine.error.CodedException;
import com.zenlenix.sig.engine.entities.LevelInfo;
import com.zenlenix.sig.engine.support.Analytics;
import com.zenlenix.sig.engine.support.Logger;

import java.io.IOException;
import java.util.HashMap;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

class UnitItemSprite extends AnimatedSprite {
	final InventoryMenu outer;
	private final LevelInfo unit;
	private final int itemId;

	UnitItemSprite(InventoryMenu inventoryMenu, float f, float f1,
			TiledTextureRegion tiledtextureregion, LevelInfo levelinfo, int j1) {
		super(f, f1, tiledtextureregion);
		outer = inventoryMenu;
		unit = levelinfo;
		itemId = j1;
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		boolean anotherCase = false;

		Logger.debug("checking touch events: inventory : unit");

		if(pSceneTouchEvent.isActionUp()) {
			outer.touchUpX = pSceneTouchEvent.getX();
			if(Math.abs(outer.touchDownX-outer.touchUpX) < 50)
				outer.isTapGesture = true;
			stopAnimation(0);
		}

		if(pSceneTouchEvent.isActionDown()) {
			outer.touchDownX = pSceneTouchEvent.getX();
			stopAnimation(1);

			anotherCase = isVisible();

		}else if(outer.isTapGesture){
			// playing button click sound
			outer.activity.getSoundManager().playSound(9, false);

			// removing hud from scene and enabling landscape touch
			outer.animateClose();
			// Set after animateClose yet still read in time, because MenuCloseRunnable runs only
			// after the 0.8 second close slide ends.
			outer.restoreMenuState = false;

			try{
				outer.activity.startBattleFromLevel(unit, 0, 2, itemId, false);


				final HashMap<String, String> params = new HashMap<String, String>();
				params.put("ItemID", String.valueOf(itemId));
				Analytics.logEventWithParams("Inventory,Units Tab , Move Unit On Map", params);

			}catch(CodedException e){
				Logger.logException(e);
			}catch(IOException e){
				Logger.logException(e);
			}

			outer.isTapGesture=false;
			anotherCase = true;
		}

		return anotherCase;
	}
}
