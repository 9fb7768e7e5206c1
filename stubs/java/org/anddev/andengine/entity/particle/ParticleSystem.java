// Stand-in for the AndEngine engine/renderer class ParticleSystem: an entity holding an emitter, a
// rate, a particle texture region and the particle initializers and modifiers (no particles are
// drawn).
package org.anddev.andengine.entity.particle;

import java.util.ArrayList;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.particle.emitter.IParticleEmitter;
import org.anddev.andengine.entity.particle.initializer.IParticleInitializer;
import org.anddev.andengine.entity.particle.modifier.IParticleModifier;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class ParticleSystem extends Entity {

	private final IParticleEmitter mParticleEmitter;
	private final float mRateMinimum;
	private final float mRateMaximum;
	private final int mParticlesMaximum;
	private final TextureRegion mTextureRegion;
	private final ArrayList<IParticleInitializer> mParticleInitializers = new ArrayList<IParticleInitializer>();
	private final ArrayList<IParticleModifier> mParticleModifiers = new ArrayList<IParticleModifier>();

	/**
	 * Stored only; AndEngine spawns particles from these values on each update.
	 */
	public ParticleSystem(final IParticleEmitter pParticleEmitter, final float pRateMinimum, final float pRateMaximum, final int pParticlesMaximum, final TextureRegion pTextureRegion) {
		this.mParticleEmitter = pParticleEmitter;
		this.mRateMinimum = pRateMinimum;
		this.mRateMaximum = pRateMaximum;
		this.mParticlesMaximum = pParticlesMaximum;
		this.mTextureRegion = pTextureRegion;
	}

	/**
	 * Empty here; AndEngine applies these OpenGL blend factors when drawing the particles.
	 */
	public void setBlendFunction(final int pSourceBlendFunction, final int pDestinationBlendFunction) {
	}

	public void addParticleInitializer(final IParticleInitializer pParticleInitializer) {
		this.mParticleInitializers.add(pParticleInitializer);
	}

	public void addParticleModifier(final IParticleModifier pParticleModifier) {
		this.mParticleModifiers.add(pParticleModifier);
	}
}
