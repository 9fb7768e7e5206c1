/*
 * Update-thread job that takes a ConfirmDialog2 off the popup layer. Once no overlay or popup
 * remains, it returns touch and HUD control to the activity.
 */
package com.zenlenix.sig.empirewar.views;

import com.zenlenix.sig.engine.config.LayerIds;

class DialogDismissTask implements Runnable {

	final ConfirmDialog2 dialog;
	
	DialogDismissTask(ConfirmDialog2 dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void run() {
		try {
			dialog.detachChildren();
			dialog.scene.getChild(LayerIds.POPUP_LAYER).detachChild(dialog);
			// The two counts are summed, so the activity stays boxed while any overlay or popup is
			// still attached.
			if (dialog.scene.getChild(LayerIds.OVERLAY_LAYER).getChildCount()
					+ dialog.scene.getChild(LayerIds.POPUP_LAYER).getChildCount() <= 0) {
				dialog.activity.flagBoxed = false;
				dialog.scene.setOnSceneTouchListener(dialog.activity);
				dialog.activity.getPlayerHud().setMainButtonsVisible(true);
				dialog.activity.getPlayerHud().onPause();
				
			}

		} catch (Exception e) {
		}
	}

}
