/*
 * Plays the looping background track and a one-shot collection sound from assets under mfx/, both
 * at half volume, through the engine's music manager. loadBackgroundMusic must run first; until
 * then backgroundMusic is null. Every later call catches exceptions and logs them, so a missing
 * track is logged instead of crashing. The isPlaying flags passed to play and resume let callers
 * skip playback, for example when the player has turned music off.
 */
package com.zenlenix.sig.engine.hud;

import java.io.IOException;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.music.MusicFactory;
import org.anddev.andengine.ui.activity.BaseGameActivity;

import com.zenlenix.sig.engine.support.Logger;

public class MusicPlayer {
	protected Music backgroundMusic;
	private Music collectionMusic;
	/**
	 * Applied to both tracks; 0.5 is half of full volume.
	 */
	protected final float volume = 0.5f;
	protected BaseGameActivity activity;

	public MusicPlayer(BaseGameActivity activity) {
		super();
		this.activity = activity;
	}
	
	public void loadBackgroundMusic() throws IllegalStateException, IOException {
		// The asset base path is static in MusicFactory, so it is set again before each load.
		MusicFactory.setAssetBasePath("mfx/");
		backgroundMusic = MusicFactory.createMusicFromAsset(activity.getEngine().getMusicManager(), activity, "app_background.mp3");
		backgroundMusic.setVolume(volume);
		// Looping keeps the track repeating until it is paused.
		backgroundMusic.setLooping(true);
	}
	
	public void playBackgroundMusic(final boolean isPlaying) {
		if (isPlaying) {
			try {
				backgroundMusic.play();
			}catch(Exception e) {
				Logger.logException(e);
			}
		}
	}
	
	public void playCollectionSound() {
		try {
			// The effect plays only while background music is playing, so muting music also mutes
			// this sound. Each call loads a new Music instance from the asset and releases the previous one.
			if(backgroundMusic.isPlaying()) {
				MusicFactory.setAssetBasePath("mfx/");
				if (collectionMusic != null) {
					collectionMusic.release();
					collectionMusic = null;
				}
				collectionMusic = MusicFactory.createMusicFromAsset(activity.getEngine().getMusicManager(), activity,"collection_sound.mp3");
				collectionMusic.setVolume(volume);
				collectionMusic.setLooping(false);
				collectionMusic.play();
			}
		}catch(Exception e) {
			Logger.logException(e);
		}
	}
	
	public void pauseBackgroundMusic() {
		try {
			if(backgroundMusic.isPlaying()) {
				backgroundMusic.pause();
			}
		}catch(Exception e) {
			Logger.logException(e);
		}
	}
	
	/**
	 * Resumes from where pauseBackgroundMusic stopped, but only when the caller's flag is true.
	 */
	public void resumeBackgroundMusic(final boolean isPlaying) {
		if (isPlaying) {
			try {
				backgroundMusic.resume();
			}catch(Exception e) {
				Logger.logException(e);
			}
		}
	}
	
	public void toggleBackgroundMusic() {
		try {
			// Flips the state each call: playing music pauses, and paused music resumes.
			if (backgroundMusic.isPlaying()) {
				backgroundMusic.pause();
			}else {
				backgroundMusic.resume();
			}
		}catch(Exception e) {
			Logger.logException(e);
		}
	} 
	
	public Music getBackgroundMusic() {
		return backgroundMusic;
	}
	
	
	
}
