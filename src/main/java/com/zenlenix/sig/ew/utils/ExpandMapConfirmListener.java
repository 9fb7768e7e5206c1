/*
 * Yes-button handler for the map expansion confirmation: it shows the loading overlay, then either
 * syncs pending user progress on a new thread before expanding, or starts the expansion task at
 * once with the area stored in the controller's expand fields.
 */
package com.zenlenix.sig.ew.utils;

import android.content.DialogInterface;

import com.zenlenix.sig.engine.support.Logger;

class ExpandMapConfirmListener implements DialogInterface.OnClickListener {

    ExpandMapConfirmListener(GameActionController controller, int mode) {
        this.controller = controller;
        this.mode = mode;
    }

    final GameActionController controller;

    private final int mode;

    public void onClick(DialogInterface dialog, int which) {
        try {
            controller.showLoadingOverlay();
            // When progress is syncable, ExpandMapSyncThread syncs first and then starts the same
            // task from the same controller fields.
            if (controller.activity.getUserPerformance().isSyncable())
                new ExpandMapSyncThread(this, mode).start();
            else
                controller.runExpandMapTask(controller.activity.getPlayerHud().getUserInfo().getId(),
                        controller.expandStartRow, controller.expandStartColumn, controller.expandRows,
                        controller.expandColumns, mode);
        } catch (Exception e) {
            // Any exception raised while starting the work is logged and reported to the player as
            // a toast.
            Logger.logException(e);
            controller.showToast("Some error occured, unable to extend map");
        }
    }

}
