// Stand-in for the AndEngine engine/renderer class TimerHandler: an update handler that calls back
// once its time has passed (again and again when it auto-resets).
package org.anddev.andengine.engine.handler.timer;

import org.anddev.andengine.engine.handler.IUpdateHandler;

public class TimerHandler implements IUpdateHandler {

	private float mTimerSeconds;
	private float mTimerSecondsElapsed;
	private boolean mTimerCallbackTriggered;
	private final boolean mAutoReset;
	private final ITimerCallback mTimerCallback;

	public TimerHandler(final float pTimerSeconds, final ITimerCallback pTimerCallback) {
		this(pTimerSeconds, false, pTimerCallback);
	}

	public TimerHandler(final float pTimerSeconds, final boolean pAutoReset, final ITimerCallback pTimerCallback) {
		this.mTimerSeconds = pTimerSeconds;
		this.mAutoReset = pAutoReset;
		this.mTimerCallback = pTimerCallback;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		if(this.mAutoReset) {
			this.mTimerSecondsElapsed += pSecondsElapsed;
			while(this.mTimerSecondsElapsed >= this.mTimerSeconds) {
				this.mTimerSecondsElapsed -= this.mTimerSeconds;
				this.mTimerCallback.onTimePassed(this);
				// Stops after one callback per update when the period is zero or less; AndEngine's
				// auto-reset loop has no such stop and never exits then.
				if(this.mTimerSeconds <= 0) {
					break;
				}
			}
		} else if(!this.mTimerCallbackTriggered) {
			this.mTimerSecondsElapsed += pSecondsElapsed;
			if(this.mTimerSecondsElapsed >= this.mTimerSeconds) {
				this.mTimerCallbackTriggered = true;
				this.mTimerCallback.onTimePassed(this);
			}
		}
	}

	@Override
	public void reset() {
		this.mTimerCallbackTriggered = false;
		this.mTimerSecondsElapsed = 0;
	}
}
