/*
 * Animated XP-bar sprite that advances tutorial steps when touched and hides the bar frame, and at
 * step 9 also the arrow.
 */
package com.zenlenix.sig.engine.hud;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

class ProgressBarSprite extends AnimatedSprite {
	final MainHud scene;

	ProgressBarSprite(MainHud scene, float pX, float pY, float pWidth,
			float pHeight, TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pWidth, pHeight, pTiledTextureRegion);
		this.scene = scene;
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {

		// Any action is handled, not just DOWN, as long as xpFill is visible.
		if (scene.xpFill.isVisible()) {
			// tutorial step 9: hide the bar frame and arrow, then go to step 10

			if (scene.gameActivity.getBuildingController().getTutorialStep() == 9) {
				// The hiding is queued on the engine's update thread, while step 10 is set
				// immediately on this thread. The check below therefore already sees 10.
				scene.gameActivity.getEngine().runOnUpdateThread(
						new ProgressBarSpriteHider(this));
				scene.gameActivity.getBuildingController().setTutorialStep(10);

			}

			// Step 0 advances to 1. Any other step, including the 10 just set, hides xpBarFrame
			// here at once.
			if (scene.gameActivity.getBuildingController().getTutorialStep() == 0) {
				scene.gameActivity.getBuildingController().setTutorialStep(1);
			} else {
				scene.xpBarFrame.setVisible(false);
			}

			return true;
		}

		return false;
	}

}
