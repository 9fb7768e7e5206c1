// Stand-in for the AndEngine engine/renderer class GLHelper: render state switches; nothing is
// rendered, so they do nothing.
package org.anddev.andengine.opengl.util;

import javax.microedition.khronos.opengles.GL10;

public class GLHelper {

	/**
	 * Does nothing; AndEngine enables GL_DITHER once and remembers it.
	 */
	public static void enableDither(final GL10 pGL) {
	}
}
