/*
 * The server fetch and the database writes run on this thread, off the UI thread; the popup is
 * then built and shown on the UI thread. An exception in the fetch is logged and the popup still
 * opens. For type 3, both lists are written before runOnUiThread, so the posted runnable sees
 * them, and a failed fetch leaves them null. Type 2 fetches nothing.
 */
package com.zenlenix.sig.ew.utils;

import com.zenlenix.sig.dialog.FriendInvitePanel;
import com.zenlenix.sig.empirewar.views.EWMain;
import com.zenlenix.sig.empirewar.views.NeighbourView;
import com.zenlenix.sig.empirewar.views.NewsInboxView;
import com.zenlenix.sig.engine.config.GameConfig;
import com.zenlenix.sig.engine.database.MessageDao;
import com.zenlenix.sig.engine.database.NeighbourRepository;
import com.zenlenix.sig.engine.dto.SIGMessagesDTO;
import com.zenlenix.sig.engine.dto.SIGServerResponse;
import com.zenlenix.sig.engine.error.CodedException;
import com.zenlenix.sig.engine.hud.ServerClient;
import com.zenlenix.sig.engine.support.Logger;
import com.zenlenix.sig.engine.support.ServerResponseParser;

import java.util.HashMap;
import java.util.List;

/**
 * Opens a social popup from the city menu: type 1 the neighbours, 2 the friend invite panel, 3 the
 * news and messages. The neighbours, news and messages are first fetched from the server into the
 * local database that the popups page through; a failed fetch leaves the stored rows.
 */
public class SocialRequest extends Thread {

	private final EWMain activity;
	private final int type;
	private List<SIGMessagesDTO> messages, news;

	public SocialRequest(EWMain activity, int type) {
		this.activity = activity;
		this.type = type;
	}

	@Override
	public void run() {
		try {
			if (type == 1) {
				NeighbourRepository neighbours = new NeighbourRepository(activity);
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("type", neighbours.filterMode + "");
				params.put("last_friend_id", Integer.toString(neighbours.currentMaxId()));
				// This request names the user "userId", while the message requests use "userid".
				params.put("userId", activity.getPlayerHud().getUserInfo().getId() + "");
				SIGServerResponse response = fetch(GameConfig.friendsUrl, params);
				// Saves only on a true status. A null response or a false status leaves the stored
				// neighbours as they are.
				if (response != null && response.getStatus()) {
					neighbours.saveNeighbours(activity, response.getData().getNeighbours());
				}
			} else if (type == 3) {
				// Messages are fetched before news. If the first fetch throws, the catch skips the
				// news fetch too and both lists stay null, but the popup still opens.
				messages = fetchMessages(0, GameConfig.messageUrl, "lastMessageId");
				news = fetchMessages(1, GameConfig.newsUrl, "lastNewsId");
			}
		} catch (Exception e) {
			Logger.logException(e);
		}
		// Posted after a failure as well, so the player gets the popup in every case.
		activity.runOnUiThread(new Runnable() {
			public void run() {
				// Any type other than 1, 2 or 3 shows nothing.
				switch (type) {
				case 1:
					new NeighbourView(activity, null).show();
					break;
				case 2:
					new FriendInvitePanel(activity, null).show();
					break;
				case 3:
					// messages or news may be null here when their fetch failed or returned a
					// status other than 72 or 74.
					new NewsInboxView(activity, null, messages, news).show();
					break;
				}
			}
		});
	}

	/**
	 * Fetches and stores the messages of one type (0 messages, 1 news) newer than those stored.
	 * Statuses 72 and 74 carry them.
	 */
	private List<SIGMessagesDTO> fetchMessages(int messageType, String pageName, String lastIdKey)
			throws CodedException {
		MessageDao store = new MessageDao(activity);
		store.setMessageType(messageType);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", Integer.toString(activity.getPlayerHud().getUserInfo().getId()));
		// lastIdKey is lastMessageId for messages and lastNewsId for news.
		params.put(lastIdKey, Integer.toString(store.getMaxId()));
		SIGServerResponse response = fetch(pageName, params);
		// A null response or any other status code stores nothing and returns null.
		if (response != null && (response.getStatusCode() == 72 || response.getStatusCode() == 74)) {
			store.saveMessages(activity, response.getData().getMessages());
			// Returns the same list that was handed to saveMessages, as the server sent it.
			return response.getData().getMessages();
		}
		return null;
	}

	private SIGServerResponse fetch(String pageName, HashMap<String, String> params) throws CodedException {
		// Adds the page name to the caller's own map, so that map is changed in place.
		params.put("pagename", pageName);
		// ServerClient.fetchData makes the request and the parser turns its reply into a response
		// object; the callers check that object for null.
		return new ServerResponseParser().parseResponse(ServerClient.fetchData(params));
	}
}
