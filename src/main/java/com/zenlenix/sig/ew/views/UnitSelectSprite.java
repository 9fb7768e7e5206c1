/*
 * Sprite for a pickable unit. When a touch is released on it while visible, it reports its slot,
 * its unit index and the unit image to the scene.
 */
package com.zenlenix.sig.ew.views;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

class UnitSelectSprite extends Sprite {

	final AvailOfferScene scene;
	private final int slotIndex;
	/**
	 * Image handed to the scene on selection, separate from the region this sprite itself draws.
	 */
	private final TextureRegion unitRegion;
	private final int unitIndex;
	
	UnitSelectSprite(AvailOfferScene scene, float x, float y, TextureRegion region, int slotIndex, int unitIndex, TextureRegion unitRegion) {
		super(x, y, region);
		this.scene=scene;
		this.slotIndex = slotIndex;
		this.unitIndex=unitIndex;
		this.unitRegion=unitRegion;
	}
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		boolean handled = false;
		if (isVisible()) {
			if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {

				scene.onUnitSelected(slotIndex,unitIndex, unitRegion);

			}
			// Every action on a visible sprite is consumed, not only the release, so areas
			// underneath get no touch.
			handled = true;
		}

		return handled; // Prevent others from handling this touch action..
	}

}
