/*
 * Asks the player to confirm a map expansion and applies it if they accept. ExpandMapDialog passes
 * in the row and column deltas plus a negative cost, and the constructor flips its sign so the
 * field holds the coin amount shown in the message. On Yes the map is expanded through the menu
 * controller, the expansion is recorded in the user performance and the coins are taken through
 * the HUD, in that order.
 */
package com.zenlenix.sig.engine.views;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenlenix.sig.engine.support.Dialogs;
import com.zenlenix.sig.engine.support.Logger;
import com.zenlenix.sig.engine.support.UiMessages;
import com.zenlenix.sig.ew.R;

public class BuyMapConfirmDialog extends GameDialog implements
		android.view.View.OnClickListener {

	int rowDelta;
	int colDelta;
	/**
	 * Positive price after the constructor negates it: a caller passing -5 stores 5, the message
	 * shows 5, and both expandMap and addCoins then receive -5.
	 */
	int cost;

	public BuyMapConfirmDialog(SIGMainGameActivity activity, GameDialog parentDialog, int rowDelta, int colDelta, int cost) {

		super(activity, parentDialog, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		
		this.rowDelta =  rowDelta;
		this.colDelta = colDelta;
		this.cost = -cost;
		
		// setupViews looks up buttons and the message view in this layout, so it must run after
		// setContentView.
		setContentView(R.layout.dialog_sell);
		setupViews();
	}

	public void setupViews() {
		
		((Button) findViewById(R.id.btn_cancel)).setOnClickListener(this);
		((Button) findViewById(R.id.btnYes)).setOnClickListener(this);
		((Button) findViewById(R.id.btnNo)).setOnClickListener(this);
		((TextView) findViewById(R.id.tview_msg)).setText(activity.getString(R.string.BUY_MAP_CONFIRMATION) + " " + cost + UiMessages.COINS_LABEL);
	
	}

	@Override
	public void onClick(final View clickedView) {

		if (clickedView.getId() == R.id.btn_cancel) {

			 dismiss();

		} else if(clickedView.getId() == R.id.btnNo  ) {
			dismiss();
		} else if(clickedView.getId() == R.id.btnYes  ) {
			// The three updates run in sequence, so an exception stops the later ones; the error
			// dialog is then shown.
			try {
				activity.getMenuController().expandMap(rowDelta, colDelta);
				activity.getUserPerformance().expandMap(rowDelta, colDelta, -cost);
				activity.getPlayerHud().addCoins(-cost);
			} catch (Exception e) {
				Logger.logException(e);
				Dialogs.showErrorDialog(activity, "Some error occured, unable to extend map");
			}
			// Runs after both success and failure, while Cancel and No only dismiss this dialog.
			dismissChain();

		}

	}

}
