// Stand-in for the AndEngine engine/renderer class Debug: writes to the Android log.
package org.anddev.andengine.util;

import android.util.Log;

public class Debug {

	private static final String TAG = "AndEngine";

	public static void d(final String pMessage) {
		Log.d(TAG, pMessage);
	}

	public static void e(final String pMessage, final Throwable pThrowable) {
		Log.e(TAG, pMessage, pThrowable);
	}
}
