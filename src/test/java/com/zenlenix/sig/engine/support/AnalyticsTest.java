/*
 * Starts a registered city, closes the daily gift and checks the log under the FlurryAgent tag for
 * the session start and for the gift screen's open and close events.
 */
package com.zenlenix.sig.engine.support;

import static org.junit.Assert.assertTrue;

import com.zenlenix.sig.GameStart;
import com.zenlenix.sig.empirewar.views.EWMain;
import com.zenlenix.sig.empirewar.views.Taps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The game's analytics events, with their parameters, reach the Flurry stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

	@Test
	public void eventsOfTheStartAndOfATapReachFlurry() throws Exception {
		EWMain main = GameStart.registeredCity("flurryCounted");
		Taps.closeDailyGift(main);
		assertTrue(flurry("start session"));
		assertTrue(flurry("Daily Gift Screen {ItemID="));
		assertTrue(flurry("Close {Screen Name=DailyGiftScreen}"));
	}

	/**
	 * Returns true on the first FlurryAgent log line that starts with the event text, so any
	 * parameter values after the given prefix, such as the item id, are accepted.
	 */
	static boolean flurry(String event) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FlurryAgent")) {
			if (item.msg.startsWith(event)) {
				return true;
			}
		}
		return false;
	}
}
