/*
 * Shows a full-screen dialog of reward offers that the player pays for with coins, loaded from the
 * server for the current user. fetchOffers shows a loading dialog and starts a worker thread that
 * first syncs the player's performance with the server and then fetches the offers. The results
 * reach the views through a posted runnable. showOffers puts type 2 offers as item rows in one
 * list and groups every other type into two-column category blocks. Clicking a card or row starts
 * a claim on another worker thread, which syncs the player HUD from the returned user data and
 * reports the reward by toast.
 */
package com.zenlenix.sig.engine.views;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.radiumone.Publisher;
import com.zenlenix.sig.engine.database.InventoryRepository;
import com.zenlenix.sig.engine.remote.UserInfoRequests;
import com.zenlenix.sig.engine.dto.GodFatherInfoItem;
import com.zenlenix.sig.engine.dto.SIGServerResponse;
import com.zenlenix.sig.engine.dto.SycnableUserGamePerformance;
import com.zenlenix.sig.engine.dto.UserInfo;
import com.zenlenix.sig.engine.entities.InventoryItem;
import com.zenlenix.sig.engine.support.Analytics;
import com.zenlenix.sig.engine.support.Dialogs;
import com.zenlenix.sig.engine.support.Logger;
import com.zenlenix.sig.engine.support.UiMessages;
import com.zenlenix.sig.ew.R;

import java.util.List;

public class GodFatherDialog extends GameDialog implements View.OnClickListener
{

	/**
	 * Latest offer list from the server. loadOfferList writes it on the worker thread, and the
	 * posted UI runnable and showOffers read it.
	 */
	protected List<GodFatherInfoItem> offers;
	/**
	 * Looks up local inventory items by id, so promotion rows can show attack, defense and an
	 * image.
	 */
	InventoryRepository itemLookup = new InventoryRepository();
	/**
	 * Both handlers are bound to the thread that builds the dialog. Worker threads post to them to
	 * get back onto that thread.
	 */
	final Handler uiHandler = new Handler();
	/**
	 * Performance tracker taken from the activity when the dialog is built; syncUserData calls
	 * sync on this instance.
	 */
	private SycnableUserGamePerformance gamePerformance = activity
			.getUserPerformance();
	final Handler mainHandler = new Handler();
	final UserInfoRequests offerService = new UserInfoRequests();
	/**
	 * Set by fetchOffers and dismissed by the runnable that loadOfferList posts; null until the
	 * first fetch.
	 */
	ProgressDialog loadingDialog = null;

