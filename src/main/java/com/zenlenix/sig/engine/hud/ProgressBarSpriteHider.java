/*
 * Runnable that hides the scene's xpBarFrame and arrowSprite and unregisters both as touch areas,
 * reaching the scene through the given sprite.
 */
package com.zenlenix.sig.engine.hud;

class ProgressBarSpriteHider implements Runnable {
	final ProgressBarSprite sprite;

	ProgressBarSpriteHider(ProgressBarSprite sprite) {
		this.sprite = sprite;
	}

	@Override
	public void run() {
		sprite.scene.xpBarFrame.setVisible(false);
		sprite.scene.arrowSprite.setVisible(false);

		sprite.scene.unregisterTouchArea(sprite.scene.xpBarFrame);
		sprite.scene.unregisterTouchArea(sprite.scene.arrowSprite);
	}
}
