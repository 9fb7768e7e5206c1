// Stand-in for the AndEngine engine/renderer class ScrollDetector: turns a drag into scroll calls
// on its listener, each with the distance moved since the last one.
package org.anddev.andengine.input.touch.detector;

import org.anddev.andengine.input.touch.TouchEvent;

public class ScrollDetector {

	private static final float TRIGGER_SCROLL_MINIMUM_DISTANCE_DEFAULT = 10;

	private final float mTriggerScrollMinimumDistance;
	private final IScrollDetectorListener mScrollDetectorListener;
	private boolean mTriggered;
	private float mLastX;
	private float mLastY;

	public ScrollDetector(final IScrollDetectorListener pScrollDetectorListener) {
		this(TRIGGER_SCROLL_MINIMUM_DISTANCE_DEFAULT, pScrollDetectorListener);
	}

	public ScrollDetector(final float pTriggerScrollMinimumDistance, final IScrollDetectorListener pScrollDetectorListener) {
		this.mTriggerScrollMinimumDistance = pTriggerScrollMinimumDistance;
		this.mScrollDetectorListener = pScrollDetectorListener;
	}

	/**
	 * No enabled switch here; AndEngine's detector, a BaseDetector, returns false for every touch
	 * while disabled.
	 */
	public boolean onTouchEvent(final TouchEvent pTouchEvent) {
		final float touchX = this.getX(pTouchEvent);
		final float touchY = this.getY(pTouchEvent);
		switch(pTouchEvent.getAction()) {
			case TouchEvent.ACTION_DOWN:
				this.mLastX = touchX;
				this.mLastY = touchY;
				this.mTriggered = false;
				return true;
			case TouchEvent.ACTION_MOVE:
			case TouchEvent.ACTION_UP:
			case TouchEvent.ACTION_CANCEL:
				final float distanceX = touchX - this.mLastX;
				final float distanceY = touchY - this.mLastY;
				if(this.mTriggered || Math.abs(distanceX) > this.mTriggerScrollMinimumDistance || Math.abs(distanceY) > this.mTriggerScrollMinimumDistance) {
					this.mScrollDetectorListener.onScroll(this, pTouchEvent, distanceX, distanceY);
					this.mLastX = touchX;
					this.mLastY = touchY;
					this.mTriggered = true;
				}
				return true;
			default:
				return false;
		}
	}

	protected float getX(final TouchEvent pTouchEvent) {
		return pTouchEvent.getX();
	}

	protected float getY(final TouchEvent pTouchEvent) {
		return pTouchEvent.getY();
	}

	public static interface IScrollDetectorListener {
		public void onScroll(final ScrollDetector pScollDetector, final TouchEvent pTouchEvent, final float pDistanceX, final float pDistanceY);
	}
}
