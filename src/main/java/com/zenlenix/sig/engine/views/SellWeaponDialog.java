/*
 * Shows one inventory item's details and sells a quantity chosen on a seek bar. The constructor
 * keeps the item, the maximum count and the parent list's row view, then initViews fills the
 * layout. A seek bar listener keeps quantity and the cash text in step. When sell is pressed, the
 * task controller sells the quantity, and a posted runnable then either hides the row, if every
 * unit was sold, or updates its count text. In the hide case it also asks the parent
 * InventoryDialog to update its empty message.
 */
package com.zenlenix.sig.engine.views;

import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zenlenix.sig.engine.entities.InventoryItem;
import com.zenlenix.sig.engine.support.Analytics;
import com.zenlenix.sig.engine.support.Logger;
import com.zenlenix.sig.ew.R;

import java.io.IOException;

public class SellWeaponDialog extends GameDialog implements View.OnClickListener {
	Handler handler = new Handler();
	int quantity;
	int maxQuantity;
	InventoryItem item;
	/**
	 * The parent list row that opened this dialog; the runnable posted after a sale updates it.
	 */
	View view;

	public SellWeaponDialog(SIGMainGameActivity context,
			GameDialog parentDialog, InventoryItem inventoryItem, int count,
			View view) {
		super(context, parentDialog,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		this.maxQuantity = count;
		this.view = view;
		this.item = inventoryItem;
		try {
			initViews();
		} catch (IOException e) {
			Logger.logException(e);
		}
	}

	public void initViews() throws IOException {
		setContentView(R.layout.dialog_inventory_details);

		((Button) findViewById(R.id.btn_cancel))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						dismiss();
					}
				});

		((ImageView) findViewById(R.id.iv_entity)).setImageBitmap(activity.getTextureLoader()
				.loadBitmap(item.getImageName()));
		((TextView) findViewById(R.id.tv_name)).setText(item.getName());
		((TextView) findViewById(R.id.tv_attack)).setText(item.getAttack() + "");
		((TextView) findViewById(R.id.tv_defence)).setText(item.getDefense()
				+ "");
		((TextView) findViewById(R.id.tv_cash)).setText(item.getSellAmount()
				+ "");
		((Button) findViewById(R.id.btn_sell)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_gift)).setOnClickListener(this);

		// Items of type 4 hide the sell button, while gift stays visible.
		if (item.getType() == 4)
			findViewById(R.id.btn_sell).setVisibility(View.INVISIBLE);

		SeekBar seekBar = (SeekBar) findViewById(R.id.seekbar);
		// The seek bar runs from 0 to maxQuantity, and quantity starts at 1 before the user moves
		// it.
		seekBar.setMax(maxQuantity);
		quantity = 1;
		seekBar.setProgress(1);

		((TextView) findViewById(R.id.tv_qty)).setText(quantity + "");

		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean arg2) {
				// The cash text shows the total for the chosen quantity, e.g. sell amount 25 at
				// progress 4 shows 100.
				quantity = progress;
				((TextView) findViewById(R.id.tv_cash)).setText(item
						.getSellAmount() * quantity + "");
				((TextView) findViewById(R.id.tv_qty)).setText(quantity + "");
			}
		});
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.btn_sell) {
			Analytics.logEvent("Sell Weapons Dialog - Sell Button");
			// With the seek bar at 0, nothing is sold, but the dialog still closes.
			if (quantity > 0) {
				activity.getTaskController().sellItem(item, quantity);
				// The row update is posted to the handler, so it runs after the current click
				// handling.
				handler.post(new Runnable() {

					@Override
					public void run() {
						// Selling the full count hides the row; this casts parentDialog to
						// InventoryDialog, so this dialog must be opened from one. Otherwise the
						// row shows what is left, e.g. maximum 5 minus 2 sold shows "x 3".
						if (maxQuantity == quantity) {
							SellWeaponDialog.this.view
									.setVisibility(View.GONE);
							((InventoryDialog) parentDialog)
									.updateEmptyMessage(item.getType());
						} else {
							((TextView) SellWeaponDialog.this.view
									.findViewById(R.id.tv_count)).setText("x "
									+ (maxQuantity - quantity));
						}

					}
				});
			}
			dismiss();
		} else if (view.getId() == R.id.btn_gift) {
			// The gift button only logs an analytics event.
			Analytics.logEvent("Sell Weapons Dialog - Gift Button");
		}
	}
}
