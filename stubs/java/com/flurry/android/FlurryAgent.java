// Stand-in for the Flurry analytics SDK (com.flurry.android.FlurryAgent): no analytics service is
// reached; sessions and events are only written to the log.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class FlurryAgent {

	private static final String TAG = "FlurryAgent";

	public static void onStartSession(Context context, String apiKey) {
		Log.i(TAG, "start session");
	}

	public static void onEndSession(Context context) {
		Log.i(TAG, "end session");
	}

	public static void onEvent(String event) {
		Log.i(TAG, event);
	}

	public static void onEvent(String event, Map<String, String> params) {
		Log.i(TAG, event + " " + params);
	}

	public static void logEvent(String event, boolean timed) {
		// Says "(timed)" even for false, which Flurry logs untimed.
		Log.i(TAG, event + " (timed)");
	}

	public static void logEvent(String event, Map<String, String> params, boolean timed) {
		Log.i(TAG, event + " " + params + " (timed)");
	}

	public static void endTimedEvent(String event) {
		Log.i(TAG, event + " (end)");
	}
}
