// Stand-in for the AndEngine engine/renderer class TiledTextureRegion: a texture rectangle cut into
// columns and rows of tiles; it holds the current tile index (clone it to animate it separately).
package org.anddev.andengine.opengl.texture.region;

import org.anddev.andengine.opengl.texture.Texture;

public class TiledTextureRegion extends BaseTextureRegion {

	private final int mTileColumns;
	private final int mTileRows;
	private int mCurrentTileIndex;

	public TiledTextureRegion(final Texture pTexture, final int pTexturePositionX, final int pTexturePositionY, final int pWidth, final int pHeight, final int pTileColumns, final int pTileRows) {
		super(pTexture, pTexturePositionX, pTexturePositionY, pWidth, pHeight);
		this.mTileColumns = pTileColumns;
		this.mTileRows = pTileRows;
	}

	public int getTileWidth() {
		return this.mWidth / this.mTileColumns;
	}

	public int getTileHeight() {
		return this.mHeight / this.mTileRows;
	}

	public int getTileCount() {
		return this.mTileColumns * this.mTileRows;
	}

	public int getCurrentTileIndex() {
		return this.mCurrentTileIndex;
	}

	/**
	 * Any index is kept here; AndEngine ignores one at or past getTileCount().
	 */
	public void setCurrentTileIndex(final int pTileIndex) {
		this.mCurrentTileIndex = pTileIndex;
	}

	@Override
	public TiledTextureRegion clone() {
		final TiledTextureRegion clone = new TiledTextureRegion(this.mTexture, this.mTexturePositionX, this.mTexturePositionY, this.mWidth, this.mHeight, this.mTileColumns, this.mTileRows);
		clone.mCurrentTileIndex = this.mCurrentTileIndex;
		return clone;
	}
}
