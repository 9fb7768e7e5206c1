/*
 * Runs on the fight dialog's handler for any non-coded hitlist fetch failure: it shows the generic
 * code 2020 message, then logs the exception.
 */
package com.zenlenix.sig.engine.views;

import com.zenlenix.sig.engine.support.Dialogs;
import com.zenlenix.sig.engine.support.Logger;

class LoadHitlistFailureRunnable implements Runnable{
	  final LoadHitlistTask outer;
	  private final Exception e;
	  LoadHitlistFailureRunnable(LoadHitlistTask outer,Exception e) {
	    this.outer = outer;
	   this.e = e;
	  }
	@Override
	public void run() {
		Dialogs.showMessageDialog(outer.outer.activity,
				outer.outer.activity.getErrorMessage(2020));
		Logger.logException(e);
	}
}
