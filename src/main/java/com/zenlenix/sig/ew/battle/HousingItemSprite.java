/*
 * Serves as the place button on a slot built by InventoryMenu.addHousingItems from the task
 * controller's tools map. A press stores its x on the shared menu and shows frame 1; a release
 * shows frame 0 and, if it lies within 50 pixels horizontally of the press, marks a tap that the
 * same call then handles: sound, close slide, business load for the item id and an analytics
 * event. The tap flag is reset afterwards so the next button starts clean.
 */
package com.zenlenix.sig.ew.battle;

import com.zenlenix.sig.engine.error.CodedException;
import com.zenlenix.sig.engine.support.Analytics;
import com.zenlenix.sig.engine.support.Logger;

import java.io.IOException;
import java.util.HashMap;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

class HousingItemSprite extends AnimatedSprite {
	final InventoryMenu outer;
	private final int itemId;

	HousingItemSprite(InventoryMenu inventoryMenu, float f, float f1,
			TiledTextureRegion tiledtextureregion, int i1) {
		super(f, f1, tiledtextureregion);
		outer = inventoryMenu;
		itemId = i1;
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		boolean anotherCase = false;

		Logger.debug("checking touch events: inventory : housing");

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

			outer.animateClose();
			// removing hud from scene and enabling landscape touch.
			outer.restoreMenuState = false;

			// Load or I/O failures are only logged; the menu keeps closing because animateClose
			// has already started.
			try{
				outer.activity.loadBusiness(itemId, true);

				final HashMap<String, String> params = new HashMap<String, String>();
				params.put("ItemID", String.valueOf(itemId));
				Analytics.logEventWithParams("Inventory, Housing Tab , Move Houses On Map",params);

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
