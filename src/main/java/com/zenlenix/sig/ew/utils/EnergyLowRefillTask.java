/*
 * Timer task that checkBuildCost schedules about two seconds after a low-energy toast when
 * inventory holds enough energy; on the timer's thread it flags the game HUD's campaign open,
 * slides the HUD out and plays sound 1.
 */
package com.zenlenix.sig.ew.utils;

import com.zenlenix.sig.empirewar.views.GameHud;

import java.util.TimerTask;

class EnergyLowRefillTask extends TimerTask {

    EnergyLowRefillTask(GameActionController controller) {
        this.controller = controller;
    }

    final GameActionController controller;

    @Override
    public void run() {
        ((GameHud) controller.activity.getPlayerHud()).campaignOpen = true;
        ((GameHud) controller.activity.getPlayerHud()).slideHudOut();
        controller.activity.getSoundManager().playSound(1, false);

    }

}
