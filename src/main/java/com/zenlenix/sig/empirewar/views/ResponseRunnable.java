/*
 * Posted to the request's Handler with the fetch result. A null response shows the no-response
 * dialog. A response with status code 147 and a true status stores the returned gift on the
 * request, shows a DailyGiftScreen for it and applies the reward. Any other response shows
 * nothing. The wait indicator is hidden at the end of each run.
 */
package com.zenlenix.sig.empirewar.views;

import com.zenlenix.sig.engine.dto.SIGServerResponse;
import com.zenlenix.sig.ew.utils.ErrorMessages;
import com.zenlenix.sig.engine.support.Dialogs;

class ResponseRunnable implements Runnable{
    
    final DailyGiftRequestTask task;
    private final SIGServerResponse response;

    ResponseRunnable(DailyGiftRequestTask task, SIGServerResponse response){
        this.task = task;
        this.response = response;
    }

    @Override
    public void run() {        
        if (response != null) {
        	if(response.getStatusCode()==147 && response.getStatus()){
        		task.request.gift = response.getData().getEWuserdata().getDailyGiftData();
        		DailyGiftScreen donationSummary = new DailyGiftScreen(task.request.game, null, task.request.gift);
        		donationSummary.show();
        		donationSummary.applyReward(response);        		
        	}
        	
        } else{
            Dialogs.showMessageDialog(task.request.game, ErrorMessages.noResponseMessage); 
        }
        ((GameHud)this.task.request.game.getPlayerHud()).setWaitVisible(false);
    }
}
