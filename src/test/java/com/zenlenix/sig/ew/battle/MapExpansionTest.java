package com.zenlenix.sig.ew.battle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.zenlenix.sig.GameStart;
import com.zenlenix.sig.empirewar.views.EWMain;
import com.zenlenix.sig.empirewar.views.Taps;
import com.zenlenix.sig.engine.dto.UserInfo;
import com.zenlenix.sig.engine.views.BuyMapConfirmDialog;
import com.zenlenix.sig.engine.views.ExpandMapDialog;
import com.zenlenix.sig.engine.views.MenuDialog;
import com.zenlenix.sig.engine.views.OthersDialog;
import com.zenlenix.sig.engine.views.Players;
import com.zenlenix.sig.ew.R;

import org.anddev.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The build menu's expansions tab grows the fenced map by two rows and columns on each side, at
 * the price it shows; the engine's map expansion (Menu, Other) grows it by a row.
 */
@RunWith(RobolectricTestRunner.class)
public class MapExpansionTest {

	@Test
	public void theFirstExpansionGrowsTheMapAndMovesTheFences() throws Exception {
		EWMain main = GameStart.registeredCity("Expander");
		Taps.closeStartPopups(main);
		UserInfo user = main.getPlayerHud().getUserInfo();
		// The start row, row count and coins are read before any purchase; every check below is
		// relative to them.
		int coins = user.getCoins(), start = user.getStartRow(), end = user.getMapRows();
		// fenceSprite1 is kept to show that the expansion puts new fence sprites in place of the
		// old ones.
		FenceMapLayer map = (FenceMapLayer) main.getMenuController();
		Sprite fence = map.fenceSprite1;
		int price = map.getStoneCost();
		assertTrue(price > 0);

		// Too few passes for the passes card: the dialog offers to buy some
		BuildMenuTest.openTab(main, 7);
		Taps.tap(main, CityHands.button(main.getLeftMenu().touchAreas, "CityExpansionButton", "buttonId", 2));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(dialog).getMessage().toString().startsWith("You have not enough passes"));
		// Declining leaves the map and the coins as they were, so the checks below see only the
		// Empire Points purchase.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

		// buttonId 1 charges Empire Points at the price from getStoneCost.
		Taps.tap(main, CityHands.button(main.getLeftMenu().touchAreas, "CityExpansionButton", "buttonId", 1));
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Expand the map for " + price + " Empire Points", shadowOf(confirm).getMessage().toString());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Taps.until(main, "YOUR MAP IS EXPANDED ");

		user = main.getPlayerHud().getUserInfo();
		// Two rows on each side: the start row drops by 2 and the row count grows by 2, e.g. start
		// 95 and 105 rows become 93 and 107.
		assertEquals(start - 2, user.getStartRow());
		assertEquals(end + 2, user.getMapRows());
		assertEquals(coins - price, user.getCoins());
		assertEquals(coins - price, CityHands.serverCity().getAsJsonObject("userData").get("coins").getAsInt());
		// A different sprite object shows that the fence was rebuilt, not left in place.
		assertNotSame(fence, map.fenceSprite1);
	}

	@Test
	public void theMenusMapExpansionAddsARow() throws Exception {
		GameStart.registeredCity("RowBuyer").finish();
		// Empire Points from an earlier session: a row costs the map's column count
		GameStart.serverSync("{\"coinsDelta\":200}");
		EWMain main = GameStart.restart();
		Players.closePopups(main);
		UserInfo user = main.getPlayerHud().getUserInfo();
		int rows = user.getMapRows(), columns = user.getMapColumns(), coins = user.getCoins();

		Taps.tapHud(main, Players.hudButton(main, "PauseButton"));
		Players.dialog(MenuDialog.class).findViewById(R.id.btn_other).performClick();
		Players.dialog(OthersDialog.class).findViewById(R.id.btn_MapExpand).performClick();
		Players.dialog(ExpandMapDialog.class).findViewById(R.id.btn_Row_Expand).performClick();
		Players.dialog(BuyMapConfirmDialog.class).findViewById(R.id.btnYes).performClick();
		GameStart.idle(500);
		assertEquals(rows + 1, user.getMapRows());
		assertEquals(columns, user.getMapColumns());
		// For example, a map 20 columns wide charges 20 Empire Points for the row.
		assertEquals(coins - columns, user.getCoins());
		// The bought row is inside the fence at once: the grid takes buildings on it
		assertFalse(main.getMenuController().getMapGrid().isOutOfBounds(rows, user.getStartColumn()));

		// The next sync (the bank's) takes the row to the server
		Taps.tapHud(main, Players.hudButton(main, "PauseButton"));
		Players.dialog(MenuDialog.class).findViewById(R.id.btn_bank).performClick();
		GameStart.idle(1000);
		// The row reaches the server only through the sync; the local count alone proves nothing
		// there.
		assertEquals(rows + 1, CityHands.serverCity().getAsJsonObject("userData").get("mapRows").getAsInt());
	}
}
