package com.zenlenix.sig.engine.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.zenlenix.sig.GameStart;
import com.zenlenix.sig.empirewar.views.EWMain;
import com.zenlenix.sig.empirewar.views.NeighbourViewTest;
import com.zenlenix.sig.empirewar.views.Taps;
import com.zenlenix.sig.ew.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The neighbours dialog, from the menu's others dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class NeighbourDialogTest {

	@Test
	public void neighboursAreListedPagedAcceptedRejectedAndInvited() throws Exception {
		// Nadia's city exists before the invitations, so they carry her server id.
		EWMain main = GameStart.registeredCity("Nadia");
		// Ten more players invite her; with the two seeded rivals that is more than a page
		Players.inviteAndWrite("Nadia", main.getPlayerHud().getUserInfo().getId(), 10);
		Players.closePopups(main);
		Taps.tapHud(main, Players.hudButton(main, "PauseButton"));
		Players.dialog(MenuDialog.class).findViewById(R.id.btn_other).performClick();
		Players.dialog(OthersDialog.class).findViewById(R.id.btn_neighbour).performClick();
		NeighbourDialog dialog = Players.dialog(NeighbourDialog.class);
		ViewGroup list = (ViewGroup) dialog.findViewById(R.id.ll_neighbours_list);
		// The rows arrive from the server after the dialog opens.
		GameStart.until(() -> list.getChildCount() > 0);
		// A page of ten and its "See More" row, which brings the rest
		assertEquals(11, list.getChildCount());
		// Viktor is not on the first page; he appears only after "See More".
		assertNull(Players.row(list, R.id.tv_neighbour_name, "Viktor"));
		Players.row(list, R.id.tv_neighbour_name, "See More").performClick();
		assertNotNull(Players.row(list, R.id.tv_neighbour_name, "Mara"));
		// The second page starts after the first page's last row, not with it again
		assertEquals(12, list.getChildCount());

		Players.row(list, R.id.tv_neighbour_name, "Viktor").findViewById(R.id.btn_neighbour_accept).performClick();
		Taps.until(main, "Viktor is now your neighbour");
		// After Viktor is accepted, the HUD's user info must report a size of 2.
		assertEquals(2, main.getPlayerHud().getUserInfo().getMafiaSize());
		// The accepted row stays in the list with its accept button hidden.
		assertEquals(View.GONE, Players.row(list, R.id.tv_neighbour_name, "Viktor").findViewById(R.id.btn_neighbour_accept).getVisibility());
		Players.row(list, R.id.tv_neighbour_name, "Mara").findViewById(R.id.btn_neighbour_reject).performClick();
		Taps.until(main, "Invitation rejected");
		// A rejected invitation's row leaves the list, so Mara can be invited again below.
		assertNull(Players.row(list, R.id.tv_neighbour_name, "Mara"));

		// Recruit: an empty name is refused; Mara, whose invitation was rejected, is invited back
		dialog.findViewById(R.id.btn_neighbours_recruit).performClick();
		dialog.findViewById(R.id.btn_neighbours_action_add).performClick();
		// An empty name is refused with this message before anything is sent.
		Taps.until(main, "Please Enter Friend Code");
		((EditText) dialog.findViewById(R.id.edt_neighbours_add_name)).setText("Mara");
		dialog.findViewById(R.id.btn_neighbours_action_add).performClick();
		Taps.until(main, "Invitation sent to Mara");

		((EditText) dialog.findViewById(R.id.edt_neighbours_add_name_email)).setText("pal@example.com");
		dialog.findViewById(R.id.btn_neighbours_action_add_email).performClick();
		// The e-mail invite leaves the game as a started intent, which the shadow activity
		// records.
		Intent mail = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto:pal@example.com", mail.getDataString());
		// The city menu's social SMS button
		NeighbourViewTest.social(main, 5);
		// getNextStartedActivity consumes each intent, so the mail intent read above cannot show
		// up here again.
		assertTrue(shadowOf(main).getNextStartedActivity().getDataString().startsWith("smsto:"));
	}
}
