// Stand-in for the AndEngine engine/renderer class BaseTextureRegion: a rectangle of a texture.
package org.anddev.andengine.opengl.texture.region;

import org.anddev.andengine.opengl.texture.Texture;

public abstract class BaseTextureRegion {

	protected final Texture mTexture;
	protected final int mTexturePositionX;
	protected final int mTexturePositionY;
	protected int mWidth;
	protected final int mHeight;

	public BaseTextureRegion(final Texture pTexture, final int pTexturePositionX, final int pTexturePositionY, final int pWidth, final int pHeight) {
		this.mTexture = pTexture;
		this.mTexturePositionX = pTexturePositionX;
		this.mTexturePositionY = pTexturePositionY;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public int getWidth() {
		return this.mWidth;
	}

	public int getHeight() {
		return this.mHeight;
	}

	/**
	 * This stub only stores the new width, while AndEngine's BaseTextureRegion also updates the
	 * region's texture coordinates.
	 */
	public void setWidth(final int pWidth) {
		this.mWidth = pWidth;
	}
}
