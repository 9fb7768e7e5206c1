/*
 * Click handler for a hitlist row's attack button: it logs an analytics event and hands the button
 * to FightDialog.attackHitlistTarget, whose actionsEnabled guard may ignore it.
 */
package com.zenlenix.sig.engine.views;

import android.view.View;

import com.zenlenix.sig.engine.support.Analytics;

class HitlistAttackClickListener implements View.OnClickListener {
	final FightDialog outer;

	HitlistAttackClickListener(FightDialog outer) {
		this.outer = outer;
	}

	@Override
	public void onClick(View v) {
		Analytics.logEvent("Fight Dialog - HitList Tab - Attack Button");
		outer.attackHitlistTarget(v);

	}
}
