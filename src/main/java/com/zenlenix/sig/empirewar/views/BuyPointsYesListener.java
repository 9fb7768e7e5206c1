/*
 * Handles Yes on the buy-points prompt: records an accepted choice in analytics, then opens the
 * in-app offers view on the owner's activity.
 */
package com.zenlenix.sig.empirewar.views;

import android.content.DialogInterface;

import com.zenlenix.sig.ew.utils.EWUtils;

class BuyPointsYesListener implements DialogInterface.OnClickListener {

	final AssistantDialog owner;
	
	BuyPointsYesListener(AssistantDialog assistantDialog) {
		this.owner = assistantDialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		EWUtils.trackDialogChoice("Confirmaiton Dialog, Buy Empire Points", true);
		new InAppOffersView(((EWMain) owner.activity), null).show();

	}

}
