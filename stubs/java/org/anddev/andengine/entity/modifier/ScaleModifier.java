// Stand-in for the AndEngine engine/renderer class ScaleModifier: scales an entity from one scale to another.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.util.modifier.ease.IEaseFunction;

public class ScaleModifier extends BaseSpanModifier {

	public ScaleModifier(final float pDuration, final float pFromScale, final float pToScale) {
		super(pDuration, pFromScale, pToScale, pFromScale, pToScale, null, null);
	}


	public ScaleModifier(final float pDuration, final float pFromScale, final float pToScale, final IEntityModifierListener pModifierListener) {
		super(pDuration, pFromScale, pToScale, pFromScale, pToScale, pModifierListener, null);
	}


	public ScaleModifier(final float pDuration, final float pFromScale, final float pToScale, final IEaseFunction pEaseFunction) {
		super(pDuration, pFromScale, pToScale, pFromScale, pToScale, null, pEaseFunction);
	}


	public ScaleModifier(final float pDuration, final float pFromScaleX, final float pToScaleX, final float pFromScaleY, final float pToScaleY) {
		super(pDuration, pFromScaleX, pToScaleX, pFromScaleY, pToScaleY, null, null);
	}


	public ScaleModifier(final float pDuration, final float pFromScaleX, final float pToScaleX, final float pFromScaleY, final float pToScaleY, final IEntityModifierListener pModifierListener) {
		super(pDuration, pFromScaleX, pToScaleX, pFromScaleY, pToScaleY, pModifierListener, null);
	}

	@Override
	protected void onSetValues(final IEntity pItem, final float pPercentageDone, final float pValueA, final float pValueB) {
		pItem.setScale(pValueA, pValueB);
	}
}
