/*
 * UI-thread step after a sync that starts the battle in the task's mode, passing reload as both
 * flags.
 */
package com.zenlenix.sig.empirewar.views;

class SyncRefreshRunnable implements Runnable {

	final SyncTask task;

	SyncRefreshRunnable(SyncTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		if (task.reload) {
			task.activity.startBattle(task.mode, true, true);
		} else {
			task.activity.startBattle(task.mode, false, false);
		}
	}

}
