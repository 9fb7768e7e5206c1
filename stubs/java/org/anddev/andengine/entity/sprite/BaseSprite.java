// Stand-in for the AndEngine engine/renderer class BaseSprite: a rectangle showing a texture region.
package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.entity.shape.RectangularShape;
import org.anddev.andengine.opengl.texture.region.BaseTextureRegion;

public abstract class BaseSprite extends RectangularShape {

	protected final BaseTextureRegion mTextureRegion;
	private boolean mFlippedHorizontal;

	public BaseSprite(final float pX, final float pY, final float pWidth, final float pHeight, final BaseTextureRegion pTextureRegion) {
		super(pX, pY, pWidth, pHeight);
		this.mTextureRegion = pTextureRegion;
	}

	public BaseTextureRegion getTextureRegion() {
		return this.mTextureRegion;
	}

	public void setFlippedHorizontal(final boolean pFlippedHorizontal) {
		// Only the flag is recorded and nothing is drawn, so no mirrored image results; AndEngine
		// flips the sprite's texture coordinates instead.
		this.mFlippedHorizontal = pFlippedHorizontal;
	}
}
