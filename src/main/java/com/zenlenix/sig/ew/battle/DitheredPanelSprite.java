/*
 * Draws the inventory panel background with OpenGL dithering switched on, turning it on in every
 * draw setup after the parent's own setup has run.
 */
package com.zenlenix.sig.ew.battle;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.util.GLHelper;

class DitheredPanelSprite extends ManagedSprite {
	final InventoryMenu outer;

	DitheredPanelSprite(InventoryMenu inventoryMenu, float f, float f1,
			TextureRegion textureregion) {
		super(f, f1, textureregion);
		outer = inventoryMenu;
	}

	@Override
	protected void onInitDraw(GL10 gl)
	{
		super.onInitDraw(gl);

			GLHelper.enableDither(gl);


	}
}
