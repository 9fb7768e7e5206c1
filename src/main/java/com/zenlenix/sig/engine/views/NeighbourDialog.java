/*
 * Shows the player's neighbours in a full-screen dialog with two tabs: a members list and a
 * recruit pane. Button clicks become server requests. Each request is built in the shared
 * requestParams map and handed to a NeighbourTask with one of the action codes. The list loads
 * once from the constructor and again on refresh. One row is inflated per neighbour, and its
 * listeners write selectedView and selectedNeighbour back into this dialog before calling
 * acceptNeighbour or rejectNeighbour. Visiting a neighbour runs a SyncThread, which reports back
 * through uiHandler.
 */
package com.zenlenix.sig.engine.views;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlenix.share.MessageSender;
import com.zenlenix.sig.engine.config.GameConfig;
import com.zenlenix.sig.engine.database.NeighbourRepository;
import com.zenlenix.sig.engine.dto.SIGNeighbourData;
import com.zenlenix.sig.engine.support.Analytics;
import com.zenlenix.sig.engine.support.Dialogs;
import com.zenlenix.sig.engine.support.InputValidator;
import com.zenlenix.sig.engine.support.Logger;
import com.zenlenix.sig.engine.support.UiMessages;
import com.zenlenix.sig.ew.R;

import java.util.HashMap;
import java.util.List;

