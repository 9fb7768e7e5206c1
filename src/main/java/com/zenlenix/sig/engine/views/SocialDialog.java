/*
 * A full-screen dialog with ways to invite people (a Facebook app request, an SMS, or an email)
 * plus a feedback screen. Each invite button logs an analytics event and closes the whole dialog
 * chain. It then builds the message from a UiMessages prefix, a space and the player's name.
 */
package com.zenlenix.sig.engine.views;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.crittercism.FeedbackActivity;
import com.zenlenix.share.MessageSender;
import com.zenlenix.sig.engine.config.GameConfig;
import com.zenlenix.sig.engine.support.Analytics;
import com.zenlenix.sig.engine.support.UiMessages;
import com.zenlenix.sig.ew.R;

public class SocialDialog extends GameDialog implements View.OnClickListener {

	MessageSender inviteSender;

	public SocialDialog(SIGMainGameActivity gameActivity,GameDialog currentParent) {

		super(gameActivity, currentParent,android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		
		this.inviteSender = new MessageSender(activity);

		// The layout must be set before initButtons looks up its buttons.
		setContentView(R.layout.dialog_social);
		
	
		// setup the button
		
		initButtons();
		
	}
	
	public void initButtons() {
		
		((Button) findViewById(R.id.btn_cancel)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_fbfriends)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_sms)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_email)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_feedback)).setOnClickListener(this);
	}

	public void onClick(View v) {
		
		// Dispatches on the clicked view's id. Clicks from views not matched here do nothing.
		if (v.getId() == R.id.btn_cancel) {
			dismiss();
		} else if (v.getId() == R.id.btn_fbfriends){
			Analytics.logEvent("SOCIAL Dialog - Invite FB Freind");
			dismissChain();			
			this.activity.getActivityResultHandler().sendAppRequest(UiMessages.JOIN_MESSAGE + " " + this.activity.getPlayerHud().getUserInfo().getName());
		} else if (v.getId() == R.id.btn_sms){
			Analytics.logEvent("SOCIAL Dialog - SMS Invite");
			dismissChain();
			this.inviteSender.sendSms(
					"",   UiMessages.JOIN_MESSAGE + " " + this.activity.getPlayerHud().getUserInfo().getName());
		} else if (v.getId() == R.id.btn_email){
			Analytics.logEvent("SOCIAL Dialog - Email Invite");
			dismissChain();
			// Email uses JOIN_MESSAGE_ALT, where the Facebook and SMS invites use JOIN_MESSAGE.
			this.inviteSender.sendEmail("", UiMessages.JOIN_MESSAGE_ALT + " " + this.activity.getPlayerHud().getUserInfo().getName());
		}

		else if (v.getId() == R.id.btn_feedback) {
			Analytics.logEvent("SOCIAL Dialog - Feedback Invite");
			// FeedbackActivity opens only while GameConfig.featureEnabled is false. When the flag
			// is true, the dialog stays open and a toast is shown instead.
			if(!GameConfig.featureEnabled){
				dismissChain();	
			Intent intent = new Intent(v.getContext(), FeedbackActivity.class);
			getContext().startActivity(intent);
			}else
				Toast.makeText(getContext(), "Device do not support this app", Toast.LENGTH_SHORT).show();			
		}
		
		
	}
	
	
}
