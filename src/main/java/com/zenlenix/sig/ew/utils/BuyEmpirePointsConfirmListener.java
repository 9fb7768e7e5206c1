/*
 * Yes-button handler for collectResource's empire-points dialog: it records an accepted choice for
 * tracking, slides the build menu out, and opens a new in-app offers view on the controller's
 * activity, with a null second argument.
 */
package com.zenlenix.sig.ew.utils;

import android.content.DialogInterface;

import com.zenlenix.sig.ew.battle.BuildMenu;
import com.zenlenix.sig.empirewar.views.InAppOffersView;

class BuyEmpirePointsConfirmListener implements DialogInterface.OnClickListener {
    BuyEmpirePointsConfirmListener(GameActionController controller, BuildMenu menu) {
        this.controller = controller;
        this.menu = menu;
    }

    final GameActionController controller;

    private final BuildMenu menu;

    public void onClick(DialogInterface dialog, int which) {
       EWUtils.trackDialogChoice("Confirmaiton Dialog, Buy Empire Points", true);
        menu.slideOut();
        new InAppOffersView(controller.activity, null).show();
    }
}
