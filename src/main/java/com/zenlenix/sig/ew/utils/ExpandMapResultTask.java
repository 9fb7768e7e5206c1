/*
 * Runnable posted to the controller's handler with the server's expansion response. Status 135
 * applies the new map bounds, closes the left menu, confirms with a toast and rechecks mission
 * progress; status 136 shows the server's message; null shows the request-failed text; other codes
 * show nothing.
 */
package com.zenlenix.sig.ew.utils;

import com.zenlenix.sig.engine.dto.SIGServerResponse;

class ExpandMapResultTask implements Runnable {
     ExpandMapResultTask( ExpandMapTask task,
            SIGServerResponse response) {
         this.task = task;
         this.response = response;
    }

    final ExpandMapTask task;

    private final SIGServerResponse response;

    public void run() {
        if (response != null) {
            if (response.getStatusCode() == 135) {
                task.controller.handleExpandResponse(response);
                task.controller.activity.getLeftMenu().slideOut();
                task.controller.showToast("YOUR MAP IS EXPANDED ");
                
                task.controller.activity.getMissionManager().checkMissionProgress(-1, -1);
            } else if (response.getStatusCode() == 136) {
                task.controller.showToast(response.getMessage());
            }
        } else
            task.controller.showToast(ErrorMessages.REQUEST_FAILED);

        // Runs on every path, including unknown status codes, so the overlay shown before the
        // request is removed once the result arrives.
        task.controller.hideLoadingOverlay();

    }
}
