/*
 * A background thread that switches the activity to another player's scene. It records the user id
 * and marks the scene as loading. It then syncs any syncable local performance with the server,
 * loads the scene, and reports back through the dialog's uiHandler.
 */
package com.zenlenix.sig.engine.views;

import android.app.ProgressDialog;

import com.zenlenix.sig.engine.dto.SIGServerResponse;
import com.zenlenix.sig.engine.dto.SycnableUserGamePerformance;
import com.zenlenix.sig.engine.error.CodedException;

class SyncThread extends Thread {

	private final int userId;
	private final ProgressDialog progressDialog;
	final NeighbourDialog neighbourDialog;

	SyncThread(NeighbourDialog neighbourDialog, int userId,
			ProgressDialog progressDialog) {
		this.neighbourDialog=neighbourDialog;
		this.userId=userId;
		this.progressDialog=progressDialog;
	}

	public void run() {
		neighbourDialog.activity.setLoadedJob(userId);
		neighbourDialog.activity.setLoadingScene(true);
		if (neighbourDialog.activity.getUserPerformance().isSyncable()) {
			try {
				SIGServerResponse serviceResponse = neighbourDialog.activity.getUserPerformance().sync();
				// Only status 11 replaces the HUD user info and starts a fresh performance
				// tracker; other codes leave both unchanged.
				if (serviceResponse.getStatusCode() == 11) {
					neighbourDialog.activity.getPlayerHud().setUserInfo(serviceResponse.getData().getUserData());
					neighbourDialog.activity.setUserPerformance(new SycnableUserGamePerformance(neighbourDialog.activity));
				}
			} catch (CodedException e) {
				neighbourDialog.uiHandler.post(new SyncFailureTask(this, progressDialog));
			}
		}
		// Runs whether or not the sync succeeded. SyncDoneTask is posted after any
		// SyncFailureTask, so the failure message appears before the done step runs.
		neighbourDialog.activity.onLoadScene();
		neighbourDialog.uiHandler.post(new SyncDoneTask(this, progressDialog));
	}

	
}
