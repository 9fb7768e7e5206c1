/*
 * Build-menu sprite that runs the parent's draw setup each time and then enables OpenGL dithering
 * for what it draws.
 */
package com.zenlenix.sig.ew.battle;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.util.GLHelper;

class CityDitherSprite extends ManagedSprite {
	final BuildMenu scene;

	CityDitherSprite(BuildMenu buildMenu, float px, float py,
			TextureRegion region) {
		super(px, py, region);
		scene = buildMenu;
	}

	@Override
	protected void onInitDraw(GL10 pGL) {
		super.onInitDraw(pGL);
		GLHelper.enableDither(pGL);
	}
}
