/*
 * Sends cash withdrawal and deposit requests for the current player to the game server and turns
 * the JSON reply into a SIGServerResponse. Both methods read the user id from the activity's
 * player HUD and put it in a parameter map together with a page name from GameConfig and the
 * amount. They then hand the map to ServerClient.fetchData and parse the returned text with Gson.
 */
package com.zenlenix.sig.engine.remote;

import com.google.gson.GsonBuilder;
import com.zenlenix.sig.engine.config.GameConfig;
import com.zenlenix.sig.engine.hud.ServerClient;
import com.zenlenix.sig.engine.dto.SIGServerResponse;
import com.zenlenix.sig.engine.error.CodedException;
import com.zenlenix.sig.engine.views.SIGMainGameActivity;

import java.util.HashMap;

public class BankRequests {

	private SIGMainGameActivity activity;

	public BankRequests(SIGMainGameActivity activity) {
		this.activity = activity;
	}

	/**
	 * The amount is sent as its decimal text under the key AmountToWithdrawl, so 250 becomes
	 * "250". A CodedException from fetchData is not caught here and reaches the caller.
	 */
	public SIGServerResponse withdraw(int amount) throws CodedException {

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userId", activity.getPlayerHud().getUserInfo().getId() + "");
		params.put("pagename", GameConfig.cashWithdrawUrl);
		params.put("AmountToWithdrawl", amount + "");
		String responseText = ServerClient.fetchData(params);
		SIGServerResponse respo = null;
		if (responseText != "") {
			GsonBuilder gsonBuilder = new GsonBuilder();
			respo = gsonBuilder.create().fromJson(responseText, SIGServerResponse.class);
		}
		return respo;
	}
	
	public SIGServerResponse deposit(int amount) throws CodedException {

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userId", activity.getPlayerHud().getUserInfo().getId() + "");
		params.put("pagename", GameConfig.cashDepositUrl);
		params.put("amountToDeposit", amount + "");
		String responseText = ServerClient.fetchData(params);
		SIGServerResponse respo = null;
		if (responseText != "") {
			GsonBuilder gsonBuilder = new GsonBuilder();
			respo = gsonBuilder.create().fromJson(responseText, SIGServerResponse.class);
		}
		return respo;
	}

}
