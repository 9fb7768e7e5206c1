/*
 * Shows a full-screen dialog with a text field and three buttons, and sends the entered text to
 * the server through a registration request. The request runs on a worker thread, which stores the
 * result in the shared response field. A runnable posted to the activity's UI handler then shows
 * the server message, or error 2020 when there is no response. It also removes the progress dialog
 * and closes this dialog when the status code is 123 or 120.
 */
package com.zenlenix.sig.engine.views;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zenlenix.sig.engine.dto.SIGServerResponse;
import com.zenlenix.sig.engine.remote.RegistrationRequests;
import com.zenlenix.sig.engine.support.Dialogs;
import com.zenlenix.sig.engine.support.Logger;
import com.zenlenix.sig.ew.R;

import java.io.IOException;

public class DialogView extends GameDialog implements View.OnClickListener {

	/**
	 * Written by the worker thread in submitCode and read by the runnable that thread posts
	 * afterwards.
	 */
	SIGServerResponse response;

	public DialogView(SIGMainGameActivity game, GameDialog parent) {
		super(game, parent, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		// Any failure while setting the layout or wiring buttons is only logged, so the dialog is
		// still built, possibly without working buttons.
		try {
			initView();
		} catch (Exception e) {
			Logger.logException(e);
		}
	}

	public void initView() throws IOException {
		setContentView(R.layout.dialog_referral_promotion);
		initButtons();
	}

	public void initButtons() {
		((Button) findViewById(R.id.btn_cancel)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_Enter)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_Exit)).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) 
	{
		if (view.getId() == R.id.btn_cancel) 
		{
			dismiss();
		} 
		else if (view.getId() == R.id.btn_Enter) 
		{
			// Only an empty field is rejected; the length is checked untrimmed, so text made only
			// of spaces is submitted.
			if (((EditText) findViewById(R.id.et_amount)).getText().toString().length() > 0) 
			{
				submitCode(((EditText) findViewById(R.id.et_amount)).getText().toString());
			} 
			else 
			{
				Dialogs.showMessageDialog(activity, "Please, enter some valid name");
			}

		} 
		else if (view.getId() == R.id.btn_Exit) 
		{
			dismiss();
		}

	}

	private void submitCode(final String code) {
		
		final ProgressDialog dialog = ProgressDialog.show(activity, "Please Wait!","", true);
		// The request runs on a worker thread; its result is shown through a post to the UI handler.
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					response = new RegistrationRequests(activity).checkUserName(code);
				} catch (Exception e) {
					// A failed request is treated the same as no response and ends in the
					// error-2020 message.
					response = null;
				}
				activity.uiHandler.post(new Runnable() {

			@Override
			public void run() {
				try {
					if (response != null)
						Dialogs.showMessageDialog(activity, response.getMessage());
					else
						Dialogs.showMessageDialog(activity,activity.getErrorMessage(2020));

				} catch (Exception e) {

					Dialogs.showMessageDialog(activity, activity.getErrorMessage(2020));

				}

				finally {
					dialog.dismiss();
					// Any other status leaves this dialog open so the user can edit the text and
					// submit again.
					if (response != null
							&& (response.getStatusCode() == 123 || response.getStatusCode()==120)) {
						dismiss();
					}
				}

			}
		});
			}
		}).start();
	}
}
