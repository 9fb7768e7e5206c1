package com.zenlenix.sig.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zenlenix.sig.GameStart;
import com.zenlenix.sig.empirewar.views.EWMain;
import com.zenlenix.sig.empirewar.views.Taps;
import com.zenlenix.sig.engine.config.LayerIds;
import com.zenlenix.sig.engine.views.RateAppDialog;
import com.zenlenix.sig.ew.battle.FactoryOrderTest;

import org.anddev.andengine.entity.IEntity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The XP of a collected order takes the player up a level: the level-up panel shows with the
 * rate-app prompt over it, and the panel's Continue button closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class LevelUpTest {

	@Test
	public void aLevelUpShowsItsPanelThenTheRatePrompt() throws Exception {
		// The boot camp's extra state gives product 1 with one order remaining, and the player
		// starts at level 1.
		EWMain main = FactoryOrderTest.cityWithBootCamp("Climber", ",productID:1,remainingOrderCount:1");
		assertEquals(1, main.getPlayerHud().getUserInfo().getLevel());

		// Object 5 of the active objects is taken to be the boot camp.
		Taps.tap(main, main.getShopController().getActiveObjects().get(5));
		IEntity overlay = main.getScene().getChild(LayerIds.OVERLAY_LAYER);
		// Waited for, because the panel shows only after work on other threads.
		GameStart.until(() -> overlay.getChildCount() > 0);
		LevelUpPanel panel = (LevelUpPanel) overlay.getChild(0);
		assertTrue(main.getPlayerHud().getUserInfo().getLevel() > 1);
		assertTrue(ShadowDialog.getLatestDialog() instanceof RateAppDialog);

		// Real time passes before the Continue tap; the idle then runs what it queued.
		Thread.sleep(7500);
		GameStart.idle(300);
		Taps.tap(main, panel.continueButton);
		assertEquals(0, overlay.getChildCount());
	}
}
