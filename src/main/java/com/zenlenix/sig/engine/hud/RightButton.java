/*
 * HUD sprite that logs the same buy-coins event as the coins button and opens the in-app purchase
 * dialog on press.
 */
package com.zenlenix.sig.engine.hud;

import com.zenlenix.sig.engine.support.Analytics;
import com.zenlenix.sig.engine.views.InAppPurchaseDialog;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

class RightButton extends Sprite {
	final MainHud scene;

	RightButton(MainHud scene, float pX, float pY,
			TextureRegion pTextureRegion) {
		super(pX, pY, pTextureRegion);
		this.scene = scene;
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// The gate uses the scene's rightButton visibility. When it is hidden the method returns
		// false; when it is visible every action is consumed, but only DOWN opens the dialog.
		if (scene.rightButton.isVisible()) {

			switch (pSceneTouchEvent.getAction()) {
			case TouchEvent.ACTION_DOWN:

				Analytics.logEvent("HUD - Buy Coins Button");
				scene.onResume();
				new InAppPurchaseDialog(scene.gameActivity, null).show();

				break;
			}

			return true;

		}
		return false;
	}
}
