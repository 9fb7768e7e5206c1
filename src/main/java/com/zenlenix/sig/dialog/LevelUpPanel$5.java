package com.zenlenix.sig.dialog;

import android.content.DialogInterface;

import com.zenlenix.sig.engine.support.GameDataStorage;

/**
 * Handles the OK action for the onError dialog. It saves the game and then ends the process, the
 * same as LevelUpPanel$4.
 */
final class LevelUpPanel$5 implements DialogInterface.OnClickListener {
    final LevelUpPanel this$0;

    LevelUpPanel$5(LevelUpPanel levelUpPanel) {
        this$0 = levelUpPanel;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        GameDataStorage.saveGame(this$0.activity, this$0.activity.getUserPerformance());
        this$0.activity.exitProcess();
        android.os.Process.killProcess(android.os.Process.myPid());
        this$0.activity.finish();
    }
}
