// Stand-in for the old Facebook SDK's session class (the project imports it under the obfuscated
// name com.b.a.c). No sign-in service is reached: no session is ever valid, and a sign-in or a
// dialog answers at once through its listener with an empty Bundle.
package com.b.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class c {

	private static final String TAG = "Facebook";

	/**
	 * Request code of the sign-in activity; the project sets it to -1 or back to 32665.
	 */
	public static int a = 32665;

	public c(final String appId) {
	}

	/**
	 * Whether a signed-in session is held: never.
	 */
	public boolean a() {
		return false;
	}

	/**
	 * Signs in with the given permissions.
	 */
	public void a(final Activity activity, final String[] permissions, final b listener) {
		Log.i(TAG, "authorize");
		// Answers at once; the SDK answers only after its sign-in screen.
		listener.a(new Bundle());
	}

	/**
	 * Takes the sign-in activity's result; there is none to take.
	 */
	public void a(final int requestCode, final int resultCode, final Intent data) {
	}

	/**
	 * Opens the dialog for the given action.
	 */
	public void a(final Context context, final String action, final Bundle parameters, final b listener) {
		Log.i(TAG, "dialog " + action);
		listener.a(new Bundle());
	}
}
