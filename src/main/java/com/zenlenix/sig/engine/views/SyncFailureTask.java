/*
 * Runs on the dialog's handler when a sync throws. If the loading dialog is still showing, it
 * shows the empire load error on the activity and then dismisses the spinner; otherwise it does
 * nothing.
 */
package com.zenlenix.sig.engine.views;

import android.app.ProgressDialog;

import com.zenlenix.sig.engine.support.Dialogs;
import com.zenlenix.sig.engine.support.UiMessages;

class SyncFailureTask implements Runnable {

	private final ProgressDialog progressDialog;
	private final SyncThread syncThread;

	SyncFailureTask(SyncThread syncThread, ProgressDialog progressDialog) {
		this.syncThread=syncThread;
		this.progressDialog=progressDialog;
	}

	@Override
	public void run() {
		if (progressDialog.isShowing()) {
			Dialogs.showMessageDialog(syncThread.neighbourDialog.activity, UiMessages.EMPIRE_LOAD_ERROR);
			progressDialog.dismiss();
		}
	}
}
