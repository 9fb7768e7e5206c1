/*
 * HUD sprite that opens the upgrades screen through the game activity on press.
 */
package com.zenlenix.sig.engine.hud;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

class UpgradeSprite extends Sprite {
	final MainHud scene;

	UpgradeSprite(MainHud scene, float pX, float pY,
			TextureRegion pTextureRegion) {
		super(pX, pY, pTextureRegion);
		this.scene = scene;
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// The gate reads upgradeButtonTwo, not this sprite. When hidden, the touch passes on; when
		// visible, every action is consumed but only DOWN opens.
		if (scene.upgradeButtonTwo.isVisible()) {
			switch (pSceneTouchEvent.getAction()) {
			case TouchEvent.ACTION_DOWN:
				scene.gameActivity.showUpgrades();
				break;
			}
			return true;
		}
		return false;
	}

}
