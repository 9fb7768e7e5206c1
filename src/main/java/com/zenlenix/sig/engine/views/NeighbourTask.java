/*
 * Runs one neighbour request for NeighbourDialog off the UI thread and then updates that dialog's
 * views. The action type decides what a successful response does: 2 stores the returned
 * neighbours, 1 marks the selected neighbour accepted and raises the mafia size, 0 deletes the
 * selected neighbour, and 3 only keeps the server message. doInBackground leaves its findings in
 * the task's fields and returns whether the local change worked. onPostExecute reads them, updates
 * the views, shows any message and dismisses the progress dialog.
 */
package com.zenlenix.sig.engine.views;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zenlenix.sig.engine.hud.ServerClient;
import com.zenlenix.sig.engine.dto.SIGNeighbourData;
import com.zenlenix.sig.engine.dto.SIGServerResponse;
import com.zenlenix.sig.engine.error.CodedException;
import com.zenlenix.sig.engine.support.Dialogs;
import com.zenlenix.sig.engine.support.ServerResponseParser;
import com.zenlenix.sig.ew.R;

import java.util.HashMap;
import java.util.List;

public class NeighbourTask extends
		AsyncTask<HashMap<String, String>, Void, Boolean>
{
	final NeighbourDialog dialog;
	/**
	 * Server message shown after the run. It stays empty, and no toast appears, when the response
	 * is null or the action stores no message.
	 */
	private String resultMessage = "";
	boolean useCachedList = false;
	/**
	 * Filled only by a successful fetch (action 2); onPostExecute reads it when useCachedList is
	 * true.
	 */
	List<SIGNeighbourData> neighbours = null;
	int actionType;

	// 0=deleting, 1= updating, 2= fetching, 3=adding

	public NeighbourTask(NeighbourDialog dialog, int actionType,
			boolean useCachedList)
	{
		this.dialog = dialog;
		this.actionType = actionType;
		this.useCachedList = useCachedList;
	}

	@Override
	protected Boolean doInBackground(final HashMap<String, String>... params)
	{
		try
		{
			// Progress is shown through runOnUiThread because doInBackground runs off the UI
			// thread; onPostExecute dismisses it.
			dialog.activity.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					dialog.showProgress();
				}
			});
			// Only the first map in params is sent.
			String params2 = ServerClient.fetchData(params[0]);

			final ServerResponseParser parser = new ServerResponseParser();
			SIGServerResponse response = parser.parseResponse(params2);
			if (response != null && response.getStatus())
			{
				if (actionType == 2)
				{
					neighbours = response.getData().getNeighbours();
					dialog.friendRepository.saveNeighbours(dialog.activity,
							neighbours);
					// A successful fetch with zero neighbours still saves the empty list, shows
					// this toast and returns false.
					if (response.getData().getNeighbours().size() <= 0)
						dialog.activity.runOnUiThread(new Runnable()
						{
							@Override
							public void run()
							{
								Toast.makeText(dialog.activity,
										"No new Neighbors found",
										Toast.LENGTH_SHORT).show();
							}
						});
					if (neighbours.size() > 0)
						return true;
					return false;
				}

				else if (actionType == 1)
				{
					if (dialog.selectedNeighbour != null)
					{
						// The status change and mafia size increment are applied before the
						// repository update, so they stand even when updateNeighbour returns
						// false.
						dialog.selectedNeighbour.setStatus(1);
						dialog.activity
								.getPlayerHud()
								.getUserInfo()
								.setMafiaSize(
										dialog.activity.getPlayerHud()
												.getUserInfo().getMafiaSize() + 1);
						dialog.updateMafiaSize();
						resultMessage = response.getMessage();
						boolean isUpdated = dialog.friendRepository
								.updateNeighbour(dialog.activity,
										dialog.selectedNeighbour);
						return isUpdated;
					}
				}

				else if (actionType == 0)
				{
					if (dialog.selectedNeighbour != null)
					{
						resultMessage = response.getMessage();
						return dialog.friendRepository.deleteNeighbour(
								dialog.activity, dialog.selectedNeighbour
										.getUserId());
					}
				}
				else if (actionType == 3)
				{
					resultMessage = response.getMessage();			
					return true;
				}
			} else if (response != null)
				resultMessage = response.getMessage();

		} catch (CodedException exception)
		{
			// The retry builds a new task with the same arguments, because an AsyncTask instance
			// can be executed only once.
			Dialogs.showRetryDialog(dialog.activity,
					"Network failure, try again some other time",
					new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog1, int which)
						{
							new NeighbourTask(dialog, actionType,
									useCachedList).execute(params);
						}

					}, new DialogInterface.OnClickListener()
					{

						@Override
						public void onClick(DialogInterface dialog1, int which)
						{
							dialog.dismiss();
						}

					});

		}
		// Reached on a failed response, after a CodedException, and when action 0 or 1 had no
		// selected neighbour.
		return false;
	}

	@Override
	protected void onPostExecute(Boolean ret)
	{
		// Action 2 refreshes the list whatever ret is: from this run's fetched list when
		// useCachedList is set, otherwise from the local repository.
		if (actionType == 2)
			if (useCachedList)
				dialog.showNeighbours(neighbours);
			else
				dialog.showNeighbours(dialog.friendRepository
						.fetchNeighbours(dialog.activity));

		// A successful accept hides both buttons on selectedView; a successful delete removes that
		// row from ll_neighbours_list.
		if (ret && actionType == 1)
		{
			dialog.selectedView.findViewById(R.id.btn_neighbour_accept)
					.setVisibility(View.GONE);
			dialog.selectedView.findViewById(R.id.btn_neighbour_reject)
					.setVisibility(View.GONE);
		}

		if (ret && actionType == 0)
		{
			LinearLayout parent = (LinearLayout) dialog
					.findViewById(R.id.ll_neighbours_list);
			parent.removeView(dialog.selectedView);
		}
		// The name field is cleared after any add, successful or not.
		if (actionType == 3)
		{
			((EditText) dialog.findViewById(R.id.edt_neighbours_add_name))
					.setText("");
		}
		if (!resultMessage.equals(""))
			Toast.makeText(dialog.activity, resultMessage, Toast.LENGTH_LONG)
					.show();
		dialog.progressDialog.dismiss();
	}
}
