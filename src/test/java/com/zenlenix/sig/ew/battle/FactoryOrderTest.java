package com.zenlenix.sig.ew.battle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.zenlenix.sig.GameStart;
import com.zenlenix.sig.empirewar.views.EWMain;
import com.zenlenix.sig.empirewar.views.Taps;
import com.zenlenix.sig.engine.config.GameConfig;
import com.zenlenix.sig.engine.config.LayerIds;
import com.zenlenix.sig.engine.entities.BaseBuildingSprite;
import com.zenlenix.sig.ew.battle2.CollectableBuilding;
import com.zenlenix.sig.server.GameServerStandIn;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A tap on an idle Boot Camp opens the units it trains; a unit picked there is ordered, and the
 * order is rushed with Empire Points; the unit collected is placed, and the next sync leaves the
 * server with the unit and the Empire Points the HUD shows.
 */
@RunWith(RobolectricTestRunner.class)
public class FactoryOrderTest {

	@Test
	public void anOrderIsPlacedAndRushed() throws Exception {
		// An empty order leaves the Boot Camp idle, so the first tap below opens the units it
		// trains instead of collecting.
		EWMain main = cityWithBootCamp("Trainer", "");
		// Object 5 is the Boot Camp that cityWithBootCamp's sync placed at tile 97, 97.
		CollectableBuilding camp = (CollectableBuilding) main.getShopController().getActiveObjects().get(5);
		// Cash and Empire Points are read before any tap, so the order's cost and the rush price
		// can be checked as differences.
		long cash = main.getPlayerHud().getCash();
		int coins = main.getPlayerHud().getUserInfo().getCoins();

		Taps.tap(main, camp);
		GameStart.idle(1500);
		// The first card whose second child is a CityUnitButton is ordered; the assertions below
		// expect it to be the Rifleman.
		for (Sprite card : main.getLeftMenu().itemSprites) {
			if (card.getChildCount() > 1 && card.getChild(1) instanceof CityUnitButton) {
				Taps.tap(main, (CityUnitButton) card.getChild(1));
				break;
			}
		}
		GameStart.idle(1500);
		assertEquals("Rifleman", camp.getProductionInfo().getProducedItem().getName());
		assertEquals(cash - camp.getProductionInfo().getProducedItem().getCost(), main.getPlayerHud().getCash());
		assertTrue(camp.getUnitState().getRemainingTime() > 0);

		// A tap on the busy camp opens the popup frame; tapping each AnimatedSprite in it must
		// rush the order, as the assertions below require.
		Taps.tap(main, camp);
		Sprite frame = main.getPopupManager().getFrame();
		assertNotNull(frame);
		for (int i = 0; i < frame.getChildCount(); i++) {
			IEntity child = frame.getChild(i);
			if (child instanceof AnimatedSprite) {
				Taps.tap(main, (AnimatedSprite) child);
			}
		}
		assertEquals(0, camp.getUnitState().getRemainingTime());
		assertTrue(camp.getUnitState().isReadyToCollect());
		assertTrue(main.getPopupManager().rushCost > 0);
		// Only the rush price leaves the Empire Points; the cash was charged once, at the order.
		assertEquals(coins - main.getPopupManager().rushCost, main.getPlayerHud().getUserInfo().getCoins());

		// The unit collected is placed; with the mission's popup closed, the level-up panel that the
		// collection's XP earned shows and syncs: the server keeps the unit and takes the rush
		Taps.tap(main, camp);
		GameStart.idle(1500);
		BaseBuildingSprite unit = main.getBusinessController().getSelectedBuilding();
		// The rush goes with this unit, not with the camp's next order
		assertFalse(camp.getUnitState().isPaused());
		Taps.tapHud(main, main.getPlayerHud().mineButton);
		CityHands.closePopups(main);
		GameStart.until(() -> main.getScene().getChild(LayerIds.OVERLAY_LAYER).getChildCount() > 0);
		GameStart.idle(2000);
		JsonObject city = CityHands.serverCity();
		assertEquals(coins - main.getPopupManager().rushCost, city.getAsJsonObject("userData").get("coins").getAsInt());
		assertEquals(coins - main.getPopupManager().rushCost, main.getPlayerHud().getUserInfo().getCoins());
		// The trailing comma keeps an id such as 1 from matching 12 in the server's list.
		assertTrue(city.getAsJsonObject("EWuserdata").get("listUserInfo").toString().contains("\"unitid\":" + unit.getUnitState().getGameObjId() + ","));
	}

	/**
	 * A player who built a Boot Camp (object 5, at the centre of the map) in an earlier session
	 * and finished the first mission (the current one trains a unit); order holds the JSON fields of its production, if any. The city is loaded, its popups closed
	 * and its collection timer has ticked.
	 */
	public static EWMain cityWithBootCamp(String name, String order) throws Exception {
		GameServerStandIn.start();
		// A fresh token each run registers a new player instead of reusing an earlier test's.
		GameConfig.authToken = "device-" + System.nanoTime();
		GameStart.register(name, 1);
		GameStart.serverSync(
				"{isMissionCompleted:true,missionId:101,GOSyncInfoList:{5:{metaInfoID:3,tileX:97,tileY:97" + order + "}}}");
		EWMain main = GameStart.restart();
		Taps.closeStartPopups(main);
		GameStart.idle(1500);
		return main;
	}
}
