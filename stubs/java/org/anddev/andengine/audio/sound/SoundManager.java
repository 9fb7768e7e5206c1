// Stand-in for the AndEngine engine/renderer class SoundManager: holds the SoundPool of an engine.
package org.anddev.andengine.audio.sound;

import android.media.AudioManager;
import android.media.SoundPool;

public class SoundManager {

	private final SoundPool mSoundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);

	SoundPool getSoundPool() {
		return this.mSoundPool;
	}
}
