/*
 * Background sprite for a BattleMenu that draws like a normal sprite but turns on OpenGL dithering
 * when its drawing is set up, which reduces color banding in the panel texture.
 */
package com.zenlenix.sig.dialog;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.util.GLHelper;

class BattleMenuPanelSprite extends Sprite {
	final BattleMenu owner;

	BattleMenuPanelSprite(BattleMenu owner, float pX, float pY,
			TextureRegion pTextureRegion) {
		super(pX, pY, pTextureRegion);
		this.owner = owner;
	}

	@Override
	protected void onInitDraw(final GL10 pGL) {
		super.onInitDraw(pGL);
		GLHelper.enableDither(pGL);
	}
}
