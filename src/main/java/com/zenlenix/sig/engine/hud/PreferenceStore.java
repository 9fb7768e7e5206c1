/*
 * Reads and writes the game's settings in one private SharedPreferences file named by
 * GameConfig.prefsName: the tutorial step, whether background music is on, and any integer under a
 * caller-chosen key. Each call opens the preferences again, and each setter saves with commit,
 * which writes right away. Missing keys fall back to defaults: 0 for integers and true for the
 * music setting.
 */
package com.zenlenix.sig.engine.hud;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenlenix.sig.engine.config.GameConfig;

import org.anddev.andengine.ui.activity.BaseGameActivity;

public class PreferenceStore {
	protected BaseGameActivity activity;

	public PreferenceStore(BaseGameActivity activity) {
		this.activity = activity;
	}
	
	/************************************************** Tutorial Step **************************************************/
	public int getTrainingStep() {
		// A player with no saved step starts at step 0.
		return activity.getSharedPreferences(GameConfig.prefsName, Context.MODE_PRIVATE).getInt("TrainingStep", 0);
	}
	
	public void setTrainingStep(final int step) {
		SharedPreferences.Editor editor = activity.getSharedPreferences(GameConfig.prefsName, Context.MODE_PRIVATE).edit();
		editor.putInt("TrainingStep", step);
		// commit writes synchronously and returns whether it succeeded; that result is not checked
		// here.
		editor.commit();
	}
	
	/************************************************** Background Music Status **************************************************/
	public boolean isBackgroundMusicEnabled() {
		boolean bgMusicStatus = false;
		try{
			// With no stored value, music counts as enabled, so new installs start with sound on.
			bgMusicStatus = activity.getSharedPreferences(GameConfig.prefsName, Context.MODE_PRIVATE).getBoolean("BGMusicStatus", true);
		}catch(Exception e) {
			// treated as disabled when the preference cannot be read
		}
		return bgMusicStatus;
	}
	
	public void setBackgroundMusicEnabled(final Boolean isEnabled) {
		SharedPreferences.Editor editor = activity.getSharedPreferences(GameConfig.prefsName, Context.MODE_PRIVATE).edit();
		// isEnabled is unboxed to a primitive boolean here, so a null argument throws a
		// NullPointerException.
		editor.putBoolean("BGMusicStatus", isEnabled);
		editor.commit();
	}
	
	/************************************************** Update Preference Entry **************************************************/
	public int getPreferenceInt(final String key) {
		// A missing key reads as 0. On Android, a key stored with a non-int type throws
		// ClassCastException.
		return activity.getSharedPreferences(GameConfig.prefsName, Context.MODE_PRIVATE).getInt(key, 0);
	}
	
	public void setPreferenceInt(final String key, final int value) {
		SharedPreferences.Editor editor = activity.getSharedPreferences(GameConfig.prefsName, Context.MODE_PRIVATE).edit();
		editor.putInt(key, value);
		editor.commit();
	}
}
