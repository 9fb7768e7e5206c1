/*
 * Background task that syncs the user's performance data when it is syncable and applies the
 * server's unit list and user data. It then starts the battle on the UI thread through
 * SyncRefreshRunnable, and onPostExecute hides the progress indicator.
 */
package com.zenlenix.sig.empirewar.views;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.zenlenix.sig.engine.dto.SIGServerResponse;
import com.zenlenix.sig.engine.dto.SycnableUserGamePerformance;
import com.zenlenix.sig.engine.support.Dialogs;
import com.zenlenix.sig.engine.support.UiMessages;
import com.zenlenix.sig.ew.utils.EWUtils;

/**
 * Task: Sync user performance.
 * 
 * Syncs the user's game data if needed, then starts the battle.
 * 
 */
class SyncTask extends AsyncTask<ProgressDialog, Void, ProgressDialog> {

	final EWMain activity;
	boolean reload = false;
	int mode = 0;

	SyncTask(EWMain ewMain, boolean reLoad, int mode) {
		super();

		activity = ewMain;
		this.reload = reLoad;
		this.mode = mode;
	}

	@Override
	protected ProgressDialog doInBackground(ProgressDialog... params) {
		try {
			if (activity.userPerformance.isSyncable()) {
				SIGServerResponse response = activity.userPerformance.sync();
				// Only status 11 applies the response, and a fresh SycnableUserGamePerformance
				// then replaces the synced one.
				if (response.getStatusCode() == 11) {
					activity.getUserUnitManager().setProgressList(
							response.getData().getEWuserdata().getListUserUnits());
					activity.getPlayerHud().syncFromServer(response.getData().getUserData());
					activity.userPerformance = new SycnableUserGamePerformance(
							activity);
				} else {
					// Any other status offers Retry or Cancel and returns before
					// SyncRefreshRunnable, so no battle starts.
					activity.showDialog(UiMessages.SYNC_FAILED,
							new SyncRetryListener(this), "Retry", new SyncCancelListener(this), "Cancel");
					return params[0];
				}

			}
			activity.runOnUiThread(new SyncRefreshRunnable(this));
		} catch (Exception exception) {
			// A thrown exception shows a toast instead of the dialog; if it came before
			// runOnUiThread, no battle starts.
			Dialogs.showToast((Context) activity, UiMessages.SYNC_FAILED);
		}
		// The first argument is returned, and onPostExecute does not use it.
		return params[0];
	}

	/**
	 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
	 */
	@Override
	protected void onPostExecute(ProgressDialog result) {
		EWUtils.hideProgress(activity);

	}

}
