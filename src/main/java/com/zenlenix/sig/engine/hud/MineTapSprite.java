/*
 * Animated sprite that, when released on frame 0 while the scene's mineButton is visible, hides
 * the mine buttons and either moves the building or confirms its placement.
 */
package com.zenlenix.sig.engine.hud;

import com.zenlenix.sig.ew.R;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

class MineTapSprite extends AnimatedSprite {
	final MainHud scene;

	MineTapSprite(MainHud scene, float pX, float pY,
			TiledTextureRegion pTextureRegion) {
		super(pX, pY, pTextureRegion);
		this.scene = scene;
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {

		if (scene.mineButton.isVisible()) {

			// Only ACTION_UP acts here. Any other action, or a hidden mineButton, returns false.
			if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {

				// Only tile index 0 acts; an UP on any other frame is still consumed. When the
				// current job is 2 the building is moved. Any other job confirms the placement and
				// shows BUILDING_PLACED.
				if (getCurrentTileIndex() == 0) {

					scene.hideMineButtons();

					if (scene.gameActivity.getCurrentJob() == 2) {
						scene.gameActivity.getBusinessController().moveBuilding();

					} else {
						scene.gameActivity.getBusinessController().confirmPlacement();
						scene.gameActivity.getFriendsManager().show(
								scene.gameActivity
										.getString(R.string.BUILDING_PLACED));
					}

				}
				return true;
			}

		}
		return false;
	}

}
