// Stand-in for the AndEngine engine/renderer class of the value-span modifiers: moves one or two
// values from their start to their end over the duration, through an ease function.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.util.modifier.ease.IEaseFunction;

public abstract class BaseSpanModifier extends BaseEntityModifier {

	private final float mFromA, mToA, mFromB, mToB;
	private final IEaseFunction mEaseFunction;

	public BaseSpanModifier(final float pDuration, final float pFromA, final float pToA, final float pFromB, final float pToB, final IEntityModifierListener pModifierListener, final IEaseFunction pEaseFunction) {
		super(pDuration, pModifierListener);
		this.mFromA = pFromA;
		this.mToA = pToA;
		this.mFromB = pFromB;
		this.mToB = pToB;
		this.mEaseFunction = pEaseFunction == null ? IEaseFunction.DEFAULT : pEaseFunction;
	}

	@Override
	protected void onManagedInitialize(final IEntity pItem) {
		this.onSetInitialValue(pItem, this.mFromA);
	}

	protected void onSetInitialValue(final IEntity pItem, final float pValueA) {
		this.onSetInitialValues(pItem, pValueA, this.mFromB);
	}

	protected void onSetInitialValues(final IEntity pItem, final float pValueA, final float pValueB) {
		this.onSetValues(pItem, 0, pValueA, pValueB);
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed, final IEntity pItem) {
		final float p = this.mDuration <= 0 ? 1 : this.mEaseFunction.getPercentage(this.mSecondsElapsed, this.mDuration);
		this.onSetValues(pItem, p, this.mFromA + (this.mToA - this.mFromA) * p, this.mFromB + (this.mToB - this.mFromB) * p);
	}

	protected abstract void onSetValues(final IEntity pItem, final float pPercentageDone, final float pValueA, final float pValueB);
}
