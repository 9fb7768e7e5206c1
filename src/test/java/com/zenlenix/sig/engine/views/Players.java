package com.zenlenix.sig.engine.views;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenlenix.sig.GameStart;
import com.zenlenix.sig.dialog.MissionPopup;
import com.zenlenix.sig.empirewar.views.EWMain;
import com.zenlenix.sig.empirewar.views.Taps;
import com.zenlenix.sig.engine.config.GameConfig;

import org.anddev.andengine.entity.scene.Scene.ITouchArea;
import org.anddev.andengine.entity.shape.RectangularShape;
import org.robolectric.shadows.ShadowDialog;

/**
 * Other players on their own devices (through the server's pages, as their games would call
 * them), and the player's dialogs and HUD buttons as a tester finds them.
 */
public final class Players {

	/**
	 * New players who each invite the named player to be their neighbour and write to them.
	 */
	public static void inviteAndWrite(String name, int userId, int count) throws Exception {
		// Each friend calls the server with its own device token, so the server sees separate
		// players; the player's token is put back after the loop.
		String device = GameConfig.authToken;
		for (int i = 0; i < count; i++) {
			// messagesOf builds the same token, so it can later read friend i's inbox.
			GameConfig.authToken = "device-" + name + "-friend-" + i;
			// Friend names follow the pattern name + "Friend" + i, e.g. "MiraFriend0".
			GameStart.call("pageName", GameConfig.registerUrl, "name", name + "Friend" + i, "email", "f" + i + "@example.com",
					"password", "secret1", "profileId", "2");
			GameStart.call("pageName", GameConfig.addFriendUrl, "name", name);
			// The tests find rows by this text, e.g. "Hello 0" and "Hello 1".
			GameStart.call("pageName", GameConfig.sendMessageUrl, "receiverid", "" + userId, "content", "Hello " + i);
		}
		GameConfig.authToken = device;
	}

	/** The messages (as the server sends them) of the i-th of those players. */
	public static String messagesOf(String name, int i) throws Exception {
		// The player's token is saved and restored around the friend's call.
		String device = GameConfig.authToken;
		GameConfig.authToken = "device-" + name + "-friend-" + i;
		String messages = GameStart.call("pageName", GameConfig.messageUrl, "lastMessageId", "0");
		GameConfig.authToken = device;
		return messages;
	}

	/** The player closes the popups that open over a loaded city (the daily gift, an offer). */
	public static void closePopups(EWMain main) throws InterruptedException {
		// Four rounds of 500 ms, each closing at most one MissionPopup; this idles for 2 s even
		// when no popup shows.
		for (int popups = 0; popups < 4; popups++) {
			GameStart.idle(500);
			if (Taps.popup(main, MissionPopup.class) != null) {
				Taps.close(main, Taps.popup(main, MissionPopup.class));
			}
		}
	}

	/** The newest showing dialog of the given type. */
	public static <T extends Dialog> T dialog(Class<T> type) {
		T found = null;
		// Every shown dialog is checked and the last one still showing wins, so this is the
		// newest; null if none.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (type.isInstance(dialog) && dialog.isShowing()) {
				found = type.cast(dialog);
			}
		}
		return found;
	}

	/** The row of a list whose text view shows the given text. */
	public static View row(ViewGroup list, int textId, String text) {
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView view = (TextView) list.getChildAt(i).findViewById(textId);
			// Rows without that view are skipped; the text must match exactly, case included.
			if (view != null && view.getText().toString().equals(text)) {
				return list.getChildAt(i);
			}
		}
		return null;
	}

	/** The text view under root that shows the given text. */
	public static View withText(View root, String text) {
		// Depth-first search: the first match in child order is returned, or null.
		if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
			return root;
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			View found = withText(((ViewGroup) root).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The HUD button of the given class. */
	public static RectangularShape hudButton(SIGMainGameActivity main, String type) {
		for (ITouchArea area : main.getZoomCamera().getHUD().getTouchAreas()) {
			// The leading dot makes the whole simple name match, so "TopLeftButton" does not also
			// match a class named "MyTopLeftButton"; the first match is returned, or null.
			if (area.getClass().getName().endsWith("." + type)) {
				return (RectangularShape) area;
			}
		}
		return null;
	}
}
