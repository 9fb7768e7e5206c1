/*
 * Runnable posted to the controller's handler with the resource response: status 154 applies it
 * through applyResourceResponse, 155 toasts the server's message, null toasts the request-failed
 * text, and other codes show nothing. The overlay is hidden afterwards on each path, which also
 * re-enables left menu touch.
 */
package com.zenlenix.sig.ew.utils;

import com.zenlenix.sig.engine.dto.SIGServerResponse;

class ResourceResultTask implements Runnable {
     ResourceResultTask(ResourceRequestTask resourceRequestTask, SIGServerResponse response, int resourceType, int empire) {
         this.task = resourceRequestTask;
         this.response = response;
         this.resourceType = resourceType;
         this.amount = empire;
    }

    final ResourceRequestTask task;

    private final SIGServerResponse response;

    private final int resourceType;

    private final int amount;

    public void run() {
        if (response != null) {
            if (response.getStatusCode() == 154) {
                task.controller.applyResourceResponse(response, resourceType, amount);
            } else if (response.getStatusCode() == 155)
                task.controller.showToast(response.getMessage());
        } else
            task.controller.showToast(ErrorMessages.REQUEST_FAILED);
        task.controller.hideLoadingOverlay();
    }
}
