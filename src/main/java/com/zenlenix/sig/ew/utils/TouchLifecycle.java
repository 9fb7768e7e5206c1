package com.zenlenix.sig.ew.utils;

/**
 * A screen that takes the touch input while it is current. ScreenSwitcher pauses the screen it
 * replaces and resumes the one it returns to.
 */
public interface TouchLifecycle {

	/**
	 * Called as another screen replaces this one.
	 */
	public void onPause();

	/**
	 * Called as this screen becomes current again.
	 */
	public void onResume();
}
