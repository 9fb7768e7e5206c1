/*
 * Click handler for a rival's hitlist button; it logs an analytics event and asks FightDialog to
 * open the add-to-hitlist confirmation for that row.
 */
package com.zenlenix.sig.engine.views;

import android.view.View;

import com.zenlenix.sig.engine.support.Analytics;

class RivalsListClickListener implements View.OnClickListener {
	final FightDialog outer;

	RivalsListClickListener(FightDialog outer) {
		this.outer = outer;

	}

	@Override
	public void onClick(View v) {
		Analytics.logEvent("Fight Dialog - Rivals Tab - List Button");
		outer.showAddToHitlistDialog(v);

	}
}
