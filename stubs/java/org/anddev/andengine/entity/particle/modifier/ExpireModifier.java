// Stand-in for the AndEngine engine/renderer class ExpireModifier: ends particles at an age (kept as values; no particles are drawn).
package org.anddev.andengine.entity.particle.modifier;

public class ExpireModifier implements IParticleModifier {

	private final float mLifeTime;

	public ExpireModifier(final float pLifeTime) {
		this.mLifeTime = pLifeTime;
	}
}
