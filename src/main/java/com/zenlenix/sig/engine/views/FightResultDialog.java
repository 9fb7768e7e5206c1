/*
 * Shows the outcome of a fight: winner and loser names, supporter counts, cash, energy, experience
 * and portraits. One constructor handles a fight-list opponent and the other a hitlist target;
 * both inflate dialog_fight_result and put the player in the winner slots on a win and the loser
 * slots on a loss. Only the fight-list constructor sets opponent, so the comment button does
 * nothing for hitlist results, while targetUserId, set by both, drives the view-map button. Before
 * tutorial step 10 the comment and view-map buttons are hidden and cancel closes the whole dialog
 * chain.
 */
package com.zenlenix.sig.engine.views;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zenlenix.sig.engine.dto.FighResultDTO;
import com.zenlenix.sig.engine.dto.FightlistItem;
import com.zenlenix.sig.engine.dto.HitlistFightResultDTO;
import com.zenlenix.sig.engine.dto.HitlistItem;
import com.zenlenix.sig.engine.dto.SIGServerResponse;
import com.zenlenix.sig.engine.dto.SycnableUserGamePerformance;
import com.zenlenix.sig.engine.error.CodedException;
import com.zenlenix.sig.engine.support.Dialogs;
import com.zenlenix.sig.engine.support.Logger;
import com.zenlenix.sig.engine.support.UiMessages;
import com.zenlenix.sig.ew.R;

public class FightResultDialog extends GameDialog implements View.OnClickListener {

	FightlistItem opponent;
	/**
	 * Longer names keep their first 12 characters plus "...": a 15-character name becomes 12
	 * characters and three dots.
	 */
	private int maxNameLength = 12;
	int targetUserId;

