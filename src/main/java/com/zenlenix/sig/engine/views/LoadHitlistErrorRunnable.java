/*
 * Runs on the fight dialog's handler when the hitlist fetch fails with a coded error, and shows
 * the activity's message for that error code.
 */
package com.zenlenix.sig.engine.views;

import com.zenlenix.sig.engine.error.CodedException;
import com.zenlenix.sig.engine.support.Dialogs;

class LoadHitlistErrorRunnable implements Runnable{
	  final LoadHitlistTask outer;
	  private final CodedException exception;
	  LoadHitlistErrorRunnable(LoadHitlistTask loadHitlistTask,
			CodedException e) {
		this.outer = loadHitlistTask;
		this.exception = e;
	}
	@Override
	public void run() {
		 Dialogs.showMessageDialog(outer.outer.activity,
					 outer.outer.activity.getErrorMessage(exception
							 .getCode()));	
	}		  
}
