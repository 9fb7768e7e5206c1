/*
 * Update-thread task that empties a BattleMenu and detaches it from the scene's child at index 2.
 */
package com.zenlenix.sig.dialog;

class BattleMenuDismisser implements Runnable {
	final BattleMenu owner;

	BattleMenuDismisser(BattleMenu owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.detachChildren();
		owner.scene.getChild(2).detachChild(owner);
	}
}
