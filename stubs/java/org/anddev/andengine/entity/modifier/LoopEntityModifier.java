// Stand-in for the AndEngine engine/renderer class LoopEntityModifier: repeats a modifier a number
// of times, or forever.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

public class LoopEntityModifier extends BaseEntityModifier {

	public static final int LOOP_CONTINUOUS = -1;

	private final IEntityModifier mEntityModifier;
	private final int mLoopCount;
	private int mLoop;

	public LoopEntityModifier(final IEntityModifier pEntityModifier) {
		this(pEntityModifier, LOOP_CONTINUOUS);
	}

	public LoopEntityModifier(final IEntityModifier pEntityModifier, final int pLoopCount) {
		super(pLoopCount < 0 ? -1 : pEntityModifier.getDuration() * pLoopCount, null);
		this.mEntityModifier = pEntityModifier;
		this.mLoopCount = pLoopCount;
	}

	@Override
	protected float onStep(final float pSecondsElapsed, final IEntity pItem) {
		float secondsLeft = pSecondsElapsed;
		while(secondsLeft > 0 && !this.mFinished) {
			final float secondsUsed = this.mEntityModifier.onUpdate(secondsLeft, pItem);
			secondsLeft -= secondsUsed;
			if(this.mEntityModifier.isFinished()) {
				this.mLoop++;
				if(this.mLoopCount >= 0 && this.mLoop >= this.mLoopCount) {
					this.mFinished = true;
					this.onModifierFinished(pItem);
				} else {
					this.mEntityModifier.reset();
				}
			}
			if(secondsUsed <= 0) {
				break;
			}
		}
		this.mSecondsElapsed += pSecondsElapsed - secondsLeft;
		return pSecondsElapsed - secondsLeft;
	}

	@Override
	public void reset() {
		super.reset();
		this.mLoop = 0;
		this.mEntityModifier.reset();
	}
}
