// Stand-in for the AndEngine engine/renderer class ITextureSource: an image that fills part of a texture.
package org.anddev.andengine.opengl.texture.source;

public interface ITextureSource {

	public int getWidth();

	public int getHeight();
}
