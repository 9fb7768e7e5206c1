package com.zenlenix.sig.empirewar.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.zenlenix.sig.GameStart;
import com.zenlenix.sig.engine.dto.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The assistant skips the current mission for its price in Empire Points; the next mission
 * starts and the reward popup grants the skipped mission's reward.
 */
@RunWith(RobolectricTestRunner.class)
public class MissionSkipTest {

	@Test
	public void theAssistantSkipsTheMissionAndItsRewardIsGranted() throws Exception {
		EWMain main = GameStart.registeredCity("Skipper");
		Taps.closeStartPopups(main);
		UserInfo user = main.getPlayerHud().getUserInfo();
		int coins = user.getCoins(), cash = user.getCash();
		assertEquals(101, user.getCurrDefaultMission());

		Taps.tapHud(main, ((GameHud) main.getPlayerHud()).getAssistantButton());
		Taps.tap(main, Taps.buttons(Taps.popup(main, AssistantDialog.class)).get(0));
		Taps.tap(main, Taps.buttons(Taps.popup(main, ConfirmDialog2.class)).get(0));
		GameStart.until(() -> Taps.popup(main, MissionRewardView.class) != null);
		assertNotNull(Taps.popup(main, MissionRewardView.class));
		user = main.getPlayerHud().getUserInfo();
		assertEquals(102, user.getCurrDefaultMission());
		assertEquals(coins - 5, user.getCoins());
		assertTrue(user.getCash() >= cash + 100);
	}
}
