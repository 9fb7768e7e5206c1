// Stand-in for the AndEngine engine/renderer class AssetTextureSource: an image asset; its size is
// read from the image's bounds, and a missing asset is logged as an error (size 0 x 0).
package org.anddev.andengine.opengl.texture.source;

import java.io.IOException;
import java.io.InputStream;

import org.anddev.andengine.util.Debug;

import android.content.Context;
import android.graphics.BitmapFactory;

public class AssetTextureSource implements ITextureSource {

	private final String mAssetPath;
	private int mWidth;
	private int mHeight;

	public AssetTextureSource(final Context pContext, final String pAssetPath) {
		this.mAssetPath = pAssetPath;
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		try {
			final InputStream in = pContext.getAssets().open(pAssetPath);
			try {
				BitmapFactory.decodeStream(in, null, options);
			} finally {
				in.close();
			}
			this.mWidth = Math.max(0, options.outWidth);
			this.mHeight = Math.max(0, options.outHeight);
		} catch (final IOException e) {
			Debug.e("Failed loading Bitmap in AssetTextureSource. AssetPath: " + pAssetPath, e);
		}
	}

	@Override
	public int getWidth() {
		return this.mWidth;
	}

	@Override
	public int getHeight() {
		return this.mHeight;
	}

	@Override
	public String toString() {
		return this.getClass().getSimpleName() + "(" + this.mAssetPath + ")";
	}
}
