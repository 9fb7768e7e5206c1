package com.zenlenix.sig.ew.battle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.zenlenix.sig.GameStart;
import com.zenlenix.sig.empirewar.views.EWMain;
import com.zenlenix.sig.empirewar.views.GameHud;
import com.zenlenix.sig.empirewar.views.MissionRewardView;
import com.zenlenix.sig.empirewar.views.Taps;
import com.zenlenix.sig.engine.views.DialogView;
import com.zenlenix.sig.engine.views.Players;
import com.zenlenix.sig.ew.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * A new player's tutorial: the arrow leads to the build button and to the house to buy while the
 * other buttons take no touches; the house built completes the step, and its reward's Continue ends the
 * tutorial, which the server then has too. The tutorial's end opens the referral dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class TutorialTest {

	@Test
	public void aNewPlayersTutorialRunsToItsEnd() throws Exception {
		EWMain main = GameStart.newPlayerCity("Recruit");
		Taps.closeStartPopups(main);
		TutorialController tutorial = (TutorialController) main.getBuildingController();
		GameHud hud = (GameHud) main.getPlayerHud();
		// Mission 17 is where a new player starts; the tutorial's end moves the player to 101.
		assertEquals(17, hud.getUserInfo().getCurrDefaultMission());
		// The arrow is attached as a child of the control it points at.
		assertSame(hud.getBuildMenuButton(), tutorial.getArrow().getParent());
		// While the tutorial runs, the inventory button is kept out of the HUD's touch areas.
		assertFalse(hud.getTouchAreas().contains(hud.getInventoryButton()));

		Taps.tapHud(main, hud.getBuildMenuButton());
		GameStart.idle(1500);
		assertTrue(tutorial.getArrow().getParent() instanceof CityHousingButton);
		// Only the arrowed house button takes touches; button 2 of the menu does not.
		assertFalse(main.getScene().getTouchAreas().contains(main.getLeftMenu().menuButtons.get(2)));
		Taps.tap(main, (CityHousingButton) tutorial.getArrow().getParent());
		GameStart.idle(1500);
		Taps.tapHud(main, hud.mineButton);
		MissionRewardView reward = Taps.popup(main, MissionRewardView.class);
		Taps.tap(main, Taps.buttons(reward).get(0));
		// This waits up to 3 s (30 × 100 ms) for the tutorial to finish.
		for (int wait = 0; wait < 30 && !tutorial.isFinished(); wait++) {
			Thread.sleep(100);
			GameStart.idle(100);
		}
		assertTrue(tutorial.isFinished());
		// It ends on the referral dialog: an empty code is refused, a name goes to the server
		DialogView referral = Players.dialog(DialogView.class);
		String[][] codes = { { "", "Please, enter some valid name" }, { "Nobody", "No player is called Nobody" },
				{ "Viktor", "Viktor referred you" } };
		for (String[] code : codes) {
			((EditText) referral.findViewById(R.id.et_amount)).setText(code[0]);
			referral.findViewById(R.id.btn_Enter).performClick();
			// The replies arrive asynchronously, so each code waits for its own message before the
			// next is typed.
			GameStart.until(() -> code[1].equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
			assertEquals(code[1], shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		}
		GameStart.idle(2000);
		assertEquals(101, hud.getUserInfo().getCurrDefaultMission());
		// After a restart the city is loaded again, so the tutorial must also be finished on the
		// server.
		assertTrue(((TutorialController) GameStart.restart().getBuildingController()).isFinished());
	}
}
