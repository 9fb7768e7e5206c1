// Stand-in for the old Facebook SDK's dialog listener (the project imports it under the
// obfuscated name com.b.a.b).
package com.b.a;

import android.os.Bundle;

public interface b {

	/** The dialog completed. */
	void a(Bundle values);

	/** The service answered with an error. */
	void a(h error);

	/** The dialog failed. */
	void a(g error);

	/** The user cancelled. */
	void a();
}
