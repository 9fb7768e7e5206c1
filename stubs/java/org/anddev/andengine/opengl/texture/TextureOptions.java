// Stand-in for the AndEngine engine/renderer class TextureOptions: filtering and wrapping of a texture
// (kept as names only, nothing is rendered).
package org.anddev.andengine.opengl.texture;

public class TextureOptions {

	/**
	 * Identical here; AndEngine's filters differ.
	 */
	public static final TextureOptions DEFAULT = new TextureOptions();
	public static final TextureOptions BILINEAR = new TextureOptions();
	public static final TextureOptions BILINEAR_PREMULTIPLYALPHA = new TextureOptions();
	public static final TextureOptions REPEATING_NEAREST_PREMULTIPLYALPHA = new TextureOptions();
}
