/*
 * Worker-thread body for attacking a rival: it reads the FightlistItem stored as the clicked
 * button's tag and calls the map controller's attackTarget. It then posts either a result runnable
 * or an error runnable to the dialog's handler and closes the loading dialog.
 */
package com.zenlenix.sig.engine.views;

import android.app.ProgressDialog;
import android.view.View;

import com.zenlenix.sig.engine.dto.FightlistItem;
import com.zenlenix.sig.engine.dto.SIGServerResponse;
import com.zenlenix.sig.engine.error.CodedException;
import com.zenlenix.sig.engine.support.Logger;

class FightAttackTask implements Runnable{
	  final FightDialog outer;
	  private final View view;
	  private final ProgressDialog progressDialog;
	  FightAttackTask(FightDialog outer,View view,ProgressDialog progressDialog) {
	    this.outer = outer;
	   this.view = view;
	   this.progressDialog = progressDialog;
	  }

	  @Override
	  public void  run() {
	   try {
				FightlistItem ft = (FightlistItem) view.getTag();
				SIGServerResponse response = outer.activity.getMapController().attackTarget(ft,outer);
				outer.handler.post(new FightAttackResultRunnable(this,response,ft));
			} catch (CodedException exception) {
				outer.handler.post(new FightAttackErrorRunnable(this,exception));
			}
			catch(Exception e){
				Logger.logException(e);
			}
	   progressDialog.dismiss();
	    
	  }
}
