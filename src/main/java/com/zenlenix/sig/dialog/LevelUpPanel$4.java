package com.zenlenix.sig.dialog;

import android.content.DialogInterface;

import com.zenlenix.sig.engine.support.GameDataStorage;

/**
 * The sync-failure dialog's OK action saves the game and then ends the process.
 */
final class LevelUpPanel$4 implements DialogInterface.OnClickListener {
    final LevelUpPanel this$0;

    LevelUpPanel$4(LevelUpPanel levelUpPanel) {
        this$0 = levelUpPanel;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Saving runs before killProcess, because nothing after the kill is guaranteed to execute.
        GameDataStorage.saveGame(this$0.activity, this$0.activity.getUserPerformance());
        this$0.activity.exitProcess();
        android.os.Process.killProcess(android.os.Process.myPid());
        this$0.activity.finish();
    }
}
