/*
 * Runnable that advances the tutorial by one step and points the scene's arrow at the info button
 * with a looping side-to-side motion. An exception at any point is logged and swallowed, so the
 * steps that already ran stay applied.
 */
package com.zenlenix.sig.engine.hud;

import com.zenlenix.sig.engine.support.Logger;

import org.anddev.andengine.entity.modifier.LoopEntityModifier;
import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;

class PromptAction implements Runnable {
	final MainHud scene;

	PromptAction(MainHud scene) {
		this.scene = scene;
	}

	@Override
	public void run() {

		try {

			scene.gameActivity.getBuildingController().setTutorialStep(scene.gameActivity.getBuildingController().getTutorialStep() + 1);
			// The previous loop is removed before scene.arrowModifier is replaced, so it stops
			// before the new one is registered.
			scene.arrowSprite.unregisterEntityModifier(scene.arrowModifier);
			scene.arrowSprite.setRotation(270);

			// The arrow is attached only when the scene is not already its parent.
			if (scene.arrowSprite.getParent() != scene) {
				scene.attachChild(scene.arrowSprite);
			}

			scene.arrowSprite.setVisible(true);
			// The arrow sits two arrow widths left of infoButton, at the same Y. For example,
			// button X 400 and arrow width 32 give X 336.
			scene.arrowSprite.setPosition(scene.infoButton.getX()
					- (scene.arrowSprite.getWidth() * 2),
					scene.infoButton.getY());

			// swing the arrow back and forth next to the button
			scene.arrowModifier = new LoopEntityModifier(
					new SequenceEntityModifier(new MoveModifier(
							0.5f,
							scene.arrowSprite.getX() - 50,
							scene.arrowSprite.getX() + 50,
							scene.arrowSprite.getY(),
							scene.arrowSprite.getY()), new MoveModifier(
							.5f,
							scene.arrowSprite.getX() + 50,
							scene.arrowSprite.getX() - 50,
							scene.arrowSprite.getY(),
							scene.arrowSprite.getY())));

			// Each half lasts 0.5, so one full swing is 1. The range comes from the position just
			// set: from X 336 the arrow moves between 286 and 386.
			scene.arrowSprite.registerEntityModifier(scene.arrowModifier);
		} catch (Exception e) {
			Logger.logException(e);
		}
	}

}
