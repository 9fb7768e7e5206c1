/*
 * No-button handler for checkBuildCost's not-enough-coins dialog; its click is empty, so declining
 * leaves game and menu state unchanged.
 */
package com.zenlenix.sig.ew.utils;

import android.content.DialogInterface;

class BuyCoinsNoListener implements DialogInterface.OnClickListener {
    BuyCoinsNoListener(GameActionController controller) {
        this.controller = controller;
    }

    final GameActionController controller;

    public void onClick(DialogInterface dialog, int which) {
        // Do nothing
    }
}
