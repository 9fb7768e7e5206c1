/*
 * Two tests cover registration. The first goes from a new device to a loaded city and checks the
 * registered player's name, id and tutorial log. The second keeps one registration dialog open and
 * submits four bad field combinations in turn. After each one it expects the matching alert, and
 * the dialog must still be showing.
 */
package com.zenlenix.sig.engine.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;

import com.zenlenix.sig.GameStart;
import com.zenlenix.sig.empirewar.views.EWMain;
import com.zenlenix.sig.ew.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * A new device (login status 5) gets the game's registration dialog; registering leads into
 * the game, and the dialog refuses an empty or invalid name, password or e-mail address.
 */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

	@Test
	public void aNewPlayerRegistersAndEntersTheGame() throws Exception {
		// The name passed in is the one the HUD's user info must report afterwards; an id above
		// zero shows that registering produced a real account.
		EWMain main = GameStart.newPlayerCity("Newcomer");
		assertEquals("Newcomer", main.getPlayerHud().getUserInfo().getName());
		assertTrue(main.getPlayerHud().getUserInfo().getId() > 0);
		// Registering is the tutorial's first step: its reward popup showed
		assertTrue(ShadowLog.getLogsForTag("FlurryAgent").toString().contains("Tutorial Step1 ,Register , Continue"));
	}

	@Test
	public void theDialogRefusesAnEmptyOrInvalidField() throws Exception {
		GameStart.newDevice();
		// Fetched once and reused for every case, so each pass also proves the same dialog
		// survived the previous refusal.
		Dialog dialog = ShadowDialog.getLatestDialog();
		String name = "Invalid Name. Special character and spaces not allowed.";
		// Each row holds name, password, e-mail and the expected alert text. For example, "Ann
		// Lee" fails on its space, and "a.example.com" has no @ sign.
		String[][] cases = { { "", "secret1", "a@example.com", name }, { "Ann Lee", "secret1", "a@example.com", name },
				{ "Ann", "", "a@example.com", "Invalid Password. Special character and spaces not allowed." },
				{ "Ann", "secret1", "a.example.com", "Invalid Email Address" } };
		for (String[] c : cases) {
			((EditText) dialog.findViewById(R.id.et_name)).setText(c[0]);
			((EditText) dialog.findViewById(R.id.et_password)).setText(c[1]);
			((EditText) dialog.findViewById(R.id.et_email)).setText(c[2]);
			dialog.findViewById(R.id.btn_register).performClick();
			// The wait lets the alert appear before its message is read. The newest alert is
			// taken, so each case checks its own.
			GameStart.idle(500);
			assertEquals(c[3], shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
			assertTrue(dialog.isShowing());
		}
	}
}
