/*
 * Yes-button handler for both mode 2 shortfall dialogs in startMapExpansion (passes or cash too
 * low): it clears the build menu's items and selects tab 5.
 */
package com.zenlenix.sig.ew.utils;

import android.content.DialogInterface;

import com.zenlenix.sig.ew.battle.BuildMenu;

class BuyPassesDeclineListener implements DialogInterface.OnClickListener {
    BuyPassesDeclineListener(GameActionController controller, BuildMenu menu) {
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
