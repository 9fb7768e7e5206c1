/*
 * Runs on the engine's update thread, posted by requestRefresh. It clears the list adapter's items
 * and then sets refreshDone, which releases waitForRefresh.
 */
package com.zenlenix.sig.empirewar.views;

import com.zenlenix.sig.engine.support.Logger;

class RefreshTask implements Runnable {
	final NewsInboxView	outer;

	RefreshTask( NewsInboxView outer) {
		this.outer = outer;
	}

	@Override
	public void run() {
		try {
			outer.listAdapter.clearItems();
			outer.refreshDone = true;
		} catch (Exception e) {
			Logger.logException(e);
		}
	}
}
