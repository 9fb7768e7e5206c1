/*
 * Close button sprite for a BattleMenu that plays a sound through the fight controller and hides
 * its owning menu when a touch on it is released.
 */
package com.zenlenix.sig.dialog;

import android.view.MotionEvent;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

class BattleMenuCloseSprite extends Sprite {
	final BattleMenu owner;

	BattleMenuCloseSprite(BattleMenu owner, float pX, float pY,
			TextureRegion pTextureRegion) {
		super(pX, pY, pTextureRegion);
		this.owner = owner;
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// Only the release closes the menu; other actions are ignored but still reported as
		// handled.
		if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_UP) {
			owner.battleField.getFightController().playSound(5, false);
			owner.hide();
		}
		return true;
	}
}
