/*
 * Worker-thread body that fetches the hitlist from the touch controller. It posts either a
 * runnable that draws the list or one of two error runnables, then closes the loading dialog.
 */
package com.zenlenix.sig.engine.views;

import android.app.ProgressDialog;

import com.zenlenix.sig.engine.dto.HitlistItem;
import com.zenlenix.sig.engine.error.CodedException;

import java.util.List;

class LoadHitlistTask implements Runnable{
	  final FightDialog outer;
	  private final ProgressDialog progressDialog;
	  LoadHitlistTask(FightDialog outer,ProgressDialog progressDialog) {
	    this.outer = outer;
	   this.progressDialog = progressDialog;
	  }
	@Override
	public void run() {
			try {
				// Marked before the fetch, so a failed fetch still counts as loaded for the
				// hitlist tab.
				outer.hitlistLoaded = true;
				List<HitlistItem> result = outer.activity.getTouchController().fetchHitList();
				outer.handler.post(new ShowHitlistRunnable(this,result));
			} catch (CodedException e) {
				outer.handler.post(new LoadHitlistErrorRunnable(this,e));
			}	catch (Exception e) {
				outer.handler.post(new LoadHitlistFailureRunnable(this,e));
			}
		progressDialog.dismiss();
		
	}
}
