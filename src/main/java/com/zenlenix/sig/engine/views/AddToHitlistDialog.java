/*
 * Confirmation dialog for putting a rival on the hitlist. The constructor fills the message with
 * the target name and bounty. The Yes button starts an AddToHitlistTask on a new thread behind a
 * loading dialog, then closes this dialog. Cancel and No only close it. The task later posts its
 * outcome back through this dialog's handler.
 */
package com.zenlenix.sig.engine.views;

import android.app.ProgressDialog;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenlenix.sig.engine.support.Dialogs;
import com.zenlenix.sig.ew.R;

public class AddToHitlistDialog extends GameDialog implements View.OnClickListener {
	/**
	 * Bound to the looper of the thread that builds the dialog; AddToHitlistTask posts its result
	 * runnables through it.
	 */
	Handler handler = new Handler();
	long targetUserId;
	long bountyAmount;
	String targetName;

	public AddToHitlistDialog(SIGMainGameActivity activity,
			GameDialog parent,
			long bountyAmount,
			long targetUserId,
			String targetName) {
		super(activity, parent,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		this.setContentView(R.layout.dialog_sell);
		this.targetUserId = targetUserId;
		this.bountyAmount = bountyAmount;
		this.targetName = targetName;
		((TextView) findViewById(R.id.tview_msg))
				.setText("Are you sure you want to Add " + targetName
						+ " in hitlist for $" + bountyAmount);
		bindButtons();
	}

	public void bindButtons() {
		((Button) findViewById(R.id.btn_cancel)).setOnClickListener(this);
		((Button) findViewById(R.id.btnYes)).setOnClickListener(this);
		((Button) findViewById(R.id.btnNo)).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.btn_cancel) {
			dismiss();
		} else if (view.getId() == R.id.btnNo) {
			dismiss();
		} else if (view.getId() == R.id.btnYes) {
			addToHitlist(targetUserId);
			// The dialog closes at once; the running task keeps its own reference and reports
			// through the activity.
			dismiss();
		}

	}

	public void addToHitlist(long userId) {

		ProgressDialog progressDialog = Dialogs.showLoadingDialog(activity,
				"Adding in Hitlist .. ");
		new Thread(new AddToHitlistTask(this,userId,progressDialog)).start();
		
	}

}
