// Stand-in for the AndEngine engine/renderer class SoundFactory: loads a sound asset into the SoundPool.
package org.anddev.andengine.audio.sound;

import java.io.IOException;

import android.content.Context;

public class SoundFactory {

	private static String sAssetBasePath = "";

	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	public static Sound createSoundFromAsset(final SoundManager pSoundManager, final Context pContext, final String pAssetPath) throws IOException {
		final int soundID = pSoundManager.getSoundPool().load(pContext.getAssets().openFd(sAssetBasePath + pAssetPath), 1);
		return new Sound(pSoundManager, soundID);
	}
}
