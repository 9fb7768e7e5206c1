package com.zenlenix.sig.empirewar.views;

import android.os.Handler;

import com.zenlenix.sig.engine.dto.DailyGiftBO;
import com.zenlenix.sig.engine.dto.SIGServerResponse;
import com.zenlenix.sig.engine.dto.UserInfo;
import com.zenlenix.sig.engine.error.CodedException;
import com.zenlenix.sig.engine.hud.ServerClient;

import java.util.HashMap;

public class DailyGiftRequest {

	EWMain game;
	DailyGiftBO gift;
	public final Handler handler = new Handler();

	public DailyGiftRequest(EWMain activity) {
		game = activity;
	}
	
	/**
	 * Entry point that runs the request off the UI thread.
	 */
	void start2() {
		// launch the request in separate thread
		startThread();
	}

	
	void startThread() {
		// launch the request in separate thread
		Thread thread = new Thread(new DailyGiftRequestTask(this));
		thread.start();
	}
	
	final SIGServerResponse fetchDailyGift(final UserInfo userInfo) throws CodedException {
		// prepare a map with params
		final HashMap<String, String> params = new HashMap<String, String>();
		// set all parameters to be sent to server
		params.put("userId", userInfo.getId() + "");
		params.put("pageName", "ew_sendDailyGifts.aspx");
		// open a connection to server and perform an action
		String data = ServerClient.fetchData(params);
		SIGServerResponse dailyGift = null;
		// If there is a valid data, convert the data to a server response
		if (data != "") {
			dailyGift = new com.google.gson.GsonBuilder().create().fromJson(data, SIGServerResponse.class);
			if (dailyGift == null) {
				// Body text that parses to null is reported as code 2017, which the task offers to
				// retry.
				throw new CodedException(game.getErrorMessage(2017), new NullPointerException(), 2017);
			}
		}

		return dailyGift;
	}

}
