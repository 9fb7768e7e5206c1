package com.zenlenix.sig.engine.billing;

import com.zenlenix.sig.engine.dto.InAppData;
import com.zenlenix.sig.engine.views.InAppPurchaseDialog;
import com.zenlenix.sig.engine.views.SIGMainGameActivity;

import java.util.List;

import net.robotmedia.billing.BillingController;
import net.robotmedia.billing.model.Transaction.PurchaseState;

/**
 * Hands purchases of in-app items to the billing service and passes each answer on to
 * verifyPurchase, which the game overrides to check the purchase with its server. The items on
 * sale are the in-app data of the server's reply.
 */
public class InAppPurchaseManager implements BillingController.IBillingObserver {

	protected SIGMainGameActivity activity;

	/**
	 * Null until setInAppData is called with the server's reply.
	 */
	private List<InAppData> items;

	public InAppPurchaseManager(SIGMainGameActivity activity) {
		this.activity = activity;
	}

	public void setInAppData(List<InAppData> items) {
		// Kept as given, not copied, so later changes by the caller show through getItems.
		this.items = items;
	}

	public List<InAppData> getItems() {
		return items;
	}

	/**
	 * The items arrive with the server's reply (setInAppData), so there is nothing to connect to
	 * or load before the list is shown, nor to do after.
	 */
	public void prepare() {
	}

	public void loadItems() {
	}

	public void onItemsShown() {
	}

	/**
	 * The player is short of the given number of coins: the coin packs are offered.
	 */
	public void requestCoins(int coins) {
		new InAppPurchaseDialog(activity, null).show();
	}

	public void purchase(String productId) {
		// The answer comes back through onPurchaseStateChanged, since this manager is passed as
		// the observer.
		BillingController.requestPurchase(productId, this);
	}

	public void onPurchaseStateChanged(String productId, PurchaseState purchaseState, String orderId,
			String jsonData, String signature) {
		// Every state is passed on unfiltered; judging it is left to verifyPurchase.
		verifyPurchase(productId, purchaseState, orderId, jsonData, signature);
	}

	/**
	 * Checks an answered purchase; whatever the state, nothing is granted here.
	 */
	protected void verifyPurchase(String productId, PurchaseState purchaseState, String orderId,
			String jsonData, String signature) {
	}
}
