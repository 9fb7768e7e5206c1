/*
 * Closes the fight panel when the cross is released. It marks the fight screen closed, resets a
 * story-based mission's battle, plays sound 6 and hides the panel, which clears the unit scroller
 * and refreshes a parent mission panel.
 */
package com.zenlenix.sig.empirewar.views;

import android.view.MotionEvent;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

import com.zenlenix.sig.ew.utils.EWUtils;

class CloseButtonSprite extends Sprite {

	final EWFightView fightView;
	
	CloseButtonSprite(EWFightView fightView,float pX, float pY,
			TextureRegion pTextureRegion) {
		super(pX, pY, pTextureRegion);
		this.fightView = fightView;
	}
	
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_UP) { 
			EWUtils.markScreenClosed(EWFightView.class.getName());
			if(fightView.battleField.isStoryBasedMission()){
				fightView.battleField.resetBattle(false);
			}
			fightView.battleField.getFightController().playSound(6, false);
			 
			fightView.hide();
		}
		// Every touch action is consumed here, not only the release.
		return true;
	}

}
