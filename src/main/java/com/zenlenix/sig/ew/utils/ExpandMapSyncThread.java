package com.zenlenix.sig.ew.utils;

import com.zenlenix.sig.engine.dto.SIGServerResponse;
import com.zenlenix.sig.engine.dto.SycnableUserGamePerformance;
import com.zenlenix.sig.engine.error.CodedException;

/**
 * Background thread that syncs the user's pending progress with the server before a map expansion.
 * On status 11 it loads the returned user data into the player HUD, installs a fresh syncable
 * performance tracker on the activity, and starts the expansion task using the area in the
 * controller's expand fields. Any other status, or a CodedException, posts ExpandMapSyncErrorTask
 * to the UI handler instead.
 */
class ExpandMapSyncThread extends Thread {

    ExpandMapSyncThread(ExpandMapConfirmListener listener, int mode) {
        this.listener = listener;
        this.mode = mode;
    }
    final ExpandMapConfirmListener listener;

    private final int mode;

    public void run() {
        try {
            SIGServerResponse response = listener.controller.activity.getUserPerformance().sync();
            // Any status other than 11 is handled as a sync error.
            if (response.getStatusCode() == 11) {
                listener.controller.activity.getPlayerHud().syncFromServer(
                        response.getData().getUserData());
                listener.controller.activity
                        .setUserPerformance(new SycnableUserGamePerformance(listener.controller.activity));

                // The expansion runs on yet another thread; the overlay shown by the confirm
                // listener is hidden later by that task's result or error path.
                listener.controller.runExpandMapTask(
                        listener.controller.activity.getPlayerHud().getUserInfo().getId(), listener.controller.expandStartRow,
                        listener.controller.expandStartColumn, listener.controller.expandRows, listener.controller.expandColumns,
                        mode);
            } else {
                listener.controller.activity.uiHandler.post(new ExpandMapSyncErrorTask(this));
            }
        } catch (CodedException e) {
            // A CodedException from the sync is handled the same way as a status other than 11.
            listener.controller.activity.uiHandler.post(new ExpandMapSyncErrorTask(this));
        }
    }

}
