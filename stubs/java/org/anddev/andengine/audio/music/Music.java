// Stand-in for the AndEngine engine/renderer class Music: a sound asset played by a MediaPlayer.
package org.anddev.andengine.audio.music;

import android.media.MediaPlayer;

public class Music {

	private final MediaPlayer mMediaPlayer;
	private final MusicManager mMusicManager;

	Music(final MediaPlayer pMediaPlayer, final MusicManager pMusicManager) {
		this.mMediaPlayer = pMediaPlayer;
		this.mMusicManager = pMusicManager;
	}

	public boolean isPlaying() {
		return this.mMediaPlayer.isPlaying();
	}

	public void play() {
		this.mMediaPlayer.start();
	}

	public void resume() {
		this.mMediaPlayer.start();
	}

	public void pause() {
		this.mMediaPlayer.pause();
	}

	public void stop() {
		this.mMediaPlayer.stop();
	}

	public void setLooping(final boolean pLooping) {
		this.mMediaPlayer.setLooping(pLooping);
	}

	public void setVolume(final float pVolume) {
		this.mMediaPlayer.setVolume(pVolume, pVolume);
	}

	/** Frees the MediaPlayer and leaves the engine's MusicManager. */
	public void release() {
		this.mMediaPlayer.release();
		this.mMusicManager.remove(this);
	}
}
