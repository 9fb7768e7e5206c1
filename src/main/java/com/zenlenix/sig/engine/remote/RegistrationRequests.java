/*
 * Registers a player and checks a user name against the game server. Each call builds a string
 * parameter map that includes the current user id from the activity's player HUD, sends it through
 * ServerClient.fetchData, and reads the reply as a SIGServerResponse. register reports the outcome
 * as a boolean and shows the server's message in a dialog on refusal.
 */
package com.zenlenix.sig.engine.remote;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.google.gson.GsonBuilder;
import com.zenlenix.sig.engine.config.GameConfig;
import com.zenlenix.sig.engine.hud.ServerClient;
import com.zenlenix.sig.engine.support.ServerResponseParser;
import com.zenlenix.sig.engine.support.Logger;
import com.zenlenix.sig.engine.support.EngineSettings;
import com.zenlenix.sig.engine.dto.SIGServerResponse;
import com.zenlenix.sig.engine.error.CodedException;
import com.zenlenix.sig.engine.views.SIGMainGameActivity;

import java.util.HashMap;

public class RegistrationRequests {

	private SIGMainGameActivity activity;

	public RegistrationRequests(SIGMainGameActivity activity) {
		this.activity = activity;
	}

	public boolean register(String name, String email, String password, String profileId)
			throws Exception {
		try {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("pageName", GameConfig.registerUrl);
			params.put("name", name);
			params.put("email", email);
			params.put("password", password);
			params.put("profileId", profileId);
			// Sends "true" whenever EngineSettings.maxRetries is any value other than 3, and
			// "false" only when it equals 3.
			params.put("isDefaultRegistration",
					String.valueOf(EngineSettings.maxRetries != 3));
			params.put("userId", String.valueOf(activity.getPlayerHud().getUserInfo().getId()));
			String responseText = ServerClient.fetchData(params);

			if (responseText != "") {
				Logger.logInfo(responseText);
				SIGServerResponse response = new ServerResponseParser()
						.parseResponseQuiet(responseText);
				if (!response.getStatus()) {
					Logger.logInfo("registration failed");
					// The dialog is built on the calling thread but shown through runOnUiThread,
					// since Android only allows UI changes on the main thread. Its OK button adds
					// nothing beyond the default dismissal.
					final AlertDialog.Builder questionAlert = new AlertDialog.Builder(activity)
							.setTitle("Message").setMessage(response.getMessage())
							.setPositiveButton("OK", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
								}
							});
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							questionAlert.show();
						}
					});
					return false;
				}
				else {
					Logger.logInfo("registered successfully");
					return true;
				}
			}
			else {
				return false;
			}

		}
		catch (Exception ex) {
			Logger.logException(ex);
			throw new Exception(ex);
		}

	}

	/**
	 * Sends the name with GameConfig.promoteReferralUrl as the page name and returns the
	 * Gson-parsed reply. The raw text is logged at debug level before parsing.
	 */
	public SIGServerResponse checkUserName(String name) throws CodedException {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userId", activity.getPlayerHud().getUserInfo().getId() + "");
		params.put("name", name + "");
		params.put("pagename", GameConfig.promoteReferralUrl);
		String responseText = ServerClient.fetchData(params);
		Logger.debug(responseText);
		SIGServerResponse respo = null;
		if (responseText != "") {
			GsonBuilder gsonBuilder = new GsonBuilder();
			respo = gsonBuilder.create().fromJson(responseText, SIGServerResponse.class);
		}
		return respo;
	}

}
