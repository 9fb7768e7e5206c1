/*
 * Click handler for a message row's action button. It hands the row's message back to the owning
 * dialog, which picks the action from the message type and news type.
 */
package com.zenlenix.sig.engine.views;

import android.view.View;

import com.zenlenix.sig.engine.dto.SIGMessagesDTO;

class ActionBackClickListener implements View.OnClickListener {
	final MessagesDialog owner;

	private final SIGMessagesDTO message;

	ActionBackClickListener(MessagesDialog messagesDialog,
			SIGMessagesDTO message) {
		this.owner = messagesDialog;
		this.message = message;
	}

	@Override
	public void onClick(View v) {
		owner.handleMessageAction(this.message);
	}
}
