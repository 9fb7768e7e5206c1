// Stand-in for the AndEngine engine/renderer class AlphaModifier: fades an entity from one alpha to another.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.util.modifier.ease.IEaseFunction;

public class AlphaModifier extends BaseSpanModifier {

	public AlphaModifier(final float pDuration, final float pFromAlpha, final float pToAlpha) {
		super(pDuration, pFromAlpha, pToAlpha, 0, 0, null, null);
	}


	public AlphaModifier(final float pDuration, final float pFromAlpha, final float pToAlpha, final IEntityModifierListener pModifierListener) {
		super(pDuration, pFromAlpha, pToAlpha, 0, 0, pModifierListener, null);
	}

	@Override
	protected void onSetValues(final IEntity pItem, final float pPercentageDone, final float pValueA, final float pValueB) {
		pItem.setAlpha(pValueA);
	}
}
