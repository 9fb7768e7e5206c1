/*
 * Talks to the game server about the player's hit list: it fetches the list, adds a target, and
 * attacks a target. Each call posts a map with the player's id from the HUD, any target id, and a
 * pagename taken from GameConfig to ServerClient.fetchData. The JSON reply is parsed with Gson
 * into a SIGServerResponse. Status codes in the reply decide whether the HUD's user data is synced
 * or a CodedException is thrown. Failures other than CodedException are reported as code 2017 with
 * the activity's message for that code, keeping the original exception as the cause.
 */
package com.zenlenix.sig.engine.hud;

import com.zenlenix.sig.engine.config.GameConfig;
import com.zenlenix.sig.engine.dto.HitlistItem;
import com.zenlenix.sig.engine.dto.SIGServerResponse;
import com.zenlenix.sig.engine.error.CodedException;
import com.zenlenix.sig.engine.support.Logger;
import com.zenlenix.sig.engine.views.SIGMainGameActivity;

import java.util.HashMap;
import java.util.List;

public class HitlistService {
	private SIGMainGameActivity activity;

	public HitlistService(final SIGMainGameActivity activity) {
		this.activity = activity;
	}

	public SIGServerResponse attackHitlistTarget(final HitlistItem hei) throws CodedException {
		String JSON_DATA;
		HashMap<String, String> postData = new HashMap<String, String>();
		// Ids are appended to "" so they can be stored as strings in the post map.
		postData.put("userId", activity.getPlayerHud().getUserInfo().getId() + "");
		postData.put("targetId", hei.getTargetId() + "");
		postData.put("pagename", GameConfig.attackHitListUrl);
		
		try {
			JSON_DATA = ServerClient.fetchData(postData);
			if (JSON_DATA == "") {
				throw new CodedException(activity.getErrorMessage(2017),
						new NullPointerException(),
						2017);
			}
			Logger.debug(JSON_DATA);
			SIGServerResponse response = new com.google.gson.GsonBuilder().create()
					.fromJson(JSON_DATA, SIGServerResponse.class);

			// Only status 84 or 82 counts as a completed attack and syncs the player's data. Any
			// other status is thrown with the server's message, and the status becomes the error
			// code.
			if (response.getStatusCode() == 84 || response.getStatusCode() == 82) {
				activity.getPlayerHud().syncFromServer(response.getData().getUserData());
			} else {
				throw new CodedException(response.getMessage(), new NullPointerException(), response.getStatusCode());
			}
			return response;
		} catch (CodedException ce) {
			// Code 2010 has its message replaced with the activity's text for 2010. Every other
			// code is rethrown with the same message, cause and code.
			switch (ce.getCode()) {
			case 2010:
				throw new CodedException(activity.getErrorMessage(ce.getCode()), ce.getCause(), ce.getCode());
			default:
				throw new CodedException(ce.getMessage(), ce.getCause(), ce.getCode());
			}
		} catch (Exception ex) {
			// Any other failure, such as a Gson parse error or a reply without data, is reported
			// as 2017.
			throw new CodedException(activity.getErrorMessage(2017), ex,
					2017);
		}
	}

	public String sendTargetAction(final long targetId) throws CodedException {
		HashMap<String, String> postData = new HashMap<String, String>();
		postData.put("userId", activity.getPlayerHud().getUserInfo().getId() + "");
		postData.put("targetId", targetId + "");
		postData.put("pagename", GameConfig.addHitListUrl);

		try {
			String JSON_DATA = ServerClient.fetchData(postData);
			Logger.debug(JSON_DATA);
			if (JSON_DATA == "") {
				throw new CodedException(activity.getErrorMessage(2017),
						new NullPointerException(), 2017);
			}
			SIGServerResponse response = new com.google.gson.GsonBuilder().create()
					.fromJson(JSON_DATA, SIGServerResponse.class);

			// Only status 65 syncs user data. The server's message is returned for every status,
			// so callers get feedback even when the add did not succeed.
			if (response.getStatusCode() == 65) {
				activity.getPlayerHud().syncFromServer(response.getData().getUserData());
			}
			return response.getMessage();
		} catch (CodedException ce) {
			// Coded errors pass through unchanged; only other exceptions are turned into 2017.
			throw ce;
		} catch (Exception ex) {
			throw new CodedException(activity.getErrorMessage(2017), ex,
					2017);
		}
	}

	public List<HitlistItem> fetchHitList() throws CodedException {
		HashMap<String, String> postData = new HashMap<String, String>();
		postData.put("userId", activity.getPlayerHud().getUserInfo().getId() + "");
		postData.put("pagename", GameConfig.hitListUrl);

		try {
			String JSON_DATA = ServerClient.fetchData(postData);
			Logger.debug(JSON_DATA);
			if (JSON_DATA == "") {
				throw new CodedException(activity.getErrorMessage(2017), 
						new NullPointerException(), 2017);
			}
			SIGServerResponse obj = new com.google.gson.GsonBuilder().create().fromJson(JSON_DATA, SIGServerResponse.class);
			
			// Statuses 63 and 71 are raised as errors. Any other status returns whatever list the
			// data holds, and a reply with no data object ends up as 2017.
			if (obj.getStatusCode() == 63 || obj.getStatusCode() == 71) {
				throw new CodedException(obj.getMessage(), new NullPointerException(), obj.getStatusCode());
			}
			return obj.getData().getSigHitList();
		} catch (CodedException ce) {
			throw new CodedException(ce.getMessage(), ce.getCause(), ce.getCode());
		} catch (Exception ex) {
			throw new CodedException(activity.getErrorMessage(2017), ex,
					2017);
		}
	}

}
