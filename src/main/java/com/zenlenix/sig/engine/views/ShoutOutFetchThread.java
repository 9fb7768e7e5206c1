/*
 * Worker that fetches shout-outs into the dialog's shared field, then posts the spinner dismissal
 * and the list redraw to the main handler.
 */
package com.zenlenix.sig.engine.views;

import com.zenlenix.sig.engine.support.Logger;

class ShoutOutFetchThread extends Thread {
	final MessagesDialog owner;

	ShoutOutFetchThread(MessagesDialog messagesDialog) {
		owner = messagesDialog;
	}
	
	@Override
	public void run() {
		try {
			owner.shoutOuts = owner.shoutOutLoader.fetchShoutOuts();
		} catch (Exception e) {
			Logger.logException(e);
		} 
		// This runs after a failed fetch too, so the spinner still closes and the previous list
		// (null at first) is drawn.
		owner.mainHandler.post(new DismissProgressRunnable(this));
		this.owner.showShoutOuts(owner.shoutOuts);
	}
}
