// Stand-in for the AndEngine engine/renderer class SurfaceScrollDetector: a scroll detector that
// measures the drag on the surface (the MotionEvent's position), not in the scene.
package org.anddev.andengine.input.touch.detector;

import org.anddev.andengine.input.touch.TouchEvent;

public class SurfaceScrollDetector extends ScrollDetector {

	public SurfaceScrollDetector(final IScrollDetectorListener pScrollDetectorListener) {
		super(pScrollDetectorListener);
	}

	@Override
	protected float getX(final TouchEvent pTouchEvent) {
		return pTouchEvent.getMotionEvent().getX();
	}

	@Override
	protected float getY(final TouchEvent pTouchEvent) {
		return pTouchEvent.getMotionEvent().getY();
	}
}
