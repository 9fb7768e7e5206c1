/*
 * Retry handler of the sync-failure dialog; it restarts the mission sync with the same reload flag
 * and mode.
 */
package com.zenlenix.sig.empirewar.views;

import android.content.DialogInterface;

class SyncRetryListener implements DialogInterface.OnClickListener {

	final SyncTask task;

	SyncRetryListener(SyncTask task) {
		this.task = task;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		task.activity.startMissionSync(task.reload, task.mode);
	}
}
