package com.zenlenix.sig.empirewar.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zenlenix.sig.GameStart;
import com.zenlenix.sig.engine.dto.UserInfo;
import com.zenlenix.sig.ew.battle.TutorialController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The assistant skips the current mission for its price in Empire Points; the next mission
 * starts and the reward popup shows the skipped mission's reward, which the HUD counts once, as
 * the server does. After the next skip the city finishes the last mission by a sync.
 */
@RunWith(RobolectricTestRunner.class)
public class MissionSkipTest {

	@Test
	public void theAssistantSkipsTheMissionAndItsRewardCountsOnce() throws Exception {
		// An earlier session earned 4 XP: the reward's 5 XP reach level 2 (9 XP) and start a sync
		EWMain main = GameStart.registeredCity("Skipper", "{\"experienceDelta\":4}");
		Taps.closeStartPopups(main);
		UserInfo user = main.getPlayerHud().getUserInfo();
		int coins = user.getCoins(), cash = user.getCash(), xp = user.getXp();
		assertEquals(101, user.getCurrDefaultMission());

		skip(main);
		GameStart.until(() -> Taps.popup(main, MissionRewardView.class) != null);
		GameStart.idle(1000);
		user = main.getPlayerHud().getUserInfo();
		assertEquals(102, user.getCurrDefaultMission());
		assertEquals(coins - 5, user.getCoins());
		assertEquals(cash + 100, user.getCash());
		assertEquals(xp + 5, user.getXp());
		// The sync that the XP started had nothing to send
		assertNull(Taps.popup(main, ConfirmDialog2.class));

		// Mission 102 skipped, the city finishes the last one (103) by a sync; the next start
		// finds the player past the tutorial
		Taps.tap(main, Taps.buttons(Taps.popup(main, MissionRewardView.class)).get(0));
		skip(main);
		GameStart.until(() -> Taps.popup(main, MissionDialog.class) != null);
		assertNotNull(Taps.popup(main, MissionDialog.class));
		assertTrue(((TutorialController) GameStart.restart().getBuildingController()).isFinished());
	}

	private static void skip(EWMain main) throws InterruptedException {
		Taps.tapHud(main, ((GameHud) main.getPlayerHud()).getAssistantButton());
		Taps.tap(main, Taps.buttons(Taps.popup(main, AssistantDialog.class)).get(0));
		Taps.tap(main, Taps.buttons(Taps.popup(main, ConfirmDialog2.class)).get(0));
	}
}
