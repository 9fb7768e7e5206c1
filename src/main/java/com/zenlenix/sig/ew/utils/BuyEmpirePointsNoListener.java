/*
 * No-button handler for checkBuildCost's empire-points dialog; the click records a declined choice
 * for tracking and leaves menu and game state as they are.
 */
package com.zenlenix.sig.ew.utils;

import android.content.DialogInterface;

class BuyEmpirePointsNoListener implements DialogInterface.OnClickListener {
    BuyEmpirePointsNoListener(GameActionController controller) {
        this.controller = controller;
    }

    final GameActionController controller;

    public void onClick(DialogInterface dialog, int which) {    
        EWUtils.trackDialogChoice("Confirmaiton Dialog, Buy Empire Points", false);
    }
}
