/*
 * Fight screen with two tabbed lists, rivals and hitlist, that share one dialog. Loading,
 * attacking and adding to the hitlist each run as a task on a new Thread. That task calls a
 * controller, then posts a runnable to handler that fills a list or opens a result or message
 * dialog on the UI thread. fightMode records which list is shown and picks what Refresh reloads,
 * while actionsEnabled stops a second attack from starting until the running one reports back. How
 * much of the screen is clickable depends on the building controller's tutorial step.
 */
package com.zenlenix.sig.engine.views;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlenix.sig.engine.config.GameConfig;
import com.zenlenix.sig.engine.dto.FightlistItem;
import com.zenlenix.sig.engine.dto.HitlistItem;
import com.zenlenix.sig.engine.error.CodedException;
import com.zenlenix.sig.engine.support.Analytics;
import com.zenlenix.sig.engine.support.Dialogs;
import com.zenlenix.sig.engine.support.Logger;
import com.zenlenix.sig.ew.R;

import java.util.List;

public class FightDialog extends GameDialog implements View.OnClickListener {
	/**
	 * showFightList and the rivals tab set setting8; showHitlist and the hitlist tab set setting9.
	 */
	private int fightMode = GameConfig.setting9;
	/**
	 * Set only by loadFightList; the rivals tab loads through LoadRivalsTask whenever this is
	 * still false.
	 */
	private Boolean rivalsLoaded = false;
	/**
	 * Set by LoadHitlistTask as it starts, before the fetch, so a failed load is not retried by
	 * switching tabs; Refresh still reloads.
	 */
	Boolean hitlistLoaded = false;
	/**
	 * Starts false; attackRival, attackHitlistTarget and showAddToHitlistDialog do nothing until
	 * enableActions sets it true, and the attack result and error runnables set it back after each
	 * attack.
	 */
	boolean actionsEnabled = false;
	/**
	 * Created with the constructing thread's looper; every background task posts its UI work here.
	 */
	Handler handler = new Handler();

