/*
 * Builds the splash activity and checks it shows a splash scene. It then advances the main looper
 * in two steps that straddle one second: before it, nothing has started; after it, the main game
 * screen has started and the splash is finishing.
 */
package com.zenlenix.sig.engine.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import android.content.Intent;
import android.os.Looper;

import org.anddev.andengine.entity.scene.SplashScene;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SIGSplashTest {

	@Test
	public void theSplashShowsForOneSecondThenStartsTheGameAndFinishes() {
		SIGSplash splash = Robolectric.buildActivity(SIGSplash.class).setup().get();
		assertTrue(splash.getEngine().getScene() instanceof SplashScene);

		// 900 ms stays just under the one-second mark.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
		assertNull(shadowOf(splash).getNextStartedActivity());
		assertFalse(splash.isFinishing());

		// These 200 ms take the total to 1100 ms, past the mark.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		Intent started = shadowOf(splash).getNextStartedActivity();
		assertEquals(com.zenlenix.sig.empirewar.views.EWMain.class.getName(), started.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}
}
