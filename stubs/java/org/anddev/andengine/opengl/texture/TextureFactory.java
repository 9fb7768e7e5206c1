// Stand-in for the AndEngine engine/renderer class TextureFactory: makes a texture big enough (power
// of two sides) for a texture source.
package org.anddev.andengine.opengl.texture;

import org.anddev.andengine.opengl.texture.source.ITextureSource;
import org.anddev.andengine.util.MathUtils;

public class TextureFactory {

	public static Texture createForTextureSourceSize(final Texture.TextureFormat pTextureFormat, final ITextureSource pTextureSource, final TextureOptions pTextureOptions) {
		return new Texture(MathUtils.nextPowerOfTwo(pTextureSource.getWidth()), MathUtils.nextPowerOfTwo(pTextureSource.getHeight()), pTextureOptions);
	}
}