	public FightDialog(SIGMainGameActivity activity, GameDialog parent) {
		super(activity, parent,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		setupViews();
		
	}

	private void setupViews() {
		setContentView(R.layout.dialog_fight);
		ImageView iv_title = (ImageView) this.findViewById(R.id.iv_title);
		iv_title.setImageResource(R.drawable.fightext);
		((Button) findViewById(R.id.btn_cancel)).setOnClickListener(this);
		((RelativeLayout) this.findViewById(R.id.relativeLayout2))
				.setOnClickListener(this);
		// Refresh and the two tabs respond only from tutorial step 10; before that Refresh is
		// hidden and the tabs ignore clicks.
		if (activity.getBuildingController().getTutorialStep() >= 10) {
			((Button) this.findViewById(R.id.btn_Refresh))
					.setOnClickListener(this);
			((LinearLayout) this.findViewById(R.id.ll_rivals))
					.setOnClickListener(this);
			((LinearLayout) this.findViewById(R.id.ll_hitlist))
					.setOnClickListener(this);
			
		} else {
			((Button) this.findViewById(R.id.btn_Refresh))
					.setVisibility(View.GONE);
		}

	}

	/**
	 * Rebuilds the hitlist rows from scratch; a null list leaves the container empty and fightMode
	 * unchanged, while an empty list clears the container and sets the hitlist mode.
	 */
	void showHitlist(List<HitlistItem> result) {
		LinearLayout container = (LinearLayout) findViewById(R.id.hitlist_lin_container);
		container.removeAllViews();
		if (result != null) {
			for (int i = 0; i < result.size(); i++) {
				LayoutInflater inflater = (LayoutInflater) activity
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View view = inflater.inflate(R.layout.hitlist_item, null);
				((TextView) view.findViewById(R.id.tv_TargetName))
						.setText(result.get(i).getTargetName());
				((TextView) view.findViewById(R.id.tv_Hitlist_UserStats))
						.setText(result.get(i).getTargetExpertLevel() + "");
				((TextView) view.findViewById(R.id.tv_bountyAmount))
						.setText("$ " + (int) result.get(i).getBountyAmount());
				// The attack button carries its HitlistItem as its tag, which HitlistAttackTask
				// casts back when the button is clicked.
				Button btnAttack = (Button) view
						.findViewById(R.id.btn_hitlist_attack);
				btnAttack.setTag(result.get(i));
				
				try {
					// The picture is found by name, e.g. profile 12 looks for drawable img12;
					// getIdentifier returns 0 when no such drawable exists, and getDrawable then
					// throws.
					int resID = activity
							.getResources()
							.getIdentifier(
									"img"
											+ Long.toString(result.get(i)
													.getProfileID()),
									"drawable", activity.getPackageName());
					((ImageView) view.findViewById(R.id.iv_userPic))
							.setImageDrawable(activity.getResources().getDrawable(resID));
				} catch (Exception e) {
					// no picture for this profile; the layout's default stays
				}
				btnAttack.setOnClickListener(new HitlistAttackClickListener(this));
				container.addView(view);
			}
			fightMode = GameConfig.setting9;
		}

	}

	/**
	 * Loads rivals on the calling thread rather than through LoadRivalsTask; rivalsLoaded is set
	 * before the fetch, so it stays true even when the fetch fails.
	 */
	public void loadFightList() {
		try {
			rivalsLoaded = true;
			List<FightlistItem> result = activity.getMapController().getFightList();
			showFightList(result);
		} catch (CodedException exception) {
			Dialogs.showMessageDialog(activity,
					activity.getErrorMessage(exception.getCode()));
		} catch (Exception e) {
			Dialogs.showMessageDialog(activity,
					activity.getErrorMessage(2020));
			Logger.logException(e);
		}

	}

	/**
	 * A null or empty list leaves the container cleared and shows the empty-rivals message,
	 * without changing fightMode or the hitlist container.
	 */
	public void showFightList(List<FightlistItem> result) {
		LinearLayout container = (LinearLayout) findViewById(R.id.fight_lin_container);
		container.removeAllViews();
		if (result != null && result.size() > 0) {
			for (int i = 0; i < result.size(); i++) {
				LayoutInflater inflater = (LayoutInflater) activity
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View view = inflater.inflate(R.layout.fightlist_item, null);
				((TextView) view.findViewById(R.id.tv_UserName))
						.setText(result.get(i).getUserName());
				((TextView) view.findViewById(R.id.tv_UserExpertLevel))
						.setText(result.get(i).getExpertlevel() + "");
				((TextView) view.findViewById(R.id.tv_mafia_size))
						.setText(result.get(i).getMafiaSize() + "");
				
				try {
					int resID = activity
							.getResources()
							.getIdentifier(
									"img"
											+ Long.toString(result.get(i)
													.getProfileID()),
									"drawable", activity.getPackageName());
					((ImageView) view.findViewById(R.id.iv_fighterImage))
							.setImageDrawable(activity.getResources().getDrawable(resID));
				} catch (Exception e) {
					// no picture for this profile; the layout's default stays
				}
				// At tutorial step 6 only the first row gets the arrow, drawn at alpha 50 out of
				// 255 with a 10000 ms shake.
				if ((activity.getBuildingController().getTutorialStep() == 6 && i == 0)) {
					Animation animation = AnimationUtils.loadAnimation(activity,
							R.anim.shake_right_left);
					animation.setDuration(10000);

					((ImageView) view.findViewById(R.id.imgv_arrow))
							.setVisibility(View.VISIBLE);
					((ImageView) view.findViewById(R.id.imgv_arrow))
							.setAlpha(50);
					((ImageView) view.findViewById(R.id.imgv_arrow))
							.startAnimation(animation);
				}
				// The attack button is wired for the first row at step 6 and for every row past
				// step 6; at step 9 RivalsAttackClickListener still ignores it.
				if ((activity.getBuildingController().getTutorialStep() == 6 && i == 0)
						|| activity.getBuildingController().getTutorialStep() > 6) {
					Button btnAttack = (Button) view
							.findViewById(R.id.btn_attack);
					btnAttack.setTag(result.get(i));
					btnAttack.setOnClickListener(new RivalsAttackClickListener(
							this));
				}
				// The hitlist button, which opens AddToHitlistDialog, is wired only past step 6.
				if (activity.getBuildingController().getTutorialStep() > 6) {
					Button btnAttack = (Button) view
							.findViewById(R.id.btn_hit_list);
					btnAttack.setTag(result.get(i));
					btnAttack.setOnClickListener(new RivalsListClickListener(
							this));
				}
				container.addView(view);
			}
			fightMode = GameConfig.setting8;
			LinearLayout hitlist_lin_container = (LinearLayout) findViewById(R.id.hitlist_lin_container);
			hitlist_lin_container.setVisibility(View.GONE);
		} else {
			Dialogs.showMessageDialog(
					activity,
					activity.getString(R.string.GET_RIVALS_EMPTY));
		}
	}

	/**
	 * The flag is cleared and restored in the same call; show() does not wait for the user, so the
	 * flag only blocks re-entry while the dialog is being built.
	 */
	void showAddToHitlistDialog(View view) {

		if(actionsEnabled){
			actionsEnabled = false;
			
			FightlistItem ft = (FightlistItem) view.getTag();
			new AddToHitlistDialog(activity, this, ft.getBountyAmount(),
					ft.getUserID(), ft.getUserName()).show();

			actionsEnabled = true;
		}
		
	}

	/*
	 ** Methods for handling attack of players.
	 **/

	void attackRival(View view) {
		// The flag stays false until FightAttackResultRunnable or FightAttackErrorRunnable resets
		// it on the UI thread, so taps during a running attack are dropped.
		if(actionsEnabled)
		{
			actionsEnabled = false;
			ProgressDialog progressDialog = Dialogs.showLoadingDialog(activity,
					"Loading fight results");
			new Thread(new FightAttackTask(this,view,progressDialog)).start();
		}
		
	}

	final void attackHitlistTarget(View view) {
		if(actionsEnabled){
			actionsEnabled = false;
			ProgressDialog progressDialog = Dialogs.showLoadingDialog(activity,
					"Loading Fight .. ");
			new Thread(new HitlistAttackTask(this,view,progressDialog)).start();
		}
		
	}

	/*
	 ** Handles the close, refresh, tab and overlay clicks.
	 **/

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.btn_cancel) {
			dismiss();
		} else if (view.getId() == R.id.btn_Refresh) {
			Analytics.logEvent("Fight Dialog - Refresh Button");
			// Refresh reloads whichever list the current mode shows: rivals go through loadRivals
			// with their own loading dialog, and the hitlist goes through loadHitlist.
			if (fightMode == GameConfig.setting8) {
				ProgressDialog progressDialog = Dialogs.showLoadingDialog(
						activity, "Loading Rivals.. ");
				loadRivals(progressDialog);
			}
			if (fightMode == GameConfig.setting9) {
				loadHitlist();
			}
		}

