/*
 * Runnable that unregisters scene.moveModifier from the panel sprite and then removes each child's
 * touch area from the menu. Any exception, such as a child that is not a Sprite, is logged and
 * ends the loop.
 */
package com.zenlenix.sig.ew.battle;

import org.anddev.andengine.entity.sprite.Sprite;

import com.zenlenix.sig.engine.support.Logger;

class CityUnregisterTask implements Runnable {
	final BuildMenu scene;
	private final Sprite sprite;
	
	CityUnregisterTask(BuildMenu buildMenu, Sprite panel) {
		this.scene = buildMenu;
		this.sprite = panel;
	}
	
	public void run() {
		try {
			sprite.unregisterEntityModifier(scene.moveModifier);
			
			for (int i = 0; i < sprite.getChildCount(); i++) {
				Sprite tmpSprite = (Sprite)sprite.getChild(i);
				
				scene.removeTouchArea(tmpSprite);
			}
		} catch (Exception ex) {
			Logger.logError(ex+"unregistering touch area");
		}
	}
}
