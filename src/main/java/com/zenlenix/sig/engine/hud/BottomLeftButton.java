/*
 * HUD sprite that opens the inventory dialog when pressed. It keeps the owning MainHud so it can
 * reach the game activity and the visibility gate.
 */
package com.zenlenix.sig.engine.hud;

import com.zenlenix.sig.engine.support.Analytics;
import com.zenlenix.sig.engine.views.InventoryDialog;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

class BottomLeftButton extends Sprite {
	final MainHud scene;

	BottomLeftButton(MainHud scene, float pX, float pY,
			TextureRegion pTextureRegion) {
		super(pX, pY, pTextureRegion);
		this.scene = scene;
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// The gate reads the scene's bottomLeftButton field, not this sprite's own visibility.
		// When that field is hidden the method returns false, so the touch is left for other
		// areas.
		if (scene.bottomLeftButton.isVisible()) {

			switch (pSceneTouchEvent.getAction()) {
			case TouchEvent.ACTION_DOWN:
				Analytics.logEvent("HUD - User Weapons Button");
				// On ACTION_DOWN, onResume runs before the dialog opens. Move and up actions are
				// still consumed by the return true below.
				scene.onResume();
				new InventoryDialog(scene.gameActivity, null).show();
				break;
			}

			return true;

		}
		return false;
	}
}
