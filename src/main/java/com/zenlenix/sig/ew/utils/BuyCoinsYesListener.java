/*
 * Yes-button handler used by checkBuildCost when coins fall short of the unit's min value: it
 * records an accepted choice for tracking, slides the build menu away, then opens a new in-app
 * offers view on the controller's activity.
 */
package com.zenlenix.sig.ew.utils;

import android.content.DialogInterface;

import com.zenlenix.sig.ew.battle.BuildMenu;
import com.zenlenix.sig.empirewar.views.InAppOffersView;

class BuyCoinsYesListener implements DialogInterface.OnClickListener {
    BuyCoinsYesListener(GameActionController controller, BuildMenu menu) {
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
