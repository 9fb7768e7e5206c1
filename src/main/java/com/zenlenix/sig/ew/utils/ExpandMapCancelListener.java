/*
 * Close-button handler for ExpandMapTask's retry dialog; it keeps the task reference, but its
 * click does nothing, so no retry is made.
 */
package com.zenlenix.sig.ew.utils;

import android.content.DialogInterface;

class ExpandMapCancelListener implements DialogInterface.OnClickListener {
    ExpandMapCancelListener(ExpandMapTask expandMapTask) {
         task = expandMapTask;
    }

    final ExpandMapTask task;

    public void onClick(DialogInterface dialog, int which) {
        // Do nothing
    }
}
