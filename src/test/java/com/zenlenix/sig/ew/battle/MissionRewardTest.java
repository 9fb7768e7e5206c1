package com.zenlenix.sig.ew.battle;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.zenlenix.sig.GameStart;
import com.zenlenix.sig.dialog.MissionPopup;
import com.zenlenix.sig.empirewar.views.EWMain;
import com.zenlenix.sig.empirewar.views.MissionDialog;
import com.zenlenix.sig.empirewar.views.Taps;
import com.zenlenix.sig.engine.config.LayerIds;
import com.zenlenix.sig.engine.dto.UserInfo;

import org.anddev.andengine.entity.IEntity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 15: a house built completes the current mission (101, build a house); the sync that
 * reports it brings the next mission and the reward the server credited, which the reward popup
 * shows without adding it again. The reward's XP takes the player up a level: the level-up panel
 * follows the reward popup, each closed with its Continue.
 */
@RunWith(RobolectricTestRunner.class)
public class MissionRewardTest {

	@Test
	public void aMissionDoneInTheCityIsRewardedOnceAndItsLevelUpFollows() throws Exception {
		// An earlier session earned 1 XP: with the house's 3 and the mission's 5, level 2 (9 XP)
		EWMain main = GameStart.registeredCity("Mason", "{\"experienceDelta\":1}");
		CityHands.closePopups(main);

		BuildMenuTest.openTab(main, 2);
		Taps.tap(main, CityHands.button(main.getLeftMenu().touchAreas, "CityHousingButton", null, 0));
		GameStart.idle(1500);
		Taps.tapHud(main, main.getPlayerHud().mineButton);
		GameStart.until(() -> Taps.popup(main, MissionDialog.class) != null);
		GameStart.idle(500);
		UserInfo user = main.getPlayerHud().getUserInfo();
		JsonObject server = CityHands.serverCity().getAsJsonObject("userData");
		assertEquals(102, user.getCurrDefaultMission());
		assertEquals(server.get("cash").getAsLong(), main.getPlayerHud().getCash());
		assertEquals(server.get("coins").getAsInt(), user.getCoins());
		assertEquals(server.get("xp").getAsInt(), user.getXp());

		// The level-up panel waits for the reward popup's Continue, then closes with its own (7 s on)
		IEntity overlay = main.getScene().getChild(LayerIds.OVERLAY_LAYER);
		assertEquals(0, overlay.getChildCount());
		Taps.tap(main, Taps.buttons(Taps.popup(main, MissionDialog.class)).get(0));
		GameStart.until(() -> overlay.getChildCount() > 0);
		Thread.sleep(7500);
		GameStart.idle(300);
		Taps.tap(main, Taps.buttons((MissionPopup) overlay.getChild(0)).get(0));
		assertEquals(0, overlay.getChildCount());
	}
}
