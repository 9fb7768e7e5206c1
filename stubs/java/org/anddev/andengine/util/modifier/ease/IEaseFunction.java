// Stand-in for the AndEngine engine/renderer class IEaseFunction: maps elapsed time to a progress from 0 to 1.
package org.anddev.andengine.util.modifier.ease;

public interface IEaseFunction {

	public static final IEaseFunction DEFAULT = new IEaseFunction() {
		@Override
		public float getPercentage(final float pSecondsElapsed, final float pDuration) {
			return pSecondsElapsed / pDuration;
		}
	};

	public float getPercentage(final float pSecondsElapsed, final float pDuration);
}
