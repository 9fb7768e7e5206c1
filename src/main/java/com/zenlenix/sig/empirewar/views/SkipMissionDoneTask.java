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
		new MissionRewardView(owner.owner.activity, null,owner.owner.lookedUpMission)
				.show();
		// The server's user data, which holds the reward already, is loaded after the popup has
		// added it, so the server's values stand on the HUD.
		owner.owner.activity.getPlayerHud().loadUserInfo(owner.resp.getData().getUserData());
	}
}
