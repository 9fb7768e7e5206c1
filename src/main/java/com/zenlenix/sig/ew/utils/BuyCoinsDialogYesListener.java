/*
 * Yes-button handler for the not-enough-coins dialog raised by checkCashCost: it clears the build
 * menu's items, then selects menu tab 5.
 */
package com.zenlenix.sig.ew.utils;

import android.content.DialogInterface;

import com.zenlenix.sig.ew.battle.BuildMenu;

class BuyCoinsDialogYesListener implements DialogInterface.OnClickListener {

    BuyCoinsDialogYesListener(GameActionController controller, BuildMenu menu) {
        this.controller = controller;
        this.menu = menu;
    }
    final GameActionController controller;

    private final BuildMenu menu;

    public void onClick(DialogInterface dialog, int which) {
        menu.clearItems();
        menu.selectTab(5);
    }
}
