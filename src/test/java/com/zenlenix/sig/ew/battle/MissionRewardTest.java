package com.zenlenix.sig.ew.battle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.zenlenix.sig.GameStart;
import com.zenlenix.sig.empirewar.views.EWMain;
import com.zenlenix.sig.empirewar.views.MissionRewardView;
import com.zenlenix.sig.empirewar.views.Taps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 15: a house built completes the current mission (101, build a house); the sync that
 * reports it brings the next mission, and the reward popup shows the one completed.
 */
@RunWith(RobolectricTestRunner.class)
public class MissionRewardTest {

	@Test
	public void aMissionDoneInTheCityIsSyncedAndRewarded() throws Exception {
		EWMain main = GameStart.registeredCity("Mason");
		CityHands.closePopups(main);

		BuildMenuTest.openTab(main, 2);
		Taps.tap(main, CityHands.button(main.getLeftMenu().touchAreas, "CityHousingButton", null, 0));
		GameStart.idle(1500);
		Taps.tapHud(main, main.getPlayerHud().mineButton);
		GameStart.until(() -> Taps.popup(main, MissionRewardView.class) != null);
		assertNotNull(Taps.popup(main, MissionRewardView.class));
		assertEquals(102, main.getPlayerHud().getUserInfo().getCurrDefaultMission());
	}
}
