// Stand-in for the AndEngine engine/renderer class Texture: a texture of a given size that holds the
// texture sources placed on it.
package org.anddev.andengine.opengl.texture;

import java.util.ArrayList;

import org.anddev.andengine.opengl.texture.source.ITextureSource;

public class Texture {

	private final int mWidth;
	private final int mHeight;
	private final TextureOptions mTextureOptions;
	private final ArrayList<ITextureSource> mTextureSources = new ArrayList<ITextureSource>();

	public Texture(final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
		this.mTextureOptions = pTextureOptions;
	}

	public int getWidth() {
		return this.mWidth;
	}

	public int getHeight() {
		return this.mHeight;
	}

	public void addTextureSource(final ITextureSource pTextureSource, final int pTexturePositionX, final int pTexturePositionY) {
		// No bounds check; AndEngine throws for a source outside.
		this.mTextureSources.add(pTextureSource);
	}

	public static enum TextureFormat {
		RGBA_8888
	}
}
