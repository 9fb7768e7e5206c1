/*
 * No-button handler for showExpandMapConfirm; its click does nothing, so declining the
 * confirmation sends no expansion request.
 */
package com.zenlenix.sig.ew.utils;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {
    DismissListener(GameActionController controller) {
        this.controller = controller;
    }

    final GameActionController controller;

    public void onClick(DialogInterface dialog, int which) {
        //do nothing
    }
}
