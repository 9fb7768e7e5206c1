/*
 * Click handler for a message row's delete button. It deletes the row's message from the store by
 * id, then removes the row view from the list only when deleteById returns true.
 */
package com.zenlenix.sig.engine.views;

import android.view.View;
import android.widget.LinearLayout;

import com.zenlenix.sig.engine.dto.SIGMessagesDTO;
import com.zenlenix.sig.ew.R;

class DeleteMessageClickListener implements View.OnClickListener {
	final MessagesDialog owner;
	private final SIGMessagesDTO message;
	private final View messageView;

	DeleteMessageClickListener(MessagesDialog messagesDialog,SIGMessagesDTO childMessage,View view) {
		this.owner = messagesDialog;
		this.message = childMessage;
		this.messageView =view;
	}
	
	@Override
	public void onClick(View v) {
		SIGMessagesDTO message = this.message;
		// The row is parked in the dialog's shared pendingView field and read back from there for
		// removal, so another row's delete click overwrites it.
		owner.pendingView = this.messageView;
		boolean deletedLastMessage = owner.messageStore.deleteById(owner.activity,message.getId());
		if(deletedLastMessage){
			((LinearLayout)owner.findViewById(R.id.ll_news_messages)).removeView(owner.pendingView);
		}
	}
}
