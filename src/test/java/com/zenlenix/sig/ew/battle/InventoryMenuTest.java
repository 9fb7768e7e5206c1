package com.zenlenix.sig.ew.battle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.zenlenix.sig.GameStart;
import com.zenlenix.sig.empirewar.views.EWMain;
import com.zenlenix.sig.empirewar.views.GameHud;
import com.zenlenix.sig.empirewar.views.Taps;
import com.zenlenix.sig.engine.config.LayerIds;
import com.zenlenix.sig.engine.dto.UserInfo;
import com.zenlenix.sig.engine.entities.BaseBuildingSprite;
import com.zenlenix.sig.engine.views.MenuDialog;
import com.zenlenix.sig.engine.views.Players;
import com.zenlenix.sig.ew.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The inventory opened with the HUD's inventory button; a unit placed from its units tab, a
 * decoration from its decorations tab, and the energy in stock moved to the player from its
 * resources tab.
 */
@RunWith(RobolectricTestRunner.class)
public class InventoryMenuTest {

	/** Opens the inventory and, after the slide-in, the tab of the given tab sprite (1-based). */
	static void openTab(EWMain main, int tab) throws Exception {
		// The cast is needed because the inventory button is read from GameHud.
		Taps.tapHud(main, ((GameHud) main.getPlayerHud()).getInventoryButton());
		GameStart.idle(1500);
		// Tabs are 1-based and tabSprites is 0-based: tab 3 is index 2.
		Taps.tap(main, main.getInventory().tabSprites.get(tab - 1));
		GameStart.idle(1500);
	}

	@Test
	public void aUnitIsPlacedFromTheInventoryAndStockEnergyMoved() throws Exception {
		GameStart.registeredCity("Inventory").finish();
		// Earlier sessions: the second mission's reward unit went to the inventory; the player has
		// 3 of 10 energy and 3 in stock, and a Flag Pole (type 6) as object 9 in the inventory
		GameStart.serverSync("{\"isMissionCompleted\":true,\"missionId\":101}");
		// The missions are completed in two syncs, 101 first. An energyDelta of -7 from 10 leaves
		// the 3 the test expects.
		GameStart.serverSync("{\"isMissionCompleted\":true,\"missionId\":102,\"energyDelta\":-7,\"energyInInventory\":3,"
				+ "\"GOSyncInfoList\":{\"9\":{\"metaInfoID\":6,\"isInventory\":1}}}");
		EWMain main = GameStart.restart();
		CityHands.closePopups(main);
		// The one consumable is the second mission's reward unit waiting in the inventory.
		assertEquals(1, main.getTaskController().getConsumables().size());
		// Closed at once (its close tab), it gives the HUD's buttons back
		openTab(main, 6);
		Taps.tapHud(main, Players.hudButton(main, "PauseButton"));
		Players.dialog(MenuDialog.class).findViewById(R.id.btn_cancel).performClick();

		// Tab 3 is the units tab; the first UnitItemSprite is the reward unit.
		openTab(main, 3);
		Taps.tap(main, CityHands.button(main.getInventory().touchAreas, "UnitItemSprite", null, 0));
		GameStart.idle(1500);
		BaseBuildingSprite unit = main.getBusinessController().getSelectedBuilding();
		Taps.tapHud(main, main.getPlayerHud().mineButton);
		// The tick lies inside the menu button, which stays hidden while the tick shows
		assertNull(Players.dialog(MenuDialog.class));
		assertNull(main.getBusinessController().getSelectedBuilding());
		assertSame(main.getScene().getChild(LayerIds.buildingLayer), unit.getParent());
		// Placing the reward unit takes it off the consumables list.
		assertTrue(main.getTaskController().getConsumables().isEmpty());
		// The placed unit is registered under its game object id.
		assertSame(unit, main.getUserUnitManager().unitsById.get(unit.getUnitState().getGameObjId()));

		// The Flag Pole (decorations tab) is placed for nothing, as object 9 out of the inventory
		UserInfo user = main.getPlayerHud().getUserInfo();
		int coins = user.getCoins();
		openTab(main, 5);
		Taps.tap(main, CityHands.button(main.getInventory().touchAreas, "DecorationItemSprite", null, 0));
		GameStart.idle(1500);
		BaseBuildingSprite flag = main.getBusinessController().getSelectedBuilding();
		Taps.tapHud(main, main.getPlayerHud().mineButton);
		assertSame(flag, main.getShopController().getActiveObjects().get(9));
		// A decoration placed out of the inventory costs no Empire Points.
		assertEquals(coins, user.getCoins());

		int energy = user.getEnergy();
		openTab(main, 4);
		Taps.tap(main, CityHands.button(main.getInventory().touchAreas, "EnergyTransferSprite", "itemId", 2));
		// The wait ends when this message shows.
		Taps.until(main, "3 InventoryEnergy Move to Energy.. ");
		// (the energy timer may have added its own point meanwhile)
		assertTrue(main.getPlayerHud().getUserInfo().getEnergy() >= energy + 3);
		assertEquals(0, main.getPlayerHud().getUserInfo().getEnergyInInventory());
	}
}
