/*
 * Cancel handler for the sync-failure dialog of SyncTask; onClick returns at once, so no retry or
 * battle starts.
 */
package com.zenlenix.sig.empirewar.views;

import android.content.DialogInterface;

class SyncCancelListener implements DialogInterface.OnClickListener {

	final SyncTask task;

	SyncCancelListener(SyncTask task) {
		this.task = task;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		return;
	}
}
