/*
 * Runs on the fight dialog's handler when an attack on a rival fails with a coded error: it shows
 * the exception's own message and turns the dialog's actions back on.
 */
package com.zenlenix.sig.engine.views;

import com.zenlenix.sig.engine.error.CodedException;
import com.zenlenix.sig.engine.support.Dialogs;

class FightAttackErrorRunnable implements Runnable{
	  final FightAttackTask outer;
	  private final CodedException exception;
	  FightAttackErrorRunnable(FightAttackTask outer,CodedException exception) {
	    this.outer = outer;
	   this.exception = exception;
	  }

	  @Override
	  public void run() {
		  Dialogs.showMessageDialog(outer.outer.activity,
					 exception.getMessage());
			outer.outer.actionsEnabled = true;
	   
	  }
}
