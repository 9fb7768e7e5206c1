// Stand-in for the AndEngine engine/renderer class TextureManager: keeps the textures loaded for drawing.
package org.anddev.andengine.opengl.texture;

import java.util.HashSet;

public class TextureManager {

	private final HashSet<Texture> mTexturesLoaded = new HashSet<Texture>();

	public synchronized boolean loadTexture(final Texture pTexture) {
		return this.mTexturesLoaded.add(pTexture);
	}

	public void loadTextures(final Texture... pTextures) {
		for(final Texture texture : pTextures) {
			this.loadTexture(texture);
		}
	}
}
