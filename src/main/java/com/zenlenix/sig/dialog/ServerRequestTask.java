/*
 * Sends one request for the friend invite panel off the main thread: doInBackground fetches with
 * the first parameter map and parses the reply, yielding its message or null. onPostExecute then
 * hides the panel's progress indicator and shows the message as a short toast when there is one.
 */
package com.zenlenix.sig.dialog;

import android.os.AsyncTask;

import com.zenlenix.sig.engine.dto.SIGServerResponse;
import com.zenlenix.sig.engine.hud.ServerClient;
import com.zenlenix.sig.engine.support.Dialogs;
import com.zenlenix.sig.engine.support.ServerResponseParser;
import com.zenlenix.sig.ew.utils.EWUtils;

import java.util.HashMap;

public class ServerRequestTask extends AsyncTask<HashMap<String, String>, Void, String> {

    final FriendInvitePanel activity;

    public ServerRequestTask(FriendInvitePanel frndInvitePanel) {

        activity = frndInvitePanel;
    }

    @Override
    protected String doInBackground(HashMap<String, String>... params) {

        String response = null;
        SIGServerResponse serverResponse = null;

        try {
            response = ServerClient.fetchData(params[0]);

            ServerResponseParser parser = new ServerResponseParser();
            serverResponse = parser.parseResponse(response);
        } catch (Exception ex) {

        }

        String message = null;
        if (serverResponse != null) {
            message = serverResponse.getMessage();
        }

        return message;
    }

    @Override
    protected void onPostExecute(String result) {

        EWUtils.hideProgress(activity.activity);
        if (result != null) {
            Dialogs.showShortToast(activity.activity, result);
        }
    }
}
