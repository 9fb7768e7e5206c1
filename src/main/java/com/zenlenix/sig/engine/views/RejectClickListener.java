/*
 * Click handler for a neighbour row's reject button. It logs the tap, stores the row view and its
 * neighbour as the dialog's selection, and then asks NeighbourDialog to send the reject request.
 */
package com.zenlenix.sig.engine.views;

import android.view.View;

import com.zenlenix.sig.engine.dto.SIGNeighbourData;
import com.zenlenix.sig.engine.support.Analytics;

class RejectClickListener implements View.OnClickListener {

	private final NeighbourDialog neighbourDialog;
	private final View view;
	private final SIGNeighbourData neighbourData;

	RejectClickListener(NeighbourDialog neighbourDialog, View rootView,
			SIGNeighbourData neighbourData) {
		this.neighbourDialog=neighbourDialog;
		this.view=rootView;
		this.neighbourData=neighbourData;
	}

	@Override
	public void onClick(View v) {
		Analytics.logEvent("Neighbours Dialog - Members Tab - Reject Button");
		// This must happen before rejectNeighbour, which reads selectedNeighbour's user id.
		neighbourDialog.selectedView=view;
		neighbourDialog.selectedNeighbour=neighbourData;
		neighbourDialog.rejectNeighbour();
	}
}
