package com.zenlenix.sig.empirewar.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.zenlenix.sig.GameStart;
import com.zenlenix.sig.server.GameServerStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The daily gift is asked for when the city loads: the gift screen shows and the coins are
 * granted; a failed request offers Retry, and the share button shares the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class DailyGiftTest {

	/**
	 * Brings every endpoint back up even when the test fails midway.
	 */
	@After
	public void serverUp() {
		GameServerStandIn.setDown();
	}

	@Test
	public void theGiftIsGrantedAfterARetryAndShared() throws Exception {
		GameServerStandIn.start();
		// The gift request the city makes on load fails, so the Retry dialog shows.
		GameServerStandIn.setDown("ew_sendDailyGifts.aspx");
		EWMain main = GameStart.registeredCity("Gifted");
		GameStart.until(() -> Taps.popup(main, ConfirmDialog2.class) != null);
		// 20 is a new player's Empire Points, with no gift yet.
		assertEquals(20, main.getPlayerHud().getUserInfo().getCoins());
		// The server is back up before Retry is tapped.
		GameServerStandIn.setDown();
		Taps.tap(main, Taps.buttons(Taps.popup(main, ConfirmDialog2.class)).get(0));
		GameStart.until(() -> Taps.popup(main, DailyGiftScreen.class) != null);
		DailyGiftScreen gift = Taps.popup(main, DailyGiftScreen.class);
		assertNotNull(gift);
		// 20 + the gift's 10.
		assertEquals(30, main.getPlayerHud().getUserInfo().getCoins());
		assertTrue(ShadowToast.showedToast("  Empire Points Increased .. "));

		Taps.tap(main, gift.shareButton);
		// Sharing is seen by its analytics event under the FlurryAgent tag.
		assertTrue(ShadowLog.getLogsForTag("FlurryAgent").toString().contains("Facebook, Share reward"));
	}
}
