// Stand-in for the AndEngine engine/renderer class AlphaModifier: fades particles between two ages (kept as values; no particles are drawn).
package org.anddev.andengine.entity.particle.modifier;

public class AlphaModifier implements IParticleModifier {

	private final float mFromAlpha;
	private final float mToAlpha;
	private final float mFromTime;
	private final float mToTime;

	public AlphaModifier(final float pFromAlpha, final float pToAlpha, final float pFromTime, final float pToTime) {
		this.mFromAlpha = pFromAlpha;
		this.mToAlpha = pToAlpha;
		this.mFromTime = pFromTime;
		this.mToTime = pToTime;
	}
}
