/*
 * Shows the player's profile from the HUD's UserInfo: picture, stats, notification setting,
 * booster timers and inventory totals by type. populate builds all views once and then posts
 * ProfileRefreshTask on the handler with a one-second delay. That task calls refreshTimers, which
 * rewrites both timer texts and posts the task again, so the timers refresh about once a second.
 * The loop stops only when cancel or back removes the callback. setProfilePicture changes the
 * picture and stores the new id in UserInfo and in the activity's user performance.
 */
package com.zenlenix.sig.engine.views;

import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlenix.sig.engine.config.FeatureFlags;
import com.zenlenix.sig.engine.dto.SyncableUserInventoryObject;
import com.zenlenix.sig.engine.dto.UserInfo;
import com.zenlenix.sig.engine.support.Logger;
import com.zenlenix.sig.ew.R;

import java.io.IOException;

public class ProfileDialog extends GameDialog implements View.OnClickListener {

	/**
	 * Created on the thread that constructs the dialog; the refresh task runs on that thread's
	 * looper.
	 */
	private final Handler handler = new Handler();
	/**
	 * The same instance is posted again and again and later removed with removeCallbacks, so it
	 * must stay a single object.
	 */
	Runnable refreshTask = new ProfileRefreshTask(this);

	/**
	 * Assigned in populate and written by refreshTimers, so the refresh must not run before
	 * populate has set them.
	 */
	private TextView attackTimerText;
	private TextView defenseTimerText;

	public ProfileDialog(SIGMainGameActivity context,
			GameDialog parentDialog) {
		super(context, parentDialog,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

		try {
			populate();
		} catch (Exception e) {
			Logger.logException(e);
		}
	}

	public void showLayout() {
		setContentView(R.layout.dialog_profile);
	}

	public void populate() throws IOException {

		showLayout();
		UserInfo uinfo = activity.getPlayerHud().getUserInfo();
    	// Finds the picture drawable by name, "img" plus the profile id; id 3, for example, looks
    	// up img3. getIdentifier returns 0 for a name that does not exist.
    	int imgid = activity.getResources().getIdentifier("img" + Integer.toString(uinfo.getProfileId()), "drawable",activity.getPackageName());
        ((ImageView)findViewById(R.id.iv_userProfile_pic)).setBackgroundResource(imgid);
		
		((Button) findViewById(R.id.btn_cancel)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_ChangePic)).setOnClickListener(this);
		((TextView) findViewById(R.id.txt_userName)).setText(uinfo.getName());
		((TextView) findViewById(R.id.txt_Email))
				.setText(uinfo.getEmailId());

		((TextView) findViewById(R.id.txt_ExpPoints)).setText(uinfo.getXp()
				+ "");
		((TextView) findViewById(R.id.txt_MafiaSize))
				.setText(uinfo.getMafiaSize() + "");
		((TextView) findViewById(R.id.txt_Fight_Won))
				.setText(uinfo.getFightsWon() + "");
		((TextView) findViewById(R.id.txt_FightLost))
				.setText(uinfo.getFightsLost() + "");
		((TextView) findViewById(R.id.txt_Level)).setText(uinfo.getLevel()
				+ "");

		((CheckBox) findViewById(R.id.chk_send_notifications))
				.setChecked(uinfo.isSendCollectionNotification());
		((CheckBox) findViewById(R.id.chk_send_notifications))
				.setOnClickListener(this);

		attackTimerText = (TextView) findViewById(R.id.tv_attack_booster_time);
		// The remaining time passes through Double and is cast to long, which truncates to whole
		// seconds, e.g. 90.7 becomes 90.
		attackTimerText
				.setText(formatRemainingTime((long) Double.valueOf(
						activity.getPlayerHud().getUserInfo().getAttackBoosterRemainingTime())
						.doubleValue()));

		defenseTimerText = (TextView) findViewById(R.id.tv_defense_booster_time);
		defenseTimerText
				.setText(formatRemainingTime((long) Double.valueOf(
						activity.getPlayerHud().getUserInfo().getDefenseBoosterRemainingTime())
						.doubleValue()));

		updateInventoryCounts();
		
		// Start refresh task
		handler.postDelayed(refreshTask, 1000);
	}

