// Stand-in for the AndEngine engine/renderer class Sound: a short sound loaded into the SoundPool.
package org.anddev.andengine.audio.sound;

public class Sound {

	private final SoundManager mSoundManager;
	private final int mSoundID;
	private float mVolume = 1;
	private int mLoopCount;

	Sound(final SoundManager pSoundManager, final int pSoundID) {
		this.mSoundManager = pSoundManager;
		this.mSoundID = pSoundID;
	}

	public void play() {
		this.mSoundManager.getSoundPool().play(this.mSoundID, this.mVolume, this.mVolume, 1, this.mLoopCount, 1);
	}

	public void setLooping(final boolean pLooping) {
		this.mLoopCount = pLooping ? -1 : 0;
	}

	public void setVolume(final float pVolume) {
		this.mVolume = pVolume;
	}
}
