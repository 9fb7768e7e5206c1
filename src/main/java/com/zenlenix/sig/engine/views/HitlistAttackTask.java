/*
 * Worker-thread body for attacking a hitlist target: the clicked button's tag holds the
 * HitlistItem, and the touch controller sends the attack. A result runnable or an error runnable
 * is then posted to the dialog's handler.
 */
package com.zenlenix.sig.engine.views;

import android.app.ProgressDialog;
import android.view.View;

import com.zenlenix.sig.engine.dto.HitlistItem;
import com.zenlenix.sig.engine.dto.SIGServerResponse;
import com.zenlenix.sig.engine.error.CodedException;

class HitlistAttackTask implements Runnable{
	  final FightDialog outer;
	  private final View view;
	  private final ProgressDialog progressDialog;
	  HitlistAttackTask(FightDialog outer,View view,ProgressDialog progressDialog) {
	    this.outer = outer;
	   this.view = view;
	   this.progressDialog = progressDialog;
	  }
	@Override
	public void run() {
			try {
				HitlistItem ft = (HitlistItem) view.getTag();
				SIGServerResponse response = outer.activity.getTouchController().attackHitlistTarget(ft);
				outer.handler.post(new HitlistAttackResultRunnable(this,response,ft));
			} catch (CodedException exception) {
				outer.handler.post(new HitlistAttackErrorRunnable(this,exception));
			}
			// Reached after either caught path, so the loading dialog closes whether the attack
			// succeeded or returned a coded error.
			progressDialog.dismiss();
	    }
}
