/*
 * Runs on the fight dialog's handler when a hitlist attack fails with a coded error; it shows the
 * exception's message and re-enables the dialog's actions for the next attack.
 */
package com.zenlenix.sig.engine.views;

import com.zenlenix.sig.engine.error.CodedException;
import com.zenlenix.sig.engine.support.Dialogs;

class HitlistAttackErrorRunnable implements Runnable{
	  	final HitlistAttackTask outer;
	  	private final CodedException exception;
	  	HitlistAttackErrorRunnable(HitlistAttackTask hitlistAttackTask,
	  			CodedException exception) {
	        this.outer = hitlistAttackTask;
	    	this.exception = exception;
	  	}
	@Override
	public void run() {
		Dialogs.showMessageDialog(outer.outer.activity,
				 exception.getMessage());
		outer.outer.actionsEnabled = true;
	}

}
