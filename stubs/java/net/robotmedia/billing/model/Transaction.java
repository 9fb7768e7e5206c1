// Stand-in for the billing library's transaction (net.robotmedia.billing.model.Transaction): only
// its purchase states. Their positions are sent to the server, so PURCHASED comes first.
package net.robotmedia.billing.model;

public class Transaction {

	public enum PurchaseState {
		PURCHASED, CANCELLED
	}
}
