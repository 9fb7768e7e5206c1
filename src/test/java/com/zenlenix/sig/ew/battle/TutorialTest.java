package com.zenlenix.sig.ew.battle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.zenlenix.sig.GameStart;
import com.zenlenix.sig.empirewar.views.EWMain;
import com.zenlenix.sig.empirewar.views.GameHud;
import com.zenlenix.sig.empirewar.views.MissionRewardView;
import com.zenlenix.sig.empirewar.views.Taps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A new player's tutorial: the arrow leads to the build button and to the house to buy while the
 * other buttons take no touches; the house built completes the step, and its reward's Continue ends the
 * tutorial, which the server then has too.
 */
@RunWith(RobolectricTestRunner.class)
public class TutorialTest {

	@Test
	public void aNewPlayersTutorialRunsToItsEnd() throws Exception {
		EWMain main = GameStart.newPlayerCity("Recruit");
		Taps.closeStartPopups(main);
		TutorialController tutorial = (TutorialController) main.getBuildingController();
		GameHud hud = (GameHud) main.getPlayerHud();
		assertEquals(17, hud.getUserInfo().getCurrDefaultMission());
		assertSame(hud.getBuildMenuButton(), tutorial.getArrow().getParent());
		assertFalse(hud.getTouchAreas().contains(hud.getInventoryButton()));

		Taps.tapHud(main, hud.getBuildMenuButton());
		GameStart.idle(1500);
		assertTrue(tutorial.getArrow().getParent() instanceof CityHousingButton);
		assertFalse(main.getScene().getTouchAreas().contains(main.getLeftMenu().menuButtons.get(2)));
		Taps.tap(main, (CityHousingButton) tutorial.getArrow().getParent());
		GameStart.idle(1500);
		Taps.tapHud(main, hud.mineButton);
		MissionRewardView reward = Taps.popup(main, MissionRewardView.class);
		Taps.tap(main, Taps.buttons(reward).get(0));
		for (int wait = 0; wait < 30 && !tutorial.isFinished(); wait++) {
			Thread.sleep(100);
			GameStart.idle(100);
		}
		assertTrue(tutorial.isFinished());
		GameStart.idle(2000);
		assertEquals(101, hud.getUserInfo().getCurrDefaultMission());
		assertTrue(((TutorialController) GameStart.restart().getBuildingController()).isFinished());
	}
}
