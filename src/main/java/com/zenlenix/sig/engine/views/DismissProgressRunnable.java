/*
 * Posted to the main handler after a shout-out fetch to close the dialog's wait spinner, if one
 * was created and is still showing.
 */
package com.zenlenix.sig.engine.views;

class DismissProgressRunnable implements Runnable {
	final ShoutOutFetchThread owner;

	DismissProgressRunnable(ShoutOutFetchThread owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if(owner.owner.progressDialog!=null && owner.owner.progressDialog.isShowing()){
			owner.owner.progressDialog.dismiss();
		}
	}
}
