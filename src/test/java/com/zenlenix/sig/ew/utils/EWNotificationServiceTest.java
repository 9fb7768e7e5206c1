/*
 * Runs the energy notification end to end under Robolectric. A registered city is left one point
 * short of maximum energy with a shortened timer, and its activity is paused. The last service
 * intent that pause started is then handed to a freshly built EWNotificationService. The test
 * polls for up to six seconds, idling the game each second, until the service stops itself, then
 * checks the one posted notification's text.
 */
package com.zenlenix.sig.ew.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.zenlenix.sig.GameStart;
import com.zenlenix.sig.empirewar.views.EWMain;
import com.zenlenix.sig.ew.constants.GameConfig;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowInstrumentation;

/**
 * Leaving the game schedules the notifications: the service counts down to full energy, posts
 * the notification, and stops, with nothing else pending.
 */
@RunWith(RobolectricTestRunner.class)
public class EWNotificationServiceTest {

	@Test
	public void theServicePostsFullEnergyAndStopsWhenNothingIsPending() throws Exception {
		EWMain main = GameStart.registeredCity("energySleeper");
		// One energy point short, the point's timer at 2 seconds
		main.getPlayerHud().getUserInfo().setEnergy(main.getPlayerHud().getUserInfo().getMaxEnergy() - 1);
		// Set before the pause, so the intent the pause schedules is built from the 2-second
		// timer.
		GameConfig.energyTimerSeconds = 2;
		ShadowInstrumentation.getInstrumentation().callActivityOnPause(main);
		Intent scheduled = null;
		// Drains every service start the pause queued and keeps the last one; if none was started,
		// scheduled stays null.
		for (Intent next = shadowOf(main).getNextStartedService(); next != null; next = shadowOf(main).getNextStartedService()) {
			scheduled = next;
		}
		// The expected 2 equals one missing point times the 2-second timer set above.
		assertEquals(2, scheduled.getIntExtra(GameConfig.KEY_ENERGY_DIFF, 0));

		ServiceController<EWNotificationService> service = Robolectric.buildService(EWNotificationService.class, scheduled)
				.create().startCommand(0, 1);
		// Allows six seconds against a 2-second countdown, and stops polling early once the
		// service reports it stopped itself.
		for (int second = 0; second < 6 && !shadowOf(service.get()).isStoppedBySelf(); second++) {
			Thread.sleep(1000);
			GameStart.idle(1000);
		}
		List<Notification> posted = shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications();
		assertEquals(1, posted.size());
		assertEquals("Your energy is full, time to make some progress", shadowOf(posted.get(0)).getContentText());
		assertTrue(shadowOf(service.get()).isStoppedBySelf());
	}
}
