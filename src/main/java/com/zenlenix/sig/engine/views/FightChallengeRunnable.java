/*
 * Runs a fight against the sender of a news message, on a worker thread. It builds a fight-list
 * target from the message's sender id, name and profile id, and first pushes any pending player
 * performance to the server. It then calls the map controller's attack and hands the response to
 * the UI thread, where FightResultRunnable opens the result dialog. The wait spinner the messages
 * dialog opened is closed on both the success and the CodedException path.
 */
package com.zenlenix.sig.engine.views;

import com.zenlenix.sig.engine.dto.FightlistItem;
import com.zenlenix.sig.engine.dto.SIGMessagesDTO;
import com.zenlenix.sig.engine.dto.SIGServerResponse;
import com.zenlenix.sig.engine.dto.SycnableUserGamePerformance;
import com.zenlenix.sig.engine.error.CodedException;
import com.zenlenix.sig.engine.support.Dialogs;
import com.zenlenix.sig.engine.support.Logger;

class FightChallengeRunnable implements Runnable {
	final MessagesDialog owner;

	private final SIGMessagesDTO message;

	FightChallengeRunnable(MessagesDialog messagesDialog,
			SIGMessagesDTO message) {
		owner = messagesDialog;
		this.message = message;
	}

	@Override
	public void run() {
		 FightlistItem fightItem = new FightlistItem();
		 fightItem.setUserID(message.getSenderId());
		 fightItem.setUserName(message.getName());
		 fightItem.setProfileID(message.getProfileId());
         SIGServerResponse response;
		try {
			 // The sync only happens when the performance tracker reports changes to sync. A
			 // status code of 11 makes the HUD reload user data from the reply and replaces the
			 // tracker with a new one.
			 if(owner.activity.getUserPerformance().isSyncable()){
				 response = owner.activity.getUserPerformance().sync();
				 if(response != null && response.getStatusCode()==11){
						owner.activity.getPlayerHud().syncFromServer(response.getData().getUserData());
						owner.activity.setUserPerformance(new SycnableUserGamePerformance(owner.activity));
				}
			 }
			 response = owner.activity.getMapController().attackTarget(fightItem,null);
			 if(owner.progressDialog!=null)
				 owner.progressDialog.dismiss();
			 owner.activity.runOnUiThread(new FightResultRunnable(this, response, fightItem));
		} catch (CodedException e) {
			 if(owner.progressDialog!=null)
				 owner.progressDialog.dismiss();
			// Both sync and attack failures arrive here as CodedException; the exception text is
			// what the user sees.
			Logger.logException(e);
			Dialogs.showMessageDialog(owner.activity, e.getMessage());
		}

	}
}
