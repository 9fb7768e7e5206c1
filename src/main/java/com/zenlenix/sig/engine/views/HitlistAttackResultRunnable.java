/*
 * Runs on the fight dialog's handler with a hitlist attack's response, and opens a
 * FightResultDialog built from the hitlist fight data and the attacked HitlistItem.
 */
package com.zenlenix.sig.engine.views;

import com.zenlenix.sig.engine.dto.HitlistItem;
import com.zenlenix.sig.engine.dto.SIGServerResponse;
import com.zenlenix.sig.engine.support.Dialogs;
import com.zenlenix.sig.engine.support.Logger;

class HitlistAttackResultRunnable implements Runnable{
	  final HitlistAttackTask outer;
	  private final SIGServerResponse response;
	  private final HitlistItem result;
	  HitlistAttackResultRunnable(HitlistAttackTask hitlistAttackTask,SIGServerResponse response,HitlistItem ft) {
	    this.outer = hitlistAttackTask;
	    this.response = response;
	   this.result = ft;
	  }
	@Override
	public void run() {
		try {
		FightResultDialog fightResultDialog = new FightResultDialog(outer.outer.activity,
				outer.outer, response.getData()
						.getHitListFightResponce(), result);
		fightResultDialog.show();
		outer.outer.actionsEnabled = true;
	} catch (Exception e) {
		Logger.logException(e);
		Dialogs.showMessageDialog(outer.outer.activity,
				outer.outer.activity.getErrorMessage(2017));
		outer.outer.actionsEnabled = true;
		}
		
	}
}
