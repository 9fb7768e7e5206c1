/*
 * Runs on the dialog's handler and shows the hitlist request's text in a message dialog, either
 * the server reply or the message for code 2030.
 */
package com.zenlenix.sig.engine.views;

import com.zenlenix.sig.engine.support.Dialogs;

class AddToHitlistStatusRunnable implements Runnable{
	  final AddToHitlistTask outer;
	  private final String response;
	  AddToHitlistStatusRunnable(AddToHitlistTask addToHitlistTask,String response) {
	    this.outer = addToHitlistTask;
	   this.response = response;
	  }
	@Override
	public void run() {
	   Dialogs.showMessageDialog(outer.outer.activity, response);
		
	}
}