public class NeighbourDialog extends GameDialog implements View.OnClickListener,
		TextView.OnEditorActionListener {

	/**
	 * showNeighbours overwrites this with each row's data as it loops, so after a load it holds
	 * the last neighbour shown.
	 */
	protected SIGNeighbourData currentNeighbour = new SIGNeighbourData();
	/**
	 * AcceptClickListener and RejectClickListener set this pair just before calling
	 * acceptNeighbour or rejectNeighbour. selectedNeighbour stays null until a row button is
	 * clicked.
	 */
	protected View selectedView;
	protected SIGNeighbourData selectedNeighbour;
	/**
	 * Every request reuses this one map. put only replaces the keys it names, so entries from an
	 * earlier request are still present when the next task runs; for example, name remains after
	 * an add.
	 */
	protected HashMap<String, String> requestParams = new HashMap<String, String>();
	/**
	 * These codes are passed to NeighbourTask to say which kind of request the params describe.
	 */
	protected final int actionReject = 0;
	protected final int actionAccept = 1;
	protected final int actionLoadFriends = 2;
	protected final int actionAdd = 3;

	/**
	 * Created on the thread that constructs the dialog and bound to that thread's looper.
	 * SyncThread posts its result tasks here.
	 */
	protected final Handler uiHandler = new Handler();

	protected MessageSender inviteSender;
	public NeighbourRepository friendRepository;
	ProgressDialog progressDialog;
	InputValidator viewTracker;

	/**
	 * The sender and repository are created before loadNeighbours runs, because loadNeighbours
	 * reads friendRepository's filterMode and currentMaxId.
	 */
	public NeighbourDialog(SIGMainGameActivity activity, GameDialog currentParent) {

		super(activity, currentParent, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

		inviteSender = new MessageSender(activity);
		friendRepository = new NeighbourRepository(activity);
		initViews();
		viewTracker = new InputValidator();

		loadNeighbours(false);
	}

	/**
	 * setContentView must come first, since every findViewById below looks in that layout. Both
	 * text fields also get this dialog as their editor-action listener.
	 */
	public void initViews() {
		setContentView(R.layout.neighbour_list);
		((TextView) this.findViewById(R.id.tv_GangName)).setText(activity.getPlayerHud().getUserInfo().getName());
		findViewById(R.id.btn_cancel).setOnClickListener(this);

		findViewById(R.id.btn_member_selected).setOnClickListener(this);
		findViewById(R.id.btn_neighbours_refresh).setOnClickListener(this);
		findViewById(R.id.btn_neighbours_recruit).setOnClickListener(this);
		findViewById(R.id.btn_neighbours_action_add).setOnClickListener(this);
		findViewById(R.id.btn_neighbours_action_add_email).setOnClickListener(this);
		findViewById(R.id.edt_neighbours_add_name).setOnClickListener(this);
		findViewById(R.id.edt_neighbours_add_name_email).setOnClickListener(this);

		((EditText) findViewById(R.id.edt_neighbours_add_name)).setOnEditorActionListener(this);
		((EditText) findViewById(R.id.edt_neighbours_add_name_email)).setOnEditorActionListener(this);

		updateMafiaSize();
	}

	/**
	 * runOnUiThread runs the updater at once when already on the UI thread and posts it otherwise,
	 * so this method may be called from any thread.
	 */
	protected void updateMafiaSize() {
		
		activity.runOnUiThread(new MafiaSizeUpdater(this));
	}


	/**
	 * Dispatches on the clicked view's id. The two tab buttons swap which pane is visible, and
	 * they enable the refresh button only on the members tab.
	 */
	public void onClick(View v) {

		if (v.getId() == R.id.btn_cancel) {
			dismiss();
		} else if (v.getId() == R.id.btn_neighbours_action_add_email) {
			Analytics.logEvent("Neighbours Dialog - Recruit Tab - Invite Via Email Button");
			// The dialog chain closes before the self-check, so the dialogs close even when the
			// address is refused.
			dismissChain();
			String email = ((EditText) findViewById(R.id.edt_neighbours_add_name_email)).getText().toString();
			// Only the trimmed text is compared with the player's own email; the untrimmed text is
			// what gets sent.
			if (activity.getPlayerHud().getUserInfo().getEmailId().equals(email.trim())) {
				Dialogs.showToast(activity, "You Can't Invitation To Yourself");
			} else {
				inviteSender.sendEmail(email, "");
			}
		} else if (v.getId() == R.id.btn_member_selected) {
			findViewById(R.id.btn_neighbours_refresh).setVisibility(View.VISIBLE);
			Analytics.logEvent("Neighbours Dialog - Members Tab");
			findViewById(R.id.btn_member_selected).setBackgroundResource(R.drawable.btn_members_selected);
			findViewById(R.id.sv_neighbours_list).setVisibility(View.VISIBLE);
			findViewById(R.id.rl_Add_Neighbour).setVisibility(View.GONE);
			((Button) findViewById(R.id.btn_neighbours_refresh)).setEnabled(true);
			findViewById(R.id.btn_neighbours_recruit).setBackgroundResource(R.drawable.btn_recruite_unselected);
		} else if (v.getId() == R.id.btn_neighbours_recruit) {
			findViewById(R.id.btn_neighbours_refresh).setVisibility(View.INVISIBLE);
			Analytics.logEvent("Neighbours Dialog - Recruit tab");
			findViewById(R.id.btn_member_selected).setBackgroundResource(R.drawable.btn_members_unselected);
			findViewById(R.id.sv_neighbours_list).setVisibility(View.GONE);
			findViewById(R.id.rl_Add_Neighbour).setVisibility(View.VISIBLE);
			((Button) findViewById(R.id.btn_neighbours_refresh)).setEnabled(false);
			findViewById(R.id.btn_neighbours_recruit).setBackgroundResource(R.drawable.btn_recruite_selected);
		} else if (v.getId() == R.id.btn_neighbours_refresh) {
			Analytics.logEvent("Neighbours Dialog - Refresh Button");
			loadNeighbours(true);
		} else if (v.getId() == R.id.btn_neighbours_action_add) {
			Analytics.logEvent("Neighbours Dialog - Recruit Tab - Invite Via Name Button");
			String name = ((EditText) findViewById(R.id.edt_neighbours_add_name)).getText().toString();
			// There are three cases: empty text shows a prompt, the player's own name shows a
			// refusal, and anything else becomes an add request.
			if (name.equals("")) {
				Dialogs.showToast(activity, "Please Enter Friend Code");
			} else if (name.equals(activity.getPlayerHud().getUserInfo().getName())) {
				Dialogs.showToast(activity, "You can't add yourself");
			} else {
				requestParams.put("pagename", GameConfig.addFriendUrl);
				requestParams.put("name", name);
				requestParams.put("userId", activity.getPlayerHud().getUserInfo().getId() + "");
				new NeighbourTask(this,actionAdd, false).execute(requestParams);
			}
		}
	}

	/**
	 * Reads from the local repository instead of starting a task, and appends to the rows already
	 * shown. The See More row calls this.
	 */
	protected void reloadList() {

		showNeighbours(friendRepository.fetchNeighbours(activity));
	}

	/**
	 * fetchFromServer is passed on to NeighbourTask. The request carries the repository's filter
	 * mode as type and its currentMaxId as last_friend_id.
	 */
	protected void loadNeighbours(boolean fetchFromServer) {

		requestParams.put("pagename", GameConfig.friendsUrl);
		requestParams.put("type", friendRepository.filterMode + "");
		requestParams.put("last_friend_id", Integer.toString(friendRepository.currentMaxId()));
		requestParams.put("userId", activity.getPlayerHud().getUserInfo().getId() + "");
		new NeighbourTask(this,actionLoadFriends, fetchFromServer).execute(requestParams);
	}

	// Handles the Soft Keyboard Action
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// IME_NULL, which a hardware Enter key sends, is consumed by returning true. Any other
		// action returns false, so the default handling runs.
		if (actionId == EditorInfo.IME_NULL) {
			return true;
		}
		return false;
	}

	/**
	 * Any spinner still showing is dismissed first, so progressDialog refers to the one being
	 * shown.
	 */
	final void showProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		progressDialog = new ProgressDialog(activity);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("Please Wait....");
		progressDialog.show();
	}

	/**
	 * Appends one inflated row per neighbour to ll_neighbours_list without clearing it, so each
	 * call adds its rows after the existing ones.
	 */
	protected void showNeighbours(List<SIGNeighbourData> neightbours) {

		if (neightbours != null && neightbours.size() > 0) {
			for (int i = 0; i < neightbours.size(); i++) {

				final SIGNeighbourData neighbourData = neightbours.get(i);
				currentNeighbour = neighbourData;
				LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View rootView = inflater.inflate(R.layout.neighbour_element, null);
				((TextView) rootView.findViewById(R.id.tv_neighbour_name)).setText(neighbourData.getName());
				try {
					// Looks up a drawable named img followed by the profile id; for example, id 4
					// gives img4. getIdentifier returns 0 when no such drawable exists,
					// getDrawable then throws, and the catch logs the error and leaves the row's
					// default image.
					int imgId = activity.getResources().getIdentifier("img" + Integer.toString(neighbourData.getProfileId()), "drawable", activity.getPackageName());
					((ImageView) rootView.findViewById(R.id.img_neighbour_image)).setImageDrawable(activity.getResources().getDrawable(imgId));
				} catch (Exception exception) {
					Logger.log("FriendList Causes Problem when getting profile image from asset");
				}
				// Status 1 hides accept and reject. Otherwise the buttons get their listeners only
				// at tutorial step 10; at other steps they stay visible without these listeners.
				if (currentNeighbour.getStatus() == 1) {
					rootView.findViewById(R.id.btn_neighbour_accept).setVisibility(View.GONE);
					rootView.findViewById(R.id.btn_neighbour_reject).setVisibility(View.GONE);
				} else if (activity.getBuildingController().getTutorialStep() == 10) {
					((Button) rootView.findViewById(R.id.btn_neighbour_accept)).setOnClickListener(new AcceptClickListener(this, rootView, neighbourData));
					((Button) rootView.findViewById(R.id.btn_neighbour_reject)).setOnClickListener(new RejectClickListener(this, rootView, neighbourData));
				}
				startArrowAnimation(rootView);
				((Button) rootView.findViewById(R.id.btn_neighbour_visit)).setOnClickListener(new VisitClickListener(this, neighbourData));
				LinearLayout neighbourList = (LinearLayout) findViewById(R.id.ll_neighbours_list);
				neighbourList.addView(rootView, neighbourList.getChildCount());
			}
		}
		// A list of 10 or more neighbours adds a See More row after them. A list of 9 gets no such
		// row, and a null or empty list adds nothing.
		if (neightbours != null && neightbours.size() >= 10) {
			LinearLayout neighbourList = (LinearLayout) findViewById(R.id.ll_neighbours_list);
			neighbourList.addView(createSeeMoreView());// Adding See More View
		}
	}

	/**
	 * Reuses the neighbour row layout with the actions hidden and the image invisible. A click
	 * anywhere on the row goes to NeighbourSeeMoreClickListener.
	 */
	public View createSeeMoreView() {
		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rootView = inflater.inflate(R.layout.neighbour_element, null);
		rootView.findViewById(R.id.ll_neighnour_actions).setVisibility(View.GONE);
		((ImageView) rootView.findViewById(R.id.img_neighbour_image)).setVisibility(View.INVISIBLE);
		rootView.setOnClickListener(new NeighbourSeeMoreClickListener(this));
		((TextView) rootView.findViewById(R.id.tv_neighbour_name)).setText("See More");
		return rootView;
	}

	/**
	 * Sends selectedNeighbour's user id as neid, while rejectNeighbour sends the same id as
	 * friendId.
	 */
	public void acceptNeighbour() {
		requestParams.put("pagename", GameConfig.acceptInvitationUrl);
		requestParams.put("neid", Integer.toString(selectedNeighbour.getUserId()));
		requestParams.put("userId", Integer.toString(activity.getPlayerHud().getUserInfo().getId()));
		new NeighbourTask(this,actionAccept, false).execute(requestParams);
	}

	public void rejectNeighbour() {
		requestParams.put("pagename", GameConfig.rejectInvitationUrl);
		requestParams.put("friendId", Integer.toString(selectedNeighbour.getUserId()));
		requestParams.put("userId", activity.getPlayerHud().getUserInfo().getId() + "");
		new NeighbourTask(this,actionReject, false).execute(requestParams);
	}
	

	/**
	 * Shows the splash and a loading dialog, then does the sync on a background SyncThread. That
	 * thread dismisses the loading dialog through uiHandler.
	 */
	public void runSyncTask(int userId) {

		activity.showSplash();
		ProgressDialog progressDialog = Dialogs.showLoadingDialog(activity, UiMessages.LOADING_FRIEND_EMPIRE);
		SyncThread syncThread = new SyncThread(this,userId, progressDialog);
		syncThread.start();
	}

	public void startArrowAnimation(View rootView) {

		// The arrow appears only at tutorial step 7. Its animation is stretched to 10 seconds, and
		// the arrow is drawn at alpha 50 out of 255.
		if (activity.getBuildingController().getTutorialStep() == 7) {
			Animation animationUpDown = AnimationUtils.loadAnimation(activity, R.anim.shake_up_down);
			animationUpDown.setDuration(10000);
			((ImageView) rootView.findViewById(R.id.imgv_arrow)).setVisibility(View.VISIBLE);
			((ImageView) rootView.findViewById(R.id.imgv_arrow)).setAlpha(50);
			((ImageView) rootView.findViewById(R.id.imgv_arrow)).startAnimation(animationUpDown);
		}

	}

}
