// Stand-in for the AndEngine engine/renderer class BaseEntityModifier: a modifier that runs for a
// duration and tells its listeners when it starts and finishes.
package org.anddev.andengine.entity.modifier;

import java.util.ArrayList;

import org.anddev.andengine.entity.IEntity;

public abstract class BaseEntityModifier implements IEntityModifier {

	protected final float mDuration;
	protected float mSecondsElapsed;
	protected boolean mStarted;
	protected boolean mFinished;
	private boolean mRemoveWhenFinished = true;
	private final ArrayList<IModifierListener<IEntity>> mModifierListeners = new ArrayList<IModifierListener<IEntity>>();

	public BaseEntityModifier(final float pDuration, final IEntityModifierListener pModifierListener) {
		this.mDuration = pDuration;
		if(pModifierListener != null) {
			this.mModifierListeners.add(pModifierListener);
		}
	}

	@Override
	public float getDuration() {
		return this.mDuration;
	}

	@Override
	public boolean isFinished() {
		return this.mFinished;
	}

	@Override
	public boolean isRemoveWhenFinished() {
		return this.mRemoveWhenFinished;
	}

	@Override
	public void setRemoveWhenFinished(final boolean pRemoveWhenFinished) {
		this.mRemoveWhenFinished = pRemoveWhenFinished;
	}

	@Override
	public void reset() {
		this.mSecondsElapsed = 0;
		this.mStarted = false;
		this.mFinished = false;
	}

	@Override
	public float onUpdate(final float pSecondsElapsed, final IEntity pItem) {
		if(this.mFinished) {
			return 0;
		}
		if(!this.mStarted) {
			this.mStarted = true;
			this.onManagedInitialize(pItem);
			this.onModifierStarted(pItem);
		}
		return this.onStep(pSecondsElapsed, pItem);
	}

	/**
	 * One update of a started, unfinished modifier; returns the seconds used. A plain modifier
	 * runs for its duration; the composite ones override this to drive the modifiers they hold.
	 */
	protected float onStep(final float pSecondsElapsed, final IEntity pItem) {
		final float secondsUsed = Math.min(this.mDuration - this.mSecondsElapsed, pSecondsElapsed);
		this.mSecondsElapsed += secondsUsed;
		this.onManagedUpdate(secondsUsed, pItem);
		if(this.mSecondsElapsed >= this.mDuration) {
			this.mSecondsElapsed = this.mDuration;
			this.mFinished = true;
			this.onModifierFinished(pItem);
		}
		return secondsUsed;
	}

	protected void onManagedInitialize(final IEntity pItem) {
	}

	protected void onManagedUpdate(final float pSecondsElapsed, final IEntity pItem) {
	}

	protected void onModifierStarted(final IEntity pItem) {
		for(final IModifierListener<IEntity> listener : new ArrayList<IModifierListener<IEntity>>(this.mModifierListeners)) {
			listener.onModifierStarted(this, pItem);
		}
	}

	protected void onModifierFinished(final IEntity pItem) {
		for(final IModifierListener<IEntity> listener : new ArrayList<IModifierListener<IEntity>>(this.mModifierListeners)) {
			listener.onModifierFinished(this, pItem);
		}
	}
}
