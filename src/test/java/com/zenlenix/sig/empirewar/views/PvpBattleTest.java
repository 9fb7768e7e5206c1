package com.zenlenix.sig.empirewar.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import android.content.Intent;

import com.zenlenix.sig.GameStart;
import com.zenlenix.sig.engine.dto.UserInfo;
import com.zenlenix.sig.ew.constants.GameConfig;
import com.zenlenix.sig.server.GameServerStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PvpBattleTest {

	@Test
	public void aFightFromTheCityIsWonAndTheCityGetsTheUnitsAndUserInfoBack() throws Exception {
		// Unit type 2: two tanks.
		BattleRun run = BattleRun.city("Striker", 2);
		int xp = run.main.getPlayerHud().getUserInfo().getXp();
		// cl_getTopUnits fails at first: the connection error's Retry, with the battle still open,
		// puts rival 1's three land units on the field
		GameServerStandIn.setDown(GameConfig.URL_GET_TOP_UNITS);
		EWBattleField battle = run.start(false, 1);
		ConfirmDialog error = run.find(ConfirmDialog.class);
		assertNotNull(error);
		// The connection error leaves the battle open, so Retry can still fill the field.
		assertFalse(battle.isFinishing());
		// Back up before Retry, so the second request succeeds.
		GameServerStandIn.setDown();
		run.tap(error.okButton);
		GameStart.idle(2000);
		assertEquals(3, run.units(false).size());

		// No sea unit: the "no units" answer, declined (on the button's top edge, since the rest
		// of it lies under the HUD's hidden tutorial OK button, which takes touches)
		run.tap(run.find(SeaButtonSprite.class));
		ConfirmDialog noUnits = run.find(ConfirmDialog.class);
		assertNotNull(noUnits);
		run.tap(noUnits.cancelButton, 0.5f, 0.1f);

		// Two tanks placed, cl_UpdateEngagedUnits, combat to the end, cl_FightSync
		run.tap(run.find(LandButtonSprite.class));
		run.placeUnitsAndFight();
		// Both tanks are on the field before the fight.
		assertEquals(2, run.units(true).size());
		BattleResultScene result = run.fight();
		assertNotNull(result);
		assertTrue(result.won);
		run.tapContinue(result);
		// Continue finishes the battle activity.
		assertTrue(battle.isFinishing());

		Intent back = run.backToCity();
		// -1 as the default tells a missing extra from the 0 the battle sends.
		assertEquals(0, back.getIntExtra("ACTION_TO_BE_PERFORMED", -1));
		// The city takes over the unit list the battle returned.
		assertEquals(((List<?>) back.getExtras().get("userUnitInfo")).size(),
				run.main.getUserUnitManager().getProgressList().size());
		UserInfo user = (UserInfo) back.getExtras().get("userInfo");
		assertEquals(user.getCoins(), run.main.getPlayerHud().getUserInfo().getCoins());
		// The won fight raised the city's XP.
		assertTrue(run.main.getPlayerHud().getUserInfo().getXp() > xp);
	}
}
