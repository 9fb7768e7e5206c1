/*
 * Runnable posted to the UI handler when the pre-expansion sync fails or returns a status other
 * than 11: it hides the loading overlay and shows a short error toast.
 */
package com.zenlenix.sig.ew.utils;

import com.zenlenix.sig.engine.support.Dialogs;

class ExpandMapSyncErrorTask implements Runnable {
    ExpandMapSyncErrorTask(ExpandMapSyncThread expandMapSyncThread) {
         thread = expandMapSyncThread;
    }
    final ExpandMapSyncThread thread;

    public void run() {
        thread.listener.controller.hideLoadingOverlay();
        Dialogs.showShortToast(thread.listener.controller.activity,
                "Problem occured while expanding map");
    }
}
