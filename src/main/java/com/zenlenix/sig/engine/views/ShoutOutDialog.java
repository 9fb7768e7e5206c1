/*
 * Lets the player post a shout-out and returns the server's list of shout-outs to the parent
 * MessagesDialog. Empty text and any message already in the recent list are skipped. The layout is
 * set through a post, so it is applied after the constructor returns. Sending runs on a worker
 * thread. On success the message is recorded in the shared recent-messages array, this dialog
 * closes and showShoutOuts is called on the parent.
 */
package com.zenlenix.sig.engine.views;

import android.app.ProgressDialog;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.zenlenix.sig.engine.dto.SIGShoutOutDTO;
import com.zenlenix.sig.engine.remote.ShoutOutRequests;
import com.zenlenix.sig.engine.support.Logger;
import com.zenlenix.sig.ew.R;

import java.util.List;

public class ShoutOutDialog  extends GameDialog implements
View.OnClickListener {
	
	private List<SIGShoutOutDTO> shoutOuts;
	private ShoutOutRequests shoutOutService = new ShoutOutRequests();
	private ProgressDialog progressDialog = null;
	private final Handler uiHandler = new Handler();
	private final Handler toastHandler = new Handler();
	private ProgressDialog waitDialog = null;
	/**
	 * The constructor replaces this with the caller's own array, so entries written by
	 * recordMessage are visible to the caller.
	 */
	private String[] recentMessages = new String[3];
	String lastMessage=null;
	MessagesDialog callback;
	
	public ShoutOutDialog(SIGMainGameActivity activity, GameDialog dialog,String title,String[] messages) {		
		super(activity, dialog, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		
		// Posting defers setContentView and listener setup to a later turn of this thread's
		// message loop.
		toastHandler.post(new Runnable() {
			@Override
			public void run() {
				initView();
			}
		});
		
		this.recentMessages = messages;
		// The parent dialog must be a MessagesDialog, since the cast fails otherwise.
		callback = (MessagesDialog) dialog;
	}
	
	public void initView() {
		// Dialog Layout
		this.setContentView(R.layout.shoutout_message_dialog);
		
		findViewById(R.id.btn_shout).setOnClickListener(this);
		findViewById(R.id.btn_Cancel).setOnClickListener(this);		
	}
	
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.btn_shout) {

			String message = ((EditText)findViewById(R.id.message)).getText().toString();
			boolean totalResult = validateMessage(message);

			submitShout(message, totalResult);
			
		}else if(v.getId() == R.id.btn_Cancel){
			dismiss();			
		}
	}
	
	private void submitShout(String text, boolean shoud) {
		
		if (shoud){
			sendShout(text);
		}
		
	}
	
	/**
	 * Fills the first slot holding an empty string. Recording x into a, '', '' gives a, x, ''.
	 * When every slot holds text, slot 0 is overwritten.
	 */
	private void recordMessage(String message) {
		boolean stored = false;
		// check for space in the array
		for (int i = 0; i < recentMessages.length; i++) {
			if (recentMessages[i].equals("")) {
				stored = true;
				recentMessages[i] = message;
				break;
			}
		}
		
		// no empty slot: overwrite the first entry
		if (!stored) {
			recentMessages[0] = message;
		}
		
	}
	
	// Send Shout
	private void sendShout(final String text) {

		((Button)findViewById(R.id.btn_shout)).setEnabled(false);
		// The request runs on a worker thread; its result is shown through a post to uiHandler.
		new Thread() {
			@Override
			public void run() {
			try {
				shoutOuts = shoutOutService.sendShoutOut(activity.getPlayerHud().getUserInfo().getId(), text);
				uiHandler.post(new Runnable() {
					@Override
					public void run() {
				// A null or empty list is treated as a connection failure, and the dialog still
				// closes.
				if (shoutOuts!=null && shoutOuts.size()>0){
					// Only a sent message counts as a repeat, so a failed one can be sent again.
					recordMessage(text);
					dismiss();
					callback.showShoutOuts(shoutOuts);
					
				}else{
					dismiss();
					Toast.makeText(activity, "Could not connect to server", 0).show();
					
				}
					}
				});
			} catch (Exception e) {
				Logger.logException(e);
				uiHandler.post(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(activity, "Server problem", 0).show();
					}
				});
			}
			}
		}.start();
	}
	
	private boolean validateMessage(String text) {
		boolean result = true;
		
		// Check for empty text
		if(text.trim().equals("")) {
			toastHandler.post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(activity, "Must enter some text", 0).show();
				}
			});
			result = false;
		} else {
			// Check for repeat message
			for(int i = 0; i < recentMessages.length; i++) {
				// A repeat closes the dialog silently with no toast. Trimmed input is compared
				// against the stored entries.
				if(text.trim().equals(recentMessages[i])) {
					result = false;
					dismiss();
					break;
				}
			}
		}
		return result;
	}

}
