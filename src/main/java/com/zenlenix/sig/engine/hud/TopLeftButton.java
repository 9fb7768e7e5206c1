/*
 * HUD sprite that logs a messages-button event, calls onResume and opens the messages dialog on
 * press, while the scene's topLeftButton is visible.
 */
package com.zenlenix.sig.engine.hud;

import com.zenlenix.sig.engine.support.Analytics;
import com.zenlenix.sig.engine.views.MessagesDialog;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

class TopLeftButton extends Sprite {
	final MainHud scene;

	TopLeftButton(MainHud scene, float pX, float pY,
			TextureRegion pTextureRegion) {
		super(pX, pY, pTextureRegion);
		this.scene = scene;
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {

		if (scene.topLeftButton.isVisible()) {

			switch (pSceneTouchEvent.getAction()) {
			case TouchEvent.ACTION_DOWN:
				Analytics.logEvent("HUD - Messages Button");
				scene.onResume();
				// The false argument goes to the dialog's constructor unchanged.
				MessagesDialog md = new MessagesDialog(scene.gameActivity,
						null, false);
				md.show();
				// refreshLater is called on the same dialog after show has returned.
				md.refreshLater();
				break;
			}

			return true;

		}
		return false;
	}
}
