/*
 * Callback contract for server requests, with separate notifications for responses, success,
 * errors and completion.
 */
package com.zenlenix.sig.engine.support;

import com.zenlenix.sig.engine.dto.SIGServerResponse;

public interface ServerResponseListener  {
		
		public void onResponse(SIGServerResponse serverResponse);
		
		public void onError(Exception error);
		

		public void onSuccess(SIGServerResponse serverResponse);
	
		public void onFinished();
	
}
