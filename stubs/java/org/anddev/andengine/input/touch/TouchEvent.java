// Stand-in for the AndEngine engine/renderer class TouchEvent: a touch at a position in scene (or
// camera) coordinates, with its MotionEvent.
package org.anddev.andengine.input.touch;

import android.view.MotionEvent;

/**
 * Immutable here; AndEngine pools TouchEvents via obtain and recycle, reusing them.
 */
public class TouchEvent {

	public static final int ACTION_CANCEL = MotionEvent.ACTION_CANCEL;
	public static final int ACTION_DOWN = MotionEvent.ACTION_DOWN;
	public static final int ACTION_MOVE = MotionEvent.ACTION_MOVE;
	public static final int ACTION_OUTSIDE = MotionEvent.ACTION_OUTSIDE;
	public static final int ACTION_UP = MotionEvent.ACTION_UP;

	private final float mX;
	private final float mY;
	private final int mAction;
	private final MotionEvent mMotionEvent;

	public TouchEvent(final float pX, final float pY, final int pAction, final MotionEvent pMotionEvent) {
		this.mX = pX;
		this.mY = pY;
		this.mAction = pAction;
		this.mMotionEvent = pMotionEvent;
	}

	public float getX() {
		return this.mX;
	}

	public float getY() {
		return this.mY;
	}

	public int getAction() {
		return this.mAction;
	}

	public MotionEvent getMotionEvent() {
		return this.mMotionEvent;
	}

	public boolean isActionDown() {
		return this.mAction == ACTION_DOWN;
	}

	public boolean isActionUp() {
		return this.mAction == ACTION_UP;
	}

	public boolean isActionCancel() {
		return this.mAction == ACTION_CANCEL;
	}
}
