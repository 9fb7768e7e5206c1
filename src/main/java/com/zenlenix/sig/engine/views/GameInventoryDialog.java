/*
 * Shows a full-screen list of items fetched from InventoryRepository, one inflated row per item,
 * and lets the player place an order for the given factory sprite. The constructor hands the
 * sprite level info's stock value to loadItems. loadItems sets the layout, wires the cancel
 * button, fills the shared items list and appends one row per item through createItemView. Each
 * row stores its index as a string tag, which the row's click listener parses back to find the
 * item in items before ordering through the task controller. The tutorial step decides which rows
 * accept clicks.
 */
package com.zenlenix.sig.engine.views;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlenix.sig.engine.database.InventoryRepository;
import com.zenlenix.sig.engine.dto.SIGInventoryDTO;
import com.zenlenix.sig.engine.entities.FactorySprite;
import com.zenlenix.sig.engine.support.Dialogs;
import com.zenlenix.sig.engine.support.Logger;
import com.zenlenix.sig.engine.support.TimeFormatter;
import com.zenlenix.sig.ew.R;

import java.io.IOException;
import java.util.ArrayList;

public class GameInventoryDialog extends GameDialog{

	/**
	 * Filled by loadItems and read by the row click listeners through each row's tag index; when
	 * it is null or empty, no rows are added.
	 */
	ArrayList<SIGInventoryDTO> items;
	protected FactorySprite game;
	
	public GameInventoryDialog(SIGMainGameActivity context,GameDialog parentDialog,FactorySprite game,int category) {
		super(context, parentDialog, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

		this.game = game;
		try {
			// The level info's stock value is what reaches the repository as the category.
			loadItems(game.getLevelInfo().getStock());
		} catch (IOException e) {
			Logger.logException(e);
			Logger.logException(e);
		}
	}

	public void loadItems(int category) throws IOException
	{
		// The content view must be set before any findViewById here or in createItemView.
		setContentView(R.layout.dialog_game_inventory);

		((Button) findViewById(R.id.btn_cancel))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						dismiss();
					}
				});

		InventoryRepository repository = new InventoryRepository();
		items = repository.fetchInventory(activity, category);

		if (items != null && items.size() != 0)
		{

			// Only the first item's type picks the title image: 1, 2 and 3 each select one, and
			// any other type keeps the layout's own image.
			if (items.get(0).getType() == 1)
				((ImageView) findViewById(R.id.iv_title))
						.setImageResource(R.drawable.txt_arsenal);
			else if (items.get(0).getType() == 2)
				((ImageView) findViewById(R.id.iv_title))
						.setImageResource(R.drawable.txt_armor);
			else if (items.get(0).getType() == 3)
				((ImageView) findViewById(R.id.iv_title))
						.setImageResource(R.drawable.txt_transportation);

			LinearLayout container = (LinearLayout) findViewById(R.id.lin_container);

			for (int i = 0; i < items.size(); i++) {
				try {
					// A row that throws is logged and skipped, so the remaining rows are still
					// added.
					container.addView(createItemView(i));
				} catch (Exception e) {
					Logger.logException(e);
				}
			}
		}
	}

	public View createItemView(int item) throws Exception
	{
		final SIGInventoryDTO dto = items.get(item);

		View viewItem = ((LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.list_item_game_inventory, null);
		((TextView) viewItem.findViewById(R.id.tv_top)).setText(dto.getName());

		((ImageView) viewItem.findViewById(R.id.iv_entity))
				.setImageBitmap(activity.getTextureLoader().loadBitmap(
						dto.getImageName()));
		
		// Integer division gives how many of this item fit into the level info's armor value. For
		// example, armor 3600 and build time 900 give count 4, and a build time above the armor
		// value gives 0. A build time of 0 throws ArithmeticException, which loadItems logs before
		// skipping the row.
		int count = game.getLevelInfo().getArmor() / dto.getBuildTime();
		// Price scales with count, e.g. cost 50 at count 4 shows 200.
		final int price = dto.getCost() * count;
		
		((TextView) viewItem.findViewById(R.id.tv_middle)).setText("Collect "
				+ (count) + " weapon in "
				+ TimeFormatter.formatDuration(game.getLevelInfo().getArmor()));

		// Equal levels count as enabled; this only changes the bottom text and its color, not
		// whether the row can be clicked.
		boolean isEnabled = (dto.getRequiredLevel() <= activity.getPlayerHud()
				.getUserInfo().getLevel());
		if (isEnabled)
			((TextView) viewItem.findViewById(R.id.tv_bottom))
					.setText("This weapon will give you "
							+ dto.getAttack() + " attack and "
							+ dto.getDefense() + " defence.");
		else {
			((TextView) viewItem.findViewById(R.id.tv_bottom))
					.setTextColor(Color.RED);
			((TextView) viewItem.findViewById(R.id.tv_bottom))
					.setText("You need level " + dto.getRequiredLevel()
							+ " to buy this weapon.");
		}

		((TextView) viewItem.findViewById(R.id.tv_price)).setText(price + "");

		// Stored as a string because the click listener parses it back with Integer.parseInt.
		viewItem.setTag(item + "");
		
		//*****************TUTORIAL*****************

		if ((activity.getBuildingController().getTutorialStep() >= 3 && item == 0)
				|| activity.getBuildingController().getTutorialStep() >= 6)

		{
			// Rows respond only when the tutorial step is at least 3 (first row only) or at least
			// 6 (every row); before that they are display-only.
			viewItem.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					try
					{
						int index = Integer.parseInt(((String) view.getTag()));

						// The level is checked again on click because the listener is attached
						// whether or not the row was shown as enabled; a failure shows a message
						// dialog instead of ordering.
						boolean isLevelEnough = checkLevel(dto);

						if (isLevelEnough)
						{
							boolean result = activity
									.getTaskController().placeOrder(
											items.get(index).getId(),
											game);

							if (result)
							{
								// The sprite animation is refreshed and the dialog chain closed
								// only when placeOrder returns true; otherwise this dialog stays
								// open.
								game.refreshAnimation();
								dismissChain();
							}
						}
					}
					catch(Exception e)
					{
						Logger.logException(e);
					}
				}
			});

			// Only at exactly step 3 does the first row show the shaking arrow; at steps 4 and 5
			// it is clickable without the arrow.
			if (activity.getBuildingController().getTutorialStep() == 3 && item == 0) {

				Animation anim = AnimationUtils.loadAnimation(activity,
						R.anim.shake_right_left);
				// Overrides the duration in the animation resource with 10000 ms.
				anim.setDuration(10000);
				((ImageView) viewItem.findViewById(R.id.imgv_arrow))
						.setVisibility(ImageView.VISIBLE);
				((ImageView) viewItem.findViewById(R.id.imgv_arrow))
						.setAlpha(50);
				((ImageView) viewItem.findViewById(R.id.imgv_arrow))
						.startAnimation(anim);

			}
		}
		return viewItem;
	}

	/**
	 * Returns true when the required level is at most the player's level; otherwise it shows the
	 * NOT_ENOUGH_LEVEL message and returns false.
	 */
	private boolean checkLevel(SIGInventoryDTO sigInventoryDTO) {
		boolean flag = true;
		if (sigInventoryDTO.getRequiredLevel() <= activity
				.getPlayerHud().getUserInfo().getLevel())
			flag = true;
		else {
			Dialogs.showMessageDialog(activity,
					activity.getString(R.string.NOT_ENOUGH_LEVEL));
			flag = false;
		}

		return flag;
	}
}
