/*
 * Posts a shout-out message and fetches the shout-out list from the game server, returning the
 * list carried in the reply's data. Both methods store their result in the shared shoutOuts field
 * and return it, so each call overwrites what the previous one left there. On any exception the
 * error is logged, a short toast is shown, and whatever the field then holds is returned.
 */
package com.zenlenix.sig.engine.remote;

import android.widget.Toast;

import com.zenlenix.sig.engine.config.GameConfig;
import com.zenlenix.sig.engine.hud.ServerClient;
import com.zenlenix.sig.engine.support.ServerResponseParser;
import com.zenlenix.sig.engine.support.Logger;
import com.zenlenix.sig.engine.dto.SIGServerResponse;
import com.zenlenix.sig.engine.dto.SIGShoutOutDTO;
import com.zenlenix.sig.engine.views.SIGMainGameActivity;

import java.util.HashMap;
import java.util.List;

public class ShoutOutRequests {

	private SIGMainGameActivity activity;
	/**
	 * Holds the list from the most recent call and is set to null when the server reports a false
	 * status.
	 */
	private List<SIGShoutOutDTO> shoutOuts;

	/**
	 * The androidId is sent as the userid parameter. Because the message is concatenated with an
	 * empty string, a null message goes out as the text "null".
	 */
	public List<SIGShoutOutDTO> sendShoutOut(int androidId, String message) throws Exception {
		try {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("pagename", GameConfig.sendShoutoutUrl);
			params.put("userid", androidId + "");
			params.put("message", message + "");
			String responseText = ServerClient.fetchData(params);
			Logger.debug(responseText);
			if (responseText == null)
				shoutOuts = null;
			SIGServerResponse response = new ServerResponseParser().parseResponseQuiet(responseText);
			if (!response.getStatus())
				shoutOuts = null;
			else
				shoutOuts = response.getData().getShoutOutData();

		}
		catch (Exception ex) {
			Logger.logException(ex);
			Toast.makeText(activity, "Error loading data from server", Toast.LENGTH_SHORT).show();
		}
		return shoutOuts;
	}

	public List<SIGShoutOutDTO> fetchShoutOuts() throws Exception {
		try {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("pagename", GameConfig.shoutoutUrl);
			String responseText = ServerClient.fetchData(params);
			Logger.debug(responseText);
			if (responseText == null)
				shoutOuts = null;
			SIGServerResponse response = new ServerResponseParser().parseResponseQuiet(responseText);
			if (response.getStatus())
				shoutOuts = response.getData().getShoutOutData();
			else
				shoutOuts = null;

		}
		catch (Exception ex) {
			Logger.logException(ex);
			Toast.makeText(activity, "Error loading data from server", Toast.LENGTH_SHORT).show();
		}
		return shoutOuts;
	}

}
