// Stand-in for the AndEngine engine/renderer class RotationInitializer: gives each particle a rotation between bounds (kept as values; no particles are drawn).
package org.anddev.andengine.entity.particle.initializer;

public class RotationInitializer implements IParticleInitializer {

	private final float mMinRotation;
	private final float mMaxRotation;

	public RotationInitializer(final float pMinRotation, final float pMaxRotation) {
		this.mMinRotation = pMinRotation;
		this.mMaxRotation = pMaxRotation;
	}
}
