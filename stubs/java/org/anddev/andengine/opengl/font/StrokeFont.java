// Stand-in for the AndEngine engine/renderer class StrokeFont: a font with an outline.
package org.anddev.andengine.opengl.font;

import org.anddev.andengine.opengl.texture.Texture;

import android.graphics.Typeface;

public class StrokeFont extends Font {

	private final float mStrokeWidth;
	private final int mStrokeColor;

	public StrokeFont(final Texture pTexture, final Typeface pTypeface, final float pSize, final boolean pAntiAlias, final int pColor, final float pStrokeWidth, final int pStrokeColor) {
		super(pTexture, pTypeface, pSize, pAntiAlias, pColor);
		this.mStrokeWidth = pStrokeWidth;
		this.mStrokeColor = pStrokeColor;
	}
}
