package com.zenlenix.sig;

import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.zenlenix.sig.empirewar.views.EWMain;
import com.zenlenix.sig.engine.config.GameConfig;
import com.zenlenix.sig.engine.hud.ServerClient;
import com.zenlenix.sig.engine.views.SIGSplash;
import com.zenlenix.sig.ew.R;
import com.zenlenix.sig.server.GameServerStandIn;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Brings the program from the launcher to a loaded city, as a device and its player would: the
 * game-server stand-in runs, the launcher (SIGSplash) starts the game's activity, and the main
 * looper runs until the city is loaded (the HUD is set and the splash is hidden).
 */
public final class GameStart {

	/**
	 * A new device: the login answers status 5, and the registration dialog is filled in and sent.
	 * The name must not be taken yet (the stand-in keeps its players for the whole test run).
	 */
	public static EWMain newPlayerCity(String name) throws Exception {
		EWMain main = newDevice();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.et_name)).setText(name);
		((EditText) dialog.findViewById(R.id.et_email)).setText(name + "@example.com");
		((EditText) dialog.findViewById(R.id.et_password)).setText("secret1");
		dialog.findViewById(R.id.btn_register).performClick();
		return untilLoaded(main);
	}

	/**
	 * A device whose player registered before (through the server), so the login loads the city;
	 * the syncs the server took from this device in earlier sessions, if any (serverSync).
	 */
	public static EWMain registeredCity(String name, String... earlierSyncs) throws Exception {
		GameServerStandIn.start();
		// A new token on each call, so the server sees each start as a new device.
		GameConfig.authToken = "device-" + System.nanoTime();
		// Sent straight to the server with profileId 1, not through the registration dialog.
		register(name, 1);
		for (String sync : earlierSyncs) {
			serverSync(sync);
		}
		// The syncs are sent before the launch, so the loaded city includes them.
		return restart();
	}

	/** The registration this device sent the server before the start. */
	public static void register(String name, int profileId) throws Exception {
		call("pageName", GameConfig.registerUrl, "name", name, "email", name + "@example.com", "password", "secret1",
				"profileId", String.valueOf(profileId));
	}

	/** A sync the server took from this device in an earlier session. */
	public static void serverSync(String json) throws Exception {
		call("pageName", GameConfig.syncUrl, "jsonObject", json);
	}

	/** A call this device makes to the server, its parameters given as name, value pairs; the reply. */
	public static String call(String... pairs) throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		// pairs must have an even length; an odd last name has no value and throws.
		for (int i = 0; i < pairs.length; i += 2) {
			params.put(pairs[i], pairs[i + 1]);
		}
		return ServerClient.fetchData(params);
	}

	/**
	 * Starts the launcher again on the same device (its player and saved files kept), as after the
	 * game was closed, and returns the loaded city.
	 */
	public static EWMain restart() throws Exception {
		return untilLoaded(launch());
	}

	/**
	 * Runs the main looper for ms of simulated time in small steps, with short real pauses so
	 * that background threads (server calls) progress.
	 */
	public static void idle(long ms) throws InterruptedException {
		// Steps of 100 ms with a shorter last step: 250 ms runs as 100, 100 and 50.
		for (long done = 0; done < ms; done += 100) {
			// A real 10 ms each step lets the server threads move on.
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(100, ms - done)));
		}
	}

	/** Runs the program until the condition holds (server calls run on threads). */
	public static void until(BooleanSupplier condition) throws InterruptedException {
		// At most 50 waits of 200 ms, about 10 simulated seconds. It returns without failing if
		// the condition never holds.
		for (int wait = 0; wait < 50 && !condition.getAsBoolean(); wait++) {
			idle(200);
		}
	}

	/**
	 * Starts the launcher on a new device and follows it to EWMain, where the login answered
	 * status 5: the registration dialog is the latest dialog (ShadowDialog.getLatestDialog()).
	 */
	public static EWMain newDevice() throws Exception {
		GameConfig.authToken = "device-" + System.nanoTime();
		return launch();
	}

	/** Starts the launcher and follows it to EWMain. */
	private static EWMain launch() throws Exception {
		GameServerStandIn.start();
		// An hour of music: a looping player that ends doubles its messages on each replay here
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
		SIGSplash splash = Robolectric.buildActivity(SIGSplash.class).setup().get();
		// The splash must have started its next activity within this time, or next below is null.
		idle(1100);
		Intent next = shadowOf(splash).getNextStartedActivity();
		EWMain main = Robolectric.buildActivity(EWMain.class, next).setup().get();
		idle(500);
		return main;
	}

	private static EWMain untilLoaded(EWMain main) throws InterruptedException {
		// At most 100 steps of 200 ms, about 20 simulated seconds.
		for (int step = 0; step < 100 && !(main.getPlayerHud() != null && main.splashLayout.getVisibility() == View.GONE); step++) {
			idle(200);
		}
		// Checked again, since the loop also ends when its steps run out.
		if (main.getPlayerHud() == null || main.splashLayout.getVisibility() != View.GONE) {
			throw new AssertionError("The city did not load (is the player's name taken?)");
		}
		return main;
	}
}
