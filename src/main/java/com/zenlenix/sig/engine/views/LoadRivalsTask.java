/*
 * Worker-thread body that fetches the rival list from the map controller. It posts
 * ShowRivalsRunnable to the dialog's handler, or an error runnable for coded and other failures.
 */
package com.zenlenix.sig.engine.views;

import android.app.ProgressDialog;

import com.zenlenix.sig.engine.dto.FightlistItem;
import com.zenlenix.sig.engine.error.CodedException;

import java.util.List;

class LoadRivalsTask implements Runnable{
	  final FightDialog outer;
	  private final ProgressDialog progressDialog;
	  LoadRivalsTask(FightDialog outer,ProgressDialog progressDialog) {
	    this.outer = outer;
	   this.progressDialog = progressDialog;
	  }
	@Override
	public void run() {
			try {
				List<FightlistItem> result = outer.activity.getMapController().getFightList();
				outer.handler.post(new ShowRivalsRunnable(this,result));
			} catch (CodedException exception) {
				outer.handler.post(new LoadRivalsErrorRunnable(this,exception));
			}	catch (Exception e) {
				outer.handler.post(new LoadRivalsFailureRunnable(this,e));
			}
		
			// Runs after every caught path, closing the loading dialog the caller opened.
			progressDialog.dismiss();

	}
	  

}
