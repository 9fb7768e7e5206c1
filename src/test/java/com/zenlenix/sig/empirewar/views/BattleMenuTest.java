package com.zenlenix.sig.empirewar.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.zenlenix.sig.GameStart;
import com.zenlenix.sig.engine.dto.UnitProgressInfo;
import com.zenlenix.sig.ew.battle.CityHands;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class BattleMenuTest {

	@Test
	public void aRetreatCostsEmpirePointsAndWithoutThemTheCityOffersSome() throws Exception {
		BattleRun run = BattleRun.city("Deserter", 2);
		// Empire Points spent on the player's other device meanwhile: one retreat's worth is left
		GameStart.call("pageName", "ew_ResourceData.aspx", "resourceId", "4");
		EWBattleField battle = run.start(false, 2);
		run.tap(run.find(LandButtonSprite.class));
		run.placeUnitsAndFight();
		// Two of the player's units are on the field before the retreat.
		assertEquals(2, run.units(true).size());

		// The HUD's retreat button and its confirm box: cl_ReTreat takes its Empire Points, the
		// theaters again
		run.tap(ReflectionHelpers.getField(battle.getBattleSync(), "retreatButton"));
		run.tap(run.find(ConfirmDialog.class).okButton);
		GameStart.idle(2000);
		assertNotNull(run.find(BattlefieldSelectScene.class));
		// The retreat takes every unit off the field and frees them all.
		assertEquals(0, run.units(true).size());
		for (UnitProgressInfo unit : battle.getUnitList()) {
			assertFalse(unit.getIsEngaged());
		}
		// One retreat's worth was left, so none remains, either on the device or on the server.
		assertEquals(0, battle.getUserInfo().getCoins());
		assertEquals(0, CityHands.serverCity().getAsJsonObject("userData").get("coins").getAsInt());

		// A second retreat without them: Yes to buying some ends the battle, and the city opens
		// its Empire Points offers
		run.tap(run.find(LandButtonSprite.class));
		run.placeUnitsAndFight();
		run.tap(ReflectionHelpers.getField(battle.getBattleSync(), "retreatButton"));
		run.tap(run.find(ConfirmDialog.class).okButton);
		GameStart.idle(1000);
		// Without Empire Points, Yes ends the battle instead of retreating.
		assertTrue(battle.isFinishing());
		Intent back = run.backToCity();
		// 2 asks the city to open its Empire Points offers, as the lines below check.
		assertEquals(2, back.getIntExtra("ACTION_TO_BE_PERFORMED", -1));
		GameStart.until(() -> Taps.popup(run.main, InAppOffersView.class) != null);
		assertNotNull(Taps.popup(run.main, InAppOffersView.class));
	}
}
