// Stand-in for the AndEngine engine/renderer class EaseBounceInOut: a progress that bounces at both ends.
package org.anddev.andengine.util.modifier.ease;

public class EaseBounceInOut implements IEaseFunction {

	private static EaseBounceInOut INSTANCE;

	public static EaseBounceInOut getInstance() {
		if(INSTANCE == null) {
			INSTANCE = new EaseBounceInOut();
		}
		return INSTANCE;
	}

	@Override
	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		final float p = pSecondsElapsed / pDuration;
		if(p < 0.5f) {
			return (1 - EaseBounceOut.getValue(1 - 2 * p)) * 0.5f;
		}
		return EaseBounceOut.getValue(2 * p - 1) * 0.5f + 0.5f;
	}
}
