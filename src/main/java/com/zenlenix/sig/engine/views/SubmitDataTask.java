/*
 * Sends the first parameter map passed to execute through ServerClient.fetchData on a background
 * thread and logs the response. Afterwards, on the UI thread, it dismisses the owning
 * FightCommentDialog's progress dialog, if one exists, and then the dialog itself.
 */
package com.zenlenix.sig.engine.views;

import android.os.AsyncTask;

import com.zenlenix.sig.engine.hud.ServerClient;
import com.zenlenix.sig.engine.support.Logger;

import java.util.HashMap;

class SubmitDataTask extends AsyncTask<HashMap<String, String>, Void, Boolean> {
    final FightCommentDialog dialog;

    SubmitDataTask(FightCommentDialog dialog) { this.dialog = dialog; }

    protected Boolean doInBackground(HashMap<String, String>... params) {
      try {
         Logger.debug(ServerClient.fetchData(params[0]));
        
      } 
      catch (Exception e) {}
      
      return null;
    }
    
    @Override
    protected void onPostExecute(Boolean result) {
    	// onPostExecute runs on the UI thread, so dismissing dialogs is allowed here; it runs
    	// whether or not the request succeeded.
    	if (dialog.progressDialog != null)
			dialog.progressDialog.dismiss();
    	dialog.dismiss();
      }
}
