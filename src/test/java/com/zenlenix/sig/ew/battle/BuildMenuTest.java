package com.zenlenix.sig.ew.battle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.widget.LinearLayout;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zenlenix.sig.GameStart;
import com.zenlenix.sig.empirewar.views.EWMain;
import com.zenlenix.sig.empirewar.views.GameHud;
import com.zenlenix.sig.empirewar.views.Taps;
import com.zenlenix.sig.engine.config.LayerIds;
import com.zenlenix.sig.engine.dto.UserInfo;
import com.zenlenix.sig.engine.entities.BaseBuildingSprite;
import com.zenlenix.sig.engine.views.InAppPurchaseDialog;
import com.zenlenix.sig.engine.views.MenuDialog;
import com.zenlenix.sig.engine.views.Players;
import com.zenlenix.sig.ew.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The build menu opened with the HUD's build button; a house bought from its
 * housing tab and placed with the tick, a unit from its units tab, energy and passes from its
 * resources tab.
 */
@RunWith(RobolectricTestRunner.class)
public class BuildMenuTest {

	/** Opens the build menu and, after the slide-in, the tab of the given menu button (1-based). */
	public static void openTab(EWMain main, int tab) throws Exception {
		// Tabs are 1-based: tab 2 is menuButtons index 1. Each 1500 ms idle waits out a slide-in.
		Taps.tapHud(main, ((GameHud) main.getPlayerHud()).getBuildMenuButton());
		GameStart.idle(1500);
		Taps.tap(main, main.getLeftMenu().menuButtons.get(tab - 1));
		GameStart.idle(1500);
	}

	@Test
	public void aHouseBoughtStandsOnTheMapCostsItsPriceAndGoesOutInTheNextSync() throws Exception {
		// Finishing the first run lets the server sync and the restart below act as an earlier
		// session.
		GameStart.registeredCity("BuildHouse").finish();
		// An earlier session finished the first mission; the current one (train a unit) does not
		// end with a house, so nothing syncs until the player's next server call
		GameStart.serverSync("{\"isMissionCompleted\":true,\"missionId\":101}");
		EWMain main = GameStart.restart();
		CityHands.closePopups(main);
		long cash = main.getPlayerHud().getUserInfo().getCash();
		// The server's cash is read before buying, to compare with it after the sync.
		long serverCash = CityHands.serverCity().getAsJsonObject("userData").get("cash").getAsLong();

		openTab(main, 2);
		// With a null field, the last CityHousingButton in the menu is taken.
		Taps.tap(main, CityHands.button(main.getLeftMenu().touchAreas, "CityHousingButton", null, 0));
		GameStart.idle(1500);
		BaseBuildingSprite house = main.getBusinessController().getSelectedBuilding();
		// The house stands where the camera looks, on a free tile of the city: the tick places it
		Taps.tapHud(main, main.getPlayerHud().mineButton);
		// The tick lies inside the menu button, which stays hidden while the tick shows
		assertNull(Players.dialog(MenuDialog.class));
		int row = house.getUnitState().getRow(), column = house.getUnitState().getColumn();
		assertSame(house, main.getMenuController().getMapGrid().getBuildingAt(row, column));
		// Once placed, the house has a nonzero game object id and is keyed by it among the active
		// objects.
		assertNotEquals(0, house.getUnitState().getGameObjId());
		assertSame(house, main.getShopController().getActiveObjects().get(house.getUnitState().getGameObjId()));
		// This test reads the house's price as its LevelInfo max value; local cash drops at once.
		assertEquals(cash - house.getLevelInfo().getMaxValue(), main.getPlayerHud().getUserInfo().getCash());

		// The next server call (energy from the resources tab) syncs the purchase first
		openTab(main, 5);
		// buttonId 1 is the energy card, so the server call that carries the sync happens here.
		Taps.tap(main, CityHands.button(main.getLeftMenu().touchAreas, "CityResourcesButton", "buttonId", 1));
		Taps.until(main, "Your Energy move to inventory");
		JsonObject city = CityHands.serverCity();
		// Only after this call does the server's cash show the house's price taken off.
		assertEquals(serverCash - house.getLevelInfo().getMaxValue(), city.getAsJsonObject("userData").get("cash").getAsLong());
		JsonObject stored = null;
		// The last entry with the house's id is kept; if none matches, stored stays null and the
		// test fails below.
		for (JsonElement object : city.getAsJsonArray("infoObjects")) {
			if (object.getAsJsonObject().get("gameObjID").getAsInt() == house.getUnitState().getGameObjId()) {
				stored = object.getAsJsonObject();
			}
		}
		assertEquals(house.getUnitState().getMetaInfoId(), stored.get("metaInfoID").getAsInt());
		assertEquals(row, stored.get("placedTileRow").getAsInt());
		assertEquals(column, stored.get("placedTileColumn").getAsInt());

		// With the menu closed (its close tab) and the coins dialog (an unpaid pack) and the menu
		// dialog closed, the bar's build button opens the build menu again for a second house
		Taps.tap(main, main.getLeftMenu().menuButtons.get(8));
		GameStart.idle(1500);
		Taps.tapHud(main, main.getPlayerHud().coinsButton);
		GameStart.idle(500);
		((LinearLayout) Players.dialog(InAppPurchaseDialog.class).findViewById(R.id.ll_inapp_list_right)).getChildAt(0).performClick();
		// The server's check of the unpaid pack shows the wait indicator on a thread meanwhile
		Thread.sleep(1000);
		// The wait indicator must clear before the HUD is tapped again.
		GameStart.until(() -> !((GameHud) main.getPlayerHud()).isBusy());
		Taps.tapHud(main, Players.hudButton(main, "PauseButton"));
		Players.dialog(MenuDialog.class).findViewById(R.id.btn_cancel).performClick();
		openTab(main, 2);
		Taps.tap(main, CityHands.button(main.getLeftMenu().touchAreas, "CityHousingButton", null, 0));
		GameStart.idle(1500);
		BaseBuildingSprite second = main.getBusinessController().getSelectedBuilding();
		// The second purchase must give a new sprite, not the placed house again.
		assertNotSame(house, second);
		// It stands on the first one until the player drags it beside it
		CityHands.drag(main, second.getX() + second.getWidth() / 2, second.getY() + second.getHeight() / 2,
				second.getX() + second.getWidth() * 1.5f, second.getY() + second.getHeight() / 2);
		// The drag moved the second house's centre one width to the right: for width 100 at x 0,
		// from 50 to 150.
		Taps.tapHud(main, main.getPlayerHud().mineButton);
		assertSame(second, main.getMenuController().getMapGrid().getBuildingAt(second.getUnitState().getRow(), second.getUnitState().getColumn()));
	}

