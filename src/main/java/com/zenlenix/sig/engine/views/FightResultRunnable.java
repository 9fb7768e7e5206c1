/*
 * Posted to the UI thread with the attack response. It opens the fight result dialog over the
 * messages dialog, passing the fight result taken from the response data together with the
 * attacked target.
 */
package com.zenlenix.sig.engine.views;

import com.zenlenix.sig.engine.dto.FightlistItem;
import com.zenlenix.sig.engine.dto.SIGServerResponse;

class FightResultRunnable implements Runnable {
	final FightChallengeRunnable owner;
	private final SIGServerResponse response;
	private final FightlistItem fightItem;
	
	FightResultRunnable(FightChallengeRunnable fightChallengeRunnable,
			SIGServerResponse response, FightlistItem fightItem) {
		owner=fightChallengeRunnable;
		this.response = response;
		this.fightItem = fightItem;
	}

	@Override
	public void run() {
		new FightResultDialog(owner.owner.activity,owner.owner,response.getData().getFightResult(),fightItem).show();
	}
}
