/*
 * Background thread started by NewsInboxView.startSync. It marks the activity as loading and, if
 * the user's game performance is syncable, syncs it with the server. A response with status 11
 * updates the unit progress and player HUD and replaces the performance object. It then calls
 * onLoadScene and posts the dialog dismissal to the UI thread.
 */
package com.zenlenix.sig.empirewar.views;

import android.app.ProgressDialog;

import com.zenlenix.sig.engine.dto.SIGServerResponse;
import com.zenlenix.sig.engine.dto.SycnableUserGamePerformance;
import com.zenlenix.sig.engine.error.CodedException;

class SyncThread extends Thread {
	final private ProgressDialog progressDialog;
	private final int	syncType;
	final NewsInboxView	outer;

	SyncThread( NewsInboxView outer, int newsType , ProgressDialog progressDialog) {
		this.outer = outer;
		// Holds the user id passed by startSync, despite the parameter's name.
		syncType = newsType;
		this.progressDialog = progressDialog;
	}

	@Override
	public void run() {
		outer.activity.setLoadedJob(syncType);
		outer.activity.setLoadingScene(true);
		if (outer.activity.getUserPerformance().isSyncable()) {
			try {
				SIGServerResponse r = outer.activity.getUserPerformance().sync();			
				if (r.getStatusCode() == 11) {
					((EWMain) outer.activity).getUserUnitManager().setProgressList(r.getData().getEWuserdata().getListUserUnits());
					outer.activity.getPlayerHud().syncFromServer(r.getData().getUserData());
					// A fresh performance object replaces the synced one.
					outer.activity.setUserPerformance(new SycnableUserGamePerformance(outer.activity));
				}
			} catch (CodedException ce) {
			
				
				// The error runnable is posted before the dismisser, so it finds the dialog still
				// showing, and the dismisser later finds it gone.
				outer.activity.uiHandler.post(new SyncErrorHider(this,
						progressDialog));
			}
		}
		// Runs both when the sync is skipped and after a CodedException.
		outer.activity.onLoadScene();
		
		outer.activity.uiHandler.post(new SyncDialogDismisser(this,progressDialog));
	}
}
