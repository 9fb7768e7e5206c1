/*
 * HUD sprite that, on press, tells the player how much XP remains until the level's maximum, or
 * shows the level-up-failed message once that maximum is reached.
 */
package com.zenlenix.sig.engine.hud;

import com.zenlenix.sig.engine.support.Logger;
import com.zenlenix.sig.engine.support.UiMessages;
import com.zenlenix.sig.ew.R;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

class EnergyFrame extends Sprite {
	final MainHud scene;

	EnergyFrame(MainHud scene, float pX, float pY, TextureRegion pTextureRegion) {
		super(pX, pY, pTextureRegion);
		this.scene = scene;
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {

		// The gate reads energyFill's visibility, not this frame's.
		if (scene.energyFill.isVisible()) {

			switch (pSceneTouchEvent.getAction()) {
			case TouchEvent.ACTION_DOWN:

				// The remainder is maxXP minus scene.xp. For example, maxXP 500 and xp 320 show
				// "180 " followed by the EXP_TAP string. When xp equals or exceeds maxXP,
				// LEVEL_UP_FAILED is shown instead.
				if (scene.userInfo.getMaxXP() > scene.xp) {
					// This line only writes a debug log of the frame width; it has no effect on
					// the message.
					Logger.debug("LEVEL WIDTH " + scene.energyFrame.getWidth());
					scene.gameActivity.getFriendsManager().show(
							(scene.userInfo.getMaxXP() - scene.xp) + " "
									+ scene.gameActivity.getString(R.string.EXP_TAP));
				} else {
					scene.gameActivity.getFriendsManager().show(UiMessages.LEVEL_UP_FAILED);
				}

				break;
			}

			return true;
		}

		return false;
	}

}
