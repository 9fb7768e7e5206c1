/*
 * A background task that syncs the player's game performance when it is syncable, then opens the
 * fight dialog. The caller passes a ProgressDialog as the first execute argument. doInBackground
 * returns it on every path, so onPostExecute dismisses it on the UI thread whatever the outcome.
 * The sync reads and replaces the activity's userPerformance field directly, and all dialog work
 * is sent to the UI thread with runOnUiThread.
 */
package com.zenlenix.sig.engine.views;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.zenlenix.sig.engine.dto.SIGServerResponse;
import com.zenlenix.sig.engine.dto.SycnableUserGamePerformance;
import com.zenlenix.sig.engine.error.CodedException;
import com.zenlenix.sig.engine.support.Dialogs;

class SyncTask extends AsyncTask<ProgressDialog, Void, ProgressDialog>
	{
	final SIGMainGameActivity activity;
	SyncTask(SIGMainGameActivity activity)
		{
			super();
			this.activity=activity;
		}
		@Override
		protected ProgressDialog doInBackground(ProgressDialog... params)
		{
			try
			{
			        // When nothing is syncable, the sync is skipped but the fight dialog still
			        // opens.
			        if (this.activity.userPerformance.isSyncable())
                    {
                        SIGServerResponse response = this.activity.userPerformance.sync();
                        // 11: sync succeeded
                        if (response.getStatusCode() == 11)
                        {
                            activity.getPlayerHud().syncFromServer(response.getData().getUserData());
                            // A fresh performance object replaces the synced one only on status
                            // 11; other statuses keep the old object and still proceed to the
                            // fight dialog.
                            this.activity.userPerformance = new SycnableUserGamePerformance(this.activity);
                        }
                    }
                    this.activity.runOnUiThread(new Runnable()
                    {
                        
                        @Override
                        public void run()
                        {
                            // The dialog is shown before the fight list loads and actions are
                            // enabled, all on the UI thread.
                            FightDialog fightDialog =  new FightDialog(activity, null);
                            fightDialog.show();
                            fightDialog.loadFightList();
                            fightDialog.enableActions();
                            }
                    });
                    return params[0];
                }
                catch (final CodedException e)
                {
                    // On a CodedException the fight dialog is not opened. 2010 offers a retry that
                    // hands over to activity.showFightDialog, while cancelling does nothing. 2017,
                    // 2019 and 2020 are silent, and any other code shows the activity's message
                    // for it.
                    this.activity.runOnUiThread(new Runnable()
                    {
                        public void run()
                        {
                            switch (e.getCode())
                            {
                                case 2010:
                                    Dialogs.showErrorRetryDialog(activity, e,
                                            new DialogInterface.OnClickListener()
                                            {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i)
                                                {
                                                    activity.showFightDialog();
                                                }
                                            },
                                            new DialogInterface.OnClickListener()
                                            {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i)
                                                {
                                                    // do nothing
                                                }
                                            });
                                    break;
                                case 2017:
                                case 2019:
                                case 2020:
                                    break;
                                default:
                                    Dialogs.showMessageDialog(activity, activity.getErrorMessage(e.getCode()));
                            }
                        }
                    });
                    // Returning the dialog here too lets onPostExecute close the spinner after a
                    // failed sync.
                    return params[0];
                }
            }
		@Override
		protected void onPostExecute(ProgressDialog dialog)
			{
			dialog.dismiss();
			}

		}
