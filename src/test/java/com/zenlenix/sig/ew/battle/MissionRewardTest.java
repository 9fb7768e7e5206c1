package com.zenlenix.sig.ew.battle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.zenlenix.sig.GameStart;
import com.zenlenix.sig.empirewar.views.EWMain;
import com.zenlenix.sig.empirewar.views.MissionDialog;
import com.zenlenix.sig.empirewar.views.Taps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 15: a house built completes the current mission (101, build a house); the sync that
 * reports it brings the server's credited reward, and the reward popup shows it without adding
 * it again.
 */
@RunWith(RobolectricTestRunner.class)
public class MissionRewardTest {

	@Test
	public void aMissionDoneInTheCityIsRewardedOnce() throws Exception {
		EWMain main = GameStart.registeredCity("Mason");
		CityHands.closePopups(main);
		long cash = main.getPlayerHud().getCash();

		BuildMenuTest.openTab(main, 2);
		Taps.tap(main, CityHands.button(main.getLeftMenu().touchAreas, "CityHousingButton", null, 0));
		GameStart.idle(1500);
		long price = main.getBusinessController().getSelectedBuilding().getLevelInfo().getMaxValue();
		Taps.tapHud(main, main.getPlayerHud().mineButton);
		for (int wait = 0; wait < 30 && Taps.popup(main, MissionDialog.class) == null; wait++) {
			GameStart.idle(200);
		}
		assertNotNull(Taps.popup(main, MissionDialog.class));
		assertEquals(102, main.getPlayerHud().getUserInfo().getCurrDefaultMission());
		assertEquals(cash - price + 100, main.getPlayerHud().getCash());
	}
}
