/*
 * Runnable, run on its own thread by runExpandMapTask, that sends one map expansion request to the
 * server for the given user, area and mode. The response, even when null, goes to
 * ExpandMapResultTask on the controller's handler, which finishes the flow. A CodedException hides
 * the overlay and, for codes 2010, 2017 and 2020, offers a Retry/Close dialog carrying the same
 * request values; any other exception hides the overlay and shows the request-failed toast.
 */
package com.zenlenix.sig.ew.utils;

import com.zenlenix.sig.engine.dto.SIGServerResponse;
import com.zenlenix.sig.engine.error.CodedException;
import com.zenlenix.sig.engine.support.Dialogs;

class ExpandMapTask implements Runnable {
     ExpandMapTask( GameActionController controller,
            int userId, int startRow, int startColumn, int rows, int columns, int mode) {
         this.controller = controller;
         this.userId = userId;
         this.startRow = startRow;
         this.startColumn = startColumn;
         this.rows = rows;
         this.columns = columns;
         this.mode = mode;
    }

    final GameActionController controller;

    private final int userId;

    private final int startRow;

    private final int startColumn;

    private final int rows;

    private final int columns;

    private final int mode;

    public void run() {

        try {
            SIGServerResponse result = controller.serverClient.requestMapExpansion(userId, startRow,
                    startColumn, rows, columns, mode);

            // Result handling goes through the controller's handler because this request runs off
            // that handler's thread.
            controller.handler.post(new ExpandMapResultTask(this, result));
        } catch (CodedException e) {
            controller.hideLoadingOverlay();
            int errorCode;
            errorCode = e.getCode();
            // Coded errors other than the three listed get no dialog or toast; only the overlay is
            // hidden.
            switch (errorCode) {
                case 2010:
                case 2017:
                case 2020:
                    Dialogs.showOptionsDialog(controller.activity, controller.activity.getErrorMessage(errorCode),
                            new ExpandMapRetryListener(this, startRow, startColumn, rows, columns, mode),
                            "Retry", new ExpandMapCancelListener(this), "Close");
                    break;
            }
        } catch (Exception e) {
            controller.hideLoadingOverlay();
            controller.showToast(ErrorMessages.REQUEST_FAILED);
        }
    }
}
