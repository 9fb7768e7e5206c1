/*
 * Posted by refreshLater, so the dialog runs a plain, non-load-more fetch on the handler's thread.
 */
package com.zenlenix.sig.engine.views;

class RefreshMessagesRunnable implements Runnable {
		final MessagesDialog owner;

		RefreshMessagesRunnable(MessagesDialog messagesDialog) {
			this.owner = messagesDialog;
		}

		@Override
		public void run() {
			owner.fetchMessages(false);
		}
	}