	@Test
	public void aUnitIsBoughtFromTheUnitsTabAndPlaced() throws Exception {
		EWMain main = GameStart.registeredCity("BuildUnit");
		CityHands.closePopups(main);
		long coins = main.getPlayerHud().getUserInfo().getCoins();

		openTab(main, 4);
		// itemId 1 is the Rifleman card, as checked below.
		Taps.tap(main, CityHands.button(main.getLeftMenu().touchAreas, "CityUnitButton", "itemId", 1));
		// The unit appears only after the server answers; the extra idle lets it settle.
		GameStart.until(() -> main.getBusinessController().getSelectedBuilding() != null);
		GameStart.idle(1500);
		BaseBuildingSprite unit = main.getBusinessController().getSelectedBuilding();
		assertEquals("Rifleman", unit.getLevelInfo().getName());
		// ew_BuyOrUnlockUnit.aspx took the card's Empire Points; the HUD shows what the server left
		UserInfo user = main.getPlayerHud().getUserInfo();
		// A unit's cost is its LevelInfo min value, and the HUD must agree with the server.
		assertEquals(coins - unit.getLevelInfo().getMinValue(), user.getCoins());
		assertEquals(CityHands.serverCity().getAsJsonObject("userData").get("coins").getAsLong(), user.getCoins());
		Taps.tapHud(main, main.getPlayerHud().mineButton);
		// Units take no tiles of the grid: the unit stands in the building layer, counted among the player's units
		assertNull(main.getBusinessController().getSelectedBuilding());
		assertSame(main.getScene().getChild(LayerIds.buildingLayer), unit.getParent());
		assertSame(unit, main.getUserUnitManager().unitsById.get(unit.getUnitState().getGameObjId()));
	}

	@Test
	public void energyIsBoughtFromTheResourcesTab() throws Exception {
		EWMain main = GameStart.registeredCity("BuildEnergy");
		CityHands.closePopups(main);
		long coins = main.getPlayerHud().getUserInfo().getCoins();

		// The cards "5 Energy" (button 1) and "2 Passes" (button 8) of the client's table
		openTab(main, 5);
		// As these assertions use the arrays, index 1 holds a card's amount and index 2 its coin
		// cost.
		int[] energy = main.getLeftMenu().buildingConfigs.get(1), passes = main.getLeftMenu().buildingConfigs.get(8);
		Taps.tap(main, CityHands.button(main.getLeftMenu().touchAreas, "CityResourcesButton", "buttonId", 1));
		Taps.until(main, "Your Energy move to inventory");
		Taps.tap(main, CityHands.button(main.getLeftMenu().touchAreas, "CityResourcesButton", "buttonId", 8));
		Taps.until(main, "Your Passes increased");
		JsonObject server = CityHands.serverCity().getAsJsonObject("userData");
		UserInfo user = main.getPlayerHud().getUserInfo();
		assertEquals(coins - energy[2] - passes[2], user.getCoins());
		assertEquals(server.get("coins").getAsLong(), user.getCoins());
		// Exact equality assumes the new city starts with no energy in inventory and no passes.
		assertEquals(energy[1], user.getEnergyInInventory());
		assertEquals(energy[1], server.get("energyInInventory").getAsInt());
		assertEquals(passes[1], user.getPasses());
		assertEquals(passes[1], server.get("passCount").getAsInt());
	}
}
