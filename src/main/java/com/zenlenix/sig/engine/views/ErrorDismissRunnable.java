/*
 * Run on the UI thread when the sync before a neighbour city load throws. If the loading dialog is
 * still up, it shows the empire-load error message and then closes the dialog; otherwise it shows
 * nothing.
 */
package com.zenlenix.sig.engine.views;

import android.app.ProgressDialog;

import com.zenlenix.sig.engine.support.Dialogs;
import com.zenlenix.sig.engine.support.UiMessages;

class ErrorDismissRunnable implements Runnable {
	final NeighbourDetailThread owner;
	private final ProgressDialog dialog;
	
	ErrorDismissRunnable(NeighbourDetailThread neighbourDetailThread,ProgressDialog dialog) {
		this.owner = neighbourDetailThread;
		this.dialog = dialog;
	}
	
	@Override
	public void run() {
		if(dialog.isShowing()){
			Dialogs.showMessageDialog(this.owner.owner.activity, UiMessages.EMPIRE_LOAD_ERROR);
			dialog.dismiss();
		}
	}
}
