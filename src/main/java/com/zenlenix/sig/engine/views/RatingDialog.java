/*
 * Lets the player rate the friend city currently shown, using a star bar and an optional comment,
 * and sends the rating to the server on a background thread. Tutorial step 7 changes the flow: a
 * hint arrow is animated, the post button gets its listener only once a rating is picked, and
 * posting then moves the tutorial to step 100. A zero rating asks for confirmation first, and the
 * result or an error comes back on the UI thread through the handler, which also closes the dialog
 * chain.
 */
package com.zenlenix.sig.engine.views;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlenix.sig.engine.config.RatingEvents;
import com.zenlenix.sig.engine.remote.ReviewSubmitter;
import com.zenlenix.sig.engine.support.Analytics;
import com.zenlenix.sig.engine.support.Dialogs;
import com.zenlenix.sig.engine.support.Logger;
import com.zenlenix.sig.ew.R;

import java.io.IOException;

public class RatingDialog extends GameDialog implements View.OnClickListener,
		RatingBar.OnRatingBarChangeListener {

	private RatingBar ratingBar;
	private TextView ratingLabel;
	private EditText commentsInput;

	/**
	 * Created with the dialog so background results can be posted back to the thread that built
	 * it.
	 */
	Handler handler = new Handler();

	public RatingDialog(SIGMainGameActivity activity, GameDialog parentDialog) {
		super(activity, parentDialog,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		try {
			this.setupViews();
		} catch (final IOException e) {
			Logger.logException(e);
		}
	}

	public void setupLayout() {
		this.setContentView(R.layout.dialog_rating);
	}

	public void setupViews() throws IOException {
		this.setupLayout();

		// in mode 7, animate the hint arrow
		if (this.activity.getBuildingController().getTutorialStep() == 7) {
			Animation anim = AnimationUtils.loadAnimation(activity,
					R.anim.shake_right_left);
			// The arrow shakes over ten seconds, and since ImageView alpha runs from 0 to 255 it
			// is drawn at about a fifth of full opacity.
			anim.setDuration(10000L);
			((ImageView) findViewById(R.id.imgv_arrow)).setVisibility(View.VISIBLE);
			((ImageView) findViewById(R.id.imgv_arrow)).setAlpha(50);
			((ImageView) findViewById(R.id.imgv_arrow)).startAnimation(anim);
		}

		this.ratingBar = (RatingBar) this.findViewById(R.id.rating_bar);
		// A step of 1 keeps ratings whole, so the int cast in the label and on submit loses
		// nothing.
		this.ratingBar.setStepSize(1);
		this.ratingBar.setOnRatingBarChangeListener(this);

		this.ratingLabel = (TextView) this.findViewById(R.id.tv_rating);

		this.commentsInput = (EditText) this.findViewById(R.id.et_comments);

		// in mode 7, posting is enabled only after a rating is chosen
		if (this.activity.getBuildingController().getTutorialStep() != 7) {
			this.findViewById(R.id.btn_post).setOnClickListener(this);
		}
		this.findViewById(R.id.btn_cancel).setOnClickListener(this);
	}

	@Override
	public void onRatingChanged(final RatingBar ratingBar, final float rating,
			final boolean fromUser) {

		// A rating of 3.0 shows as "3/5".
		this.ratingLabel.setText(String.valueOf((int) rating) + "/" + 5);

		// hide the hint arrow once a rating is chosen
		if (((ImageView) findViewById(R.id.imgv_arrow)).getAnimation() != null) {
			((ImageView) findViewById(R.id.imgv_arrow)).clearAnimation();
		}
		((ImageView) findViewById(R.id.imgv_arrow)).setVisibility(View.GONE);

		if (this.activity.getBuildingController().getTutorialStep() == 7) {
			// On later rating changes this just replaces the listener with the same one.
			this.findViewById(R.id.btn_post).setOnClickListener(this);
		}
	}

	@Override
	public void onClick(final View v) {
		if (v.getId() == R.id.btn_post) {
			this.submitRating((int) this.ratingBar.getRating(),
					(this.commentsInput.getText() == null) ? "" : ""
							+ this.commentsInput.getText());

			// The tutorial advances as soon as submitRating returns, before the network send
			// finishes and even while the zero-rating question is still open.
			if (this.activity.getBuildingController().getTutorialStep() == 7) {
				this.activity.getBuildingController().setTutorialStep(100);
				this.activity.getBuildingController().refreshTutorialStep();
			}
		} else if (v.getId() == R.id.btn_cancel) {
			this.dismissChain();
		}
	}

	public void submitRating(final int rating, final String comments) {

		// Choosing No leaves the rating dialog open and sends nothing.
		if (rating == 0) {
			Dialogs.showOptionsDialogOnActivity(this.activity,
					"Do you want to save ZERO rating?",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(final DialogInterface dialog,
								final int which) {
							RatingDialog.this.sendRating(rating, comments);

						}

					}, "Yes", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(final DialogInterface dialog,
								final int which) {
						}

					}, "No");
		} else {
			this.sendRating(rating, comments);
		}
	}

	public void sendRating(final int rating, final String comments) {
		final ReviewSubmitter submitter = new ReviewSubmitter();
		final ProgressDialog progressBar = Dialogs.showLoadingDialog(this.activity, "Wait...");

		new Thread() {
			@Override
			public void run() {
				try {
					// The friend's id and name come from the active scene, which is cast to
					// FriendCityScene, so this dialog expects to be opened over a friend's city.
					final FriendCityScene currentScene = (FriendCityScene) RatingDialog.this.activity
							.getScene();
					final String status = submitter.submitRating(
							RatingDialog.this.activity.getPlayerHud()
									.getUserInfo().getId(), currentScene
									.getFriendInfo().getId(), currentScene
									.getFriendInfo().getName(), rating,
							comments);

					Logger.debug("Friend Rating Status = " + status);

					// The toast, the analytics event and the dismissal all touch the UI, so they
					// run through the handler instead of on this thread.
					RatingDialog.this.handler.post(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(RatingDialog.this.activity, status,
									Toast.LENGTH_SHORT).show();
							Analytics.logEvent(RatingEvents.postButtonEvent);
							if (progressBar != null) {
								progressBar.dismiss();
							}
							RatingDialog.this.dismissChain();
						}
					});
				} catch (final Exception e) {
					// Any failure, including the cast or a null friend, still dismisses the
					// progress dialog and the chain before the error is shown.
					RatingDialog.this.handler.post(new Runnable() {
						@Override
						public void run() {
							if (progressBar != null) {
								progressBar.dismiss();
							}
							RatingDialog.this.dismissChain();
							Dialogs
									.showErrorDialogOnUiThread(
											RatingDialog.this.activity,
											"Some internal error occured or \n some network problem, \n try again some other time");
						}
					});
				}
			}
		}.start();
	}
}
