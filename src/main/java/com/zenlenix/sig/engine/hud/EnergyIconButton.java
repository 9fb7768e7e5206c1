/*
 * HUD sprite that, on press, resets the zoom camera to factor 1.0 and centres it on the menu
 * controller's centre tile. It acts only while the scene's mineBadge is visible.
 */
package com.zenlenix.sig.engine.hud;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

class EnergyIconButton extends Sprite {
	final MainHud scene;

	EnergyIconButton(MainHud scene, float pX, float pY,
			TextureRegion pTextureRegion) {
		super(pX, pY, pTextureRegion);
		this.scene = scene;
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if (scene.mineBadge.isVisible()) {
			switch (pSceneTouchEvent.getAction()) {
			case TouchEvent.ACTION_DOWN:
				// The zoom is reset first and the camera is centred after. getCenterTile is called
				// once for X and again for Y, so both reads must return the same tile.
				scene.gameActivity.getZoomCamera().setZoomFactor(1.0f);
				scene.gameActivity.getZoomCamera().setCenter(
						scene.gameActivity.getMenuController().getCenterTile().getTileX(),
						scene.gameActivity.getMenuController().getCenterTile().getTileY());
				break;
			}
			return true;
		}
		return false;
	}
}
