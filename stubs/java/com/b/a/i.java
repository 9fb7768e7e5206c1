// Stand-in for the old Facebook SDK's request listener (the project imports it under the
// obfuscated name com.b.a.i).
package com.b.a;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

public interface i {

	/** The request completed with the service's response. */
	void a(String response, Object state);

	void a(FileNotFoundException e, Object state);

	void a(IOException e, Object state);

	void a(MalformedURLException e, Object state);
}
