package com.zenlenix.sig.engine.hud;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.zenlenix.sig.GameStart;
import com.zenlenix.sig.empirewar.views.EWMain;
import com.zenlenix.sig.empirewar.views.Taps;
import com.zenlenix.sig.engine.config.GameConfig;
import com.zenlenix.sig.ew.battle.FactoryOrderTest;
import com.zenlenix.sig.ew.utils.ShadowDyingProcess;
import com.zenlenix.sig.server.GameServerStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The actions recorded in SycnableUserGamePerformance are sent by a sync (cl_syncdata.aspx);
 * when the server can't be reached, the connection-lost dialog's Exit saves the game before the
 * process ends, and the next login replays it (ServerSyncController).
 */
@RunWith(RobolectricTestRunner.class)
public class SyncTest {

	@Test
	public void aSyncThatCannotReachTheServerIsSavedAndReplayedAtTheNextLogin() throws Exception {
		EWMain main = FactoryOrderTest.cityWithBootCamp("Syncer", ",productID:1,remainingOrderCount:1");

		// The collected order's XP reaches the level threshold; the sync that this starts fails
		GameServerStandIn.setDown(GameConfig.syncUrl);
		// Cleared so that the latest alert dialog is the one this failing sync opens, not one left
		// from the setup.
		ShadowAlertDialog.reset();
		// Tapping object 5 collects the pending order, whose XP starts the sync.
		Taps.tap(main, main.getShopController().getActiveObjects().get(5));
		GameStart.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog lost = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(lost).getMessage().toString().contains("connection to server is lost"));
		try {
			// Exit ends the process, which the test sees as ShadowDyingProcess.Killed; catching it
			// lets the test check the saved file.
			lost.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
			GameStart.idle(300);
		} catch (ShadowDyingProcess.Killed processEnded) {
		}
		// The game must be saved to GameData.dat before the process ends.
		assertTrue(main.getFileStreamPath("GameData.dat").exists());
		GameServerStandIn.setDown();

		// The next start sends the saved order's XP: the server levels the player up
		EWMain next = GameStart.restart();
		// The replayed save is deleted once the next login has sent it.
		assertFalse(next.getFileStreamPath("GameData.dat").exists());
		// A level above 1 shows that the saved XP reached the server.
		assertTrue(next.getPlayerHud().getUserInfo().getLevel() > 1);
	}
}
