/*
 * Retry option of the daily-gift error dialog: each click starts a new background thread with a
 * fresh task on the same request.
 */
package com.zenlenix.sig.empirewar.views;

import android.content.DialogInterface;

class RetryClickListener implements DialogInterface.OnClickListener{
    
    final DailyGiftRequestTask task;

    RetryClickListener(DailyGiftRequestTask task){
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which){
        this.task.request.startThread();
    }
}
