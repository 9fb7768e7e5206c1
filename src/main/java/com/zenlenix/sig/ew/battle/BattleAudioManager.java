/*
 * Adds battle audio on top of the engine music player: a second background track, bgMusic, and a
 * table of sound effects keyed by their position in the name array that loaded them.
 * loadBackgroundMusic fills the table from UiSounds.soundNames, and loadMusicAndSounds loads the
 * battle track and refills the table from the caller's list. Effects play only while one of the
 * two tracks is playing. Pause and resume act on the parent's track first, then on bgMusic.
 */
package com.zenlenix.sig.ew.battle;

import java.io.IOException;
import java.util.Hashtable;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.music.MusicFactory;
import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.ui.activity.BaseGameActivity;

import com.zenlenix.sig.engine.hud.MusicPlayer;
import com.zenlenix.sig.engine.support.Logger;
import com.zenlenix.sig.ew.constants.UiSounds;

public class BattleAudioManager extends MusicPlayer {

	protected Music bgMusic;
	/**
	 * Keys run 0..n-1 for the list last loaded; a later, shorter list overwrites only its own
	 * indexes and leaves higher keys from an earlier load in place.
	 */
	Hashtable<Integer, Sound> soundEffects = new Hashtable<Integer, Sound>();
	
	public BattleAudioManager(BaseGameActivity activity) {
		super(activity);
		

	}

	@Override
	public void loadBackgroundMusic() throws IllegalStateException,
			IOException {
		
		super.loadBackgroundMusic();
		// The asset base path is static factory state, so it is set again before each batch of
		// sounds is created.
		SoundFactory.setAssetBasePath("mfx/");
		try {

			for (int index = 0; index < UiSounds.soundNames.length; index++) {
				soundEffects.put(
						index,
						SoundFactory.createSoundFromAsset(activity.getEngine()
								.getSoundManager(), activity,
								UiSounds.soundNames[index]));

			}
		} catch (Exception e) {
			Logger.logException(e);
		}
	}

	public void loadMusicAndSounds(String[] sounds)
			throws IllegalStateException, IOException {
		MusicFactory.setAssetBasePath("mfx/");
		bgMusic = MusicFactory.createMusicFromAsset(activity.getEngine()
				.getMusicManager(), activity, "bg_battlefieldmusic.mp3");
		
		SoundFactory.setAssetBasePath("mfx/");
		try {

			for (int index = 0; index < sounds.length; index++) {
				soundEffects.put(
						index,
						SoundFactory.createSoundFromAsset(activity.getEngine()
								.getSoundManager(), activity, sounds[index]));
			}
		} catch (Exception e) {
			Logger.logException(e);
		}
	}
	
	public void playMusic(boolean enabled){
		if(enabled){
			try{
				// If bgMusic has not been loaded through loadMusicAndSounds, the exception is
				// swallowed and nothing plays.
				bgMusic.setVolume(0.5f);
				bgMusic.setLooping(true);
				bgMusic.play();
			}catch(Exception e){}
		}
	}

	public void playSound(int soundId, boolean looping) {
		try{
			// An effect plays only if its index was loaded and either track is playing, so
			// silenced music silences effects too; with two sounds loaded, soundId 3 gets null and
			// nothing plays.
			if (soundEffects.get(soundId)!=null
					&& ((getBackgroundMusic() != null && getBackgroundMusic()
							.isPlaying()) || (bgMusic != null && bgMusic
							.isPlaying()))) {

				soundEffects.get(soundId).setVolume(0.5f);
				soundEffects.get(soundId).setLooping(looping);
				soundEffects.get(soundId).play();
			}
		}
		catch(Exception e){}
	}
	

	@Override
	public void pauseBackgroundMusic() {
		super.pauseBackgroundMusic();
		try {
			// Pausing is skipped when bgMusic is absent or already stopped.
			if (bgMusic != null && bgMusic.isPlaying())
				bgMusic.pause();
		} catch (Exception e) {
			Logger.logException(e);
		}
	}

	@Override
	public void resumeBackgroundMusic(boolean play) {
		super.resumeBackgroundMusic(play);
		if (play) {
			try {
				// resume is called without a null check; a failure is only logged.
				bgMusic.resume();
			} catch (Exception ex) {
				Logger.logException(ex);
			}
		}
	}

	@Override
	public void toggleBackgroundMusic() {
		// Only the parent's track is toggled; bgMusic is left as it is.
		super.toggleBackgroundMusic(); 
	}
	
	
}
