// Stand-in for the AndEngine engine/renderer class ParallelEntityModifier: runs its modifiers side
// by side and finishes when all of them have.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

public class ParallelEntityModifier extends BaseEntityModifier {

	private final IEntityModifier[] mEntityModifiers;

	public ParallelEntityModifier(final IEntityModifier... pEntityModifiers) {
		this(null, pEntityModifiers);
	}

	public ParallelEntityModifier(final IEntityModifierListener pEntityModifierListener, final IEntityModifier... pEntityModifiers) {
		// An empty list is accepted in this stub and finishes on the first update, unlike
		// AndEngine, which throws IllegalArgumentException.
		super(getMaxDuration(pEntityModifiers), pEntityModifierListener);
		this.mEntityModifiers = pEntityModifiers;
	}

	private static float getMaxDuration(final IEntityModifier[] pEntityModifiers) {
		float duration = 0;
		for(final IEntityModifier modifier : pEntityModifiers) {
			duration = Math.max(duration, modifier.getDuration());
		}
		return duration;
	}

	@Override
	protected float onStep(final float pSecondsElapsed, final IEntity pItem) {
		float secondsUsed = 0;
		boolean finished = true;
		for(final IEntityModifier modifier : this.mEntityModifiers) {
			secondsUsed = Math.max(secondsUsed, modifier.onUpdate(pSecondsElapsed, pItem));
			finished &= modifier.isFinished();
		}
		this.mSecondsElapsed += secondsUsed;
		if(finished) {
			this.mFinished = true;
			this.onModifierFinished(pItem);
		}
		return secondsUsed;
	}

	@Override
	public void reset() {
		super.reset();
		for(final IEntityModifier modifier : this.mEntityModifiers) {
			modifier.reset();
		}
	}
}
