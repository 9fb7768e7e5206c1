/*
 * HUD sprite that logs an analytics event and opens the in-app purchase dialog when pressed.
 */
package com.zenlenix.sig.engine.hud;

import com.zenlenix.sig.engine.support.Analytics;
import com.zenlenix.sig.engine.views.InAppPurchaseDialog;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

class CoinsButton extends Sprite {
	final MainHud scene;

	CoinsButton(MainHud scene, float pX, float pY,
			TextureRegion pTextureRegion) {
		super(pX, pY, pTextureRegion);
		this.scene = scene;
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {

		// The gate uses the scene's coinsButton visibility. When it is hidden the method returns
		// false and the touch passes on; when it is visible every action is consumed.
		if (scene.coinsButton.isVisible()) {

			switch (pSceneTouchEvent.getAction()) {
			case TouchEvent.ACTION_DOWN:

				Analytics.logEvent("HUD - Buy Coins Button");
				// onResume is called before the purchase dialog is created and shown.
				scene.onResume();
				new InAppPurchaseDialog(scene.gameActivity, null).show();
				break;
			}

			return true;
		}

		return false;
	}

}
