/*
 * Mutes with the gem meter, then checks that the music stops and that opening the assistant plays
 * no sound. The game is then restarted and must come back muted; a second tap unmutes it, after
 * which the assistant plays exactly one sound. Sounds are counted through the played-sounds list
 * of the shadowed SoundPool.
 */
package com.zenlenix.sig.engine.hud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;

import com.zenlenix.sig.GameStart;
import com.zenlenix.sig.dialog.MissionPopup;
import com.zenlenix.sig.empirewar.views.AssistantDialog;
import com.zenlenix.sig.empirewar.views.EWMain;
import com.zenlenix.sig.empirewar.views.GameHud;
import com.zenlenix.sig.empirewar.views.Taps;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * The sound button turns the music and the sounds off and on, and the game starts the way the
 * player left it.
 */
@RunWith(RobolectricTestRunner.class)
public class SoundToggleTest {

	@Test
	public void musicAndSoundsFollowTheSoundButton() throws Exception {
		EWMain main = GameStart.registeredCity("Listener");
		Taps.closeStartPopups(main);
		assertTrue(main.getSoundManager().getBackgroundMusic().isPlaying());

		Taps.tapHud(main, main.getPlayerHud().gemMeter);
		assertFalse(main.getSoundManager().getBackgroundMusic().isPlaying());
		int played = sounds(main);
		openAndCloseAssistant(main);
		assertEquals(played, sounds(main));

		main = GameStart.restart();
		// After the restart the mission popup is up, and it is closed before the HUD is tapped.
		Taps.close(main, Taps.popup(main, MissionPopup.class));
		assertFalse(main.getSoundManager().getBackgroundMusic().isPlaying());
		Taps.tapHud(main, main.getPlayerHud().gemMeter);
		assertTrue(main.getSoundManager().getBackgroundMusic().isPlaying());
		played = sounds(main);
		openAndCloseAssistant(main);
		// Once unmuted, opening and closing the assistant adds exactly one played sound.
		assertEquals(played + 1, sounds(main));
	}

	private static void openAndCloseAssistant(EWMain main) throws Exception {
		Taps.tapHud(main, ((GameHud) main.getPlayerHud()).getAssistantButton());
		Taps.close(main, Taps.popup(main, AssistantDialog.class));
	}

	/** The sounds played so far, as the sound pool has them. */
	private static int sounds(EWMain main) {
		// Reflection calls getSoundPool on the engine's sound manager, and the shadow's
		// playedSounds field holds every play so far, so its size is the count.
		SoundPool pool = ReflectionHelpers.callInstanceMethod(main.getEngine().getSoundManager(), "getSoundPool");
		return ReflectionHelpers.<List<?>>getField(shadowOf(pool), "playedSounds").size();
	}
}
