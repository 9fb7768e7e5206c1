// Stand-in for the AndEngine engine/renderer class MusicFactory: opens a sound asset as Music.
package org.anddev.andengine.audio.music;

import java.io.IOException;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

public class MusicFactory {

	private static String sAssetBasePath = "";

	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	public static Music createMusicFromAsset(final MusicManager pMusicManager, final Context pContext, final String pAssetPath) throws IOException {
		final MediaPlayer mediaPlayer = new MediaPlayer();
		final AssetFileDescriptor assetFileDescriptor = pContext.getAssets().openFd(sAssetBasePath + pAssetPath);
		mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
		mediaPlayer.prepare();
		final Music music = new Music(mediaPlayer, pMusicManager);
		pMusicManager.add(music);
		return music;
	}
}
