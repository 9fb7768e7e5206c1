/*
 * Handler for No on the skip confirmation; the click does nothing beyond what the dialog itself
 * does.
 */
package com.zenlenix.sig.empirewar.views;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnClickListener {

	final AssistantDialog owner;
	
	CancelListener(AssistantDialog assistantDialog) {
		this.owner = assistantDialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}
