// Stand-in for the AndEngine engine/renderer class Sprite: a sprite showing one texture region,
// sized from the region unless a size is given.
package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Sprite extends BaseSprite {

	public Sprite(final float pX, final float pY, final TextureRegion pTextureRegion) {
		super(pX, pY, pTextureRegion.getWidth(), pTextureRegion.getHeight(), pTextureRegion);
	}

	public Sprite(final float pX, final float pY, final float pWidth, final float pHeight, final TextureRegion pTextureRegion) {
		super(pX, pY, pWidth, pHeight, pTextureRegion);
	}

	@Override
	public TextureRegion getTextureRegion() {
		return (TextureRegion) this.mTextureRegion;
	}
}
