/*
 * Runs one sync of a game performance off the UI thread and then reacts on the UI thread.
 * doInBackground calls sync() only when the performance is syncable, and records in connectionLost
 * whether a CodedException carried code 2010. onPostExecute then takes one of four paths: it
 * applies the server data, shows a SYNC_FAILED dialog, shows an exit dialog, or shows nothing.
 * Every path ends by setting the HUD's syncResponseReceived and clearing the performance's
 * sync-in-progress flag.
 */
package com.zenlenix.sig.engine.dto;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Process;

import com.zenlenix.sig.engine.error.CodedException;
import com.zenlenix.sig.engine.support.Dialogs;
import com.zenlenix.sig.engine.support.GameDataStorage;
import com.zenlenix.sig.engine.support.Logger;
import com.zenlenix.sig.engine.support.UiMessages;

class PerformanceSyncTask extends AsyncTask<String, Integer, SIGServerResponse> {
    /**
     * The performance whose sync() is called. Its mMain supplies the activity used for every
     * dialog, for the HUD and for saving the game.
     */
    final SycnableUserGamePerformance performance;
    /**
     * Written only in doInBackground and read in onPostExecute, which AsyncTask runs after
     * doInBackground has returned. It stays false when sync succeeds, when nothing is syncable, or
     * when the exception carries any other code.
     */
    boolean connectionLost = false;

    public PerformanceSyncTask(SycnableUserGamePerformance performance) {
        this.performance = performance;
    }

    @Override
    protected void onPreExecute() {
    }

    /**
     * Returns null when the data is not syncable (nothing to send, nothing shown after this) or
     * the sync throws CodedException; a server that can't be reached (2010) is a lost connection.
     */
    @Override
    protected SIGServerResponse doInBackground(String... param) {
        SIGServerResponse serverResponse = null;
        try {
            if (performance.isSyncable()) {
                serverResponse = performance.sync();
            }
        } catch (CodedException e) {
            // Any other code still leaves the result null, so onPostExecute falls through to the
            // isSyncable() check below.
            connectionLost = e.getCode() == 2010;
        }
        return serverResponse;
    }

    @Override
    protected void onPostExecute(SIGServerResponse sigServerResponse) {
        if (null != sigServerResponse) {
            // Only status 11 applies the response. mMain receives it first, then the HUD is
            // updated from getData().getUserData(). Any other status shows SYNC_FAILED with a
            // no-op listener.
            if (sigServerResponse.getStatusCode() == 11) {
                performance.mMain.onUserDataReceived(sigServerResponse);
                performance.mMain.getPlayerHud().syncFromServer(
                        sigServerResponse.getData().getUserData());
                // initialize() runs only on this branch; none of the failure paths call it.
                performance.initialize();
            } else {
                Dialogs.showUserMessageDialog(performance.mMain,
                        UiMessages.SYNC_FAILED,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // Do nothing
                            }
                        }, "OK", null, "No", true);
            }
        } else {
            // A null result with connectionLost set offers a single "Exit" button and no way to
            // continue.
            if (connectionLost) {
                Dialogs.showNegativeDialog(
                        performance.mMain,
                        "Your Internet is not working, connection to server is lost. Please restart the game",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // The game is saved before the process is killed, because
                                // killProcess on the app's own pid ends it.
                                GameDataStorage.saveGame(performance.mMain,
                                        performance.mMain.getUserPerformance());
                                performance.mMain.exitProcess();
                                Process.killProcess(Process.myPid());
                                performance.mMain.finish();
                            }
                        }, "Exit");
            } else if (performance.isSyncable()) {
                Dialogs.showUserMessageDialog(performance.mMain,
                        UiMessages.SYNC_FAILED,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // Do nothing
                            }
                        }, "OK", null, "No", true);
            }
        }
        // Runs after whichever branch was taken, including the ones that only show a dialog.
        performance.mMain.getPlayerHud().syncResponseReceived = true;
        performance.setSyncInProgress(false);
        // Logged after the setter, so the value printed is the flag as just cleared.
        Logger.log("RESPONSE RECEIVED :" + performance.isSyncInProgress());
    }
}
