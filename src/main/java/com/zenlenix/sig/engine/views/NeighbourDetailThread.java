/*
 * Worker that loads the city of a news message's sender. It records the sender id as the job to
 * load and marks a scene load on the activity, syncs pending player performance when there is any,
 * then calls onLoadScene and posts DismissDialogRunnable. If the sync throws a CodedException,
 * ErrorDismissRunnable is posted, but the scene load still goes ahead afterwards.
 */
package com.zenlenix.sig.engine.views;

import android.app.ProgressDialog;

import com.zenlenix.sig.engine.dto.SIGMessagesDTO;
import com.zenlenix.sig.engine.dto.SIGServerResponse;
import com.zenlenix.sig.engine.dto.SycnableUserGamePerformance;
import com.zenlenix.sig.engine.error.CodedException;

class NeighbourDetailThread extends Thread {
	final MessagesDialog owner;
	private final SIGMessagesDTO message;
	private final ProgressDialog progressDialog;
	
	NeighbourDetailThread(MessagesDialog messagesDialog,SIGMessagesDTO message, ProgressDialog progressDialog) {
		this.owner = messagesDialog;
		this.message = message;
		this.progressDialog = progressDialog;
	}
	
	@Override
	public void run() {
		owner.activity.setLoadedJob(this.message.getSenderId());
		owner.activity.setLoadingScene(true);
	    if(owner.activity.getUserPerformance().isSyncable()){
	    	try {
				SIGServerResponse response = owner.activity.getUserPerformance().sync();
				// Status code 11 makes the HUD take user data from the reply and replaces the
				// performance tracker with a new one.
				if (response.getStatusCode() == 11){
				   owner.activity.getPlayerHud().syncFromServer(response.getData().getUserData());
				   owner.activity.setUserPerformance(new SycnableUserGamePerformance(owner.activity));
				}
		    } catch (CodedException error) { 
		    	owner.activity.runOnUiThread(new ErrorDismissRunnable(this, progressDialog));
		    }
	    }
	    owner.activity.onLoadScene();	
	    owner.activity.runOnUiThread(new DismissDialogRunnable(this, progressDialog));
	}
}
