/*
 * Listener for the Close option of the daily-gift error dialog; it keeps the failed task, but its
 * click handler does nothing.
 */
package com.zenlenix.sig.empirewar.views;

import android.content.DialogInterface;

class CloseClickListener implements DialogInterface.OnClickListener{
    
    final DailyGiftRequestTask task;

    CloseClickListener(DailyGiftRequestTask task){
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which){
    }
}
