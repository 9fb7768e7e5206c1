/*
 * Worker-thread body for adding a target to the hitlist: it checks the player's cash against the
 * bounty, sends the request or picks an error text, and posts the outcome to the dialog's handler.
 */
package com.zenlenix.sig.engine.views;

import android.app.ProgressDialog;

import com.zenlenix.sig.engine.error.CodedException;

class AddToHitlistTask implements Runnable{
	  final AddToHitlistDialog outer;
	  private final long userId;
	  private final ProgressDialog progressDialog;
	  AddToHitlistTask(AddToHitlistDialog addToHitlistDialog,long userId,ProgressDialog progressDialog) {
	    this.outer = addToHitlistDialog;
	    this.userId = userId;
	   this.progressDialog = progressDialog;
	  }
	@Override
	public void run() {
		
			try {
				String response;
				// Equal cash is enough: with a bounty of 500, cash of 500 sends the request, while
				// cash of 499 takes the code 2030 message without calling the touch controller.
				if (outer.activity.getPlayerHud().getUserInfo().getCash() >= outer.bountyAmount) {
					response = outer.activity.getTouchController().sendTargetAction(userId);
				} else {
					response = outer.activity.getErrorMessage(2030);
				}
				outer.handler.post(new AddToHitlistStatusRunnable(this,response));
			} catch (CodedException e) {
				outer.handler.post(new AddToHitlistErrorRunnable(this,e));
			}
			progressDialog.dismiss();
		
	}
}
