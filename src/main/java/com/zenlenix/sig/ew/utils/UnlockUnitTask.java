/*
 * Worker started on a new thread by purchaseUnit: it shows the loading overlay and the HUD's wait
 * indicator, sends the buy or unlock request for the level's stock id, and posts the response,
 * even when null, to UnlockUnitResultTask on the UI handler. A CodedException is logged and
 * toasted with the activity's message for its code.
 */
package com.zenlenix.sig.ew.utils;

import com.zenlenix.sig.engine.dto.SIGServerResponse;
import com.zenlenix.sig.engine.entities.LevelInfo;
import com.zenlenix.sig.engine.error.CodedException;
import com.zenlenix.sig.engine.support.Logger;
import com.zenlenix.sig.ew.battle.BuildMenu;
import com.zenlenix.sig.empirewar.views.GameHud;

class UnlockUnitTask implements Runnable {
    UnlockUnitTask(GameActionController controller, LevelInfo infoLevel,
            boolean buy, boolean unlock, BuildMenu menu) {
        this.controller = controller;
        this.level = infoLevel;
        this.buy = buy;
        this.unlock = unlock;
        this.menu = menu;
    }

    final GameActionController controller;

    private final LevelInfo level;

    private final boolean buy;

    private final boolean unlock;

    private final BuildMenu menu;

    public void run() {
        SIGServerResponse result;
        try {
            controller.showLoadingOverlay();
            ((GameHud) controller.activity.getPlayerHud()).setWaitVisible(true);
            result = controller.requestUnitUnlock(level.getStock(), buy, unlock);

            controller.activity.uiHandler.post(new UnlockUnitResultTask(this, result,
                    level, menu));
        } catch (CodedException e) {
            Logger.logException(e);
            controller.showToast(controller.activity.getErrorMessage(e.getCode()));
        } finally {
            // Runs on every path, usually before the posted result is handled; the wait indicator
            // is turned off only by handleUnitResponse, which runs only for status 149 or 151.
            controller.hideLoadingOverlay();
        }
    }
}
