/*
 * Runs on the Android UI thread, posted by MenuHud, to hide the progress container, show the
 * animation view and start its animation.
 */
package com.zenlenix.sig.ew.battle;

import android.view.View;

class ShowTabsRunnable implements Runnable {
	final MenuHud menuHud;

	ShowTabsRunnable(MenuHud menuhud) {
		menuHud = menuhud;
	}

	@Override
	public void run() {
		menuHud.outer.activity.getGameUiController().getProgressContainer().setVisibility(View.GONE);
		menuHud.outer.activity.getGameUiController().getAnimationView().setVisibility(View.VISIBLE);
		menuHud.outer.activity.getGameUiController().startAnimation();
	}
}
