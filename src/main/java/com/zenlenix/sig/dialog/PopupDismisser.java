package com.zenlenix.sig.dialog;

import com.zenlenix.sig.engine.config.LayerIds;

class PopupDismisser implements Runnable {
	final MissionPopup owner;

	PopupDismisser(MissionPopup owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// Runs on the update thread. The scene graph is only changed there.
		owner.detachChildren();
		owner.scene.getChild(LayerIds.POPUP_LAYER).detachChild(
				owner);

		// Global input and HUD state are restored only when no popups and no overlay-layer
		// children remain.
		if ((owner.scene.getChild(LayerIds.POPUP_LAYER)
				.getChildCount() + owner.scene
				.getChild(LayerIds.OVERLAY_LAYER).getChildCount()) <= 0) {
			owner.activity.flagBoxed = false;
			owner.scene.setOnSceneTouchListener(owner.activity);
			owner.activity.getPlayerHud().setMainButtonsVisible(true);

			owner.activity.getPlayerHud().onPause();
		}
	}
}
