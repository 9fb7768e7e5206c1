// Stand-in for the AndEngine engine/renderer class SplashScene: shows one image across the camera,
// scaled from one value to another over the duration.
package org.anddev.andengine.entity.scene;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class SplashScene extends Scene {

	public SplashScene(final Camera pCamera, final TextureRegion pTextureRegion, final float pDuration, final float pScaleFrom, final float pScaleTo) {
		final Sprite splash = new Sprite((pCamera.getWidth() - pTextureRegion.getWidth()) * 0.5f, (pCamera.getHeight() - pTextureRegion.getHeight()) * 0.5f, pTextureRegion);
		if(pScaleFrom != 1 || pScaleTo != 1) {
			splash.setScale(pScaleFrom);
			splash.registerEntityModifier(new ScaleModifier(pDuration, pScaleFrom, pScaleTo));
		}
		this.attachChild(splash);
	}
}
