// Stand-in for the AndEngine engine/renderer class MusicManager: keeps the music an engine has opened.
package org.anddev.andengine.audio.music;

import java.util.ArrayList;

public class MusicManager {

	private final ArrayList<Music> mMusics = new ArrayList<Music>();

	void add(final Music pMusic) {
		this.mMusics.add(pMusic);
	}

	void remove(final Music pMusic) {
		this.mMusics.remove(pMusic);
	}
}
