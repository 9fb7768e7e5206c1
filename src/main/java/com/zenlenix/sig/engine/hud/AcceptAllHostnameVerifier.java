/*
 * Hostname check that rejects a null hostname or session and otherwise returns what the platform's
 * default HTTPS hostname verifier decides.
 */
package com.zenlenix.sig.engine.hud;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

class AcceptAllHostnameVerifier implements HostnameVerifier 
{
	@Override
	public boolean verify(String hostname, SSLSession session) 
	{
		if(hostname == null || session == null)
		{
			return false;
		}
		return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
	}
}
