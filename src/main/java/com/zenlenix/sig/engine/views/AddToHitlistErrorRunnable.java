/*
 * Runs on the dialog's handler after the hitlist request fails with a coded error, and shows the
 * activity's message for that code behind a "Status ! " prefix.
 */
package com.zenlenix.sig.engine.views;

import com.zenlenix.sig.engine.error.CodedException;
import com.zenlenix.sig.engine.support.Dialogs;

class AddToHitlistErrorRunnable implements Runnable{
	  final AddToHitlistTask outer;
	  private final CodedException e;
	  AddToHitlistErrorRunnable(AddToHitlistTask addToHitlistTask,
			CodedException e) {
		this.outer = addToHitlistTask;
		this.e = e;
	}
	@Override
	public void run() {
		Dialogs.showMessageDialog(outer.outer.activity,
				"Status ! "
						+ outer.outer.activity.getErrorMessage(e.getCode()));
		
	}
	  

}
