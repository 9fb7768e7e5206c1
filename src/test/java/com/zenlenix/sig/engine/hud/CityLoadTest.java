package com.zenlenix.sig.engine.hud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Instrumentation;
import android.view.View;

import com.zenlenix.sig.GameStart;
import com.zenlenix.sig.empirewar.views.EWMain;
import com.zenlenix.sig.empirewar.views.GameHud;
import com.zenlenix.sig.engine.entities.BaseBuildingSprite;
import com.zenlenix.sig.ew.battle2.BadgedBuilding;
import com.zenlenix.sig.ew.utils.EWUtils;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start logs in and loads the player's city: the bundled database, the map with the
 * buildings and units the server keeps, and the HUD with the player's cash, coins, level, XP and
 * energy.
 */
@RunWith(RobolectricTestRunner.class)
public class CityLoadTest {

	@Test
	public void theLoginLoadsThePlayersMapBuildingsAndHud() throws Exception {
		// The first session is finished before the server's data is changed, so only the restart
		// below loads the changes.
		GameStart.registeredCity("CityLoad").finish();
		// In an earlier session the player placed a Command Center (type 38) on row 95, column 96,
		// and bought a unit (type 1, id 1) and placed it on row 96, column 98
		GameStart.call("pageName", "ew_BuyOrUnlockUnit.aspx", "buy", "true", "unitId", "1");
		// The cashDelta of -100 is why the HUD shows 900. Building 7 is of type 38 on tileY 95,
		// tileX 96; unit 1 is on tileY 96, tileX 98.
		GameStart.serverSync("{\"cashDelta\":-100,\"GOSyncInfoList\":{\"7\":{\"metaInfoID\":38,\"tileY\":95,\"tileX\":96}},"
				+ "\"GOSyncUnitInfoList\":{\"1\":{\"tileY\":96,\"tileX\":98}}}");

		EWMain main = GameStart.restart();
		// The bundled database is copied to the app's database path as "SIG.jpg".
		assertTrue(main.getDatabasePath("SIG.jpg").exists());
		// Active objects are keyed by the synced id, 7, not by the type, 38.
		BaseBuildingSprite building = main.getShopController().getActiveObjects().get(7);
		assertEquals("Command Center", building.getLevelInfo().getName());
		// getTMXTile takes the column first: tileX 96, then tileY 95.
		assertSame(building, main.getMenuController().getMapGrid().getBuildingAtTile(main.getMenuController().getLayer().getTMXTile(96, 95)));
		BadgedBuilding unit = null;
		// Only each layer's direct children are scanned, and the last BadgedBuilding found wins;
		// if none is found, unit stays null and the next line throws.
		for (int layer = 0; layer < main.getScene().getChildCount(); layer++) {
			for (int i = 0; i < main.getScene().getChild(layer).getChildCount(); i++) {
				if (main.getScene().getChild(layer).getChild(i) instanceof BadgedBuilding) {
					unit = (BadgedBuilding) main.getScene().getChild(layer).getChild(i);
				}
			}
		}
		assertEquals(1, unit.getUnitState().getMetaInfoId());
		assertEquals(98, unit.getUnitState().getColumn());

		MainHud hud = main.getPlayerHud();
		assertTrue(hud instanceof GameHud);
		// The player's HUD must be the one attached to the zoom camera, or its buttons would not
		// be drawn over the city.
		assertSame(hud, main.getZoomCamera().getHUD());
		assertEquals("CityLoad", hud.getUserInfo().getName());
		assertEquals("900", hud.cashText.getText());
		assertEquals("" + hud.getUserInfo().getCoins(), hud.coinsText.getText());
		assertEquals("1", hud.levelText.getText());
		assertEquals("" + hud.getUserInfo().getXp(), hud.xpText.getText());
		assertEquals("10", hud.energyText.getText());

		// The player leaves the game and comes back: the city shows again, no wait dialog over it
		Instrumentation device = new Instrumentation();
		// The calls follow the order a device uses when the player leaves and comes back: pause,
		// stop, restart, start, resume.
		device.callActivityOnPause(main);
		device.callActivityOnStop(main);
		device.callActivityOnRestart(main);
		device.callActivityOnStart(main);
		device.callActivityOnResume(main);
		// The 500 ms idle lets the work started on resume finish before the splash and the wait
		// dialog are checked.
		GameStart.idle(500);
		assertEquals(View.GONE, main.splashLayout.getVisibility());
		assertFalse(EWUtils.isProgressShowing(main));
	}
}
