/*
 * Runs on the UI thread after scheduleZoom's delay, hiding the progress indicator and acting on
 * the owner's current mission by type. Build (1) and expansion (6) missions resume the HUD, reset
 * the camera zoom to 1 and open a left-menu tab with the previous zoom. Types 3 and 10 start a
 * mission sync, 11 and 12 recompute the XP percentage, and other types only hide progress.
 */
package com.zenlenix.sig.empirewar.views;

import com.zenlenix.sig.ew.utils.EWUtils;

class MissionZoomTask implements Runnable {

	final AssistantDialog owner;
	
	MissionZoomTask(AssistantDialog assistantDialog) {
		this.owner = assistantDialog;
	}

	@Override
	public void run() {
		EWUtils.hideProgress(owner.activity);
		switch (owner.currentMission.getMissionType()) {
			case 1: {

				((EWMain) owner.activity).getPlayerHud().onResume();
				// Zoom is read before the reset so the left menu receives the previous factor.
				float prevZoomFactor = owner.activity.getZoomCamera().getZoomFactor();
				owner.activity.getZoomCamera().setZoomFactor(1f);
				((EWMain) owner.activity).setScrollTouchMode(true);

				// Building types 1, 2 and 3 open tabs 2, 3 and 6; any other type opens no tab.
				if (owner.currentMission.getBuildingType() == 1) {
					((EWMain) owner.activity).getLeftMenu().show(prevZoomFactor,
							2);
				} else if (owner.currentMission.getBuildingType() == 2) {
					((EWMain) owner.activity).getLeftMenu().show(prevZoomFactor,
							3);
				} else if (owner.currentMission.getBuildingType() == 3) {
					((EWMain) owner.activity).getLeftMenu().show(prevZoomFactor,
							6);
				}
				break;

			}
			case 3: {

				((EWMain) owner.activity).startMissionSync(true, 0);
				break;
			}

			case 10: {
				((EWMain) owner.activity).startMissionSync(true, 0);

				break;
			}
			case 6: {

				((EWMain) owner.activity).getPlayerHud().onResume();
				float prevZoomFactor = owner.activity.getZoomCamera().getZoomFactor();
				owner.activity.getZoomCamera().setZoomFactor(1f);
				((EWMain) owner.activity).setScrollTouchMode(true);
				((EWMain) owner.activity).getLeftMenu().show(prevZoomFactor,
						7);

				break;
			}

			case 11: {
				((GameHud) ((EWMain) owner.activity).getPlayerHud()).computeXpPercent();
				break;
			}
			case 12: {
				((GameHud) ((EWMain) owner.activity).getPlayerHud()).computeXpPercent();

				break;
			}
		}
	}

}
