/*
 * HUD sprite that shows the user-info screen through the game activity on press, while the scene's
 * energyButton is visible.
 */
package com.zenlenix.sig.engine.hud;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

class EnergyButton extends Sprite {
	final MainHud scene;

	EnergyButton(MainHud scene, float pX, float pY,
			TextureRegion pTextureRegion) {
		super(pX, pY, pTextureRegion);
		this.scene = scene;
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// When hidden, the method returns false so other areas get the touch. When visible, every
		// action is consumed, but only DOWN calls showUserInfo.
		if (scene.energyButton.isVisible()) {
			switch (pSceneTouchEvent.getAction()) {
			case TouchEvent.ACTION_DOWN:

				scene.gameActivity.showUserInfo();

				break;
			}
			return true;
		}
		return false;
	}
}
