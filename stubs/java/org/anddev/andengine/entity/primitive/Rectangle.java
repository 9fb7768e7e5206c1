// Stand-in for the AndEngine engine/renderer class Rectangle: a coloured rectangle.
package org.anddev.andengine.entity.primitive;

import org.anddev.andengine.entity.shape.RectangularShape;

public class Rectangle extends RectangularShape {

	public Rectangle(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY, pWidth, pHeight);
	}
}
