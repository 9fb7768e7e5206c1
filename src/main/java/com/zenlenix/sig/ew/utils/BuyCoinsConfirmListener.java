/*
 * Dialog button handler that clears the build menu's current items and then switches the menu to
 * tab 5 when pressed.
 */
package com.zenlenix.sig.ew.utils;

import android.content.DialogInterface;

import com.zenlenix.sig.ew.battle.BuildMenu;

class BuyCoinsConfirmListener implements DialogInterface.OnClickListener {
    BuyCoinsConfirmListener(GameActionController controller, BuildMenu menu) {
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
