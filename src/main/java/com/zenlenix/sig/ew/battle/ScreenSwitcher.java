/*
 * Tracks the current TouchLifecycle screen. switchScreen pauses the old screen and replaces it
 * without resuming the new one, while showScreen sets a screen and resumes it without pausing the
 * old one.
 */
package com.zenlenix.sig.ew.battle;

import com.zenlenix.sig.ew.utils.TouchLifecycle;
import com.zenlenix.sig.empirewar.views.EWMain;

public class ScreenSwitcher {

	TouchLifecycle currentScreen;
	EWMain main;

	public ScreenSwitcher(EWMain main) {
		this.main = main;
	}

	public void switchScreen(TouchLifecycle screen) {

		if (currentScreen != null)
			currentScreen.onPause();

		currentScreen = screen;

	}

	public void showScreen(TouchLifecycle screen) {
		currentScreen = screen;
		if (currentScreen != null)
			currentScreen.onResume();
	}


	public TouchLifecycle getScreen() {
		return currentScreen;
	}

}
