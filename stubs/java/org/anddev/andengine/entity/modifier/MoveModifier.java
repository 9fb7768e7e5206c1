// Stand-in for the AndEngine engine/renderer class MoveModifier: moves an entity from one position to another.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.util.modifier.ease.IEaseFunction;

public class MoveModifier extends BaseSpanModifier {

	public MoveModifier(final float pDuration, final float pFromX, final float pToX, final float pFromY, final float pToY) {
		super(pDuration, pFromX, pToX, pFromY, pToY, null, null);
	}


	public MoveModifier(final float pDuration, final float pFromX, final float pToX, final float pFromY, final float pToY, final IEaseFunction pEaseFunction) {
		super(pDuration, pFromX, pToX, pFromY, pToY, null, pEaseFunction);
	}


	public MoveModifier(final float pDuration, final float pFromX, final float pToX, final float pFromY, final float pToY, final IEntityModifierListener pModifierListener) {
		super(pDuration, pFromX, pToX, pFromY, pToY, pModifierListener, null);
	}


	public MoveModifier(final float pDuration, final float pFromX, final float pToX, final float pFromY, final float pToY, final IEntityModifierListener pModifierListener, final IEaseFunction pEaseFunction) {
		super(pDuration, pFromX, pToX, pFromY, pToY, pModifierListener, pEaseFunction);
	}

	@Override
	protected void onSetValues(final IEntity pItem, final float pPercentageDone, final float pValueA, final float pValueB) {
		pItem.setPosition(pValueA, pValueB);
	}
}
