package com.zenlenix.sig.engine.hud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zenlenix.sig.GameStart;
import com.zenlenix.sig.empirewar.views.ConfirmDialog2;
import com.zenlenix.sig.empirewar.views.EWMain;
import com.zenlenix.sig.empirewar.views.Taps;
import com.zenlenix.sig.engine.config.GameConfig;
import com.zenlenix.sig.ew.battle.FactoryOrderTest;
import com.zenlenix.sig.ew.utils.ShadowDyingProcess;
import com.zenlenix.sig.server.GameServerStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 4: the actions recorded in SycnableUserGamePerformance are sent by a sync (cl_syncdata.aspx);
 * when the level-up panel's sync fails, the failure dialog's OK saves the game before the process
 * ends, and the next login replays it (ServerSyncController).
 */
@RunWith(RobolectricTestRunner.class)
public class SyncTest {

	@Test
	public void actionsAreSentAndAGameSavedAfterAFailedSyncIsReplayedAtTheNextLogin() throws Exception {
		EWMain main = FactoryOrderTest.cityWithBootCamp("Syncer", ",productID:1,remainingOrderCount:1");
		long cash = main.getPlayerHud().getCash();

		// The collected order's XP reaches the level threshold; the sync that this starts brings
		// the new level, and the level-up panel is posted
		Taps.press(main, main.getShopController().getActiveObjects().get(5));
		for (int wait = 0; wait < 5000 && main.getPlayerHud().getUserInfo().getLevel() == 1; wait++) {
			Thread.sleep(2);
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
		int level = main.getPlayerHud().getUserInfo().getLevel();
		assertTrue(level > 1);

		// Before the panel shows, a Command Center is bought for $100 and placed (recorded as
		// PlacementAction records it) and the server stops answering syncs: the panel's sync fails
		main.getUserPerformance().SIGGameObjectPurachased(7, 38, 92, 92, 100, 0, 0, 3, 2, true, 0, false);
		GameServerStandIn.setDown(GameConfig.syncUrl);
		GameStart.until(() -> Taps.popup(main, ConfirmDialog2.class) != null);
		try {
			Taps.tap(main, Taps.buttons(Taps.popup(main, ConfirmDialog2.class)).get(0));
		} catch (ShadowDyingProcess.Killed processEnded) {
		}
		assertTrue(main.getFileStreamPath("GameData.dat").exists());
		GameServerStandIn.setDown();

		EWMain next = GameStart.restart();
		assertFalse(next.getFileStreamPath("GameData.dat").exists());
		assertEquals(level, next.getPlayerHud().getUserInfo().getLevel());
		assertEquals(cash - 100, next.getPlayerHud().getUserInfo().getCash());
		assertTrue(next.getShopController().getActiveObjects().containsKey(7));
	}
}
