// Stand-in for the AndEngine engine/renderer class ScaleAtModifier: scales an entity around a given centre.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

public class ScaleAtModifier extends ScaleModifier {

	private final float mScaleCenterX;
	private final float mScaleCenterY;

	public ScaleAtModifier(final float pDuration, final float pFromScale, final float pToScale, final float pScaleCenterX, final float pScaleCenterY) {
		super(pDuration, pFromScale, pToScale);
		this.mScaleCenterX = pScaleCenterX;
		this.mScaleCenterY = pScaleCenterY;
	}

	@Override
	protected void onManagedInitialize(final IEntity pItem) {
		pItem.setScaleCenter(this.mScaleCenterX, this.mScaleCenterY);
		super.onManagedInitialize(pItem);
	}
}
