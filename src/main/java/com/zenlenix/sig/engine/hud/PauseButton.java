/*
 * HUD sprite that opens the settings screen on press, gated on the scene's shopButton visibility
 * and on the tutorial step.
 */
package com.zenlenix.sig.engine.hud;

import com.zenlenix.sig.engine.support.Analytics;
import com.zenlenix.sig.engine.support.Logger;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

class PauseButton extends Sprite {
	final MainHud scene;

	PauseButton(MainHud scene, float pX, float pY,
			TextureRegion pTextureRegion) {
		super(pX, pY, pTextureRegion);
		this.scene = scene;
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// not touchable during tutorial steps 3 to 8
		if (scene.shopButton.isVisible()
				&& (scene.gameActivity.getBuildingController().getTutorialStep() <= 2 || scene.gameActivity
						.getBuildingController().getTutorialStep() >= 9)) {

			// The gate passes at step 2 or below and at step 9 or above. For example, step 5
			// returns false and leaves the touch to other areas. On DOWN, the event and a "tap"
			// line are logged, then onResume and showSettings run in that order.
			switch (pSceneTouchEvent.getAction()) {
			case TouchEvent.ACTION_DOWN:

				Analytics.logEvent("HUD - Menu Button");
				scene.onResume();
				Logger.logInfo("tap");
				scene.showSettings();

				break;
			}
			return true;
		}
		return false;
	}
}
