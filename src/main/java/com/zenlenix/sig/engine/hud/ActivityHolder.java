/*
 * Keeps the main game activity passed in at construction for later use.
 */
package com.zenlenix.sig.engine.hud;

import com.zenlenix.sig.engine.views.SIGMainGameActivity;

public class ActivityHolder {
	private SIGMainGameActivity activity;

	public ActivityHolder(final SIGMainGameActivity mainGameActivity) {
		activity = mainGameActivity;
	}
}
