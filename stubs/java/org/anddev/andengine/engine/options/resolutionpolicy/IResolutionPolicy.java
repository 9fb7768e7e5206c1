// Stand-in for the AndEngine engine/renderer class IResolutionPolicy: how the surface is sized on the screen.
package org.anddev.andengine.engine.options.resolutionpolicy;

public interface IResolutionPolicy {
}
