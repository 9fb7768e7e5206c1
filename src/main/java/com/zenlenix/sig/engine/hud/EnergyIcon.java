/*
 * HUD sprite that takes no action of its own but reports touches as handled while the scene's
 * energyButton is visible.
 */
package com.zenlenix.sig.engine.hud;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

class EnergyIcon extends Sprite {
	final MainHud scene;

	EnergyIcon(MainHud scene, float pX, float pY,
			TextureRegion pTextureRegion) {
		super(pX, pY, pTextureRegion);
		this.scene = scene;
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {

		// ACTION_DOWN goes straight to break. The visible case still returns true for every
		// action; the hidden case returns false.
		if (scene.energyButton.isVisible()) {
			switch (pSceneTouchEvent.getAction()) {
			case TouchEvent.ACTION_DOWN:

				break;
			}
			return true;
		}

		return false;
	}

}
