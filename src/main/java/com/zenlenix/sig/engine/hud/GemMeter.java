/*
 * Animated HUD sprite that toggles the game sound on press, while the scene's gemMeter is visible.
 */
package com.zenlenix.sig.engine.hud;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

class GemMeter extends AnimatedSprite {
	final MainHud scene;

	GemMeter(MainHud scene, float pX, float pY,
			TiledTextureRegion pTextureRegion) {
		super(pX, pY, pTextureRegion);
		this.scene = scene;
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {

		// Only ACTION_DOWN toggles, so one tap toggles once even though its move and up actions
		// are also consumed here.
		if (scene.gemMeter.isVisible()) {

			switch (pSceneTouchEvent.getAction()) {
			case TouchEvent.ACTION_DOWN:

				scene.toggleSound();
				break;
			}

			return true;

		}
		return false;

	}
}
