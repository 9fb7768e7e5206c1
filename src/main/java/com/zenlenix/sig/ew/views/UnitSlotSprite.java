/*
 * Sprite for a filled slot. Releasing a touch on it while visible asks the scene to remove that
 * unit from that slot.
 */
package com.zenlenix.sig.ew.views;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

class UnitSlotSprite extends Sprite {

	final AvailOfferScene scene;
	private final int slotIndex;
	private final int unitIndex;

	UnitSlotSprite(AvailOfferScene scene, float x, float y, TextureRegion region, int slotIndex, int unitIndex) {
		super(x, y, region);
		this.scene=scene;
		this.slotIndex = slotIndex;
		this.unitIndex = unitIndex;
	}
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		boolean handled = false;
		// Hidden sprites return false and let the touch pass to other areas. Visible ones consume
		// down, move and up alike.
		if (isVisible()) {
			if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {

				scene.removeUnitFromSlot(slotIndex, unitIndex);

			}

			handled = true;
		}

		return handled; // Prevent others from handling this touch action..
	}

}
