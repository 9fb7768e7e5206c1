/*
 * Worker started on a new thread by collectResource: it shows the loading overlay, disables left
 * menu touch, syncs pending progress first when the tracker allows it, then fetches the resource
 * and posts the response to ResourceResultTask on the controller's handler. A sync status other
 * than 11 only hides the overlay; a CodedException hides it and toasts the activity's message for
 * that code.
 */
package com.zenlenix.sig.ew.utils;

import com.zenlenix.sig.engine.dto.SIGServerResponse;
import com.zenlenix.sig.engine.dto.SycnableUserGamePerformance;
import com.zenlenix.sig.engine.error.CodedException;
import com.zenlenix.sig.engine.support.Logger;

class ResourceRequestTask implements Runnable {
     ResourceRequestTask(GameActionController controller, int passes, int resourceType, int empire) {
         this.controller = controller;
         this.resourceId = passes;
         this.resourceType = resourceType;
         this.amount = empire;
    }

    final GameActionController controller;

    /**
     * Resource id sent to the server; collectResource passes its passes argument here.
     */
    private final int resourceId;

    private final int resourceType;

    /**
     * Not used by the request; carried through to the result task.
     */
    private final int amount;

    public void run() {
        try {

            controller.showLoadingOverlay();
            // Turned back on by hideLoadingOverlay, which the result task and the error paths here
            // call.
            controller.activity.getLeftMenu().setTouchEnabled(false);
            if (controller.activity.getUserPerformance().isSyncable()) {

                SIGServerResponse response = controller.activity.getUserPerformance().sync();
                // When the sync status is not 11, no request is made and the overlay is hidden.
                if (response.getStatusCode() == 11) {
                    controller.activity.getPlayerHud().syncFromServer(response.getData().getUserData());
                    // A fresh tracker is installed after the sync, as in ExpandMapSyncThread,
                    // before the resource is fetched.
                    controller.activity.setUserPerformance(new SycnableUserGamePerformance(
                            controller.activity));
                    fetchAndPost(resourceId, resourceType, amount);
                } else {
                    controller.hideLoadingOverlay();
                }
            } else
                fetchAndPost(resourceId, resourceType, amount);

        } catch (CodedException e) {
            controller.hideLoadingOverlay();
            controller.showToast(controller.activity.getErrorMessage(e.getCode()));
            Logger.logException(e);
        }
    }
    
    /**
     *  Requests the resource and posts the result to the handler.
     */
    public void fetchAndPost(int passes, int resourceType, int empire) throws CodedException {
    	// Reads the user info at call time, on this worker thread, and blocks until the reply
    	// arrives.
    	SIGServerResponse response = controller.fetchResource(controller.activity.getPlayerHud().getUserInfo(), passes);
    	controller.handler.post(new ResourceResultTask(this, response, resourceType, empire));
	}
}
