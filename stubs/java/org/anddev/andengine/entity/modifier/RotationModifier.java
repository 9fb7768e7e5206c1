// Stand-in for the AndEngine engine/renderer class RotationModifier: turns an entity from one angle to another.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.util.modifier.ease.IEaseFunction;

public class RotationModifier extends BaseSpanModifier {

	public RotationModifier(final float pDuration, final float pFromRotation, final float pToRotation) {
		super(pDuration, pFromRotation, pToRotation, 0, 0, null, null);
	}


	public RotationModifier(final float pDuration, final float pFromRotation, final float pToRotation, final IEntityModifierListener pModifierListener) {
		super(pDuration, pFromRotation, pToRotation, 0, 0, pModifierListener, null);
	}

	@Override
	protected void onSetValues(final IEntity pItem, final float pPercentageDone, final float pValueA, final float pValueB) {
		pItem.setRotation(pValueA);
	}
}
