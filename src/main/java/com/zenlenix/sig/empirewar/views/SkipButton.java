/*
 * Skip button on the assistant popup. A release plays sound 5, restores frame 1, opens the skip
 * confirmation, logs the skip with the mission ID and hides the popup. A press shows frame 0, and
 * touches that EWUtils rejects reset frame 1 and are consumed.
 */
package com.zenlenix.sig.empirewar.views;

import com.zenlenix.sig.ew.utils.EWUtils;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

class SkipButton extends AnimatedSprite{

	final AssistantDialog owner;
	
	public SkipButton(AssistantDialog assistantDialog, float pX, float pY,
			TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pTiledTextureRegion);
		this.owner = assistantDialog;
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if (EWUtils.shouldIgnoreTouch(this, pTouchAreaLocalX, pTouchAreaLocalY)) {
			this.stopAnimation(1);
			return true;
		} else {
			if (pSceneTouchEvent.isActionUp()) {

				((EWMain) owner.activity).getSoundManager()
						.playSound(5, false);
				this.stopAnimation(1);
				owner.showSkipConfirm();
				owner.trackEvent("Assistant, Skip",
						owner.currentMission.getMissionId() + "");
				owner.hide();
				// Consumes the touch only while the sprite reports itself visible.
				return this.isVisible();
			} else if (pSceneTouchEvent.isActionDown()) {
				this.stopAnimation(0);
			}
			return this.isVisible();
		}

	}

}
