// Stand-in for the billing library's controller (net.robotmedia.billing.BillingController): no
// store is reached. A purchase is answered at once through its observer, unpaid (CANCELLED), with
// no order id, signed data or signature. Only a test's own call to setAnswer changes the answer; a
// paid answer carries a new order id and the product id in its data, as a store's does.
package net.robotmedia.billing;

import android.util.Log;

import net.robotmedia.billing.model.Transaction.PurchaseState;

public class BillingController {

	public interface IBillingObserver {
		void onPurchaseStateChanged(String itemId, PurchaseState state, String orderId, String jsonData,
				String signature);
	}

	private static PurchaseState answer = PurchaseState.CANCELLED;

	private static int orders;

	/**
	 * For tests only: the state that later purchases are answered with.
	 */
	public static void setAnswer(final PurchaseState state) {
		answer = state;
	}

	public static void requestPurchase(final String itemId, final IBillingObserver observer) {
		Log.i("BillingController", "purchase " + itemId + ": " + answer);
		if (answer == PurchaseState.PURCHASED) {
			observer.onPurchaseStateChanged(itemId, answer, "order-" + (++orders), "{\"productId\":\"" + itemId + "\"}", "");
		} else {
			observer.onPurchaseStateChanged(itemId, answer, "", "", "");
		}
	}
}
