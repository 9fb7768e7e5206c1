/*
 * Handles Yes on the skip confirmation by starting the skip request on a background thread through
 * the owner.
 */
package com.zenlenix.sig.empirewar.views;

import android.content.DialogInterface;

class SkipConfirmListener implements DialogInterface.OnClickListener {

	final AssistantDialog owner;
	
	SkipConfirmListener(AssistantDialog assistantDialog) {
		this.owner = assistantDialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
			owner.startSkipRequest();
	}

}
