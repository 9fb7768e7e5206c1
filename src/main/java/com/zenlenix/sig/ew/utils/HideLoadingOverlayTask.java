/*
 * Runnable passed to runOnUiThread by hideLoadingOverlay that detaches the spinner and then the
 * dim rectangle from the left menu's HUD.
 */
package com.zenlenix.sig.ew.utils;

class HideLoadingOverlayTask implements Runnable {
    HideLoadingOverlayTask(GameActionController controller) {
        this.controller = controller;
    }

    final GameActionController controller;

    public void run() {
        controller.activity.getLeftMenu().hud.detachChild(controller.loadingSprite);
        controller.activity.getLeftMenu().hud.detachChild(controller.loadingOverlay);
    }
}
