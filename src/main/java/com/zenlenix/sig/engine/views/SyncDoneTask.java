/*
 * Runs on the dialog's handler after a sync attempt and dismisses the loading dialog if it is
 * still showing. After a failure, SyncFailureTask was posted earlier and has already dismissed it.
 */
package com.zenlenix.sig.engine.views;

import android.app.ProgressDialog;

class SyncDoneTask implements Runnable {
	
	private final ProgressDialog progressDialog;
	private final SyncThread syncThread;
	
	SyncDoneTask(SyncThread syncThread, ProgressDialog progressDialog) {
		this.syncThread=syncThread;
		this.progressDialog=progressDialog;
	}

	@Override
	public void run() {
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		
	}

	
}
