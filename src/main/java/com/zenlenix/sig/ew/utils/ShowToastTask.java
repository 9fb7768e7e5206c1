/*
 * Runnable posted by showToast to the activity's UI handler that shows the message as a long toast
 * on that thread.
 */
package com.zenlenix.sig.ew.utils;

import android.widget.Toast;

class ShowToastTask implements Runnable {
    ShowToastTask(GameActionController controller, String message) {
        this.controller = controller;
        this.message = message;
    }

    final GameActionController controller;

    private final String message;

    public void run() {
        Toast.makeText(controller.activity, message, Toast.LENGTH_LONG).show();
    }
}
