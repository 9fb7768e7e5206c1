package com.zenlenix.sig.ew.battle;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import com.google.gson.JsonElement;
import com.zenlenix.sig.GameStart;
import com.zenlenix.sig.empirewar.views.EWMain;
import com.zenlenix.sig.empirewar.views.GameHud;
import com.zenlenix.sig.empirewar.views.Taps;
import com.zenlenix.sig.engine.entities.BaseBuildingSprite;
import com.zenlenix.sig.engine.hud.BuildingGrid;

import org.anddev.andengine.entity.layer.dynamic.tiled.map.DynamicTMXTile;
import org.anddev.andengine.entity.shape.RectangularShape;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * The HUD's tool button offers move and sell. With move, a tap picks a house up, a drag
 * moves it and the tick sets it down; a long press on it offers to sell it. With sell, a tap on
 * the other house asks whether to sell it, as the long press does; the command center is not for
 * sale. The sales go out with the next sync.
 */
@RunWith(RobolectricTestRunner.class)
public class PlacementActionTest {

	/** A tap on the middle of a map tile. */
	static void tapTile(EWMain main, int row, int column) throws Exception {
		// getTMXTile takes the column first, then the row.
		DynamicTMXTile tile = main.getMenuController().getLayer().getTMXTile(column, row);
		// The offsets +16 and +8 reach the tile's middle. Touch takes fractions of the camera's
		// view, e.g. a tile at x 1000 with minX 900 and width 800 gives (1016 - 900) / 800 =
		// 0.145.
		Taps.touch(main, (tile.getTileX() + 16 - main.getZoomCamera().getMinX()) / main.getZoomCamera().getWidth(),
				(tile.getTileY() + 8 - main.getZoomCamera().getMinY()) / main.getZoomCamera().getHeight());
	}

	@Test
	public void aHouseMovesAndSells() throws Exception {
		GameStart.registeredCity("MoveSell").finish();
		// In an earlier session the player placed houses (type 1) on row 95, columns 95 and 99, and
		// the Command Center (type 38) on row 99, column 99
		GameStart.serverSync("{\"GOSyncInfoList\":{\"7\":{\"metaInfoID\":1,\"tileY\":95,\"tileX\":95},"
				+ "\"8\":{\"metaInfoID\":1,\"tileY\":95,\"tileX\":99},\"9\":{\"metaInfoID\":38,\"tileY\":99,\"tileX\":99}}}");
		EWMain main = GameStart.restart();
		CityHands.closePopups(main);
		GameHud hud = (GameHud) main.getPlayerHud();
		BuildingGrid grid = main.getMenuController().getMapGrid();
		BaseBuildingSprite house = main.getShopController().getActiveObjects().get(7);

		// Toolbar child 0 opens the tools; child 1 is move, and child 2 (below) is sell.
		Taps.tapHud(main, (RectangularShape) hud.getToolbar().getChild(0));
		Taps.tapHud(main, (RectangularShape) hud.getToolbar().getChild(1));
		tapTile(main, 95, 95);
		assertSame(house, main.getBusinessController().getSelectedBuilding());
		// The drag runs from the house's centre 32 px to the right, enough to leave tile 95, 95.
		CityHands.drag(main, house.getX() + house.getWidth() / 2, house.getY() + house.getHeight() / 2,
				house.getX() + house.getWidth() / 2 + 32, house.getY() + house.getHeight() / 2);
		Taps.tapHud(main, hud.mineButton);
		int row = house.getUnitState().getRow(), column = house.getUnitState().getColumn();
		assertFalse(row == 95 && column == 95);
		// The grid must hold the house at its new tile and free the old one.
		assertSame(house, grid.getBuildingAt(row, column));
		assertNull(grid.getBuildingAt(95, 95));

		long cash = hud.getUserInfo().getCash();
		DynamicTMXTile tile = main.getMenuController().getLayer().getTMXTile(column, row);
		// A long press takes scene coordinates, unlike the camera fractions in tapTile.
		CityHands.longPress(main, tile.getTileX() + 16, tile.getTileY() + 8);
		AlertDialog sale = ShadowAlertDialog.getLatestAlertDialog();
		sale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		GameStart.idle(500);
		assertNull(grid.getBuildingAt(row, column));
		assertNull(house.getParent());
		assertNull(main.getShopController().getActiveObjects().get(7));
		// The player gets the amount the dialog offered
		String offered = "for $" + (main.getPlayerHud().getUserInfo().getCash() - cash) + ",";
		assertTrue(offered, shadowOf(sale).getMessage().toString().contains(offered));

		Taps.tapHud(main, (RectangularShape) hud.getToolbar().getChild(0));
		Taps.tapHud(main, (RectangularShape) hud.getToolbar().getChild(2));
		Dialog lastDialog = ShadowDialog.getLatestDialog();
		// Row 99, column 99 holds the Command Center: no new dialog may open.
		tapTile(main, 99, 99);
		// The latest dialog must still be the one from before the tap.
		assertSame(lastDialog, ShadowDialog.getLatestDialog());
		tapTile(main, 95, 99);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		GameStart.idle(500);
		assertNull(grid.getBuildingAt(95, 99));
		assertNull(main.getShopController().getActiveObjects().get(8));

		// The next server call (energy from the resources tab) syncs the sales first
		BuildMenuTest.openTab(main, 5);
		Taps.tap(main, CityHands.button(main.getLeftMenu().touchAreas, "CityResourcesButton", "buttonId", 1));
		Taps.until(main, "Your Energy move to inventory");
		for (JsonElement object : CityHands.serverCity().getAsJsonArray("infoObjects")) {
			// Objects 7 and 8 were sold, so no object id below 9 may remain on the server.
			assertFalse(object.getAsJsonObject().get("gameObjID").getAsInt() < 9);
		}
	}
}
