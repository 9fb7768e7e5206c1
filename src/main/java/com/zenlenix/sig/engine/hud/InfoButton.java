/*
 * HUD sprite that logs a fight-button event, calls onResume and opens the fight dialog on press,
 * but opens the dialog only once the tutorial has progressed far enough.
 */
package com.zenlenix.sig.engine.hud;

import com.zenlenix.sig.engine.support.Analytics;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

class InfoButton extends Sprite {
	final MainHud scene;

	InfoButton(MainHud scene, float pX, float pY,
			TextureRegion pTextureRegion) {
		super(pX, pY, pTextureRegion);
		this.scene = scene;
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if (scene.infoButton.isVisible()) {

			switch (pSceneTouchEvent.getAction()) {
			case TouchEvent.ACTION_DOWN:

				Analytics.logEvent("HUD - Fight Button");
				scene.onResume();

				// The dialog opens only from tutorial step 6 onward. At step 5 the press is still
				// logged, onResume still runs and the touch is consumed, but nothing opens.
				if (scene.gameActivity.getBuildingController().getTutorialStep() >= 6) {
					scene.gameActivity.showFightDialog();
				}

				break;
			}
			return true;
		}
		return false;
	}

}