		else if (view.getId() == R.id.ll_hitlist) {
			Analytics.logEvent("Fight Dialog - Hit List Tab");
			// Switching to the hitlist works only from rivals mode and past tutorial step 6; the
			// hitlist is fetched only while hitlistLoaded is false.
			if (fightMode == GameConfig.setting8
					&& activity.getBuildingController().getTutorialStep() > 6) {
				LinearLayout hitlist_lin_container = (LinearLayout) findViewById(R.id.hitlist_lin_container);
				hitlist_lin_container.setVisibility(View.VISIBLE);
				LinearLayout fight_lin_container = (LinearLayout) findViewById(R.id.fight_lin_container);
				fight_lin_container.setVisibility(View.GONE);
				((LinearLayout) this.findViewById(R.id.ll_hitlist))
						.bringToFront();

				if (!hitlistLoaded) {
					loadHitlist();
				}

				fightMode = GameConfig.setting9;

				((TextView) findViewById(R.id.tv_hitlist)).setTextColor(Color
						.parseColor("#000000"));
				((TextView) findViewById(R.id.tv_rivals)).setTextColor(Color
						.parseColor("#666666"));

			}
		}

		else if (view.getId() == R.id.ll_rivals) {
			Analytics.logEvent("Fight Dialog - Rivals Tab");
			// Switching to rivals works only from hitlist mode; the active tab is brought to the
			// front with its label drawn black, and the other label is drawn grey.
			if (fightMode == GameConfig.setting9) {
				LinearLayout fight_lin_container = (LinearLayout) findViewById(R.id.fight_lin_container);
				fight_lin_container.setVisibility(View.VISIBLE);
				LinearLayout hitlist_lin_container = (LinearLayout) findViewById(R.id.hitlist_lin_container);
				hitlist_lin_container.setVisibility(View.GONE);
				if (!rivalsLoaded) {
					ProgressDialog progressDialog = Dialogs
							.showLoadingDialog(activity, "Loading Rivals.. ");
					loadRivals(progressDialog);
				}
				fightMode = GameConfig.setting8;
				((LinearLayout) this.findViewById(R.id.ll_rivals))
						.bringToFront();
				((TextView) findViewById(R.id.tv_rivals)).setTextColor(Color
						.parseColor("#000000"));
				((TextView) findViewById(R.id.tv_hitlist)).setTextColor(Color
						.parseColor("#666666"));
			}
		} else if (view.getId() == R.id.relativeLayout2) {
			RelativeLayout fsde = (RelativeLayout) this
					.findViewById(R.id.relativeLayout2);
			fsde.setVisibility(View.GONE);
		}

	}

	private void loadHitlist() {
		ProgressDialog progressDialog = Dialogs.showLoadingDialog(activity,
				"Loading Hitlist .. ");
		new Thread(new LoadHitlistTask(this,progressDialog)).start();
		
	}

	/**
	 * The caller shows the loading dialog and passes it in; LoadRivalsTask dismisses it when done.
	 */
	public void loadRivals(ProgressDialog progressDialog) {
		new Thread(new LoadRivalsTask(this,progressDialog)).start();
	
	}

	public void enableActions() {
		actionsEnabled = true;
		
	}

}
