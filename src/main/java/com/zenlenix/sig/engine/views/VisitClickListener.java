/*
 * Click handler for a row's visit button. It logs the tap, closes the dialog chain, and then
 * passes that neighbour's user id to runSyncTask, which loads their scene on a background thread.
 */
package com.zenlenix.sig.engine.views;

import android.view.View;

import com.zenlenix.sig.engine.dto.SIGNeighbourData;
import com.zenlenix.sig.engine.support.Analytics;

class VisitClickListener implements View.OnClickListener {

	private final NeighbourDialog neighbourDialog;
	private final SIGNeighbourData neighbourData;

	VisitClickListener(NeighbourDialog neighbourDialog,
			SIGNeighbourData neighbourData) {
		this.neighbourDialog=neighbourDialog;
		this.neighbourData=neighbourData;
	}

	@Override
	public void onClick(View v) {
		Analytics.logEvent("Neighbours Dialog - Members Tab - Detail Button");
		neighbourDialog.dismissChain();
		neighbourDialog.runSyncTask(neighbourData.getUserId());
	}
}