	public GodFatherDialog(SIGMainGameActivity activity, GameDialog parent,
			String message)
	{
		super(activity, parent,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		// Layout setup is posted rather than run inline. Anything later posted to mainHandler,
		// such as startFetchingOffers, is queued behind it and finds the views in place.
		mainHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				initViews();
			}
		});
	}

	@Override
	public void initViews()
	{
		setContentView(R.layout.godfather2);
		// The three buttons share this dialog's onClick, which dispatches on the view id.
		findViewById(R.id.btn_cancel).setOnClickListener(this);
		findViewById(R.id.btn_buycoins).setOnClickListener(this);
		findViewById(R.id.btn_GetFreeCoins).setOnClickListener(this);
	}

	public void startFetchingOffers()
	{
		// Posting through mainHandler queues the fetch after the initViews runnable, so
		// ll_offers_main exists by the time offers are shown.
		mainHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				fetchOffers();
			}
		});
	}

	public void fetchOffers()
	{
		try
		{
			// Shown before the thread starts; loadOfferList dismisses it when the fetch ends,
			// whether or not offers came back.
			loadingDialog = Dialogs.showLoadingDialog(activity,
					"Loading Offers...");
			new Thread() // use a worker thread to fetch data
			{
				@Override
				public void run()
				{
					// Sync comes first, so the HUD coin count is current before the offers and the
					// coin toast appear.
					syncUserData();
					loadOfferList();
				}
			}.start();

		} catch (Exception e)
		{
			// Only failures while showing the loading dialog or starting the thread land here.
			// Exceptions inside the thread's run are not caught by this block.
			Logger.logException(e);
			Toast.makeText(getContext(), UiMessages.DATA_LOAD_ERROR,
					Toast.LENGTH_SHORT).show();
		}

	}

	public void syncUserData()
	{

		try
		{
			// Blocking network call made on the worker thread started by fetchOffers.
			SIGServerResponse response = gamePerformance.sync();
			// Only status code 11 updates the HUD and puts a fresh performance tracker on the
			// activity. Any other code, or an exception, leaves both unchanged.
			if (response.getStatusCode() == 11)
			{
				activity.getPlayerHud().syncFromServer(
						response.getData().getUserData());
				activity.setUserPerformance(new SycnableUserGamePerformance(
						activity));
			}
		} catch (Exception e)
		{
			Logger.logException(e);
		}
	}

	public void loadOfferList()
	{
		// Network fetch on the worker thread; a null result is handled by the posted runnable the
		// same way as an empty list.
		offers = offerService.fetchGodFathers(activity.getPlayerHud().getUserInfo()
				.getId());
		Logger.logInfo(this.offers + " list");
		uiHandler.post(new Runnable()
		{

			@Override
			public void run()
			{
				// Guarded because the loading dialog may be null or already dismissed.
				if (loadingDialog != null && loadingDialog.isShowing())
					loadingDialog.dismiss();
				if (offers != null && offers.size() > 0)
				{
					showOffers(offers);
					// The coin toast appears only above 9999: with 12000 coins it reads "Currently
					// you have 12000 coins", and with 9999 nothing is shown.
					if (activity.getPlayerHud().getUserInfo().getCoins() > 9999)
						Toast.makeText(
								activity,
								"Currently you have "
										+ activity.getPlayerHud().getUserInfo()
												.getCoins()
										+ " coins", Toast.LENGTH_SHORT)
								.show();

				} else
				{
					// An empty or failed fetch shows an error dialog whose OK button also closes
					// this dialog.
					mainHandler.post(new Runnable()
					{

						@Override
						public void run()
						{
							Dialogs.showNegativeDialog(
									activity,
									"Some Internet Issue Occuerd or No Data Found.",
									new DialogInterface.OnClickListener()
									{
										@Override
										public void onClick(
												DialogInterface dialog,
												int which)
										{
											GodFatherDialog.this.dismiss();
										}
									}, "OK");
						}
					});
				}
			}
		});
	}

	/**
	 * Walks this.offers in server order and sends type 2 items to addOfferView. All other items go
	 * into category blocks, with a new block inflated whenever an item's type differs from the
	 * previous non-type-2 item, so types 1, 3, 1 give three blocks.
	 */
	public void showOffers(List<GodFatherInfoItem> offers)
	{
		final LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View categoryView = null;
		// Starts at 0, so the first item with a nonzero type always opens a block.
		int lastCategoryType = 0;
		int elementCounter = 0;
		for (int counter1 = 0; counter1 < this.offers.size(); counter1++)
		{
			if (this.offers.get(counter1).getType() != 2)
			{
				final GodFatherInfoItem item = this.offers.get(counter1);

				if (lastCategoryType != item.getType()) // new category to be
				// inflated
				{
					// Reset for each block, so each category starts in the left column.
					elementCounter = 0;
					lastCategoryType = item.getType();
					categoryView = inflater.inflate(
							R.layout.godfather_category_element, null);
					// Types without a title, meaning 1 and unknown types, hide the title view
					// instead of showing empty text.
					if (getCategoryTitle(item.getType()) == "")
						((TextView) categoryView
								.findViewById(R.id.txt_category_title))
								.setVisibility(View.GONE);
					else
						((TextView) categoryView
								.findViewById(R.id.txt_category_title))
								.setText(getCategoryTitle(item.getType()));
					((LinearLayout) findViewById(R.id.ll_offers_main))
							.addView(categoryView);
				}

				// inflate the card view item
				final LayoutInflater inflater2 = (LayoutInflater) activity
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

				final View offerCard = inflater2.inflate(
						R.layout.godfather_element, null);

				((TextView) offerCard.findViewById(R.id.txt_epoints))
						.setText(Integer.toString(item
								.getRespectPointsRequired()));
				((Button) offerCard.findViewById(R.id.btn_offer_detail))
						.setText(item.getDescription());
				((Button) offerCard.findViewById(R.id.btn_offer_detail))
						.setTag(item);
				((Button) offerCard.findViewById(R.id.btn_offer_detail))
						.setOnClickListener(new View.OnClickListener()
						{
							@Override
							public void onClick(View view)
							{
								// The item is read back from the tag set on the button above.
								final GodFatherInfoItem item = (GodFatherInfoItem) view
										.getTag();
								// A claim starts only when the player's coins reach the required
								// points; otherwise the click does nothing.
								if (activity.getPlayerHud().getUserInfo().getCoins() >= item
										.getRespectPointsRequired())
									claimOffer(item.getOfferId());
							}

						});
				// Even positions go left and odd ones right: cards 0 and 2 go to the left column,
				// 1 and 3 to the right.
				if (elementCounter % 2 == 0)
					((LinearLayout) categoryView
							.findViewById(R.id.ll_offers_left))
							.addView(offerCard);
				else
					((LinearLayout) categoryView
							.findViewById(R.id.ll_offers_right))
							.addView(offerCard);
				elementCounter++;
			}
			if (this.offers.get(counter1).getType() == 2)
			{
				addOfferView(this.offers.get(counter1));
			}

		}
	}

	/**
	 * Builds one row for a type 2 offer in linearLayout2, combining the server's points and
	 * description with the local inventory item's attack, defense and image. Text and image are
	 * filled in separate try blocks, so a failed lookup or image still leaves a row that is added
	 * and can be clicked.
	 */
	public void addOfferView(final GodFatherInfoItem item)
	{

		// offerId variable to reference the offerId of each item for future
		// reference
		final int offerId = item.getOfferId();
		final int requiredPoints = item.getRespectPointsRequired();

		final LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		final View view = inflater.inflate(R.layout.pitem, null);
		// Looked up by the offer's item id. The same object is handed to claimPromotion when the
		// row is clicked.
		final InventoryItem currentItem = itemLookup.fetchItem(getContext(),
				item.getItemId());
		try
		{
			((TextView) view.findViewById(R.id.t_points)).setText(Integer
					.toString(item.getRespectPointsRequired()));
			((TextView) view.findViewById(R.id.t_name)).setText(String
					.valueOf(item.getDescription()));
			((TextView) view.findViewById(R.id.ta_value)).setText(String
					.valueOf(currentItem.getAttack()));
			((TextView) view.findViewById(R.id.td_value)).setText(String
					.valueOf(currentItem.getDefense()));

		} catch (Exception e)
		{
			Dialogs.showShortToast(activity,
					"problem occured while loading data");
		}
		try
		{
			((ImageView) view.findViewById(R.id.imagegun))
					.setImageBitmap(activity.getTextureLoader().loadBitmap(
							currentItem.getImageName()));

		} catch (Exception e)
		{
			Logger.logInfo("List Causes Problem when getting profile image from asset");
			Toast.makeText(getContext(), "Problem loading image", 0).show();
		}
		((LinearLayout) findViewById(R.id.linearLayout2)).addView(view);
		// The listener captures offerId, requiredPoints and currentItem from this call.
		view.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				try
				{ // Perform action on each promotion click
					Analytics.logEvent("GodFather Dialog - Some Promotion Button");
					claimPromotion(offerId, requiredPoints, currentItem);
				} catch (Exception e)
				{
					Logger.logException(e);
					Toast.makeText(getContext(), UiMessages.DATA_LOAD_ERROR,
							Toast.LENGTH_SHORT).show();

				}
			}
		});

	}

	@Override
	public void onClick(View v)
	{
		// Dispatches on the clicked view's id; views with other ids are ignored.
		if (v.getId() == R.id.btn_cancel)
			dismiss();

		else if (v.getId() == R.id.btn_buycoins)
		{
			Analytics.logEvent("HUD - Buy Coins Button");
			new InAppPurchaseDialog(activity, this).show();
		} else if (v.getId() == R.id.btn_GetFreeCoins)
		{
			try
			{
				Intent i = new Intent(activity, Publisher.class);
				activity.startActivity(i);
				// dismissChain runs only if startActivity did not throw; otherwise the dialog
				// stays open and a message is shown.
				dismissChain();
			} catch (Exception ex)
			{
				Dialogs.showMessageDialog(activity,
						"Currently service is not available please try later");
			}
		}
	}

	/**
	 * Requests the offer for the current user on a worker thread. A null result only shows a
	 * refusal toast. Otherwise the HUD is synced on the worker thread, and the reward message
	 * keyed by offerId plus the coin toast are posted to uiHandler.
	 */
	public void claimOffer(final int offerId)
	{
		try
		{
			Toast.makeText(getContext(), "Wait......", Toast.LENGTH_SHORT)
					.show();
			new Thread()
			{
				@Override
				public void run()
				{
					UserInfo userData = offerService.fetchOfferUserInfo(
							offerId, activity.getPlayerHud().getUserInfo().getId());

					if (userData == null)
					{
						mainHandler.post(new Runnable()
						{
							@Override
							public void run()
							{
								Toast.makeText(getContext(),
										"Item can't be given to you",
										Toast.LENGTH_SHORT).show();
							}
						});
					} else
					{
						activity.getPlayerHud().syncFromServer(
								userData);

						uiHandler.post(new Runnable()
						{
							@Override
							public void run()
							{
								showRewardMessage(offerId);
								if (activity.getPlayerHud().getUserInfo().getCoins() > 9999)
									Toast.makeText(
											activity,
											"Now you have "
													+ activity.getPlayerHud()
															.getUserInfo().getCoins()
													+ " coins",
											Toast.LENGTH_SHORT).show();
							}
						});
					}

				}

			}.start();

		} catch (Exception e)
		{
			Logger.logException(e);
			Toast.makeText(getContext(), UiMessages.DATA_LOAD_ERROR,
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Follows the same pattern as claimOffer, but the request also sends the required points. A
	 * success is finished by applyPromotion, still on the worker thread.
	 */
	public void claimPromotion(final int offerId, final int requiredPoints,
			final InventoryItem item)
	{
		try
		{
			Toast.makeText(getContext(), "Wait......", Toast.LENGTH_SHORT)
					.show();

			new Thread()
			{

				@Override
				public void run()
				{
					UserInfo userData = offerService.fetchItemUserInfo(activity
							.getPlayerHud().getUserInfo().getId(), offerId,
							requiredPoints);

					if (userData == null)
					{
						mainHandler.post(new Runnable()
						{
							@Override
							public void run()
							{
								Toast.makeText(getContext(),
										"Promotion can't be given to you",
										Toast.LENGTH_SHORT).show();
							}
						});
					} else
						applyPromotion(userData, item);
				}

			}.start();

		} catch (Exception e)
		{
			Logger.logException(e);
			Toast.makeText(getContext(), UiMessages.DATA_LOAD_ERROR,
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Runs on claimPromotion's worker thread. It syncs the HUD, adds one unit of the item through
	 * the task controller, then posts the confirmation and coin toasts to uiHandler.
	 */
	public void applyPromotion(final UserInfo userData, final InventoryItem item)
	{

		activity.getPlayerHud().syncFromServer(userData);
		Logger.debug(item.getType() + " type");
		activity.getTaskController().addItem(item, 1);
		uiHandler.post(new Runnable()
		{
			public void run()
			{
				Toast.makeText(getContext(), "Promotional item is provided",
						Toast.LENGTH_SHORT).show();
				if (activity.getPlayerHud().getUserInfo().getCoins() > 9999)
					Toast.makeText(
							activity,
							"Now you have "
									+ activity.getPlayerHud().getUserInfo().getCoins()
									+ " coins", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Maps an offer id to a toast. Ids 13 and 14 show the same attack text, and 15 and 16 the same
	 * defense text. Any unlisted id, such as 5, shows the current coin count instead.
	 */
	public void showRewardMessage(int id)
	{
		switch (id)
		{
		case 4:
			Toast.makeText(getContext(), "Energy is Refilled",
					Toast.LENGTH_SHORT).show();
			break;
		case 2:
			Toast.makeText(getContext(), "Cash given", Toast.LENGTH_SHORT)
					.show();
			break;
		case 3:
			Toast.makeText(getContext(), "Neighbour added", Toast.LENGTH_SHORT)
					.show();
			break;
		case 13:
			Toast.makeText(getContext(), "Attack booster provided",
					Toast.LENGTH_SHORT).show();
			break;
		case 14:
			Toast.makeText(getContext(), "Attack booster provided",
					Toast.LENGTH_SHORT).show();
			break;
		case 15:
			Toast.makeText(getContext(), "Defense booster provided",
					Toast.LENGTH_SHORT).show();
			break;
		case 16:
			Toast.makeText(getContext(), "Defense booster provided",
					Toast.LENGTH_SHORT).show();
			break;
		case 12:
			Toast.makeText(getContext(), "Bank limit increased",
					Toast.LENGTH_SHORT).show();
			break;
		case 11:
			Toast.makeText(getContext(), "Energy limit increased",
					Toast.LENGTH_SHORT).show();
			break;

		default:
			Toast.makeText(activity,
					"Now you have " + activity.getPlayerHud().getUserInfo().getCoins()
							+ " coins", Toast.LENGTH_SHORT).show();
			break;
		}

	}

	/**
	 * Returns the heading for an offer type. Only 2 and 3 have text, so type 1 and any other value
	 * give an empty string, which showOffers treats as no title.
	 */
	public String getCategoryTitle(int id)
	{
		String title = "";
		switch (id)
		{
		case 1:
			title = "";
			break;
		case 2:
			title = "Promotional Items";
			break;
		case 3:
			title = "Strength Boast";
			break;
		default:
			title = "";
			break;
		}
		return title;
	}
}
