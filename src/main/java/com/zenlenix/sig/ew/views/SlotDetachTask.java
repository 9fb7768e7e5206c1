/*
 * Runnable that clears one selection slot: it stops the slot's touches, detaches its sprite and
 * empties the array entry.
 */
package com.zenlenix.sig.ew.views;

class SlotDetachTask implements Runnable {

	final AvailOfferScene scene;
	private final int slotIndex;

	SlotDetachTask(AvailOfferScene scene, int index) {
		this.scene=scene;
		this.slotIndex = index;
		
	}

	public void run() {
		// Unregistering comes first, while the array still holds the sprite.
		scene.activity.getMainScene().unregisterTouchArea(scene.selectedSprites[slotIndex]);
		scene.detachSlotSprite(slotIndex);
		scene.selectedSprites[slotIndex]=null;
	}

}
