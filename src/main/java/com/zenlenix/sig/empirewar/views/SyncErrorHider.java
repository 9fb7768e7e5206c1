/*
 * Posted to the UI handler when the sync throws a CodedException. If the loading dialog is still
 * up, it shows the empire-load error message and dismisses the dialog.
 */
package com.zenlenix.sig.empirewar.views;

import android.app.ProgressDialog;

import com.zenlenix.sig.engine.support.Dialogs;
import com.zenlenix.sig.engine.support.UiMessages;

class SyncErrorHider implements Runnable {
	private final ProgressDialog dialog;
	final SyncThread	outer;

	SyncErrorHider( SyncThread outer, ProgressDialog dialog) {
		this.outer = outer;
		this.dialog = dialog;
	}

	@Override
	public void run() {
		if (dialog.isShowing()) {
			// The activity is reached through the NewsInboxView held by the SyncThread.
			Dialogs.showMessageDialog(outer.outer.activity, UiMessages.EMPIRE_LOAD_ERROR);
			dialog.dismiss();
		}
	}
}
