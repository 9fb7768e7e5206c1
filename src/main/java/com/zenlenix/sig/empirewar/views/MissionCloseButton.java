/*
 * Close button of MissionPanel: on release it marks the panel closed with EWUtils, keyed by the
 * class name, and hides the panel.
 */
package com.zenlenix.sig.empirewar.views;

import com.zenlenix.sig.ew.utils.EWUtils;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

class MissionCloseButton extends Sprite {

	final MissionPanel panel;
	
	MissionCloseButton(MissionPanel panel, float pX, float pY, TextureRegion pTextureRegion) {
		super(pX, pY, pTextureRegion);
		this.panel = panel;
	}
	
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
			EWUtils.markScreenClosed(MissionPanel.class.getName());
			panel.hide();
		}
		// Returns true for every action, so the button consumes all touches on its area.
		return true;
	}

}
