/*
 * Handles No on the buy-points prompt by recording a declined choice in analytics; nothing else
 * follows.
 */
package com.zenlenix.sig.empirewar.views;

import android.content.DialogInterface;

import com.zenlenix.sig.ew.utils.EWUtils;

class BuyPointsNoListener implements DialogInterface.OnClickListener {

	final AssistantDialog owner;
	
	BuyPointsNoListener(AssistantDialog assistantDialog) {
		this.owner = assistantDialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		EWUtils.trackDialogChoice("Confirmaiton Dialog, Buy Empire Points", false);
	}
}
