package com.zenlenix.sig.ew.utils;

import android.app.Activity;

import com.zenlenix.sig.engine.support.Logger;

/**
 * Stands in for the game's wrapper around an ad service, which is not rebuilt here: it shows no
 * ads and only logs each call.
 */
public class ChartBoostHelper {

	public ChartBoostHelper(Activity activity) {
	}

	public void start() {
		// The three calls only log; they show nothing and hold no state.
		Logger.log("Ad service start (no ad service in this build)");
	}

	public void stop() {
		Logger.log("Ad service stop (no ad service in this build)");
	}

	public void show() {
		Logger.log("Ad service show (no ad service in this build)");
	}
}
