/*
 * Unit picture shown in a filled slot. Releasing it passes its slot and unit type to removeUnit,
 * which returns the unit to its type pool, raises the icon count and queues removal of the sprite
 * on the update thread.
 */
package com.zenlenix.sig.empirewar.views;

import android.view.MotionEvent;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * Handles the clicking events of the units placed inside the slots
 *
 */
class PlacedUnitSprite extends Sprite {
	
	final EWFightView fightView;
	
	private final int slot;
	private final int metaInfoId;
	
	PlacedUnitSprite(EWFightView fightView,float pX, float pY, TextureRegion unitRegion,int slot,int metaInfoId) {
		super(pX, pY, unitRegion);
		this.fightView = fightView;
		this.slot = slot;
		this.metaInfoId = metaInfoId;
	}
	
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if (isVisible()) {
			// Removal is blocked during training step 6, but the touch is still consumed while the
			// sprite is visible.
			if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_UP && fightView.battleField.trainingStep != 6) {
				fightView.removeUnit(slot,metaInfoId);
				fightView.battleField.getFightController().playSound(5, false);
			}
			return true;
		}
		return false;
	}

}
