/*
 * Queued by stopTabAnimations for each tab when the menu hides; on the update thread it drops the
 * tab's touch area and detaches the tab from the panel.
 */
package com.zenlenix.sig.ew.battle;

import org.anddev.andengine.entity.sprite.AnimatedSprite;

class RemoveTabAnimationRunnable implements Runnable {
	final InventoryMenu outer;
	private final AnimatedSprite sprite;

	RemoveTabAnimationRunnable(InventoryMenu inventoryMenu, AnimatedSprite animatedsprite) {
		super();
		outer = inventoryMenu;
		sprite = animatedsprite;
	}

	@Override
	public void run() {

		outer.removeTouchArea(sprite);
		outer.panelSprite.detachChild(sprite);

	}
}
