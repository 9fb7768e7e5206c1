package com.zenlenix.sig.ew.battle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.zenlenix.sig.GameStart;
import com.zenlenix.sig.empirewar.views.EWMain;
import com.zenlenix.sig.empirewar.views.Taps;
import com.zenlenix.sig.engine.dto.UserInfo;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The build menu's expansions tab grows the fenced map by two rows and columns on each side.
 */
@RunWith(RobolectricTestRunner.class)
public class MapExpansionTest {

	@Test
	public void theFirstExpansionGrowsTheMapAndMovesTheFences() throws Exception {
		EWMain main = GameStart.registeredCity("Expander");
		Taps.closeStartPopups(main);
		UserInfo user = main.getPlayerHud().getUserInfo();
		int coins = user.getCoins(), start = user.getStartRow(), end = user.getMapRows();
		Sprite fence = ((FenceMapLayer) main.getMenuController()).fenceSprite1;

		BuildMenuTest.openTab(main, 7);
		for (Sprite card : main.getLeftMenu().itemSprites) {
			IEntity last = card.getChildCount() > 0 ? card.getChild(card.getChildCount() - 1) : null;
			if (last instanceof CityExpansionButton) {
				Taps.tap(main, (CityExpansionButton) last);
				break;
			}
		}
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(confirm).getMessage().toString().startsWith("Expand the map for "));
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Taps.until(main, "YOUR MAP IS EXPANDED ");

		user = main.getPlayerHud().getUserInfo();
		assertEquals(start - 2, user.getStartRow());
		assertEquals(end + 2, user.getMapRows());
		assertEquals(coins - 10, user.getCoins());
		assertNotSame(fence, ((FenceMapLayer) main.getMenuController()).fenceSprite1);
	}
}
