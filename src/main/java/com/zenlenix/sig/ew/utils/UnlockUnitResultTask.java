/*
 * Runnable posted to the UI handler by UnlockUnitTask. For status 149 or 151 it lets the
 * controller apply the response, clears the menu's first-open flag and slides the menu out; for
 * 156 or 150 it toasts the server's message; for null it toasts the request-failed text. Other
 * codes show nothing.
 */
package com.zenlenix.sig.ew.utils;

import com.zenlenix.sig.engine.dto.SIGServerResponse;
import com.zenlenix.sig.engine.entities.LevelInfo;
import com.zenlenix.sig.ew.battle.BuildMenu;

class UnlockUnitResultTask implements Runnable {
    UnlockUnitResultTask( UnlockUnitTask task,
             SIGServerResponse result, LevelInfo infoLevel,
             BuildMenu menu) {
        this.task = task;
        this.response = result;
        this.level = infoLevel;
        this.menu = menu;
    }

    final UnlockUnitTask task;

    private final SIGServerResponse response;

    private final LevelInfo level;

    private final BuildMenu menu;

    public void run() {
        if (response != null) {
            if (response.getStatusCode() == 149 || response.getStatusCode() == 151) {
                // handleUnitResponse still checks the status flag and shows the server's message
                // when it is false.
                task.controller.handleUnitResponse(response, level);
                menu.firstOpen = false;
                menu.slideOut();

            } else if (response.getStatusCode() == 156
                    || response.getStatusCode() == 150)
                task.controller.showToast(response.getMessage());
        } else
            task.controller.showToast(ErrorMessages.REQUEST_FAILED);

    }
}
