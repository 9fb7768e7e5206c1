/*
 * Fetches the story-based missions from the server and keeps the returned table in the missions
 * field. fetchMissionsAsync runs the request on a new thread, while fetchMissions and
 * ensureMissions run it on the caller's thread. Either way, the table is replaced only when the
 * response status is 143. ensureMissions fetches only when the table is null or empty.
 */
package com.zenlenix.sig.ew.battle;

import com.zenlenix.sig.engine.dto.EWMission;
import com.zenlenix.sig.engine.dto.SIGServerResponse;
import com.zenlenix.sig.engine.error.CodedException;
import com.zenlenix.sig.engine.hud.ServerClient;
import com.zenlenix.sig.engine.support.Logger;
import com.zenlenix.sig.ew.constants.GameConfig;
import com.zenlenix.sig.empirewar.views.EWMain;

import java.util.Hashtable;

public class StoryMissionLoader {

	/**
	 * Null until a fetch returns status 143.
	 */
	Hashtable<Integer, EWMission> missions;
	EWMission currentMission;
	int pendingCount = 0;
	EWMain main;

	public StoryMissionLoader(EWMain main) {
		this.main = main;
	}

	public void fetchMissionsAsync(final int i) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					SIGServerResponse resp = requestMissions(i);
					if (resp != null) {
						// Only status 143 replaces the table; any other status leaves the previous
						// one in place.
						if (resp.getStatusCode() == 143) {
							missions = resp.getData().getEWuserdata().getListMissions();
						}
					}
				} catch (Exception e) {
					Logger.logException(e);
				}
			}
		}).start();
	}

	public SIGServerResponse requestMissions(int i) throws CodedException {
		SIGServerResponse saveResponse = null;

		java.util.HashMap<String, String> hashMapPost = new java.util.HashMap<String, String>();
		// Posts the user id, the story-mission flag and the mission page name to the server.
		hashMapPost.put("userId", "" + main.getPlayerHud().getUserInfo().getId());
		hashMapPost.put("isStoryBasedMission", "true");
		hashMapPost.put("pageName", GameConfig.URL_GET_MISSIONS);
		String postServerResponse = ServerClient.fetchData(hashMapPost);
		if (postServerResponse != "") {
			// turn the json string into a response object and return it
			com.google.gson.GsonBuilder gsonb = new com.google.gson.GsonBuilder();
			// Gson maps the JSON text onto SIGServerResponse; otherwise the method returns null.
			saveResponse = gsonb.create().fromJson(postServerResponse, SIGServerResponse.class);

		}
		return saveResponse;
	}

	public Hashtable<Integer, EWMission> getMissions() {
		return missions;
	}

	public Hashtable<Integer, EWMission> ensureMissions() {

		// A null or empty table triggers a blocking fetch. The result can still be null or empty
		// if the fetch fails or returns another status.
		if (missions == null || missions.size() == 0) {
			fetchMissions();
			Logger.logInfo("story base mission call");
		}
		return missions;
	}

	public void setCurrentMission(EWMission currentMission) {
		this.currentMission = currentMission;
	}

	public void fetchMissions() {
		try {
			// Errors are only logged, so callers see the old table unchanged.
			SIGServerResponse resp = requestMissions(0);
			if (resp != null) {
				if (resp.getStatusCode() == 143) {
					missions = resp.getData().getEWuserdata().getListMissions();
				}
			}
		} catch (Exception e) {
			Logger.logException(e);
		}

	}

}
