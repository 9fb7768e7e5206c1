// Stand-in for the AndEngine engine/renderer class SequenceEntityModifier: runs its modifiers one
// after another, telling a sub-sequence listener as each one starts and finishes.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.util.modifier.IModifier;

public class SequenceEntityModifier extends BaseEntityModifier {

	private final ISubSequenceShapeModifierListener mSubSequenceShapeModifierListener;
	private final IEntityModifier[] mEntityModifiers;
	private int mCurrentIndex;
	private boolean mCurrentStarted;

	public SequenceEntityModifier(final IEntityModifier... pEntityModifiers) {
		this(null, null, pEntityModifiers);
	}

	public SequenceEntityModifier(final IEntityModifierListener pEntityModifierListener, final IEntityModifier... pEntityModifiers) {
		this(null, pEntityModifierListener, pEntityModifiers);
	}

	public SequenceEntityModifier(final ISubSequenceShapeModifierListener pSubSequenceShapeModifierListener, final IEntityModifier... pEntityModifiers) {
		this(pSubSequenceShapeModifierListener, null, pEntityModifiers);
	}

	public SequenceEntityModifier(final ISubSequenceShapeModifierListener pSubSequenceShapeModifierListener, final IEntityModifierListener pEntityModifierListener, final IEntityModifier... pEntityModifiers) {
		super(getTotalDuration(pEntityModifiers), pEntityModifierListener);
		this.mSubSequenceShapeModifierListener = pSubSequenceShapeModifierListener;
		this.mEntityModifiers = pEntityModifiers;
	}

	private static float getTotalDuration(final IEntityModifier[] pEntityModifiers) {
		float duration = 0;
		for(final IEntityModifier modifier : pEntityModifiers) {
			duration += modifier.getDuration();
		}
		return duration;
	}

	@Override
	protected float onStep(final float pSecondsElapsed, final IEntity pItem) {
		float secondsLeft = pSecondsElapsed;
		while(!this.mFinished) {
			final IEntityModifier current = this.mEntityModifiers[this.mCurrentIndex];
			if(!this.mCurrentStarted) {
				this.mCurrentStarted = true;
				if(this.mSubSequenceShapeModifierListener != null) {
					this.mSubSequenceShapeModifierListener.onSubSequenceStarted(current, pItem, this.mCurrentIndex);
				}
			}
			final float secondsUsed = current.onUpdate(secondsLeft, pItem);
			secondsLeft -= secondsUsed;
			this.mSecondsElapsed += secondsUsed;
			if(!current.isFinished()) {
				break;
			}
			if(this.mSubSequenceShapeModifierListener != null) {
				this.mSubSequenceShapeModifierListener.onSubSequenceFinished(current, pItem, this.mCurrentIndex);
			}
			this.mCurrentIndex++;
			this.mCurrentStarted = false;
			if(this.mCurrentIndex >= this.mEntityModifiers.length) {
				this.mFinished = true;
				this.onModifierFinished(pItem);
			} else if(secondsLeft <= 0) {
				break;
			}
		}
		return pSecondsElapsed - secondsLeft;
	}

	@Override
	public void reset() {
		super.reset();
		this.mCurrentIndex = 0;
		this.mCurrentStarted = false;
		for(final IEntityModifier modifier : this.mEntityModifiers) {
			modifier.reset();
		}
	}

	public static interface ISubSequenceShapeModifierListener {
		public void onSubSequenceStarted(final IModifier<IEntity> pModifier, final IEntity pItem, final int pIndex);

		public void onSubSequenceFinished(final IModifier<IEntity> pModifier, final IEntity pItem, final int pIndex);
	}
}
