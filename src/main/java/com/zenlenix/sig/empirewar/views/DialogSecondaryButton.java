/*
 * Second button of ConfirmDialog2: a release runs its listener, restores the zoom, hides the
 * dialog and may rewind the tutorial.
 */
package com.zenlenix.sig.empirewar.views;

import android.content.DialogInterface;

import com.zenlenix.sig.ew.battle.TutorialController;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

class DialogSecondaryButton extends Sprite {

	final ConfirmDialog2 dialog;
	private final DialogInterface.OnClickListener listener;
	
	DialogSecondaryButton(ConfirmDialog2 dialog, float pX, float pY, TextureRegion pTextureRegion, DialogInterface.OnClickListener listener) {
		super(pX, pY, pTextureRegion);
		this.dialog = dialog;
		this.listener = listener;
	}
	
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		final boolean handled;
		if (pSceneTouchEvent.isActionUp()) {
			// Unlike the primary button, the listener runs before restoreZoom; it gets a null
			// dialog and which 0.
			listener.onClick(null, 0);
			
			dialog.restoreZoom();
			
			dialog.hide();
			
			// While the tutorial is unfinished and the HUD is not busy, the current mission steps
			// back by one and that step reruns, so mission 4 becomes 3.
			if (!((TutorialController) dialog.activity.getBuildingController())
					.isFinished()
					&& !((GameHud) ((EWMain) dialog.activity)
							.getPlayerHud()).isBusy()) {
				((TutorialController) dialog.activity.getBuildingController())
						.setCurrentMission(((TutorialController) dialog.activity
								.getBuildingController()).getCurrentMission() - 1);
				((TutorialController) dialog.activity.getBuildingController())
						.runCurrentStep();
			}
			// Visibility decides whether the touch counts as handled.
			handled = this.isVisible();
		} else
			handled = this.isVisible();
		return handled;
	}

}
