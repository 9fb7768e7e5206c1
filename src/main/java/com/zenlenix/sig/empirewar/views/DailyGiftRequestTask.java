/*
 * Runs on a background thread started by DailyGiftRequest. It shows the HUD wait indicator,
 * fetches the daily gift for the HUD's current user, and posts the result to the request's Handler
 * as a ResponseRunnable, which later hides the indicator. On a CodedException the indicator is
 * hidden here instead, and codes 2010, 2017 and 2020 bring up a dialog whose Retry option starts a
 * fresh thread.
 */
package com.zenlenix.sig.empirewar.views;

import com.zenlenix.sig.engine.dto.SIGServerResponse;
import com.zenlenix.sig.engine.error.CodedException;
import com.zenlenix.sig.engine.support.Dialogs;

class DailyGiftRequestTask implements Runnable{
    
    final DailyGiftRequest request;

    DailyGiftRequestTask(DailyGiftRequest request){
        this.request = request;
    }

    @Override
    public void run() {
        try {
            ((GameHud)this.request.game.getPlayerHud()).setWaitVisible(true);
            final SIGServerResponse dailyGift = this.request.fetchDailyGift(this.request.game.getPlayerHud().getUserInfo());
            request.handler.post(new ResponseRunnable(this, dailyGift));
        }catch (CodedException e) {
            ((GameHud)this.request.game.getPlayerHud()).setWaitVisible(false);
            // Codes other than these three fall through with the wait indicator hidden and no
            // dialog shown.
            switch (e.getCode()) {
            case 2010:
            case 2017:
            case 2020:
                Dialogs.showOptionsDialogOnActivity(this.request.game,
                        request.game.getErrorMessage(e.getCode()),
                        new RetryClickListener(this), "Retry",
                        new CloseClickListener(this), "Close");
                break;
            }
        }        
    }
}
