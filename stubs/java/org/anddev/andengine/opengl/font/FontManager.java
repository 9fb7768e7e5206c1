// Stand-in for the AndEngine engine/renderer class FontManager: keeps the fonts loaded for drawing.
package org.anddev.andengine.opengl.font;

import java.util.HashSet;

public class FontManager {

	private final HashSet<Font> mFontsLoaded = new HashSet<Font>();

	public synchronized void loadFont(final Font pFont) {
		this.mFontsLoaded.add(pFont);
	}

	public void loadFonts(final Font... pFonts) {
		for(final Font font : pFonts) {
			this.loadFont(font);
		}
	}
}
