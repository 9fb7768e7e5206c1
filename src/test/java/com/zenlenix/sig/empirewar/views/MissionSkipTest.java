package com.zenlenix.sig.empirewar.views;

import static org.junit.Assert.assertEquals;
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
 * starts and the reward popup shows the skipped mission's reward, which the HUD and the inventory
 * count once, as the server does. Mission 103 waits for its 50 Empire Points; once it is skipped
 * too, the assistant has no mission to show.
 */
@RunWith(RobolectricTestRunner.class)
public class MissionSkipTest {

	@Test
	public void theAssistantSkipsTheMissionAndItsRewardCountsOnce() throws Exception {
		EWMain main = GameStart.registeredCity("Skipper");
		Taps.closeStartPopups(main);
		UserInfo user = main.getPlayerHud().getUserInfo();
		int coins = user.getCoins(), cash = user.getCash(), xp = user.getXp();
		// A new player starts at mission 101.
		assertEquals(101, user.getCurrDefaultMission());

		skip(main);
		user = main.getPlayerHud().getUserInfo();
		assertEquals(102, user.getCurrDefaultMission());
		// The skip costs 5 Empire Points. The reward (100 cash, 5 XP) counts once in the HUD.
		assertEquals(coins - 5, user.getCoins());
		assertEquals(cash + 100, user.getCash());
		assertEquals(xp + 5, user.getXp());

		// Mission 102's reward unit reaches the inventory once; its check leaves 103 open
		skip(main);
		// Mission 102's reward unit id, looked up after the skip.
		int unit = main.getMissionManager().getMissions().get(102).getRewardUnit();
		assertEquals(1, main.getTaskController().getConsumables().get(unit).getBalance());
		assertEquals(103, main.getPlayerHud().getUserInfo().getCurrDefaultMission());

		// The last one skipped, the assistant stays closed; the next start is past the tutorial
		skip(main);
		Taps.tapHud(main, ((GameHud) main.getPlayerHud()).getAssistantButton());
		assertNull(Taps.popup(main, AssistantDialog.class));
		// A fresh restart of the launcher sees the tutorial as finished.
		assertTrue(((TutorialController) GameStart.restart().getBuildingController()).isFinished());
	}

	/** A skip through the assistant; the reward popup is closed with its Continue. */
	private static void skip(EWMain main) throws InterruptedException {
		// The assistant's first button skips, and the confirm dialog's first button agrees. The
		// reward popup gets a second more before its Continue.
		Taps.tapHud(main, ((GameHud) main.getPlayerHud()).getAssistantButton());
		Taps.tap(main, Taps.buttons(Taps.popup(main, AssistantDialog.class)).get(0));
		Taps.tap(main, Taps.buttons(Taps.popup(main, ConfirmDialog2.class)).get(0));
		GameStart.until(() -> Taps.popup(main, MissionRewardView.class) != null);
		GameStart.idle(1000);
		Taps.tap(main, Taps.buttons(Taps.popup(main, MissionRewardView.class)).get(0));
	}
}
