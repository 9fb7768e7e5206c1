// Stand-in for the AndEngine engine/renderer class IParticleEmitter: where particles are born.
package org.anddev.andengine.entity.particle.emitter;

public interface IParticleEmitter {
}
