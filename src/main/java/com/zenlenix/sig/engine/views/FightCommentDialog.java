/*
 * Collects a comment for a fight and sends it as a message request. Cancel closes the dialog.
 * Comment reads the text box and rejects blank input with a toast. Otherwise it disables itself,
 * builds the request parameters, shows a spinner and hands the map to SubmitDataTask along with
 * this dialog.
 */
package com.zenlenix.sig.engine.views;

import android.app.ProgressDialog;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.zenlenix.sig.engine.config.GameConfig;
import com.zenlenix.sig.ew.R;

import java.util.HashMap;

public class FightCommentDialog extends GameDialog implements View.OnClickListener{
		
	/**
	 * Sent as the receiverid of the request and set only once, from the constructor.
	 */
	long fightId = 0;
	private final Handler handler = new Handler();
	ProgressDialog progressDialog = null;
	
	public FightCommentDialog(SIGMainGameActivity activity, GameDialog dialog,long id) {
		super(activity, dialog, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		this.setContentView(R.layout.dialog_fight_comment);
		this.fightId = id;
		initButtons();
	}
	
	public void initButtons(){
		((Button)findViewById(R.id.btn_Cancel)).setOnClickListener(this);
		((Button)findViewById(R.id.btn_Comment)).setOnClickListener(this);
	}
	
	
	
	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.btn_Cancel){
			this.dismiss();
		}else if(v.getId()==R.id.btn_Comment){
			String comment = ((EditText)findViewById(R.id.tv_Comment)).getText().toString();
			
			// Whitespace-only text counts as blank, so nothing is sent and the Comment button
			// stays enabled.
			if(comment.trim().equals("")){				
					
					 handler.post(new Runnable() {
							@Override
							public void run() {
								
								Toast.makeText(activity,"Must write comment", 0).show();
			
							}
						});
			
			}else{
			
			((Button)findViewById(R.id.btn_Comment)).setEnabled(false);
	            // This map is all SubmitDataTask receives. The fight id goes in as receiverid, the
	            // player's own id as senderid, and the target page under PageName.
	            HashMap<String, String> paramMap = new HashMap<String, String>();
	            paramMap.put("PageName", GameConfig.sendMessageUrl);
				paramMap.put("senderid", Integer.toString(activity.getPlayerHud().getUserInfo().getId()));
	            paramMap.put("receiverid", Long.toString(fightId));
	            paramMap.put("content", comment);
	            paramMap.put("MessageType", Integer.toString(0));
	            
	            showSendingDialog();
	            
	            new SubmitDataTask(this).execute(paramMap);			
			
		}
	}
}
	
	private void showSendingDialog() {
		progressDialog = new ProgressDialog(activity);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("Sending message....");		
		progressDialog.show();
	}
}
