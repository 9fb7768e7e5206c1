// Stand-in for the AndEngine engine/renderer class FontFactory: makes fonts from font assets; a
// missing asset is logged as an error and the default typeface is used.
package org.anddev.andengine.opengl.font;

import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.util.Debug;

import android.content.Context;
import android.graphics.Typeface;

public class FontFactory {

	private static String sAssetBasePath = "";

	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	public static Font createFromAsset(final Texture pTexture, final Context pContext, final String pAssetPath, final float pSize, final boolean pAntiAlias, final int pColor) {
		Typeface typeface;
		// AndEngine throws here; this stub uses the default typeface.
		try {
			typeface = Typeface.createFromAsset(pContext.getAssets(), sAssetBasePath + pAssetPath);
		} catch (final RuntimeException e) {
			Debug.e("Failed loading font asset: " + sAssetBasePath + pAssetPath, e);
			typeface = Typeface.DEFAULT;
		}
		return new Font(pTexture, typeface, pSize, pAntiAlias, pColor);
	}
}
