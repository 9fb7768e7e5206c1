/*
 * Animated sprite that, on release while the scene's mineButtonTwo is visible, hides the mine
 * buttons, forwards the tap to the scene's menu handler and then shows the arrow.
 */
package com.zenlenix.sig.engine.hud;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

class MineTapSpriteTwo extends AnimatedSprite {
	final MainHud scene;

	MineTapSpriteTwo(MainHud scene, float pX, float pY,
			TiledTextureRegion pTextureRegion) {
		super(pX, pY, pTextureRegion);
		this.scene = scene;
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {

		if (scene.mineButtonTwo.isVisible()) {

			if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {

				scene.hideMineButtons();
				// The result of onMenuTap is returned as is, so an unhandled tap can fall through
				// to other areas. showArrow runs whatever that result is.
				boolean handled = scene.onMenuTap();
				scene.showArrow();

				return handled;
			}

		}
		return false;
	}

}
