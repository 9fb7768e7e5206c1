// Stand-in for the AndEngine engine/renderer class IParticleInitializer: sets up each new particle.
package org.anddev.andengine.entity.particle.initializer;

public interface IParticleInitializer {
}
