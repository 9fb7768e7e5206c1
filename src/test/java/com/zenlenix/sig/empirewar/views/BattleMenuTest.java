package com.zenlenix.sig.empirewar.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;

import com.zenlenix.sig.GameStart;
import com.zenlenix.sig.engine.dto.UnitProgressInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class BattleMenuTest {

	@Test
	public void aRetreatGoesBackToTheTheatersAndTheExitDialogEndsTheBattle() throws Exception {
		BattleRun run = BattleRun.city("Deserter", 2);
		EWBattleField battle = run.start(false, 2);
		run.tap(run.find(LandButtonSprite.class));
		run.placeUnitsAndFight();
		assertEquals(2, run.units(true).size());

		// The HUD's retreat button and its confirm box: cl_ReTreat, the theaters again
		run.tap(ReflectionHelpers.getField(battle.getBattleSync(), "retreatButton"));
		run.tap(run.find(ConfirmDialog.class).okButton);
		GameStart.idle(2000);
		assertNotNull(run.find(BattlefieldSelectScene.class));
		assertEquals(0, run.units(true).size());
		for (UnitProgressInfo unit : battle.getUnitList()) {
			assertFalse(unit.getIsEngaged());
		}

		// The back key's exit dialog: Yes ends the battle and the city gets its result
		battle.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		run.tap(run.find(ConfirmDialog.class).okButton);
		GameStart.idle(1000);
		assertTrue(battle.isFinishing());
		Intent back = run.backToCity();
		assertEquals(0, back.getIntExtra("ACTION_TO_BE_PERFORMED", -1));
	}
}
