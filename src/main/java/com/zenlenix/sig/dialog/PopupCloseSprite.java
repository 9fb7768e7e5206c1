/*
 * Close button sprite for a MissionPopup. On touch release, if a tutorial mission is active it
 * sets the current mission index one lower and reruns the current step. It then plays a sound,
 * marks the popup's class name as a closed screen and hides the popup.
 */
package com.zenlenix.sig.dialog;

import android.view.MotionEvent;

import com.zenlenix.sig.ew.battle.TutorialController;
import com.zenlenix.sig.ew.utils.EWUtils;
import com.zenlenix.sig.empirewar.views.EWMain;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

class PopupCloseSprite extends Sprite {
	final MissionPopup owner;

	PopupCloseSprite(MissionPopup owner, float pX, float pY,
			TextureRegion pTextureRegion) {
		super(pX, pY, pTextureRegion);
		this.owner = owner;
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_UP) {
			// With no current tutorial mission the index is left alone and the popup just closes.
			if (((TutorialController) owner.activity
					.getBuildingController()).currentTutorialMission() != null) {
				((TutorialController) owner.activity.getBuildingController())
						.setCurrentMission(((TutorialController) owner.activity
								.getBuildingController()).getCurrentMission() - 1);

				((TutorialController) owner.activity.getBuildingController())
						.runCurrentStep();
			}

			((EWMain) owner.activity).getSoundManager().playSound(5,
					false);
			// The key is the runtime class name, so a subclass of MissionPopup is recorded under
			// its own name.
			EWUtils.markScreenClosed(owner.getClass().getName());
			owner.hide();
		}
		return true;
	}
}
