// Stand-in for the AndEngine engine/renderer class ScaleModifier: scales particles between two ages (kept as values; no particles are drawn).
package org.anddev.andengine.entity.particle.modifier;

public class ScaleModifier implements IParticleModifier {

	private final float mFromScale;
	private final float mToScale;
	private final float mFromTime;
	private final float mToTime;

	public ScaleModifier(final float pFromScale, final float pToScale, final float pFromTime, final float pToTime) {
		this.mFromScale = pFromScale;
		this.mToScale = pToScale;
		this.mFromTime = pFromTime;
		this.mToTime = pToTime;
	}
}
