// Stand-in for the AndEngine engine/renderer class RectangleParticleEmitter: emits particles from a rectangle around a centre (kept as values; no particles are drawn).
package org.anddev.andengine.entity.particle.emitter;

public class RectangleParticleEmitter implements IParticleEmitter {

	private final float mCenterX;
	private final float mCenterY;
	private final float mWidth;
	private final float mHeight;

	public RectangleParticleEmitter(final float pCenterX, final float pCenterY, final float pWidth, final float pHeight) {
		this.mCenterX = pCenterX;
		this.mCenterY = pCenterY;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}
}
