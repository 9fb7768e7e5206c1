package com.zenlenix.sig.engine.hud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zenlenix.sig.GameStart;
import com.zenlenix.sig.empirewar.views.EWMain;
import com.zenlenix.sig.engine.support.GameDataStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 4: the actions recorded in SycnableUserGamePerformance are sent by a sync (cl_syncdata.aspx);
 * a game saved after a failed sync is replayed by the next login (ServerSyncController).
 */
@RunWith(RobolectricTestRunner.class)
public class SyncTest {

	@Test
	public void actionsAreSentAndAGameSavedAfterAFailedSyncIsReplayedAtTheNextLogin() throws Exception {
		EWMain main = GameStart.registeredCity("Syncer");
		// A Command Center bought for $100 and placed, recorded as PlacementAction records it
		main.getUserPerformance().SIGGameObjectPurachased(7, 38, 11, 12, 100, 0, 0, 3, 2, true, 0, false);
		main.getUserPerformance().sequentialSync(main);
		GameStart.idle(2000);
		assertEquals(900, main.getPlayerHud().getUserInfo().getCash());

		// The server cannot be reached: the sync fails and the game is saved, as the sync-failure
		// dialog's OK does (LevelUpPanel$5) before the process ends
		String server = ServerClient.serverUrl;
		ServerClient.serverUrl = "https://127.0.0.1:1/client/ControllerPage.aspx";
		main.getUserPerformance().SIGGameObjectPurachased(8, 38, 14, 12, 100, 0, 0, 3, 2, true, 0, false);
		main.getUserPerformance().sequentialSync(main);
		GameStart.idle(2000);
		assertTrue(main.getUserPerformance().isSyncable());
		GameDataStorage.saveGame(main, main.getUserPerformance());
		main.finish();
		ServerClient.serverUrl = server;

		EWMain next = GameStart.restart();
		assertFalse(next.getFileStreamPath("GameData.dat").exists());
		assertEquals(800, next.getPlayerHud().getUserInfo().getCash());
		assertTrue(next.getShopController().getActiveObjects().containsKey(8));
	}
}
