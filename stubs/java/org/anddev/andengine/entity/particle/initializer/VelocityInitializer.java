// Stand-in for the AndEngine engine/renderer class VelocityInitializer: gives each particle a velocity between bounds (kept as values; no particles are drawn).
package org.anddev.andengine.entity.particle.initializer;

public class VelocityInitializer implements IParticleInitializer {

	private final float mMinVelocityX;
	private final float mMaxVelocityX;
	private final float mMinVelocityY;
	private final float mMaxVelocityY;

	public VelocityInitializer(final float pMinVelocityX, final float pMaxVelocityX, final float pMinVelocityY, final float pMaxVelocityY) {
		this.mMinVelocityX = pMinVelocityX;
		this.mMaxVelocityX = pMaxVelocityX;
		this.mMinVelocityY = pMinVelocityY;
		this.mMaxVelocityY = pMaxVelocityY;
	}
}
