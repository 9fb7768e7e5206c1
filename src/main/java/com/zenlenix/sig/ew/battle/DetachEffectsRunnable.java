/*
 * Queued on the update thread when the close slide starts, it removes the left and right side
 * sprites from the menu HUD.
 */
package com.zenlenix.sig.ew.battle;

class DetachEffectsRunnable implements Runnable {
	private final ModifierCallbacks callbacks;

	DetachEffectsRunnable(ModifierCallbacks modifierCallbacks) {
		callbacks = modifierCallbacks;
	}

	@Override
	public void run() {
		callbacks.outer.hud.detachChild( callbacks.outer.leftSprite );
		callbacks.outer.hud.detachChild( callbacks.outer.rightSprite );
	}
}
