// Stand-in for the old Facebook SDK's asynchronous request runner (the project imports it under
// the obfuscated name com.b.a.d). Nothing is sent: a request answers at once through its
// listener with an empty JSON object.
package com.b.a;

import android.os.Bundle;
import android.util.Log;

public class d {

	public d(final c facebook) {
	}

	/**
	 * Sends a request to a graph path with the given parameters and HTTP method.
	 */
	public void a(final String graphPath, final Bundle parameters, final String httpMethod, final i listener,
			final Object state) {
		final byte[] picture = parameters.getByteArray("picture");
		Log.i("Facebook", "request " + httpMethod + " " + parameters.getString("method") + ", picture: "
				+ (picture == null ? "none" : picture.length + " bytes"));
		// Answers on the caller's thread, not a new one.
		listener.a("{}", state);
	}
}
