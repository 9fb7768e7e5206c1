/*
 * Posted to the UI handler at the end of SyncThread. It dismisses the loading dialog only if it is
 * still showing, so a dialog already closed by SyncErrorHider is left alone.
 */
package com.zenlenix.sig.empirewar.views;

import android.app.ProgressDialog;

class SyncDialogDismisser implements Runnable{
	private final ProgressDialog dialog;

	final SyncThread outer;

	SyncDialogDismisser( SyncThread outer, ProgressDialog dialog) {
		this.outer = outer;
		this.dialog = dialog;
	}

	@Override
	public void run() {
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}

}
