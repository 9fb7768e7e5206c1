// Stand-in for the AndEngine engine/renderer class RatioResolutionPolicy: keeps the surface at a width to height ratio.
package org.anddev.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy implements IResolutionPolicy {

	private final float mRatio;

	public RatioResolutionPolicy(final float pWidthRatio, final float pHeightRatio) {
		this.mRatio = pWidthRatio / pHeightRatio;
	}
}
