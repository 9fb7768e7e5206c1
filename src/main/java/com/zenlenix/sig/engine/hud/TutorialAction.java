/*
 * Runnable that detaches the scene's arrowSprite when it is a child, then passes mineButton to
 * attachArrowToSprite.
 */
package com.zenlenix.sig.engine.hud;

class TutorialAction implements Runnable {
	final MainHud scene;

	TutorialAction(MainHud scene) {
		this.scene = scene;
	}

	@Override
	public void run() {

		if (scene.getChildIndex(scene.arrowSprite) != -1) {
			scene.detachChild(scene.arrowSprite);
		}

		scene.attachArrowToSprite(scene.mineButton);

	}
}
