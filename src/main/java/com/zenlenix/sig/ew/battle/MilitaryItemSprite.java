/*
 * Serves as the place button on a slot built by InventoryMenu.addMilitaryItems from the materials
 * map. It shares the menu's press x, release x and tap flag with the other item buttons: a release
 * less than 50 pixels from the press sets the flag, and the same call then acts on it. A tap hides
 * the button's children, plays a sound, clears restoreMenuState, starts the close slide and loads
 * the item onto the map, logging any load failure.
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

class MilitaryItemSprite extends AnimatedSprite {
	final InventoryMenu outer;
	private final int itemId;

	MilitaryItemSprite(final InventoryMenu inventoryMenu, float f, float f1,
			TiledTextureRegion tiledtextureregion, int k) {
		super(f, f1, tiledtextureregion);

		outer = inventoryMenu;
		this.itemId = k;
	}
	
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {

		Logger.debug("checking touch events: inventory : military");

		boolean anotherCase = false;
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

			// Hides the Place label that addMilitaryItems attached to this button.
			if(isChildrenVisible()){
				setChildrenVisible(false);
			}

			// playing button click sound
			outer.activity.getSoundManager().playSound(9, false);

			// removing hud from scene and enabling landscape touch
			outer.restoreMenuState = false;
			// Clearing the flag before animateClose keeps MenuCloseRunnable from pausing the
			// player HUD.
			outer.animateClose();

			try{
				// place building on planet
				outer.activity.loadBusiness(itemId, true);
				final HashMap<String, String> params = new HashMap<String, String>();
				params.put("ItemID", String.valueOf(itemId));
				Analytics.logEventWithParams("Inventory,Military Tab , Move Military Building On Map",params);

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
