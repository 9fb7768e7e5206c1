/*
 * No-button handler paired with BuyEmpirePointsConfirmListener in collectResource; its click only
 * records a declined choice under the shared tracking label and changes nothing else.
 */
package com.zenlenix.sig.ew.utils;

import android.content.DialogInterface;

class BuyEmpirePointsDeclineListener implements DialogInterface.OnClickListener {
    BuyEmpirePointsDeclineListener(GameActionController controller) {
        this.controller = controller;
    }

    final GameActionController controller;

    public void onClick(DialogInterface dialog, int which) {
        EWUtils.trackDialogChoice("Confirmaiton Dialog, Buy Empire Points", false);       
    }
}
