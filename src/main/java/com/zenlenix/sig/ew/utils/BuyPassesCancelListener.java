/*
 * No-button handler for startMapExpansion's mode 1 shortfall dialog; its click only records a
 * declined choice under the shared tracking label.
 */
package com.zenlenix.sig.ew.utils;

import android.content.DialogInterface;

class BuyPassesCancelListener implements DialogInterface.OnClickListener {
    BuyPassesCancelListener(GameActionController controller) {
        this.controller = controller;
    }

    final GameActionController controller;

    public void onClick(DialogInterface dialog, int which) {
        EWUtils.trackDialogChoice("Confirmaiton Dialog, Buy Empire Points", false);
    }
}
