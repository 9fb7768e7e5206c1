/*
 * Fight button of the fight panel. A press shows frame 1; a release restores frame 0, locks
 * battlefield touch, hides the sync dialog and calls startFight, which launches only when a slot
 * holds a unit.
 */
package com.zenlenix.sig.empirewar.views;

import android.view.MotionEvent;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * Defines the touch interactivity of fight button
 *
 */
class FightButtonSprite extends AnimatedSprite {
	
	final EWFightView fightView;
	
	FightButtonSprite(EWFightView fightView,float pX, float pY, TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pTiledTextureRegion);
		this.fightView = fightView;
	}
	
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if (isVisible()) {
			if (pSceneTouchEvent.isActionDown()) {
				this.stopAnimation(1);
			}
			// During training step 6 a release counts only once the guide arrow is attached to
			// this button, which happens after the last icon's count runs out.
			if ((fightView.battleField.trainingStep != 6)
					|| (fightView.battleField.getArrowSprite().getParent() == this)) {
				if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_UP) {
					this.stopAnimation(0);
					fightView.battleField.setTouchLocked(true);
					fightView.battleField.getBattleSync().hideDialog();
					fightView.startFight();
					fightView.battleField.getFightController().playSound(6, false);
				}
			}
			return true;
		}
		return false;
	}

}
