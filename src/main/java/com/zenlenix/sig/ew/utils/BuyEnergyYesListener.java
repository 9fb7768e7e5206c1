/*
 * Yes-button handler for checkBuildCost's not-enough-energy dialog, shown when inventory energy is
 * also short: it clears the build menu's items and selects tab 5.
 */
package com.zenlenix.sig.ew.utils;

import android.content.DialogInterface;

import com.zenlenix.sig.ew.battle.BuildMenu;

class BuyEnergyYesListener implements DialogInterface.OnClickListener {
    BuyEnergyYesListener(GameActionController controller, BuildMenu menu) {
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
