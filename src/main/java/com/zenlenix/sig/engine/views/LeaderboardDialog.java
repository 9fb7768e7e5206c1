/*
 * Shows a leaderboard with four tabs, numbered 1 to 4, plus a cancel button. The tab buttons in
 * onClick and the default in initView all go through loadTab. loadTab shows a loading dialog and
 * starts a worker thread that calls fetchLeaderboard. That method posts the user id and the tab
 * number as LeaderType to the server and parses the reply into the leaderboard field. The list is
 * then handed back through uiHandler to showLeaderboard, which rebuilds the table rows. tabButton
 * holds the selected tab: selectTab recolours it, and onClick compares against it so that only a
 * different tab triggers a reload.
 */
package com.zenlenix.sig.engine.views;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlenix.sig.engine.config.GameConfig;
import com.zenlenix.sig.engine.dto.SIGLeaderboardDTO;
import com.zenlenix.sig.engine.dto.SIGServerResponse;
import com.zenlenix.sig.engine.hud.ServerClient;
import com.zenlenix.sig.engine.support.Analytics;
import com.zenlenix.sig.engine.support.Dialogs;
import com.zenlenix.sig.engine.support.Logger;
import com.zenlenix.sig.engine.support.ServerResponseParser;
import com.zenlenix.sig.engine.support.UiMessages;
import com.zenlenix.sig.ew.R;

import java.util.HashMap;
import java.util.List;

/**
 * The Class LeaderboardDialog.
 */
