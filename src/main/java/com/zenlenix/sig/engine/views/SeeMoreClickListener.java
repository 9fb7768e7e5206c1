/*
 * Footer click handler that appends stored rows through showCachedMessages and then removes the
 * clicked footer.
 */
package com.zenlenix.sig.engine.views;

import android.view.View;
import android.widget.LinearLayout;

import com.zenlenix.sig.ew.R;

class SeeMoreClickListener implements View.OnClickListener {
	final MessagesDialog owner;

	SeeMoreClickListener(MessagesDialog messagesDialog) {
		owner = messagesDialog;
	}

	@Override
	public void onClick(View v) {
		
		// Rows and any new footer are appended before this footer is removed, so a new footer ends
		// up last.
		owner.showCachedMessages();
		((LinearLayout)owner.findViewById(R.id.ll_news_messages)).removeView(v);
	}
}
