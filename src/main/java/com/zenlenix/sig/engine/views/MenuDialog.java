/*
 * Shows the main menu, whose buttons open category dialogs or switch the activity's job, with
 * buttons unlocked step by step as the tutorial advances. initViews reads the building
 * controller's tutorial step. Step 1 wires only business and step 2 only factory, each with a
 * shaking arrow, and steps above 6 wire every button. Cancel is wired at every step. onClick
 * dispatches on the view id, usually logging an analytics event and opening a child dialog with
 * this as its parent.
 */
package com.zenlenix.sig.engine.views;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;

import com.zenlenix.sig.engine.support.Analytics;
import com.zenlenix.sig.engine.support.Logger;
import com.zenlenix.sig.ew.R;

import java.io.IOException;

public class MenuDialog extends GameDialog implements View.OnClickListener {

	public MenuDialog(SIGMainGameActivity context, GameDialog parentDialog) {
		super(context, parentDialog, R.style.dialogs_animation);
		try {
			initViews();
		} catch (IOException e) {
			Logger.logException(e);
		}
		// Runs even if initViews threw, because that exception is caught and logged above.
		activity.getScene().setOnSceneTouchListener(activity);
	}

	public void initViews() throws IOException {
		this.setContentView(R.layout.dialog_menu);
		Logger.log(activity.getBuildingController().getTutorialStep() + "");
		// Step 1 wires only the business button; every other menu button has no listener at this
		// point.
		if (activity.getBuildingController().getTutorialStep() == 1) {
			((Button) findViewById(R.id.btn_business)).setOnClickListener(this);
			Animation anim = AnimationUtils.loadAnimation(activity,
					R.anim.shake_up_down);
			anim.setDuration(10000);
			((ImageView) findViewById(R.id.imgv_arrow))
					.setVisibility(ImageView.VISIBLE);
			((ImageView) findViewById(R.id.imgv_arrow)).setAlpha(50);
			((ImageView) findViewById(R.id.imgv_arrow))
					.startAnimation(anim);
		}
		
		// Step 2 wires only the factory button and uses the second arrow image.
		if (activity.getBuildingController().getTutorialStep() == 2) {
			((Button) findViewById(R.id.btn_factory)).setOnClickListener(this);
			Animation anim = AnimationUtils.loadAnimation(activity,
					R.anim.shake_up_down);
			anim.setDuration(10000);
			((ImageView) findViewById(R.id.imgv_arrow2))
					.setVisibility(ImageView.VISIBLE);
			((ImageView) findViewById(R.id.imgv_arrow2)).setAlpha(50);
			((ImageView) findViewById(R.id.imgv_arrow2))
					.startAnimation(anim);
		}

		// Only steps above 6 wire all eight menu buttons; at steps 3 through 6 nothing but cancel
		// responds.
		if (activity.getBuildingController().getTutorialStep() > 6) {
			((Button) findViewById(R.id.btn_multitool)).setOnClickListener(this);
			((Button) findViewById(R.id.btn_business)).setOnClickListener(this);
			((Button) findViewById(R.id.btn_factory)).setOnClickListener(this);
			((Button) findViewById(R.id.btn_decoration)).setOnClickListener(this);
			((Button) findViewById(R.id.btn_bank)).setOnClickListener(this);
			((Button) findViewById(R.id.btn_leader_board)).setOnClickListener(this);
			((Button) findViewById(R.id.btn_god_father)).setOnClickListener(this);
			((Button) findViewById(R.id.btn_other)).setOnClickListener(this);

		}
		
		((Button) findViewById(R.id.btn_cancel)).setOnClickListener(this);

	}

	@Override
	public void onClick(View view) {

		if (view.getId() == R.id.btn_cancel) {
			dismiss();
		} else if (view.getId() == R.id.btn_multitool) {

			Analytics.logEvent("Menu Dialog - MultiTool Button");

			// Sets job 1 on the activity, then closes this menu together with its parent dialogs.
			activity.setCurrentJob(1);
			this.dismissChain();

		} else if (view.getId() == R.id.btn_business) {
			Analytics.logEvent("Menu Dialog - Business Button");
			// Business, factory and decoration all open ProductDialog and differ only in the
			// integer argument 1, 2 or 3.
			ProductDialog productsDiaog = new ProductDialog(activity, this, 1);
			productsDiaog.show();

		} else if (view.getId() == R.id.btn_factory) {
			Analytics.logEvent("Menu Dialog - Factories Button");
			ProductDialog productsDiaog = new ProductDialog(activity, this, 2);
			productsDiaog.show();

		} else if (view.getId() == R.id.btn_decoration) {
			Analytics.logEvent("Menu Dialog - Decorations Button");
			ProductDialog productsDiaog = new ProductDialog(activity, this, 3);
			productsDiaog.show();

		} else if (view.getId() == R.id.btn_bank) {
			// The bank dialog gets a null parent and no analytics event, and setupViews runs only
			// after show.
			ProgressDialogView dialog = new ProgressDialogView(activity, null);
			dialog.show();
			dialog.setupViews();

		} else if (view.getId() == R.id.btn_leader_board) {
			Analytics.logEvent("Menu Dialog - Leaderboard Button");
			LeaderboardDialog dialog = new LeaderboardDialog(activity,
					this, null);
			dialog.show();

		} else if (view.getId() == R.id.btn_god_father) {
			Analytics.logEvent("Menu Dialog - God Father Button");
			GodFatherDialog dialog = new GodFatherDialog(
					activity, this, null);
			// Offer fetching starts before the dialog is shown.
			dialog.startFetchingOffers();
			dialog.show();
		} else if (view.getId() == R.id.btn_other) {
			Analytics.logEvent("Menu Dialog - Other Button");
			OthersDialog dialog = new OthersDialog(activity, this);
			dialog.show();

		}

	}
}
