// Stand-in for the AndEngine engine/renderer class ColorModifier: changes the colour of particles between two ages (kept as values; no particles are drawn).
package org.anddev.andengine.entity.particle.modifier;

public class ColorModifier implements IParticleModifier {

	private final float mFromRed;
	private final float mToRed;
	private final float mFromGreen;
	private final float mToGreen;
	private final float mFromBlue;
	private final float mToBlue;
	private final float mFromTime;
	private final float mToTime;

	public ColorModifier(final float pFromRed, final float pToRed, final float pFromGreen, final float pToGreen, final float pFromBlue, final float pToBlue, final float pFromTime, final float pToTime) {
		this.mFromRed = pFromRed;
		this.mToRed = pToRed;
		this.mFromGreen = pFromGreen;
		this.mToGreen = pToGreen;
		this.mFromBlue = pFromBlue;
		this.mToBlue = pToBlue;
		this.mFromTime = pFromTime;
		this.mToTime = pToTime;
	}
}
