/*
 * Taps each HUD button on a freshly registered city and checks that a dialog of the expected class
 * shows. Two buttons that open no dialog are then checked by their effect: the mine badge resets
 * the camera to zoom 1 over the map controller's center tile, and the gem meter stops the
 * background music. The start popups are closed before any button is tapped.
 */
package com.zenlenix.sig.engine.hud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.zenlenix.sig.GameStart;
import com.zenlenix.sig.empirewar.views.EWMain;
import com.zenlenix.sig.empirewar.views.Taps;
import com.zenlenix.sig.engine.views.FightDialog;
import com.zenlenix.sig.engine.views.InAppPurchaseDialog;
import com.zenlenix.sig.engine.views.InventoryDialog;
import com.zenlenix.sig.engine.views.MenuDialog;
import com.zenlenix.sig.engine.views.MessagesDialog;
import com.zenlenix.sig.engine.views.ProgressDialogView;

import org.anddev.andengine.entity.shape.RectangularShape;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The buttons the city's HUD keeps from the engine open what they name.
 */
@RunWith(RobolectricTestRunner.class)
public class HudButtonsTest {

	@Test
	public void eachButtonOpensWhatItNames() throws Exception {
		EWMain main = GameStart.registeredCity("Clicker");
		Taps.closeStartPopups(main);
		MainHud hud = main.getPlayerHud();
		opens(main, hud.topLeftButton, MessagesDialog.class);
		opens(main, hud.bottomLeftButton, InventoryDialog.class);
		opens(main, hud.coinsButton, InAppPurchaseDialog.class);
		opens(main, hud.rightButton, InAppPurchaseDialog.class);
		opens(main, hud.cashButton, ProgressDialogView.class);
		opens(main, hud.shopButton, MenuDialog.class);
		opens(main, hud.infoButton, FightDialog.class);

		// The camera is first moved to zoom 1.5 at the origin so that the reset can be seen.
		main.getZoomCamera().setZoomFactor(1.5f);
		main.getZoomCamera().setCenter(0, 0);
		Taps.tapHud(main, hud.mineBadge);
		assertEquals(1, main.getZoomCamera().getZoomFactor(), 0);
		// Allows one unit of difference between the center tile's X and the camera's center X.
		assertEquals(main.getMenuController().getCenterTile().getTileX(), main.getZoomCamera().getCenterX(), 1);

		assertTrue(main.getSoundManager().getBackgroundMusic().isPlaying());
		Taps.tapHud(main, hud.gemMeter);
		assertFalse(main.getSoundManager().getBackgroundMusic().isPlaying());
	}

	/**
	 * Scans every dialog the shadow has recorded; the isShowing check skips ones shown earlier and
	 * since closed. Each dialog is dismissed, so the next tap starts with none open. The type's
	 * simple name becomes the failure message.
	 */
	private static void opens(EWMain main, RectangularShape button, Class<? extends Dialog> type) throws Exception {
		Taps.tapHud(main, button);
		Dialog opened = null;
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (type.isInstance(dialog) && dialog.isShowing()) {
				opened = dialog;
			}
			dialog.dismiss();
		}
		assertTrue(type.getSimpleName(), opened != null);
	}
}
