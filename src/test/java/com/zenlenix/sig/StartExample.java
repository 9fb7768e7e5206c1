package com.zenlenix.sig;

import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.zenlenix.sig.engine.views.SIGSplash;
import com.zenlenix.sig.server.GameServerStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The start example: does the device's part and no more. It starts the game-server stand-in and
 * points the client at it, starts the launcher activity, follows each started activity, lets the
 * main looper run for a while of simulated time and prints the program's log.
 * Run it with the README's start command; the normal test run does not pick it up.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

	@Test
	public void start() throws Exception {
		// Sends the program's log to standard output.
		ShadowLog.stream = System.out;
		GameServerStandIn.start();
		// The player registered on this device before, so the login loads the city.
		GameStart.register("Player", 1);
		// An hour of music: a looping player that ends doubles its messages on each replay here
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));

		Activity activity = Robolectric.buildActivity(SIGSplash.class).setup().get();
		// 60 rounds, each one second of simulated time after 200 ms of real time.
		for (int second = 0; second < 60; second++) {
			// Background threads (server calls) run in real time while the looper's clock is simulated.
			Thread.sleep(200);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			// Only the newest started activity is followed each round; the one before stays built.
			Intent next = shadowOf(activity).getNextStartedActivity();
			if (next != null) {
				System.out.println("START: " + next.getComponent().getClassName());
				// Any activity class the program starts is built, not only the known ones.
				Class<? extends Activity> type = Class.forName(next.getComponent().getClassName())
						.asSubclass(Activity.class);
				activity = Robolectric.buildActivity(type, next).setup().get();
			}
		}
	}
}
