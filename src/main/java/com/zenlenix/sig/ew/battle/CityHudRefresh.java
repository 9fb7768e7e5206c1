/*
 * Runs on the UI thread, where Android views must be changed: it hides the game UI's progress
 * container, shows its animation view and starts the animation.
 */
package com.zenlenix.sig.ew.battle;

import android.view.View;

class CityHudRefresh implements Runnable {
    final CityHud hud;

    CityHudRefresh(CityHud cityHud) {
        this.hud = cityHud;
    }

    public void run() {
        hud.scene.activity.getGameUiController().getProgressContainer().setVisibility(View.GONE);
        hud.scene.activity.getGameUiController().getAnimationView().setVisibility(View.VISIBLE);
        hud.scene.activity.getGameUiController().startAnimation();
    }
}