	private void updateInventoryCounts() {
		int totalVehicle = 0;
		int totalArmors = 0;
		int totalWeapons = 0;

		for (SyncableUserInventoryObject item : activity.getTaskController().getItems()
				.values()) {
			try {
				// Only positive counts are added; types 1, 2 and 3 go to weapons, armors and
				// vehicles, and any other type is ignored.
				if (item.getCount() > 0) {
					switch (item.getType()) {
					case 1:
						totalWeapons = item.getCount() + totalWeapons;
						break;
					case 2:
						totalArmors = item.getCount() + totalArmors;
						break;
					case 3:
						totalVehicle = item.getCount() + totalVehicle;
						break;
					default:
						break;
					}
				}
			} catch (Exception e) {
				// An item that throws is logged and skipped, so the other items are still counted.
				Logger.logException(e);
			}
		}
		((TextView) findViewById(R.id.txt_TotalWeapons))
				.setText(Integer.toString(totalWeapons));
		((TextView) findViewById(R.id.txt_TotalArmors))
				.setText(Integer.toString(totalArmors));
		((TextView) findViewById(R.id.txt_TotalVehicles))
				.setText(Integer.toString(totalVehicle));
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.btn_cancel) {
			// Removing the callback ends the refresh loop; without this, the task would keep
			// posting itself after the dialog closes.
			handler.removeCallbacks(refreshTask);
			dismiss();
		} else if (view.getId() == R.id.btn_ChangePic) {
			ChooseCharacterDialog charDlg = new ChooseCharacterDialog(activity, this);
			charDlg.show();
		} 
		else if (view.getId() == R.id.chk_send_notifications) {
			boolean isChecked = ((CheckBox) findViewById(R.id.chk_send_notifications))
					.isChecked();
			// The setting is saved in three places: UserInfo, user performance as 1 or 0, and the
			// global FeatureFlags.enabled.
			activity.getPlayerHud().getUserInfo()
					.setSendCollectionNotification(isChecked);
			activity.getUserPerformance().setCollectionNotificationStatus(isChecked ? 1 : 0);
			FeatureFlags.enabled = isChecked;
		}
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:

			// Back stops the refresh and then finishes the whole activity, not just this dialog.
			handler.removeCallbacks(refreshTask);
			activity.finish();
			result = true;
			break;
		default:
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
	
	
	public void setProfilePicture(int pic)
	{
		// Uses the same drawable name lookup as populate.
		int imgid = activity.getResources().getIdentifier("img" + Integer.toString(pic), "drawable",activity.getPackageName());
        ((ImageView)findViewById(R.id.iv_userProfile_pic)).setBackgroundResource(imgid);
        activity.getPlayerHud().getUserInfo().setProfileId(pic);
        activity.getUserPerformance().setProfileId(pic);
	}
	
	
	final void refreshTimers() {
		String attackResult = formatRemainingTime((long) Double
				.valueOf(activity.getPlayerHud().getUserInfo()
						.getAttackBoosterRemainingTime()).doubleValue());
		String defResult = formatRemainingTime((long) Double
				.valueOf(activity.getPlayerHud().getUserInfo()
						.getDefenseBoosterRemainingTime()).doubleValue());

		attackTimerText.setText(attackResult);
		defenseTimerText.setText(defResult);

		// Each run schedules the next one, which is what keeps the timers refreshing.
		handler.postDelayed(refreshTask, 1000);
	}

	/**
	 * Formats a duration in seconds as hours and minutes left, or "N/A" when zero.
	 */
	public String formatRemainingTime(Long time) {
		// time is a Long, so this comparison unboxes it, and a null would throw. 3725 gives "1hr ,
		// 2 min left" (3725/3600=1, 125/60=2). 59 gives "0 min left" because the hour part is
		// skipped when it is 0.
		if (time == 0) {
			return "N/A";
		} else {
			return ((time / (3600) > 0) ? (time / (3600) + "hr , ") : "")
					+ (time % (3600) / 60) + " min left";
		}
	}
}
