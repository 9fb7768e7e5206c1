package com.zenlenix.sig.dialog;

import com.zenlenix.sig.engine.config.LayerIds;
import com.zenlenix.sig.empirewar.views.GameHud;

/**
 * Runs on the update thread. It removes the panel and restores the HUD when no popups remain.
 */
final class LevelUpPanel$7 implements Runnable {
    final LevelUpPanel this$0;

    LevelUpPanel$7(LevelUpPanel levelUpPanel) {
        this$0 = levelUpPanel;
    }

    @Override
    public void run() {
        this$0.detachChildren();

        this$0.scene.getChild(LayerIds.OVERLAY_LAYER).detachChild(this$0);

        // The HUD and the scene touch listener come back only when this was the last popup or
        // overlay.
        if (this$0.scene.getChild(LayerIds.POPUP_LAYER).getChildCount()
                + this$0.scene.getChild(LayerIds.OVERLAY_LAYER).getChildCount() <= 0) {
            this$0.activity.flagBoxed = false;

            this$0.scene.setOnSceneTouchListener(this$0.activity);
            this$0.activity.getPlayerHud().setMainButtonsVisible(true);

            ((GameHud) this$0.activity.getPlayerHud()).slideHudIn();
            this$0.activity.getPlayerHud().onPause();
        }
    }
}
