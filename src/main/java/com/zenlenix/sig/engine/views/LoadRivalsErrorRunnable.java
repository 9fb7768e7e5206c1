/*
 * Runs on the fight dialog's handler when the rivals fetch fails with a coded error, and shows the
 * activity's message for that code.
 */
package com.zenlenix.sig.engine.views;

import com.zenlenix.sig.engine.error.CodedException;
import com.zenlenix.sig.engine.support.Dialogs;

class LoadRivalsErrorRunnable implements Runnable{
	  final LoadRivalsTask outer;
	  private final CodedException exception;
	  LoadRivalsErrorRunnable(LoadRivalsTask outer,CodedException exception) {
	    this.outer = outer;
	   this.exception = exception;
	  }
	@Override
	public void run() {
		 Dialogs.showMessageDialog(outer.outer.activity,
					outer.outer.activity.getErrorMessage(exception.getCode()));
		
	}
}
