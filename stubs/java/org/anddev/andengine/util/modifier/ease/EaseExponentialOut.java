// Stand-in for the AndEngine engine/renderer class EaseExponentialOut: a progress that slows down exponentially.
package org.anddev.andengine.util.modifier.ease;

public class EaseExponentialOut implements IEaseFunction {

	private static EaseExponentialOut INSTANCE;

	public static EaseExponentialOut getInstance() {
		if(INSTANCE == null) {
			INSTANCE = new EaseExponentialOut();
		}
		return INSTANCE;
	}

	@Override
	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		final float p = pSecondsElapsed / pDuration;
		return p >= 1 ? 1 : (float) (1 - Math.pow(2, -10 * p));
	}
}
