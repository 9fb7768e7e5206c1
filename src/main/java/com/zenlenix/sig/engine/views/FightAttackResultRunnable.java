/*
 * Runs on the fight dialog's handler with a rival attack's server response, and opens a
 * FightResultDialog for the fight result and the attacked rival.
 */
package com.zenlenix.sig.engine.views;

import com.zenlenix.sig.engine.dto.FightlistItem;
import com.zenlenix.sig.engine.dto.SIGServerResponse;
import com.zenlenix.sig.engine.support.Dialogs;
import com.zenlenix.sig.engine.support.Logger;

class FightAttackResultRunnable implements Runnable{
	  final FightAttackTask outer;
	  private final SIGServerResponse response;
	  private final FightlistItem ft;
	  FightAttackResultRunnable(FightAttackTask outer,SIGServerResponse response,FightlistItem ft) {
	    this.outer = outer;
	   this.response = response;
	   this.ft = ft;
	  }

	  @Override
	  public void run() {
	   try {
				FightResultDialog fightResultDialog = new FightResultDialog(outer.outer.activity,
						outer.outer,response.getData().getFightResult(),ft);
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
