/*
 * Run on the UI thread after a neighbour city load to close the loading dialog; if the dialog is
 * no longer showing, it does nothing.
 */
package com.zenlenix.sig.engine.views;

import android.app.ProgressDialog;

class DismissDialogRunnable implements Runnable {
	final NeighbourDetailThread owner;
	private final ProgressDialog dialog;
	
	DismissDialogRunnable(NeighbourDetailThread neighbourDetailThread,ProgressDialog dialog) {
		this.owner = neighbourDetailThread;
		this.dialog = dialog;
	}

	@Override
	public void run() {
		if(dialog.isShowing())
			dialog.dismiss();
	}
}
