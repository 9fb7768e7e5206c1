/*
 * Handles a click on the See More row. It appends the repository's neighbours to the list through
 * reloadList, then removes the clicked row from ll_neighbours_list.
 */
package com.zenlenix.sig.engine.views;

import android.view.View;
import android.widget.LinearLayout;

import com.zenlenix.sig.ew.R;

class NeighbourSeeMoreClickListener implements View.OnClickListener {

	private final NeighbourDialog neighbourDialog;

	NeighbourSeeMoreClickListener(NeighbourDialog neighbourDialog) {
		this.neighbourDialog=neighbourDialog;
	}

	@Override
	public void onClick(View v) {
		neighbourDialog.reloadList();
		LinearLayout neighbourList = (LinearLayout) neighbourDialog.findViewById(R.id.ll_neighbours_list);
		neighbourList.removeView(v);
	}
}
