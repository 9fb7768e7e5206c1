// Stand-in for the AndEngine engine/renderer class FPSLogger: an update handler that logs the frame
// rate averaged over each period of five seconds.
package org.anddev.andengine.entity.util;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.util.Debug;

public class FPSLogger implements IUpdateHandler {

	private static final float AVERAGE_DURATION = 5;

	private float mSecondsElapsed;
	private int mFrames;

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		this.mSecondsElapsed += pSecondsElapsed;
		this.mFrames++;
		if(this.mSecondsElapsed > AVERAGE_DURATION) {
			this.onHandleAverageDurationElapsed(this.mFrames / this.mSecondsElapsed);
			this.reset();
		}
	}

	protected void onHandleAverageDurationElapsed(final float pFPS) {
		Debug.d(String.format("FPS: %.2f", pFPS));
	}

	@Override
	public void reset() {
		this.mSecondsElapsed = 0;
		this.mFrames = 0;
	}
}
