/*
 * Runs on the scene's handler and routes a server reply. Status 141 goes to the scene, other
 * statuses show the server message as a toast, and a null reply shows a server error dialog.
 */
package com.zenlenix.sig.ew.views;

import android.widget.Toast;

import com.zenlenix.sig.engine.dto.SIGServerResponse;
import com.zenlenix.sig.engine.support.Dialogs;
import com.zenlenix.sig.ew.utils.ErrorMessages;

class OfferResponseTask implements Runnable {

	final OfferRequestTask task;
	private final SIGServerResponse response;

	OfferResponseTask(OfferRequestTask task, SIGServerResponse response) {
		this.task=task;
		this.response = response;
	}

	public void run() {
		if (response != null) {
			if (response.getStatusCode() == 141) {

				task.scene.handleResponse(response);

			} else {
				// Concatenating with an empty string shows a null message as the text null instead
				// of throwing.
				Toast.makeText(task.scene.activity, ""+response.getMessage(), Toast.LENGTH_LONG).show();
			}

		} else {
			Dialogs.showMessageDialog(task.scene.activity, ErrorMessages.SERVER_ERROR);
		}
	}

}
