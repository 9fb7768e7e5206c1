// Stand-in for the AndEngine engine/renderer class ColorInitializer: gives each particle a colour (kept as values; no particles are drawn).
package org.anddev.andengine.entity.particle.initializer;

public class ColorInitializer implements IParticleInitializer {

	private final float mRed;
	private final float mGreen;
	private final float mBlue;

	public ColorInitializer(final float pRed, final float pGreen, final float pBlue) {
		this.mRed = pRed;
		this.mGreen = pGreen;
		this.mBlue = pBlue;
	}
}
