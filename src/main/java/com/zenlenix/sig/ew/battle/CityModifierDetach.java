/*
 * Detaches the menu's left and right sprites from its HUD; CityModifierListener posts it on the
 * engine's update thread.
 */
package com.zenlenix.sig.ew.battle;

class CityModifierDetach implements Runnable {
	final CityModifierListener owner;
	
	CityModifierDetach(CityModifierListener cityModifierListener) {
		this.owner = cityModifierListener;
	}
	
	public void run() {
		owner.scene.hud.detachChild(owner.scene.leftSprite);
		owner.scene.hud.detachChild(owner.scene.rightSprite);
	}
}
