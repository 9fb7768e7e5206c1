/*
 * Two-frame button: touch down shows the pressed tile, and on release it restores the unpressed
 * tile and asks the scene to confirm the purchase.
 */
package com.zenlenix.sig.ew.views;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

class ConfirmButtonSprite extends AnimatedSprite {

	final AvailOfferScene scene;

	ConfirmButtonSprite(AvailOfferScene scene, float x, float y, TiledTextureRegion ttr) {
		super(x, y, ttr);
		this.scene = scene;
	}
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		boolean handled = false;

		// While hidden it returns false, so the touch falls through to other areas.
		if (isVisible()) {
			if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {

				stopAnimation(1); //not pressed

				scene.confirmPurchase();

			}
			if (pSceneTouchEvent.isActionDown()) {
				stopAnimation(0); //pressed
				// This is always true here, since the branch runs only when visible.
				handled=isVisible();
			}
			else {

				handled = true;
			}

		}

		return handled; // Prevent others from handling this touch action..
	}
}
