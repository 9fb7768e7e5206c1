package com.zenlenix.sig.ew.battle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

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
 * A house built completes the current mission (101, build a house), a unit does not; the sync that
 * reports it brings the next mission and the reward the server credited, which the reward popup
 * shows without adding it again. The house's XP takes the player up a level: its sync, beside the
 * mission's, sends nothing twice. The level-up panel follows the reward popup, each closed with
 * its Continue.
 */
@RunWith(RobolectricTestRunner.class)
public class MissionRewardTest {

	@Test
	public void aMissionDoneInTheCityIsRewardedOnceAndItsLevelUpFollows() throws Exception {
		// An earlier session earned 6 XP: the house's 3 reach level 2 (9 XP)
		EWMain main = GameStart.registeredCity("Mason", "{\"experienceDelta\":6}");
		CityHands.closePopups(main);
		long cash = main.getPlayerHud().getCash();

		// A unit bought and placed is no house: the mission stays open
		BuildMenuTest.openTab(main, 4);
		Taps.tap(main, CityHands.button(main.getLeftMenu().touchAreas, "CityUnitButton", "itemId", 1));
		// The unit is bought once it is selected for placement; only then does the tick place it.
		GameStart.until(() -> main.getBusinessController().getSelectedBuilding() != null);
		GameStart.idle(1500);
		Taps.tapHud(main, main.getPlayerHud().mineButton);
		assertFalse(main.getUserPerformance().isMissionCompleted());

		BuildMenuTest.openTab(main, 2);
		Taps.tap(main, CityHands.button(main.getLeftMenu().touchAreas, "CityHousingButton", null, 0));
		GameStart.idle(1500);
		// The sends wait (their lock held, as behind a slow server) while the house starts the
		// XP-threshold sync and the mission's
		synchronized (main.getUserPerformance()) {
			Taps.tapHud(main, main.getPlayerHud().mineButton);
			GameStart.until(() -> main.getUserPerformance().isMissionCompleted());
		}
		GameStart.until(() -> Taps.popup(main, MissionDialog.class) != null);
		GameStart.idle(500);
		UserInfo user = main.getPlayerHud().getUserInfo();
		JsonObject server = CityHands.serverCity().getAsJsonObject("userData");
		assertEquals(102, user.getCurrDefaultMission());
		// The house's $100 and the mission's $100 counted once
		assertEquals(cash, server.get("cash").getAsLong());
		assertEquals(server.get("cash").getAsLong(), main.getPlayerHud().getCash());
		assertEquals(server.get("coins").getAsInt(), user.getCoins());
		assertEquals(server.get("xp").getAsInt(), user.getXp());

		// The level-up panel waits for the reward popup's Continue, then closes with its own (7 s on)
		IEntity overlay = main.getScene().getChild(LayerIds.OVERLAY_LAYER);
		// The level-up panel must not show while the reward popup is open.
		assertEquals(0, overlay.getChildCount());
		Taps.tap(main, Taps.buttons(Taps.popup(main, MissionDialog.class)).get(0));
		GameStart.until(() -> overlay.getChildCount() > 0);
		// Sleeping 7.5 s leaves a margin over the panel's 7 s before its Continue is tapped.
		Thread.sleep(7500);
		GameStart.idle(300);
		Taps.tap(main, Taps.buttons((MissionPopup) overlay.getChild(0)).get(0));
		assertEquals(0, overlay.getChildCount());
	}
}
