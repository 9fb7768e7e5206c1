/*
 * Robolectric tests drive the messages dialog opened from the HUD's top-left button. One test
 * seeds messages for a registered city, then pages through them, replies to one, deletes another
 * and fights back from a news row. The other sends a shout-out while its URL is set down, then
 * sends it again. Both open the dialog through open and poll with GameStart.until for rows that
 * arrive asynchronously before clicking them.
 */
package com.zenlenix.sig.engine.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zenlenix.sig.GameStart;
import com.zenlenix.sig.empirewar.views.EWMain;
import com.zenlenix.sig.empirewar.views.Taps;
import com.zenlenix.sig.engine.config.GameConfig;
import com.zenlenix.sig.ew.R;
import com.zenlenix.sig.server.GameServerStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The HUD's messages button; messages, news and shout-outs.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesDialogTest {

	@Test
	public void messagesArePagedRepliedDeletedAndNewsStartsAFight() throws Exception {
		EWMain main = GameStart.registeredCity("Mira");
		Players.inviteAndWrite("Mira", main.getPlayerHud().getUserInfo().getId(), 10);
		MessagesDialog dialog = open(main);
		ViewGroup list = (ViewGroup) dialog.findViewById(R.id.ll_news_messages);
		// Waits for the first page to arrive, marked by its See More row, before asserting on the
		// list's contents.
		GameStart.until(() -> Players.row(list, R.id.tv_message, "See More") != null);
		// The fetched page replaces the empty list's footer
		assertNull(Players.row(list, R.id.tv_message, "No messages to display"));
		// The welcome message is absent until See More is clicked, so it lies beyond the first
		// page.
		assertNull(Players.row(list, R.id.tv_message, "Welcome, neighbour to be"));
		Players.row(list, R.id.tv_message, "See More").performClick();
		assertNotNull(Players.row(list, R.id.tv_message, "Welcome, neighbour to be"));
		// The second page starts after the first page's last message, not with it again
		Set<String> shown = new HashSet<String>();
		// Each row's text must be new to the set; a duplicate makes add return false, and the
		// assertion message names that text.
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView text = (TextView) list.getChildAt(i).findViewById(R.id.tv_message);
			assertTrue(text.getText().toString(), shown.add(text.getText().toString()));
		}

		// The reply button on a message row opens a FightCommentDialog for the answer.
		Players.row(list, R.id.tv_message, "Hello 0").findViewById(R.id.btn_action_back).performClick();
		FightCommentDialog reply = Players.dialog(FightCommentDialog.class);
		((EditText) reply.findViewById(R.id.tv_Comment)).setText("Hello back");
		reply.findViewById(R.id.btn_Comment).performClick();
		// Waiting until the reply dialog closes lets the send finish before Mira's stored messages
		// are read.
		GameStart.until(() -> !reply.isShowing());
		assertTrue(Players.messagesOf("Mira", 0).contains("Hello back"));

		Players.row(list, R.id.tv_message, "Hello 1").findViewById(R.id.btn_delete).performClick();
		// The deleted row is checked straight away, with no wait.
		assertNull(Players.row(list, R.id.tv_message, "Hello 1"));

		// News: the seeded rival's attack (on the second page), fought back from its row
		dialog.findViewById(R.id.btn_menu_news).performClick();
		// Switching to news refills the same list container, so the test waits for its See More
		// row again.
		GameStart.until(() -> Players.row(list, R.id.tv_message, "See More") != null);
		Players.row(list, R.id.tv_message, "See More").performClick();
		Players.row(list, R.id.tv_message, "Mara attacked you").findViewById(R.id.btn_action_back).performClick();
		// The fight runs asynchronously, so the result dialog is polled for before it is asserted.
		GameStart.until(() -> Players.dialog(FightResultDialog.class) != null);
		assertNotNull(Players.dialog(FightResultDialog.class));
	}

	@Test
	public void aShoutOutIsSentAndListed() throws Exception {
		EWMain main = GameStart.registeredCity("Shira");
		MessagesDialog dialog = open(main);
		dialog.findViewById(R.id.btn_menu_shoutout).performClick();
		// Sent while the server is down, the message fails; sent again, it is not taken for a repeat
		GameServerStandIn.setDown(GameConfig.sendShoutoutUrl);
		// This first send fails, and its dialog is kept so it can be cancelled later.
		ShoutOutDialog failed = shout(dialog, "Shira says hi");
		GameStart.idle(1000);
		// Called with no URLs before cancelling and resending, so the second send is not blocked
		// the way the first was.
		GameServerStandIn.setDown();
		failed.findViewById(R.id.btn_Cancel).performClick();
		shout(dialog, "Shira says hi");
		ViewGroup list = (ViewGroup) dialog.findViewById(R.id.ll_news_messages);
		GameStart.until(() -> Players.row(list, R.id.shout_message, "Shira says hi") != null);
		// The row's name field must show the name passed to registeredCity.
		assertEquals("Shira", ((android.widget.TextView) Players.row(list, R.id.shout_message, "Shira says hi")
				.findViewById(R.id.shout_name)).getText().toString());
	}

	/**
	 * Opens the shout-out editor, waits 300 ms for it to show, types the message and sends it,
	 * returning the dialog so the caller can cancel a failed send.
	 */
	private static ShoutOutDialog shout(MessagesDialog dialog, String message) throws Exception {
		dialog.findViewById(R.id.btn_shoutout).performClick();
		GameStart.idle(300);
		ShoutOutDialog shout = Players.dialog(ShoutOutDialog.class);
		((EditText) shout.findViewById(R.id.message)).setText(message);
		shout.findViewById(R.id.btn_shout).performClick();
		return shout;
	}

	private static MessagesDialog open(EWMain main) throws Exception {
		// Popups are closed first so none of them can cover the HUD button tapped next.
		Players.closePopups(main);
		Taps.tapHud(main, Players.hudButton(main, "TopLeftButton"));
		return Players.dialog(MessagesDialog.class);
	}
}
