// Stand-in for the AndEngine engine/renderer class HUD: a scene fixed to the camera, drawn over the
// game scene and given touches first, in camera coordinates.
package org.anddev.andengine.engine.camera.hud;

import org.anddev.andengine.entity.scene.Scene;

public class HUD extends Scene {
}
