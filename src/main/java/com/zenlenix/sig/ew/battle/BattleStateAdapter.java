/*
 * Keeps battle and tutorial state for a SIGMainGameActivity: the training step is the current
 * default mission in the player HUD's user info. The unit-rank-screen flag is kept in the app's
 * private shared preferences.
 */
package com.zenlenix.sig.ew.battle;

import android.content.SharedPreferences;

import com.zenlenix.sig.engine.config.GameConfig;
import com.zenlenix.sig.engine.hud.PreferenceStore;
import com.zenlenix.sig.engine.views.SIGMainGameActivity;

import org.anddev.andengine.ui.activity.BaseGameActivity;

public class BattleStateAdapter extends PreferenceStore {

	public BattleStateAdapter(BaseGameActivity field) {
		super(field);
	}

	@Override
	public void setTrainingStep(int step) {
		// Storing step N reports mission N-1 as completed; step 5 completes 4. Any failure, such
		// as an activity of another type, is swallowed and leaves this a no-op.
		try {

			((SIGMainGameActivity) activity).getPlayerHud().getUserInfo()
					.setCurrDefaultMission(step);
			((SIGMainGameActivity) activity)
					.getUserPerformance()
					.missionCompleted(
							((SIGMainGameActivity) activity).getPlayerHud()
									.getUserInfo().getCurrDefaultMission() - 1);
		} catch (Exception e) {
		}
	}

	@Override
	public int getTrainingStep() {
		// Unlike the setter, a failed cast or missing HUD here is thrown to the caller.
		int missionId= ((SIGMainGameActivity) activity).getPlayerHud().getUserInfo().getCurrDefaultMission();
		return missionId;
	
	}

	public void setUnitRankScreenStatus(Boolean isShown) {
		SharedPreferences prefs = activity.getSharedPreferences(
				GameConfig.prefsName, BaseGameActivity.MODE_PRIVATE);
		SharedPreferences.Editor edit = prefs.edit();
		edit.putBoolean("UnitRankScreenStatus", isShown);
		// commit writes the flag synchronously before returning.
		edit.commit();
	}

	public boolean isUnitRankScreenShown() {
		boolean  status=false;
		try{
		SharedPreferences prefs = activity.getSharedPreferences(
				GameConfig.prefsName, BaseGameActivity.MODE_PRIVATE);
		
		// Defaults to true when the flag was never stored; if reading throws, false is returned.
		status = prefs.getBoolean("UnitRankScreenStatus", true);
		}catch(Exception e){
			
		}
		
		return status;
	}

}
