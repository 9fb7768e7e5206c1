/*
 * Default No-button handler in startMapExpansion, kept for every dialog except the mode 1
 * shortfall; its click has no effect.
 */
package com.zenlenix.sig.ew.utils;

import android.content.DialogInterface;

class EmptyClickListener implements DialogInterface.OnClickListener {
    EmptyClickListener(GameActionController controller) {
        this.controller = controller;
    }

    final GameActionController controller;

    public void onClick(DialogInterface dialog, int which) {
        // do nothing
    }
}