	public FightResultDialog(SIGMainGameActivity activity,
			GameDialog parentMenu, FighResultDTO fightResult,
			FightlistItem opponent) {

		super(activity, parentMenu, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		this.opponent = opponent;
		
		setContentView(R.layout.dialog_fight_result);

		String myName = activity.getPlayerHud().getUserInfo().getName();
		String opName = opponent.getUserName();

		if (myName.length() > maxNameLength)
			myName = myName.substring(0, maxNameLength) + "...";

		if (opName.length() > maxNameLength)
			opName = opName.substring(0, maxNameLength) + "...";

		// Moves the tutorial forward to step 9 if it is behind, and never moves it back.
		if (activity.getBuildingController().getTutorialStep() < 9) {
			activity.getBuildingController().setTutorialStep(9);
		}

		targetUserId = (int) opponent.getUserID();

		TextView tv = (TextView) findViewById(R.id.tv_fight_result_hint_message);

		// A loss to a boosted opponent adds a warning and hides the booster offer. Otherwise, once
		// the player's attack booster has run out and the tutorial is at step 10 or later, the
		// offer is shown and wired. In every other case the button keeps its layout visibility
		// with no click listener.
		if (!fightResult.getFightResult() && opponent.isUsingBoosters()) {

			tv.setText((tv.getText() + " Your opponent may be using strength booster."));
			((Button) findViewById(R.id.btn_boost_offer))
					.setVisibility(Button.INVISIBLE);
		}

		else if (activity.getPlayerHud().getUserInfo().getAttackBoosterRemainingTime() <= 0
				&& activity.getBuildingController().getTutorialStep() >= 10) {

			tv.setText(tv.getText() + " Want to enhance your strength? Take strength booster");
			((Button) findViewById(R.id.btn_boost_offer)).setVisibility(Button.VISIBLE);
			((Button) findViewById(R.id.btn_boost_offer)).setOnClickListener(this);
		}

		if (fightResult.getFightResult())
			((ImageView) findViewById(R.id.iv_title))
					.setImageResource(R.drawable.you_won);
		else
			((ImageView) findViewById(R.id.iv_title))
					.setImageResource(R.drawable.you_loss);

		((Button) findViewById(R.id.btn_cancel)).setOnClickListener(this);
		
		// Below step 10 the two buttons are removed from the layout, so no listener is needed.
		if (activity.getBuildingController().getTutorialStep() >= 10) {
			((Button) findViewById(R.id.btn_fight_comment)).setOnClickListener(this);
			((Button) findViewById(R.id.btn_view_map)).setOnClickListener(this);
		} else {
			((Button) findViewById(R.id.btn_fight_comment)).setVisibility(Button.GONE);
			((Button) findViewById(R.id.btn_view_map)).setVisibility(Button.GONE);	
		}

		// Names and supporter counts follow the result: on a win the player fills the winner
		// fields, on a loss the opponent does.
		if (fightResult.getFightResult()) {

			((TextView) findViewById(R.id.tv_winnerName))
					.setText(myName);
			((TextView) findViewById(R.id.tv_looserName))
					.setText(opName);
			((TextView) findViewById(R.id.tv_winners_supporters)).setText(activity.getPlayerHud().getUserInfo().getMafiaSize()+ "");
			((TextView) findViewById(R.id.tv_looser_supporters)).setText(opponent.getMafiaSize() + "");

		} else {

			((TextView) findViewById(R.id.tv_winnerName))
					.setText(opName);
			((TextView) findViewById(R.id.tv_looserName))
					.setText(myName);
			((TextView) findViewById(R.id.tv_looser_supporters)).setText(activity.getPlayerHud().getUserInfo().getMafiaSize()+ "");
			((TextView) findViewById(R.id.tv_winners_supporters)).setText(opponent.getMafiaSize() + "");
		}

		((TextView) findViewById(R.id.tv_CashReceived)).setText(fightResult
				.getCashGained() + "");
		((TextView) findViewById(R.id.tv_energyGain)).setText(fightResult
				.getEnergyDamage() + "");
		((TextView) findViewById(R.id.tv_exp_gain)).setText(fightResult
				.getExpGain() + "");
		((SeekBar) findViewById(R.id.expLevel)).setProgress(fightResult
				.getExpGain());

		// Portraits are found by drawable name, "img" followed by the profile ID, so ID 3 looks up
		// img3; an ID of 0 leaves that image as laid out. Any exception is logged and also skips
		// the seek bar lines at the end of the block.
		try {
			if (opponent.getProfileID() != 0) {
				int pid = activity
						.getResources()
						.getIdentifier(
								"img"
										+ Long.toString(opponent
												.getProfileID()), "drawable",
								activity.getPackageName());

				// The opponent's picture goes to iv_target on a win and to iv_me on a loss,
				// mirroring how the names are placed.
				if (fightResult.getFightResult())
					((ImageView) findViewById(R.id.iv_target))
							.setImageDrawable(activity.getResources()
									.getDrawable(pid));
				else
					((ImageView) findViewById(R.id.iv_me))
							.setImageDrawable(activity.getResources()
									.getDrawable(pid));

			}

			if (activity.getPlayerHud().getUserInfo().getProfileId() != 0) {
				int pid = activity
						.getResources()
						.getIdentifier(
								"img"
										+ Long.toString(activity
												.getPlayerHud().getUserInfo()
												.getProfileId()), "drawable",
								activity.getPackageName());

				if (fightResult.getFightResult())
					((ImageView) findViewById(R.id.iv_me))
							.setImageDrawable(activity.getResources()
									.getDrawable(pid));
				else
					((ImageView) findViewById(R.id.iv_target))
							.setImageDrawable(activity.getResources()
									.getDrawable(pid));
			}

			((SeekBar) findViewById(R.id.expLevel)).setEnabled(false);
			((SeekBar) findViewById(R.id.expLevel)).setThumb(null);

		} catch (Exception e) {

			Logger.logException(e);
		}

	}

	/**
	 * Hitlist variant: uses a different style, leaves the tutorial step alone, shows no booster
	 * hint and leaves opponent null.
	 */
	public FightResultDialog(SIGMainGameActivity activity,
			GameDialog parentMenu, HitlistFightResultDTO fightResult,
			HitlistItem hitlistItem) {

		super(activity, parentMenu, R.style.dialogs_animation);
		
		setContentView(R.layout.dialog_fight_result);

		String myName = activity.getPlayerHud().getUserInfo().getName();
		String opName = hitlistItem.getTargetName();

		if (myName.length() > maxNameLength)
			myName = myName.substring(0, maxNameLength) + "...";

		if (opName.length() > maxNameLength)
			opName = opName.substring(0, maxNameLength) + "...";

		targetUserId = (int) hitlistItem.getTargetId();

		if (fightResult.getFightResult())

			((ImageView) findViewById(R.id.iv_title))
					.setImageResource(R.drawable.you_won);

		else

			((ImageView) findViewById(R.id.iv_title))
					.setImageResource(R.drawable.you_loss);

		((Button) findViewById(R.id.btn_cancel)).setOnClickListener(this);

		if (activity.getBuildingController().getTutorialStep() >= 10) {

			((Button) findViewById(R.id.btn_fight_comment)).setOnClickListener(this);
			((Button) findViewById(R.id.btn_view_map)).setOnClickListener(this);
		} else {
			((Button) findViewById(R.id.btn_fight_comment))
					.setVisibility(Button.GONE);
			((Button) findViewById(R.id.btn_view_map))
					.setVisibility(Button.GONE);
		}

		if (fightResult.getFightResult()) {

			((TextView) findViewById(R.id.tv_winnerName))
					.setText(myName);
			((TextView) findViewById(R.id.tv_looserName))
					.setText(opName);
			((TextView) findViewById(R.id.tv_winners_supporters)).setText(activity.getPlayerHud().getUserInfo().getMafiaSize()+ "");
			((TextView) findViewById(R.id.tv_looser_supporters)).setText(hitlistItem.getMafiaSize() + "");
			((TextView) findViewById(R.id.tv_Cash_Title)).setText("Cash Recieved ");

		} else {

			((TextView) findViewById(R.id.tv_winnerName))
					.setText(opName);
			((TextView) findViewById(R.id.tv_looserName))
					.setText(myName);
			((TextView) findViewById(R.id.tv_looser_supporters)).setText(activity.getPlayerHud().getUserInfo().getMafiaSize()+ "");
			((TextView) findViewById(R.id.tv_winners_supporters)).setText(hitlistItem.getMafiaSize() + "");
			((TextView) findViewById(R.id.tv_Cash_Title)).setText("Cash Lost ");
		}

		((TextView) findViewById(R.id.tv_CashReceived)).setText(fightResult
				.getCashGained() + "");
		((TextView) findViewById(R.id.tv_energyGain)).setText(fightResult.getEnergyDamage() + "");
		((TextView) findViewById(R.id.tv_exp_gain)).setText(fightResult.getExpGain() + "");
		((SeekBar) findViewById(R.id.expLevel)).setProgress(fightResult.getExpGain());
		((SeekBar) findViewById(R.id.expLevel)).setThumb(null);
		((SeekBar) findViewById(R.id.expLevel)).setEnabled(false);

		// Unlike the first constructor, there is no check for a zero profile ID here, and
		// exceptions are dropped without logging.
		try {
			int pid = activity
					.getResources()
					.getIdentifier(
							"img" + Long.toString(hitlistItem.getProfileID()),
							"drawable", activity.getPackageName());
			((ImageView) findViewById(R.id.iv_target)).setImageDrawable(activity
					.getResources().getDrawable(pid));

			pid = activity
					.getResources()
					.getIdentifier(
							"img"
									+ Long.toString(activity.getPlayerHud()
											.getUserInfo().getProfileId()),
							"drawable", activity.getPackageName());
			((ImageView) findViewById(R.id.iv_me)).setImageDrawable(activity
					.getResources().getDrawable(pid));
		} catch (Exception e) {
		}

		// Any non-zero bounty triggers a separate message dialog over this one.
		if (fightResult.getBountyAmount() != 0) {
			Dialogs.showMessageDialog(activity, "Congrats, You have won bounty $"
					+ fightResult.getBountyAmount());

		}


	}

	@Override
	public void onClick(final View clickedView) {

		if (clickedView.getId() == R.id.btn_cancel) {
			// During the tutorial, cancel closes every dialog in the chain rather than only this
			// one.
			if(activity.getBuildingController().getTutorialStep()<10)
				dismissChain();
			else
				dismiss();

		} else if (clickedView.getId() == R.id.btn_fight_comment) {

			// opponent is null when the dialog came from the hitlist constructor, so the comment
			// dialog opens only for fight-list results.
			if (opponent != null) {
				new FightCommentDialog(activity, this, opponent.getUserID())
						.show();
			}
		}else if (clickedView.getId() == R.id.btn_boost_offer) {

			final BoosterOfferDialog boosterDialog;
			// This dialog is built only to call giveReward if the player answers Yes; it is not
			// shown here.
			boosterDialog = new BoosterOfferDialog(activity,this, "");


			Dialogs.showOptionsDialog(activity,
					UiMessages.BUY_BOOST_CONFIRM,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							boosterDialog
									.giveReward(14);
							dialog.dismiss();
						}
					}, "Yes",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}, "No");

		} else if (clickedView.getId() == R.id.btn_view_map) {
			final ProgressDialog progressDialog = Dialogs.showLoadingDialog(activity, "Loading rival's empire");


			// Runs off the UI thread: it marks the target's map as the scene to load, flushes any
			// pending performance sync, then loads the scene.
			new Thread(new Runnable() {
				public void run() {

					activity.setLoadedJob(targetUserId);
					activity.setLoadingScene(true);

					// On status 11 the HUD takes the returned user data and a fresh performance
					// object replaces the synced one. A CodedException shows an error, closes the
					// progress dialog and returns before any scene is loaded.
					if (activity.getUserPerformance().isSyncable()) {
						try {

							SIGServerResponse response = activity.getUserPerformance().sync();
							if (response.getStatusCode() == 11) {
								activity.getPlayerHud().setUserInfo(
										response.getData().getUserData());
								activity.setUserPerformance(new SycnableUserGamePerformance(
										activity));
							}
						} catch (CodedException e) {
							Dialogs.showMessageDialog(activity, UiMessages.EMPIRE_LOAD_ERROR);
							progressDialog.dismiss();
							return;
						}
					}
					// Order here: close the dialog chain, load the rival's scene, then close the
					// progress dialog.
					dismissChain();
					activity.onLoadScene();
					progressDialog.dismiss();
				}
			}).start();

		}

	}

}
