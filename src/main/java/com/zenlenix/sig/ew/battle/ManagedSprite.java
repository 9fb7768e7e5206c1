/*
 * A Sprite subclass whose managed update only calls Sprite's own, so it updates and draws exactly
 * like a plain Sprite.
 */
package com.zenlenix.sig.ew.battle;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

class ManagedSprite extends Sprite {

	public ManagedSprite(float pX, float pY, final TextureRegion pTextureRegion) {
		super(pX, pY, pTextureRegion);
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
	}
}
