// Stand-in for the AndEngine engine/renderer class IParticleModifier: changes particles over their life.
package org.anddev.andengine.entity.particle.modifier;

import org.anddev.andengine.entity.particle.initializer.IParticleInitializer;

public interface IParticleModifier extends IParticleInitializer {
}
