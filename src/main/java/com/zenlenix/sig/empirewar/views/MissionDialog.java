package com.zenlenix.sig.empirewar.views;

import com.zenlenix.sig.dialog.MissionPopup;
import com.zenlenix.sig.engine.dto.EWMission;
import com.zenlenix.sig.engine.views.SIGMainGameActivity;

/**
 * The reward panel of a mission the server has completed (EWMain.onUserDataReceived): the server
 * already credited the reward and its user data reaches the HUD in the same sync, so the panel
 * only shows it.
 */
public class MissionDialog extends MissionRewardView {

	public MissionDialog(SIGMainGameActivity activity, MissionPopup missionPopup, EWMission mission) {
		super(activity, missionPopup, mission);
	}

	/**
	 * Left empty because the server already credited the reward; granting it here would count it
	 * twice.
	 */
	@Override
	void grantRewards(EWMission mission) {
	}
}
