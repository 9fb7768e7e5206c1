package com.zenlenix.sig.empirewar.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.zenlenix.sig.GameStart;
import com.zenlenix.sig.server.GameServerStandIn;

import java.util.Arrays;

import net.robotmedia.billing.BillingController;
import net.robotmedia.billing.model.Transaction.PurchaseState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The offer in the player's login reply opens its scene once the city is loaded.
 */
@RunWith(RobolectricTestRunner.class)
public class OfferTest {

	/**
	 * Puts back the default offer and the unpaid answer, so the next test starts from them.
	 */
	@After
	public void seededOfferAndUnpaidBilling() {
		GameServerStandIn.setOffer();
		BillingController.setAnswer(PurchaseState.CANCELLED);
	}

	@Test
	public void threeUnitsPickedAvailTheOfferAndTwoAreRefused() throws Exception {
		// Units 1, 2, 1 cost 20 + 200 + 20 = 240 Empire Points; 10 % off gives 216.
		GameServerStandIn.setOffer("offerType", 1, "description", "Pick 3 units", "offerUnits", Arrays.asList(1, 2, 1),
				"minUnitsToBuy", 3, "discount", 10);
		EWMain main = GameStart.registeredCity("offerTaker");
		AvailOfferScene scene = Taps.popup(main, AvailOfferScene.class);
		assertNotNull(scene);
		Taps.closeDailyGift(main);
		Taps.tap(main, scene.offerSprites.get(0));
		Taps.tap(main, scene.offerSprites.get(1));
		accept(main, scene);
		// Two picks of the three required are refused.
		assertTrue(ShadowToast.showedToast("Please Select 3 units."));

		// Three units cost more Empire Points than a new player has: the in-app offers open, and
		// the player buys 500 (the store answers paid for this test).
		Taps.tap(main, scene.offerSprites.get(2));
		accept(main, scene);
		// Too few Empire Points for the three, so the in-app offers open.
		assertTrue(ShadowToast.showedToast("Please Buy EP to avail offer"));
		BillingController.setAnswer(PurchaseState.PURCHASED);
		int coins = main.getPlayerHud().getUserInfo().getCoins();
		// The in-app offers' second button buys the 500 pack.
		Taps.tap(main, Taps.buttons(Taps.popup(main, InAppOffersView.class)).get(1));
		Taps.until(main, "Your Empire Points purchased succesfuly!");
		assertEquals(coins + 500, main.getPlayerHud().getUserInfo().getCoins());

		accept(main, scene);
		Taps.until(main, "Congratulation : 3 Units moved to your Inventory.");
		// The price the scene showed: 20 + 200 + 20 Empire Points, less 10%
		assertEquals(coins + 500 - 216, main.getPlayerHud().getUserInfo().getCoins());
		// Unit 1 was picked twice, unit 2 once.
		assertEquals(2, main.getTaskController().getConsumables().get(1).getBalance());
		assertEquals(1, main.getTaskController().getConsumables().get(2).getBalance());
	}

	@Test
	public void theOfferTakesThePriceItShows() throws Exception {
		GameServerStandIn.setOffer("offerType", 1, "description", "Pick 3 units", "offerUnits", Arrays.asList(1, 2, 1),
				"minUnitsToBuy", 3, "discount", 10);
		// A new player's 20 Empire Points, 196 earned before and the daily gift's 10: short of the
		// 240 the three units cost without the discount, enough for the 216 the scene shows
		EWMain main = GameStart.registeredCity("thriftyTaker", "{\"coinsDelta\":196}");
		AvailOfferScene scene = Taps.popup(main, AvailOfferScene.class);
		Taps.closeDailyGift(main);
		int coins = main.getPlayerHud().getUserInfo().getCoins();
		for (int slot = 0; slot < 3; slot++) {
			Taps.tap(main, scene.offerSprites.get(slot));
		}
		accept(main, scene);
		Taps.until(main, "Congratulation : 3 Units moved to your Inventory.");
		// 20 + 196 + 10 = 226 before the purchase, which leaves 10.
		assertEquals(coins - 216, main.getPlayerHud().getUserInfo().getCoins());
	}

	/**
	 * Pressing Accept enlarges its parent (the offer's content) about the content's corner, so the
	 * release misses the moved button; the player then taps the enlarged button where it now is.
	 */
	static void accept(EWMain main, AvailOfferScene scene) throws InterruptedException {
		Taps.tap(main, scene.acceptButton);
		Taps.tap(main, scene.acceptButton);
	}
}
