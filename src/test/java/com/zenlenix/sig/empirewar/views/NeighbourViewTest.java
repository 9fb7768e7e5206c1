package com.zenlenix.sig.empirewar.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import android.widget.EditText;
import android.widget.RatingBar;

import com.zenlenix.sig.GameStart;
import com.zenlenix.sig.dialog.FriendInvitePanel;
import com.zenlenix.sig.dialog.MissionPopup;
import com.zenlenix.sig.engine.hud.NeighbourHud;
import com.zenlenix.sig.engine.views.Players;
import com.zenlenix.sig.engine.views.RatingDialog;
import com.zenlenix.sig.ew.R;
import com.zenlenix.sig.ew.battle.BuildMenuTest;
import com.zenlenix.sig.ew.battle.CityHands;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.scene.Scene.ITouchArea;
import org.anddev.andengine.entity.shape.RectangularShape;
import org.anddev.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The city menu's social buttons: the neighbours (1), the invite panel (2),
 * a visit to a neighbour's city, its rating, and the way home.
 */
@RunWith(RobolectricTestRunner.class)
public class NeighbourViewTest {

	@Test
	public void aNeighbourIsAcceptedVisitedRatedAndLeft() throws Exception {
		EWMain main = GameStart.registeredCity("Vanya");
		Players.closePopups(main);
		// Mara and Viktor are the two seeded rivals.
		tap(main, "ACCEPT", "Mara");
		Taps.until(main, "Mara is now your neighbor");
		tap(main, "REJECT", "Viktor");
		Taps.until(main, "Neighbor request rejected");

		// The invite panel (social button 2): an empty name is refused; the rejected rival is
		// invited back by name, typed after a tap on the name box
		social(main, 2);
		GameStart.until(() -> Taps.popup(main, FriendInvitePanel.class) != null);
		FriendInvitePanel panel = Taps.popup(main, FriendInvitePanel.class);
		// The area ending in $1 sends the invitation. With the name box still empty, it is
		// refused.
		Taps.tap(main, area(panel, "FriendInvitePanel$1"));
		Taps.until(main, "Please Enter Friend Name");
		// The area ending in $3 is the name box; the name is typed only after it is tapped.
		Taps.tap(main, area(panel, "FriendInvitePanel$3"));
		((EditText) main.findViewById(R.id.edt_temp_username_text)).setText("Viktor");
		Taps.tap(main, area(panel, "FriendInvitePanel$1"));
		Taps.until(main, "Invitation sent to Viktor");

		tap(main, "VISIT", "Mara");
		GameStart.until(() -> main.getZoomCamera().getHUD() instanceof NeighbourScene);
		// A visit swaps the scene for a FriendMapLoader holding the neighbour's info.
		assertEquals("Mara", ((FriendMapLoader) main.getScene()).getFriendInfo().getName());

		// The rating button: zero stars are refused, three are sent
		Taps.tapHud(main, Players.hudButton(main, "NeighbourHud$3"));
		RatingDialog rating = Players.dialog(RatingDialog.class);
		rating.findViewById(R.id.btn_post).performClick();
		Taps.until(main, "You can not give zero rating");
		((RatingBar) rating.findViewById(R.id.rating_bar)).setRating(3);
		rating.findViewById(R.id.btn_post).performClick();
		Taps.until(main, " You have successfully rated friend's Empire ");

		// The home button brings back the player's own HUD and a scene other than the friend's
		// map.
		Taps.tapHud(main, Players.hudButton(main, "HomeButtonSprite"));
		GameStart.until(() -> main.getZoomCamera().getHUD() instanceof GameHud);
		assertTrue(main.getScene().getClass() != FriendMapLoader.class);
	}

	@Test
	public void theNeighbourPagesTurnBothWays() throws Exception {
		EWMain main = GameStart.registeredCity("Petra");
		// Ten more invitations: with the two seeded rivals, two pages
		Players.inviteAndWrite("Petra", main.getPlayerHud().getUserInfo().getId(), 10);
		Players.closePopups(main);
		social(main, 1);
		GameStart.until(() -> Taps.popup(main, NeighbourView.class) != null);
		NeighbourView view = Taps.popup(main, NeighbourView.class);
		// A copy of the first page, to compare with after the pages turn.
		List<Object> first = new ArrayList<Object>(view.visibleItems);
		// Ten rows a page; with 12 neighbours, the second page holds 2.
		assertEquals(10, first.size());

		// The area ending in $1 turns to the next page, $2 back to the previous.
		Taps.tap(main, area(view, "NeighbourView$1"));
		assertEquals(2, view.visibleItems.size());
		assertFalse(first.contains(view.visibleItems.get(0)));
		Taps.tap(main, area(view, "NeighbourView$2"));
		assertEquals(first, view.visibleItems);
	}

	/** Taps a button of the city menu's social tab (1 the neighbours, 2 the invite panel, 5 SMS). */
	public static void social(EWMain main, int button) throws Exception {
		// Tab 8 is the social tab; its button is found by its buttonId field.
		BuildMenuTest.openTab(main, 8);
		Taps.tap(main, CityHands.button(main.getLeftMenu().touchAreas, "CitySocialButton", "buttonId", button));
		// The menu slides out behind what the button opens
		GameStart.idle(1000);
	}

	/** Opens the neighbours (the city menu's social button 1) and taps a row's button. */
	private static void tap(EWMain main, String button, String neighbour) throws Exception {
		social(main, 1);
		GameStart.until(() -> Taps.popup(main, NeighbourView.class) != null);
		// A row's button is matched by its own text and its parent's (the neighbour's name).
		// AssertionError if no row matches.
		for (ITouchArea area : Taps.popup(main, NeighbourView.class).touchAreas) {
			IEntity shape = (IEntity) area;
			if (button.equals(text(shape)) && neighbour.equals(text(shape.getParent()))) {
				Taps.tap(main, (RectangularShape) shape);
				return;
			}
		}
		throw new AssertionError("No " + button + " for " + neighbour);
	}

	/**
	 * The first touch area whose class name ends with type; null if none does.
	 */
	private static RectangularShape area(MissionPopup popup, String type) {
		for (ITouchArea area : popup.touchAreas) {
			if (area.getClass().getName().endsWith(type)) {
				return (RectangularShape) area;
			}
		}
		return null;
	}

	/**
	 * The first Text child, trimmed. Null for a null entity or one without text.
	 */
	private static String text(IEntity entity) {
		for (int i = 0; entity != null && i < entity.getChildCount(); i++) {
			if (entity.getChild(i) instanceof Text) {
				return ((Text) entity.getChild(i)).getText().trim();
			}
		}
		return null;
	}
}
