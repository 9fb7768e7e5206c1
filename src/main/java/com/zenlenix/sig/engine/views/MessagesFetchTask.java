/*
 * Fetches messages from the server in the background for a MessagesDialog, saves them to the
 * owner's messageStore, and refreshes the dialog's list on the UI thread. useServerMessages
 * chooses whether the list shows the fetched messages directly or reloads them from the store. A
 * network or parse failure shows a retry dialog that either calls owner.fetchMessages again with
 * the same flag or dismisses the owner.
 */
package com.zenlenix.sig.engine.views;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.widget.LinearLayout;

import com.zenlenix.sig.engine.dto.SIGMessagesDTO;
import com.zenlenix.sig.engine.dto.SIGServerResponse;
import com.zenlenix.sig.engine.hud.ServerClient;
import com.zenlenix.sig.engine.support.Dialogs;
import com.zenlenix.sig.engine.support.ServerResponseParser;
import com.zenlenix.sig.ew.R;

import java.util.HashMap;
import java.util.List;

class MessagesFetchTask extends AsyncTask<HashMap<String, String>, Void, Boolean> {

	final MessagesDialog owner;
	boolean useServerMessages = false;
	/**
	 * Stays null unless useServerMessages is set and the status is 72 or 74; otherwise
	 * showMessages receives null in the server branch.
	 */
	List<SIGMessagesDTO> loadedMessages = null;

	public MessagesFetchTask(MessagesDialog owner, boolean useServerMessages) {
		this.owner = owner;
		this.useServerMessages = useServerMessages;
		
	}

	@Override
	protected Boolean doInBackground(HashMap<String, String>... data) {
		try {
			String messages = ServerClient.fetchData(data[0]);
			ServerResponseParser parser = new ServerResponseParser();
			SIGServerResponse Messagesdto;
			Messagesdto = parser.parseResponse(messages);

			// Messages are stored only for status 72 or 74; any other status leaves the store as
			// it was.
			if (Messagesdto.getStatusCode() == 72
					|| Messagesdto.getStatusCode() == 74) {

				// Store messages for later use.
				if (useServerMessages) {
					loadedMessages = Messagesdto.getData().getMessages();
				}

				owner.messageStore.saveMessages(owner.activity, Messagesdto.getData().getMessages());

			}

			Messagesdto.getStatusCode();

		} catch (Exception e) {
			
			Dialogs.showTitledRetryDialog(owner.activity, "Internet Issue",
					"Network failure, try again some other time",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							owner.fetchMessages(useServerMessages);
						}
					}, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							owner.dismiss();
						}
					});

			// Both exits return null, and onPostExecute does not read its argument.
			return null;
		}

		return null;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		// Re-enabled whether the fetch succeeded or failed.
		owner.findViewById(R.id.btn_messages_refresh).setEnabled(true);
		// Exceptions while rebuilding the list are ignored, so the progress dialog below is still
		// dismissed.
		try {
			
			if(useServerMessages) {
				owner.showMessages(loadedMessages);
			} else {
				// The stored page, from its newest row, takes the place of what the list held (the
				// page the dialog opened with, or its empty-list footer).
				((LinearLayout) owner.findViewById(R.id.ll_news_messages)).removeAllViews();
				owner.messageStore.setMessageType(owner.messageStore.getMessageType());
				owner.showMessages(owner.messageStore.loadMessages(owner.activity));
			}
			
		} catch (Exception e) {

		}

		// Dismissed only when the owner created a progress dialog.
		if (owner.progressDialog != null) {

			owner.progressDialog.dismiss();
		}
	}

}
