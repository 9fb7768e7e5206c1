package com.zenlenix.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.crittercism.FeedbackActivity;
import com.zenlenix.sig.GameStart;
import com.zenlenix.sig.empirewar.views.DailyGiftScreen;
import com.zenlenix.sig.empirewar.views.EWMain;
import com.zenlenix.sig.empirewar.views.Taps;
import com.zenlenix.sig.engine.views.Players;
import com.zenlenix.sig.ew.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * Sharing captures the screen and posts it through the Facebook stand-in, which signs in first
 * (its answer comes back through LoginCallback, then PhotoUploadListener); the social dialog
 * invites friends through it and opens the feedback screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

	@Test
	public void theDailyGiftAndTheMenuShareACaptureOfTheScreen() throws Exception {
		EWMain main = GameStart.registeredCity("giftSharer");
		// Taps until the daily-gift text appears; then the first button of the DailyGiftScreen
		// popup does the share.
		Taps.until(main, "  Empire Points Increased .. ");
		Taps.tap(main, Taps.buttons(Taps.popup(main, DailyGiftScreen.class)).get(0));
		assertShared(main, 1);

		Players.closePopups(main);
		openOthersDialog(main);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_share).performClick();
		// Expects 2, not 1, because the first share's log lines are still counted.
		assertShared(main, 2);
	}

	@Test
	public void theSocialDialogInvitesFacebookFriendsAndOpensFeedback() throws Exception {
		EWMain main = GameStart.registeredCity("socialite");
		Players.closePopups(main);
		openSocialDialog(main);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_fbfriends).performClick();
		assertEquals(1, count("dialog apprequests"));

		// Opened again from the HUD, so that the feedback button is looked up in the latest
		// dialog.
		openSocialDialog(main);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_feedback).performClick();
		// The click has to start FeedbackActivity; getNextStartedActivity takes the next started
		// intent off the shadow's queue.
		assertEquals(FeedbackActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	/** The HUD's menu button, then Others. */
	static void openOthersDialog(EWMain main) throws InterruptedException {
		// The Others button is looked up in the dialog that the PauseButton tap opens.
		Taps.tapHud(main, Players.hudButton(main, "PauseButton"));
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_other).performClick();
	}

	static void openSocialDialog(EWMain main) throws InterruptedException {
		openOthersDialog(main);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_social).performClick();
	}

	/** The share number times: a sign-in, then an upload of a picture, which is then let go. */
	static void assertShared(EWMain main, int times) throws InterruptedException {
		// Half a second of simulated time lets the sign-in and upload callbacks finish before the
		// lines are counted.
		GameStart.idle(500);
		assertEquals(times, count("authorize"));
		assertEquals(times, count("request POST photos.upload, picture: "));
		// No upload may log "picture: none", so each upload carried picture data.
		assertEquals(0, count("picture: none"));
		assertNull(main.getActivityResultHandler().photoCapture.getPngData());
		// Matches the toast text exactly, misspelling included, so this assertion breaks if the
		// message in the code changes.
		assertTrue(ShadowToast.showedToast("Picture upload request sent successfuly"));
	}

	static int count(String text) {
		int count = 0;
		// Reads only lines under the Facebook tag. A line counts once, however often the text
		// occurs in it, and because the match is on a substring, longer messages that contain the
		// text count too.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Facebook")) {
			if (item.msg.contains(text)) {
				count++;
			}
		}
		return count;
	}
}