public class LeaderboardDialog extends GameDialog implements
		View.OnClickListener {

	/** The leaderboard. */
	List<SIGLeaderboardDTO> leaderboard;

	/** The tab button. */
	public Button tabButton;

	/** The handler. */
	private final Handler handler = new Handler();

	/** The ui handler. */
	final Handler uiHandler = new Handler();

	/** The progress dialog. */
	ProgressDialog progressDialog = null;

	/**
	 * Instantiates a new leaderboard dialog.
	 *
	 * @param game the game
	 * @param parent the parent
	 * @param string the string
	 */
	public LeaderboardDialog(SIGMainGameActivity game, GameDialog parent,
			String string) {
		// The no-argument Handler constructor binds both handlers to the looper of the thread that
		// builds this dialog. Results posted from worker threads therefore run on that thread.
		super(game, parent, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

		// The layout is set up in a posted runnable, so it happens after the constructor returns
		// rather than during it.
		uiHandler.post(new Runnable() {
			@Override
			public void run() {
				// Initialise view components
				initView();
			}
		});

	}

	/**
	 * Sets up the layout and tab buttons, then loads the default tab.
	 */
	public void initView() {
		setContentView(R.layout.leaderboard);
		findViewById(R.id.buttonGameLevel).setOnClickListener(this);
		findViewById(R.id.buttonFightsWon).setOnClickListener(this);
		findViewById(R.id.buttonBountyKills).setOnClickListener(this);
		findViewById(R.id.ButtonGangSize).setOnClickListener(this);
		findViewById(R.id.buttonCancel).setOnClickListener(this);

		// Select Game Level Tab as a default tab
		tabButton = (Button) findViewById(R.id.buttonGameLevel);
		// Tab 1 matches the default tabButton just assigned, so the selected button and the loaded
		// data agree.
		loadTab(1);

	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.buttonGameLevel) {
			// A click on the tab that is already selected is ignored, so it causes no second
			// request.
			if (tabButton.getId() != view.getId()) {
				Analytics.logEvent("Leaderboard Dialog - Game Level Tab");
				selectTab(view);
				loadTab(1);
			}
		} else if (view.getId() == R.id.buttonFightsWon) {
			if (tabButton.getId() != view.getId()) {
				Analytics.logEvent("Leaderboard Dialog - Fight Won Tab");
				selectTab(view);
				loadTab(2);
			}
		} else if (view.getId() == R.id.buttonBountyKills) {
			if (tabButton.getId() != view.getId()) {
				Analytics.logEvent("Leaderboard Dialog - Bounty Kills Tab");
				selectTab(view);
				loadTab(3);
			}
		} else if (view.getId() == R.id.ButtonGangSize) {
			if (tabButton.getId() != view.getId()) {
				Analytics.logEvent("Leaderboard Dialog - Gang Size Tab");
				selectTab(view);
				loadTab(4);
			}
		} else if (view.getId() == R.id.buttonCancel) {
			dismiss();
		}

	}

	/**
	 * Select tab according to user's selection.
	 *
	 * @param view the view
	 */
	public void selectTab(View view) {
		// The previous tab is greyed and the new one turns black. tabButton must not be null here,
		// and initView ensures that.
		tabButton.setTextColor(Color.parseColor("#666666"));
		tabButton = ((Button) view);
		tabButton.setTextColor(Color.parseColor("#000000"));
	}

	/**
	 * Load tab.
	 *
	 * @param tab the tab
	 */
	public void loadTab(final int tab) {
		// For a tab outside 1 to 4, no new loading dialog is shown and progressDialog keeps its
		// previous value.
		try {
			// Set loading message
			if (tab == 1)
				progressDialog = Dialogs.showLoadingDialog(activity,
						"Loading Game Level Stats");
			else if (tab == 2)
				progressDialog = Dialogs.showLoadingDialog(activity,
						"Loading Fights Won Stats");
			else if (tab == 3)
				progressDialog = Dialogs.showLoadingDialog(activity,
						"Loading Bounty Kills Stats");
			else if (tab == 4)
				progressDialog = Dialogs.showLoadingDialog(activity,
						"Loading Gang Size Stats");

			// Launch a thread to load content inside the tab
			new Thread() {

				@Override
				public void run() {

					try {
						// On failure fetchLeaderboard returns null, so no rows are drawn for this
						// tab.
						leaderboard = fetchLeaderboard(tab);
					} catch (Exception e) {
						Logger.logException(e);
					}

					// The fetch ran on the worker thread, but views may only be changed on the
					// handler's thread, so drawing is posted there.
					uiHandler.post(new Runnable() {

						@Override
						public void run() {
							try {
								showLeaderboard(leaderboard, tab);
								// The loading dialog is dismissed only after showLeaderboard
								// returns normally. If it throws, the catch logs the error and
								// shows the load-error toast.
								if (progressDialog != null
										&& progressDialog.isShowing())
									progressDialog.dismiss();
							} catch (Exception e) {
								Logger.logException(e);
								Toast.makeText(getContext(),
										UiMessages.DATA_LOAD_ERROR,
										Toast.LENGTH_SHORT).show();
							}

						}
					});
				}
			}.start();
		} catch (Exception e) {
			Logger.logException(e);
			Toast.makeText(getContext(), UiMessages.DATA_LOAD_ERROR,
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Fetch leaderboard.
	 *
	 * @param type the type
	 * @return the list
	 * @throws Exception the exception
	 */
	final List<SIGLeaderboardDTO> fetchLeaderboard(int type) throws Exception {
		// For example, choosing the Fights Won tab sends LeaderType "2" together with the player's
		// id and the configured page name.
		HashMap<String, String> dataMap = new HashMap<String, String>();
		dataMap.put("pagename", GameConfig.leaderBoardUrl);
		dataMap.put("UserId",
				"" + activity.getPlayerHud().getUserInfo().getId());
		dataMap.put("LeaderType", "" + type);

		String serverResponse = "";
		try {	
			serverResponse = ServerClient.fetchData(dataMap);
			Logger.debug(serverResponse);

			if (serverResponse == null) {
				leaderboard = null;
			}
			SIGServerResponse srvResp = new ServerResponseParser()
					.parseResponseQuiet(serverResponse);

			// A false status yields a null list, which later shows the empty-list toast.
			if (srvResp.getStatus()) {
				leaderboard = srvResp.getData().getLeaderboardData();
			} else {
				srvResp.getMessage();
				leaderboard = null;
			}

		} catch (Exception e) {
			// Any network or parsing failure also yields null. The toast is posted because this
			// method runs on the worker thread.
			leaderboard = null;
			uiHandler.post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(getContext(), UiMessages.DATA_LOAD_ERROR,
							Toast.LENGTH_SHORT).show();
				}
			});
			Logger.logException(e);
		}

		return leaderboard;
	}

	/**
	 * Show leaderboard.
	 *
	 * @param leaderboard the leaderboard
	 * @param tab the tab
	 * @throws Exception the exception
	 */
	final void showLeaderboard(List<SIGLeaderboardDTO> leaderboard, int tab)
			throws Exception {
		((LinearLayout) findViewById(R.id.linearLayout2)).removeAllViews();

		// The header of the value column follows the tab; any other tab value leaves the previous
		// header text.
		switch (tab) {
		case 1: 
			((TextView) findViewById(R.id.textView4)).setText("Level");
			break;
		case 2: 
			((TextView) findViewById(R.id.textView4)).setText("Fights");
			break;
		case 3: 
			((TextView) findViewById(R.id.textView4)).setText("Kills");
			break;
		case 4: 
			((TextView) findViewById(R.id.textView4)).setText("Neighbours");
			break;
		}

		// Fill data into table
		if (leaderboard != null && leaderboard.size() > 0) {

			for (int i = 0; i < leaderboard.size(); i++) {
				SIGLeaderboardDTO data = leaderboard.get(i);
				// Each row is inflated without a parent and appended to linearLayout2, which was
				// cleared above, so rows follow list order.
				LayoutInflater inflater = (LayoutInflater) activity
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View row = inflater.inflate(
						R.layout.leaderboard_element, null);
				((TextView) row.findViewById(R.id.txt_rank)).setText(data
						.getRank() + "");
				((TextView) row.findViewById(R.id.txt_name)).setText(data
						.getName());
				((TextView) row.findViewById(R.id.txt_data)).setText(data
						.getData() + "");

				((TextView) row.findViewById(R.id.txt_leadercoins))
						.setText(data.getCoins() + "");
				// Tab 4 shrinks the header and the row to a weight sum of 4 and hides the separate
				// neighbours column. Other tabs use a weight sum of 5 and fill that column from
				// getPeers; for example, tab 2 shows "Fights" and a neighbours column.
				if (tab == 4) {
					((LinearLayout) findViewById(R.id.fixbar)).setWeightSum(4);

					((TextView) findViewById(R.id.textView2))
							.setVisibility(View.GONE);
					((LinearLayout) row.findViewById(R.id.ll_data))
							.setWeightSum(4);
					row.findViewById(R.id.relativeLayout4).setVisibility(
							View.GONE);
				} else {
					((LinearLayout) findViewById(R.id.fixbar)).setWeightSum(5);

					((TextView) findViewById(R.id.textView2))
							.setVisibility(View.VISIBLE);
					((TextView) findViewById(R.id.textView2))
							.setText("Neighbours");
					((TextView) row.findViewById(R.id.txt_leaderpeers))
							.setVisibility(View.VISIBLE);
					((TextView) row.findViewById(R.id.txt_leaderpeers))
							.setText(data.getPeers() + "");
				}

				int profileImgId = 0;

				try {
					// The drawable name is "img" followed by the profile id, so id 7 looks up
					// "img7". getIdentifier returns 0 when no such drawable exists, and
					// getDrawable(0) then throws. The catch keeps the row, which is still added
					// without a picture.
					profileImgId = activity.getResources().getIdentifier(
							"img"+Integer.toString(data.getProfileId()), "drawable",
							activity.getPackageName());
					((ImageView) row.findViewById(R.id.imv_entity))
							.setImageDrawable(activity.getResources()
									.getDrawable(profileImgId));

				} catch (Exception e) {
					Logger.log("Leaderboard List Causes Problem when getting profile image from asset");
					Toast.makeText(getContext(),
							"Leaderboard List Causes Problem when getting profile image",
							Toast.LENGTH_SHORT).show();
				}
				((LinearLayout) findViewById(R.id.linearLayout2)).addView(row);
			}

		} else {
			// A null list and an empty list both end here, leaving only the header and no rows.
			Toast.makeText(getContext(), "Leaderboard List is empty",
					Toast.LENGTH_SHORT).show();
		}
	}
}
