/*
 * Runnable that removes one sprite from the build menu: its touch area is unregistered first, then
 * it is detached from the panel sprite.
 */
package com.zenlenix.sig.ew.battle;

import org.anddev.andengine.entity.sprite.AnimatedSprite;

class CityDetachSpriteTask implements Runnable {

	final BuildMenu scene;
	private final AnimatedSprite sprite;
	
	CityDetachSpriteTask(BuildMenu buildMenu, AnimatedSprite sprite1) {
		this.scene = buildMenu;
		this.sprite = sprite1;
	}

	public void run() {
		scene.removeTouchArea(sprite);
		scene.panelSprite.detachChild(sprite);
	}
}
