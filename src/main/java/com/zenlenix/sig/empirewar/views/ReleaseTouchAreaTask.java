/*
 * Runs on the engine update thread for a closing DailyGiftScreen: unregisters the share button's
 * touch area and drops the confetti helper.
 */
package com.zenlenix.sig.empirewar.views;

class ReleaseTouchAreaTask implements Runnable{
    
    final DailyGiftScreen screen;

    ReleaseTouchAreaTask(DailyGiftScreen screen){
        this.screen = screen;
    }

    @Override
    public void run() {
        screen.activity.getScene().unregisterTouchArea(screen.shareButton);
        screen.layoutHelper = null;
    }
}
