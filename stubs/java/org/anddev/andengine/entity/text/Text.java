// Stand-in for the AndEngine engine/renderer class Text: a text in a font, sized from the font's
// measure of its lines.
package org.anddev.andengine.entity.text;

import org.anddev.andengine.entity.shape.RectangularShape;
import org.anddev.andengine.opengl.font.Font;

public class Text extends RectangularShape {

	protected final Font mFont;
	protected String mText;

	public Text(final float pX, final float pY, final Font pFont, final String pText) {
		super(pX, pY, 0, 0);
		this.mFont = pFont;
		this.updateText(pText);
		this.mRotationCenterX = this.mScaleCenterX = this.mWidth * 0.5f;
		this.mRotationCenterY = this.mScaleCenterY = this.mHeight * 0.5f;
	}

	public String getText() {
		return this.mText;
	}

	protected void updateText(final String pText) {
		this.mText = pText;
		float width = 0;
		final String[] lines = pText.split("\n", -1);
		for(final String line : lines) {
			width = Math.max(width, this.mFont.getStringWidth(line));
		}
		this.mWidth = width;
		this.mHeight = lines.length * this.mFont.getLineHeight();
	}
}
