/*
 * No-button handler for checkBuildCost's not-enough-energy dialog; its click is empty, so
 * declining changes no state.
 */
package com.zenlenix.sig.ew.utils;

import android.content.DialogInterface;

class BuyEnergyNoListener implements DialogInterface.OnClickListener {
    BuyEnergyNoListener(GameActionController controller) {
        this.controller = controller;
    }

    final GameActionController controller;

    public void onClick(DialogInterface dialog, int which) {
        // Do nothing
    }
}
