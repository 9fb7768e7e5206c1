/*
 * Queued by clearItems after ClearItemChildrenRunnable for the same slot, it empties an item slot
 * and removes it from the item grid.
 */
package com.zenlenix.sig.ew.battle;

import org.anddev.andengine.entity.sprite.Sprite;

class DetachItemRunnable implements Runnable {
	final InventoryMenu outer;
	private final Sprite sprite;

	DetachItemRunnable(InventoryMenu inventoryMenu, Sprite sprite1) {
		super();
		outer = inventoryMenu;
		sprite = sprite1;
	}

	@Override
	public void run() {
		sprite.detachChildren();
		outer.itemGrid.detachChild(sprite);
	}
}
