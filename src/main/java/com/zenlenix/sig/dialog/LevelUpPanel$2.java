package com.zenlenix.sig.dialog;

import java.util.TimerTask;

/**
 * Fires once after the delay and attaches the Continue button to the panel.
 */
final class LevelUpPanel$2 extends TimerTask {
    final LevelUpPanel this$0;

    LevelUpPanel$2(LevelUpPanel levelUpPanel) {
        this$0 = levelUpPanel;
    }

    @Override
    public void run() {
        this$0.panelSprite.attachChild(this$0.createContinueButton());
    }
}
