/*
 * Dialog button handler for the No choice in checkCashCost's not-enough-coins dialog; its click is
 * empty, so declining changes no state.
 */
package com.zenlenix.sig.ew.utils;

import android.content.DialogInterface;

class BuyCoinsDialogNoListener implements DialogInterface.OnClickListener {
    BuyCoinsDialogNoListener(GameActionController controller) {
        this.controller = controller;
    }

    final GameActionController controller;

    public void onClick(DialogInterface dialog, int which) {
        // Do nothing
    }
}
