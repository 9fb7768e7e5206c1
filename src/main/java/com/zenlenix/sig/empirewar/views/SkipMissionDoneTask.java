package com.zenlenix.sig.empirewar.views;

/**
 * Shows the reward view on the UI thread for the mission the dialog last looked up.
 */
class SkipMissionDoneTask implements Runnable{

	final SkipMissionTask owner;
	
	SkipMissionDoneTask(SkipMissionTask skipMissionTask) {
		this.owner = skipMissionTask;
	}

	@Override
	public void run() {
		new MissionDialog(owner.owner.activity, null,owner.owner.lookedUpMission)
				.show();
		// The server credited the reward (SkipMissionTask put its unit in the inventory under the
		// server's id): the popup only shows it, and the server's user data stands on the HUD.
		owner.owner.activity.getPlayerHud().loadUserInfo(owner.resp.getData().getUserData());
	}
}
