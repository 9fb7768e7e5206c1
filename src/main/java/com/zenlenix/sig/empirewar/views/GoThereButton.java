/*
 * Button on the assistant popup that sends the player to the current mission. A press shows frame
 * 0. A release logs the tap, plays sound 5, schedules the mission zoom on the owner and hides the
 * popup. Touches that EWUtils rejects reset frame 1 and are consumed.
 */
package com.zenlenix.sig.empirewar.views;

import com.zenlenix.sig.engine.support.Analytics;
import com.zenlenix.sig.ew.utils.EWUtils;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

class GoThereButton extends AnimatedSprite{
	final AssistantDialog owner;

	public GoThereButton(AssistantDialog assistantDialog, float pX, float pY,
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

				Analytics.logEvent("Assistant,Ok");
				((EWMain) owner.activity).getSoundManager()
						.playSound(5, false);
				owner.scheduleZoom(owner.currentMission);

				owner.hide();
				// Consumes the event only while the sprite reports itself visible.
				return this.isVisible();
			} else if (pSceneTouchEvent.isActionDown()) {
				this.stopAnimation(0);
			}
			return this.isVisible();
		}

	}
}
