/*
 * Click handler for a rival's attack button that does nothing at tutorial step 9; at any other
 * step it logs an analytics event and passes the button to FightDialog.attackRival.
 */
package com.zenlenix.sig.engine.views;

import android.view.View;

import com.zenlenix.sig.engine.support.Analytics;

class RivalsAttackClickListener implements View.OnClickListener {
	final FightDialog outer;

	RivalsAttackClickListener(FightDialog outer) {
		this.outer = outer;
	}

	@Override
	public void onClick(View v) {
		if (!(outer.activity.getBuildingController().getTutorialStep() == 9)) {
			Analytics.logEvent("Fight Dialog - Rivals Tab - Attack Button");
			outer.attackRival(v);
		}

	}
}
