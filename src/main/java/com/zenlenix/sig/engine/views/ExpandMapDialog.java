/*
 * Offers three ways to enlarge the player's map, each priced from the current map size, plus
 * routes to buy or earn coins. setupViews writes the prices and turns red any the player cannot
 * afford. A click on an expansion checks the coins again in showExpandConfirm and then opens
 * BuyMapConfirmDialog with the deltas and a negative cost. Buy Coins opens an InAppPurchaseDialog
 * over this one, and Free Coins starts the Publisher activity and closes the dialog chain.
 */
package com.zenlenix.sig.engine.views;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.radiumone.Publisher;
import com.zenlenix.sig.engine.support.Analytics;
import com.zenlenix.sig.engine.support.Dialogs;
import com.zenlenix.sig.engine.support.Logger;
import com.zenlenix.sig.engine.support.UiMessages;
import com.zenlenix.sig.ew.R;

import java.io.IOException;

public class ExpandMapDialog extends GameDialog implements
		android.view.View.OnClickListener {
	
	public ExpandMapDialog(SIGMainGameActivity activity, GameDialog parentDialog) {

		super(activity, parentDialog, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		
		// An IOException from setupViews is only logged, so construction still finishes and the
		// touch listener below is still set.
		try{
			setupViews();
		}catch(IOException e){

			Logger.logException(e);
		}
		activity.getEngine().setOnSceneTouchListener(activity);
	}

	public void setupViews() throws IOException {

		setContentView(R.layout.dialog_map_expand);
		((Button) findViewById(R.id.btn_Row_Expand)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_Col_Expand)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_RowCol_Expand)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_cancel)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_BuyCoins)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_FreeCoins)).setOnClickListener(this);

		// Adding a row costs the column count (tv_cost1), adding a column costs the row count
		// (tv_cost2), and adding both costs rows + columns + 1 (tv_cost3). For a map of 10 rows
		// and 8 columns the prices are 8, 10 and 19.
		if(activity.getPlayerHud().getUserInfo().getCoins() < activity.getPlayerHud().getUserInfo().getMapRows()){
			((TextView)findViewById(R.id.tv_cost2)).setTextColor(Color.RED);

		}
		if(activity.getPlayerHud().getUserInfo().getCoins() < activity.getPlayerHud().getUserInfo().getMapColumns()){
			((TextView)findViewById(R.id.tv_cost1)).setTextColor(Color.RED);

		}
		if(activity.getPlayerHud().getUserInfo().getCoins() < (activity.getPlayerHud().getUserInfo().getMapColumns() +activity.getPlayerHud().getUserInfo().getMapRows()+1)){
			((TextView)findViewById(R.id.tv_cost3)).setTextColor(Color.RED);

		}

		((TextView)findViewById(R.id.tv_cost1)).setText((activity.getPlayerHud().getUserInfo().getMapColumns() ) + " coins ");
		((TextView)findViewById(R.id.tv_cost2)).setText((activity.getPlayerHud().getUserInfo().getMapRows()) + " coins ");
		((TextView)findViewById(R.id.tv_cost3)).setText((activity.getPlayerHud().getUserInfo().getMapColumns() +activity.getPlayerHud().getUserInfo().getMapRows()+1) + " coins ");

	}
	

	@Override
	public void onClick(final View clickedView) {

		if (clickedView.getId() == R.id.btn_cancel) {

			dismiss();
		} else if (clickedView.getId() == R.id.btn_Row_Expand) {

			Analytics.logEvent("Others Dialog - Map Expansion Row Button");
			// Costs are passed negated; BuyMapConfirmDialog flips the sign back for display.
			showExpandConfirm(1, 0, -activity.getPlayerHud().getUserInfo().getMapColumns());

		} else if (clickedView.getId() == R.id.btn_Col_Expand) {

			Analytics.logEvent("Others Dialog - Map Expansion Col Button");
			showExpandConfirm(0, 1, -activity.getPlayerHud().getUserInfo().getMapRows());

		} else if (clickedView.getId() == R.id.btn_RowCol_Expand) {

			Analytics.logEvent("Others Dialog - Map Expansion Row+Col Button");
			showExpandConfirm(1, 1, -(activity.getPlayerHud().getUserInfo().getMapRows() + activity.getPlayerHud().getUserInfo().getMapColumns() + 1));

		} else if (clickedView.getId() == R.id.btn_BuyCoins) {

			Analytics.logEvent("MAP EXPAND - Buy Coins Button");
			// This dialog is passed as the purchase dialog's parent and stays open beneath it.
			InAppPurchaseDialog inAppPurchase = new InAppPurchaseDialog(activity, this);
			inAppPurchase.show();


		}else if (clickedView.getId() == R.id.btn_FreeCoins) {

			try{

				// If starting the activity throws, the message below is shown and dismissChain is
				// skipped, so this dialog stays open.
				Intent i = new Intent(activity,Publisher.class);
				activity.startActivity(i);
				dismissChain();

			}catch(Exception e){
				Dialogs.showMessageDialog(activity, "Currently service is not available please try later");
			}


		}

	}

	/**
	 * Coins are compared against the negated cost, so having exactly the price is enough: with
	 * cost -19 and 19 coins the confirm dialog opens.
	 */
	public void showExpandConfirm(int numRowsNew, int numcolsNew, int cost) {

		if (activity.getPlayerHud().getUserInfo().getCoins() < -cost) {

			Dialogs.showMessageDialog(activity, UiMessages.NOT_ENOUGH_COINS);
		} else {
			BuyMapConfirmDialog startingPointDialog = new BuyMapConfirmDialog(activity,
					this, numRowsNew, numcolsNew, cost);
			startingPointDialog.show();
		}
		
	}

}
