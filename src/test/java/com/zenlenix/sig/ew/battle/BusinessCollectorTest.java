package com.zenlenix.sig.ew.battle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zenlenix.sig.GameStart;
import com.zenlenix.sig.empirewar.views.EWMain;
import com.zenlenix.sig.empirewar.views.Taps;
import com.zenlenix.sig.engine.config.LayerIds;
import com.zenlenix.sig.engine.dto.UserInfo;
import com.zenlenix.sig.engine.entities.BaseBuildingSprite;
import com.zenlenix.sig.engine.entities.LevelInfo;
import com.zenlenix.sig.ew.battle2.RewardSprite;

import org.anddev.andengine.entity.IEntity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A house whose revenue is ready is tapped: its cash, coins and XP go to the HUD, and the
 * reward icons rise over it for the player to collect.
 */
@RunWith(RobolectricTestRunner.class)
public class BusinessCollectorTest {

	@Test
	public void aReadyHouseIsCollected() throws Exception {
		// The first run is finished so the sync below seeds the server before the restart.
		GameStart.registeredCity("Collect").finish();
		// In an earlier session the player placed a house (type 1) on row 95, column 95
		GameStart.serverSync("{\"GOSyncInfoList\":{\"7\":{\"metaInfoID\":1,\"tileY\":95,\"tileX\":95}}}");
		EWMain main = GameStart.restart();
		CityHands.closePopups(main);
		// Key 7 is the game object id given in the sync JSON.
		BaseBuildingSprite house = main.getShopController().getActiveObjects().get(7);
		GameStart.until(() -> house.getUnitState().isReadyToCollect());
		UserInfo user = main.getPlayerHud().getUserInfo();
		long cash = user.getCash(), coins = user.getCoins();
		int xp = user.getXp();

		Taps.tap(main, house);
		LevelInfo info = house.getLevelInfo();
		assertFalse(house.getUnitState().isReadyToCollect());
		// After collecting, the wait restarts at the getArmor value, and the HUD gains
		// getExpAmount cash, getProductionCount coins and getSellPrice XP.
		assertEquals(info.getArmor(), house.getUnitState().getRemainingTime());
		assertEquals(cash + info.getExpAmount(), user.getCash());
		assertEquals(coins + info.getProductionCount(), user.getCoins());
		assertEquals(xp + info.getSellPrice(), user.getXp());
		// A second later the reward icons rise over the house; a tap sends one to the HUD
		GameStart.idle(1500);
		IEntity overlay = main.getScene().getChild(LayerIds.OVERLAY);
		// Two reward icons rise; tapping one sends it away and leaves the other.
		assertEquals(2, overlay.getChildCount());
		assertTrue(overlay.getChild(0) instanceof RewardSprite);
		Taps.tap(main, (RewardSprite) overlay.getChild(0));
		GameStart.idle(1000);
		assertEquals(1, overlay.getChildCount());
	}
}
