/*
 * No-button handler for purchaseUnit's empire-points dialog; its click only records a declined
 * choice (false) under the tracking label the accept handlers also use.
 */
package com.zenlenix.sig.ew.utils;

import android.content.DialogInterface;

class BuyEmpirePointsCancelListener implements DialogInterface.OnClickListener {
    BuyEmpirePointsCancelListener(GameActionController controller) {
        this.controller = controller;
    }

    final GameActionController controller;

    public void onClick(DialogInterface dialog, int which) {
        EWUtils.trackDialogChoice("Confirmaiton Dialog, Buy Empire Points", false);
    }
}
