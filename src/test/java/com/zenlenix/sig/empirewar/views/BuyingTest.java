/*
 * Robolectric tests that drive a registered city through coin purchases from the HUD's in-app
 * dialog and a promotion's offer scene, asserting on the HUD's coins, the consumable balances and
 * the log. Each test takes the offer and billing answer it needs from GameServerStandIn and
 * BillingController, and the reset after it restores both for the next test.
 */
package com.zenlenix.sig.empirewar.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.LinearLayout;

import com.radiumone.Publisher;
import com.zenlenix.sig.GameStart;
import com.zenlenix.sig.engine.views.InAppPurchaseDialog;
import com.zenlenix.sig.ew.R;
import com.zenlenix.sig.server.GameServerStandIn;

import java.util.Arrays;
import java.util.Collections;

import net.robotmedia.billing.BillingController;
import net.robotmedia.billing.model.Transaction.PurchaseState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Purchases go to the billing stand-in, which answers unpaid unless a test says otherwise, and
 * are checked with the server, which grants only paid ones.
 */
@RunWith(RobolectricTestRunner.class)
public class BuyingTest {

	/**
	 * The second test sets PURCHASED and a custom offer; without this reset, later tests would see
	 * paid purchases and the wrong offer.
	 */
	@After
	public void seededOfferAndUnpaidBilling() {
		GameServerStandIn.setOffer();
		BillingController.setAnswer(PurchaseState.CANCELLED);
	}

	@Test
	public void anUnpaidPurchaseAddsNoCoinsAndFreeCoinsOpenTheOfferWall() throws Exception {
		EWMain main = GameStart.registeredCity("unpaidBuyer");
		Taps.closeDailyGift(main);
		// The offer's popup opens after the daily gift, and it is closed so that the HUD tap
		// reaches the coins button.
		Taps.close(main, Taps.popup(main, PromoOfferScene2.class));
		int coins = main.getPlayerHud().getUserInfo().getCoins();

		Taps.tapHud(main, main.getPlayerHud().coinsButton);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof InAppPurchaseDialog);
		// The dialog's list is given half a second to fill before the right column's first item is
		// clicked.
		GameStart.idle(500);
		((LinearLayout) dialog.findViewById(R.id.ll_inapp_list_right)).getChildAt(0).performClick();
		assertTrue(logged("purchase coins_100: CANCELLED"));
		// Two seconds for the server to check it (a paid one is back well within that)
		for (int wait = 0; wait < 20; wait++) {
			Thread.sleep(100);
			GameStart.idle(100);
		}
		assertEquals(coins, main.getPlayerHud().getUserInfo().getCoins());

		Taps.tapHud(main, main.getPlayerHud().coinsButton);
		GameStart.idle(500);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_Get_Free_Coins).performClick();
		assertEquals(Publisher.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aPaidPromotionBringsTheServersCoinsAndUnits() throws Exception {
		// Offer type 2 ties product coins_100 to units 1 and 2, so one paid purchase brings 100
		// coins and one of each unit.
		GameServerStandIn.setOffer("offerType", 2, "description", "Coins and units", "EPOffers",
				Collections.singletonMap("coins_100", Arrays.asList(1, 2)));
		BillingController.setAnswer(PurchaseState.PURCHASED);
		EWMain main = GameStart.registeredCity("promotionBuyer");
		PromoOfferScene scene = Taps.popup(main, PromoOfferScene.class);
		Taps.closeDailyGift(main);
		int coins = main.getPlayerHud().getUserInfo().getCoins();

		Taps.tap(main, Taps.buttons(scene).get(0));
		Taps.until(main, "Congratulation : Units moved to your Inventory.");
		assertEquals(coins + 100, main.getPlayerHud().getUserInfo().getCoins());
		assertEquals(1, main.getTaskController().getConsumables().get(1).getBalance());
		assertEquals(1, main.getTaskController().getConsumables().get(2).getBalance());

		// After the popup of a mission the units may have completed, a later pack of 500 from the
		// HUD's coins button brings its coins and not the offer's units again
		MissionDialog done = Taps.popup(main, MissionDialog.class);
		// The mission popup does not always appear, so it is closed only when it is present.
		if (done != null) {
			Taps.tap(main, Taps.buttons(done).get(0));
		}
		Taps.tapHud(main, main.getPlayerHud().coinsButton);
		GameStart.idle(500);
		((LinearLayout) ShadowDialog.getLatestDialog().findViewById(R.id.ll_inapp_list_left)).getChildAt(1).performClick();
		GameStart.until(() -> main.getPlayerHud().getUserInfo().getCoins() > coins + 100);
		assertEquals(coins + 600, main.getPlayerHud().getUserInfo().getCoins());
		// Unit 1's balance stays at 1, which shows that the offer's units were not granted a
		// second time.
		assertEquals(1, main.getTaskController().getConsumables().get(1).getBalance());
	}

	/**
	 * Returns true at the first captured log message containing the text, and false when no
	 * message matches or the log is empty.
	 */
	static boolean logged(String text) {
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			if (item.msg.contains(text)) {
				return true;
			}
		}
		return false;
	}
}
