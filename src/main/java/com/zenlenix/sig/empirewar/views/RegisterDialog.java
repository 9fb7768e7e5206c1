/*
 * A registration dialog used during the tutorial. It pre-fills the form from the device account
 * and checks name, password and email in that order, stopping at the first failure. Once all three
 * pass, it sends the request on a worker thread and handles the outcome back on the UI thread
 * through `handler`. The cancel button is blocked until the tutorial finishes. Every step, from
 * click logging to the reward shown on success, casts the activity's building controller to
 * `TutorialController`, so that controller must be of that type.
 */
package com.zenlenix.sig.empirewar.views;

import android.app.ProgressDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zenlenix.sig.engine.dto.EWMission;
import com.zenlenix.sig.engine.remote.RegistrationRequests;
import com.zenlenix.sig.engine.support.Analytics;
import com.zenlenix.sig.engine.support.Dialogs;
import com.zenlenix.sig.engine.support.Logger;
import com.zenlenix.sig.engine.views.GameDialog;
import com.zenlenix.sig.engine.views.SIGMainGameActivity;
import com.zenlenix.sig.ew.R;
import com.zenlenix.sig.ew.battle.TutorialController;

import java.io.IOException;

public class RegisterDialog extends com.zenlenix.sig.engine.views.RegistrationDialog {

	
	public RegisterDialog(SIGMainGameActivity activity, GameDialog parent){
		super(activity, parent);
	}
	
	@Override
	public void initViews() throws IOException{
		setContentView(R.layout.ew_registeration_dialog);
		email = getAccountEmail(this.activity);
		// The name field gets only the part of the email before the "@".
		if(email != null && !email.equals("")){
			((EditText)findViewById(R.id.et_email)).setText(email);
			((EditText)findViewById(R.id.et_name)).setText(email.subSequence(0, email.indexOf("@")));
		}
		((Button)findViewById(R.id.btn_register)).setOnClickListener(this);
	}
	
	@Override
	public void onClick(View view){
		// A cancel click is dropped until the tutorial reports finished, while other buttons
		// always reach the base handler. A register click is logged first.
		if(((TutorialController)this.activity.getBuildingController()).isFinished() || view.getId() != R.id.btn_cancel){
			if(view.getId() == R.id.btn_register)
				logRegisterStep();
			super.onClick(view);
		}
	}
	
	@Override
	protected void onRegistrationResult(boolean result){
		EWMission mission = ((TutorialController)this.activity.getBuildingController()).currentTutorialMission();
		// The event text has the same form as in `logRegisterStep`, ending in " , Success" or " ,
		// Failure" in place of " , Register".
		Analytics.logEvent("Tutorial Step" + mission.getMissionId() + " ,"+ mission.getMissionTitle() + (result ? " , Success" : " , Failure"));
	}
	
	private void logRegisterStep(){
		EWMission mission = ((TutorialController)this.activity.getBuildingController()).currentTutorialMission();
		Analytics.logEvent("Tutorial Step" + mission.getMissionId() + " ,"+ mission.getMissionTitle() + " , Register");
	}
	
	@Override
	protected void register(){
		
		// An empty `msg` means every check so far has passed. Each later check runs only while
		// `msg` is still empty, so the user sees at most one message.
		String msg;
		final String name = ((EditText)findViewById(R.id.et_name)).getText().toString();
		final String email = ((EditText)findViewById(R.id.et_email)).getText().toString();
		final String password = ((EditText)findViewById(R.id.et_password)).getText().toString();

		
		if (validator.isValidName(name.trim())) {
			msg = "";
		} else {
			msg = "Invalid Name. Special character and spaces not allowed.";
		}
		if (msg.equals("")) {
			if (validator.isValidPassword(password.trim())) {
				msg = "";
			} else {
				msg = "Invalid Password. Special character and spaces not allowed.";
			}
			if (msg.equals("")) {
				if (validator.isValidEmail(email.trim())) {
					msg = "";
				} else {
					msg = "Invalid Email Address";
				}
				if (msg.equals("")) {
					
	
					final RegistrationRequests requests = new RegistrationRequests(this.activity);
					final ProgressDialog dialog = createProgressDialog();
	
					Thread t = new Thread() {
	
						// These flags are set on the worker thread and read by the runnable posted
						// to `handler`. If `success` and `error` are both false, the server
						// refused the request without an exception. In that case only the progress
						// dialog is closed.
						boolean success = false;
						boolean error = false;
	
						@Override
						public void run() {
	
							try {
	
								success = requests.register(name.trim(), email.trim(), password.trim(), 
										Integer.toString(avatarId).trim());
	
							} catch (Exception e) {
								Logger.logException(e);
								success = false;
								error = true;
							}
	
							// The outcome is handled on the thread that owns `handler`, since it
							// shows dialogs and changes the scene.
							handler.post(new Runnable() {
	
								public void run() {
	
									if (success) {
										Analytics.logEvent("User Registered");
										// The step is reset before reading
										// `currentTutorialMission`, so the reward dialog shows the
										// mission for step 0.
										activity.getBuildingController().setTutorialStep(0);
										EWMission mission = ((TutorialController)activity.getBuildingController()).currentTutorialMission();
										MissionRewardView rewardDialog = new MissionRewardView(activity, null, mission);
										rewardDialog.show();
										// Finished as the engine's dialog finishes it: the login loads the city
										activity.onLoadScene();
										dismissChain();
										
									} else if (error) {
										Dialogs.showErrorDialogOnUiThread(activity,
												"Unable to register. Check your internet connection.");
									}
									// The progress dialog is closed in every outcome: success,
									// refusal or error.
									if (dialog != null) {
										dialog.dismiss();
									}
								}
							});
						}
					};
					t.start();
					// Returning here keeps the validation message at the end from showing once the
					// request has started.
					return;
				}
			}
		}
		// This line is reached only after a validation failure, so `msg` always holds that
		// failure's text.
		Dialogs.showMessageDialog(this.activity, msg);
	}
	
	@Override
	protected ProgressDialog createProgressDialog(){
		return Dialogs.showLoadingDialog(this.activity, "Registering...");
	}
	
	@Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean processed = false;
		 switch (keyCode) {
	        case KeyEvent.KEYCODE_BACK:
	        	// Back is passed to the activity, and the dialog is then closed whatever the
	        	// activity returns. The activity's answer becomes this method's result.
	        	processed = this.activity.onKeyDown(keyCode, event);
	        	this.dismiss();
	        	break;
	        default:
	        	processed = super.onKeyDown(keyCode, event);
		 }
	        return processed;
	}
	
}
