// Stand-in for the engine class DynamicTMXTiledSet (an AndEngine extension, written from its
// callers): a tile set with its first global tile id, tile size and image asset.
package org.anddev.andengine.entity.layer.dynamic.tiled.map;

import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureManager;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.source.AssetTextureSource;
import org.anddev.andengine.util.MathUtils;

import android.content.Context;

public class DynamicTMXTiledSet {

	private final int mFirstGlobalTileID;
	private final String mName;
	private final int mTileWidth;
	private final int mTileHeight;
	private final int mSpacing;
	private final int mMargin;
	private final TextureOptions mTextureOptions;
	private TextureRegion mImageRegion;

	public DynamicTMXTiledSet(final int pFirstGlobalTileID, final String pName, final int pTileWidth, final int pTileHeight, final int pSpacing, final int pMargin, final TextureOptions pTextureOptions) {
		this.mFirstGlobalTileID = pFirstGlobalTileID;
		this.mName = pName;
		this.mTileWidth = pTileWidth;
		this.mTileHeight = pTileHeight;
		this.mSpacing = pSpacing;
		this.mMargin = pMargin;
		this.mTextureOptions = pTextureOptions;
	}

	/** Loads the image asset onto a texture of its size and loads that texture. */
	public void setImageSource(final Context pContext, final TextureManager pTextureManager, final String pAssetPath, final String pTransparentColor) {
		final AssetTextureSource source = new AssetTextureSource(pContext, pAssetPath);
		final Texture texture = new Texture(MathUtils.nextPowerOfTwo(source.getWidth()), MathUtils.nextPowerOfTwo(source.getHeight()), this.mTextureOptions);
		this.mImageRegion = TextureRegionFactory.createFromSource(texture, source, 0, 0);
		pTextureManager.loadTexture(texture);
	}
}
