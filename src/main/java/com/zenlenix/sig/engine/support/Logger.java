/*
 * Sends every message to android.util.Log under the one tag "SIG", so a single tag filter shows
 * all of the game's output.
 */
package com.zenlenix.sig.engine.support;

import android.util.Log;

/**
 * The game's one log: every message goes to android.util.Log under one tag.
 */
public class Logger {

	private static final String TAG = "SIG";

	public static void log(String message) {
		// String.valueOf turns a null message into the text "null", so Log always gets a string.
		Log.i(TAG, String.valueOf(message));
	}

	public static void logException(Throwable e) {
		// Logs the exception's text together with its stack trace.
		Log.e(TAG, String.valueOf(e), e);
	}

	public static void logError(String message) {
		Log.e(TAG, String.valueOf(message));
	}

	public static void debug(String message) {
		Log.d(TAG, String.valueOf(message));
	}

	public static void logInfo(String message) {
		Log.i(TAG, String.valueOf(message));
	}

	public static void verbose(String message) {
		Log.v(TAG, String.valueOf(message));
	}
}
