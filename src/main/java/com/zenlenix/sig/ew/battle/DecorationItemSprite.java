/*
 * Serves as the place button on an equipment slot built by InventoryMenu.addDecorationItems. A
 * press records its x and shows frame 1; a release shows frame 0 and counts as a tap when the
 * finger moved less than 50 pixels horizontally, after which the same call closes the menu, loads
 * the item onto the map and logs an analytics event. The press x, release x and tap flag live on
 * the shared InventoryMenu, so all item buttons read and reset the same gesture state.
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

class DecorationItemSprite extends AnimatedSprite {
	final InventoryMenu outer;
	private final int itemId;

	DecorationItemSprite(InventoryMenu inventoryMenu, float f, float f1,
			TiledTextureRegion tiledtextureregion, int l1) {
		super(f, f1, tiledtextureregion);
		outer = inventoryMenu;
		itemId = l1;
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		boolean anotherCase = false;

		Logger.debug("checking touch events: inventory : decoration");

		if(pSceneTouchEvent.isActionUp()) {
			outer.touchUpX = pSceneTouchEvent.getX();
			// Example: a press at x 300 and a release at x 320 differ by 20, a tap; a release at x
			// 400 differs by 100, treated as a swipe and ignored.
			if(Math.abs(outer.touchDownX-outer.touchUpX) < 50)
				outer.isTapGesture = true;
			stopAnimation(0);
		}

		if(pSceneTouchEvent.isActionDown()) {
			outer.touchDownX = pSceneTouchEvent.getX();
			stopAnimation(1);
			anotherCase = isVisible();

		}else if(outer.isTapGesture){

			outer.animateClose();
			// Setting this after animateClose still takes effect, because MenuCloseRunnable reads
			// it only after the close slide ends; false keeps the close from pausing the player
			// HUD.
			outer.restoreMenuState = false;



			try{
				// playing building sound
				outer.activity.getSoundManager().playSound(9, false);
				// place the building on the planet.
				outer.activity.loadBusiness(itemId, true);

				final HashMap<String, String> params = new HashMap<String, String>();
				params.put("ItemID", String.valueOf(itemId));
				Analytics.logEventWithParams("Inventory,Decorations Tab , Move Decoration On Map",params);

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
