/*
 * Background job that asks the mission controller to skip the user's default mission; status code
 * 145 counts as success. When the server returns a different default mission, it stores that
 * mission locally, adds any reward unit as a consumable and posts SkipMissionDoneTask to the UI
 * thread. Any other response, including null, is tracked as a failure. The response is kept in a
 * field for SkipMissionDoneTask.
 */
package com.zenlenix.sig.empirewar.views;

import com.zenlenix.sig.engine.database.UnitLoader;
import com.zenlenix.sig.engine.dto.EWMission;
import com.zenlenix.sig.engine.dto.SIGServerResponse;
import com.zenlenix.sig.engine.entities.LevelInfo;
import com.zenlenix.sig.engine.error.CodedException;
import com.zenlenix.sig.engine.model.ResourceItem;
import com.zenlenix.sig.engine.support.Logger;

import java.util.Hashtable;

class SkipMissionTask implements Runnable{

	final AssistantDialog owner;
	SIGServerResponse resp;
	
	SkipMissionTask(AssistantDialog assistantDialog) {
		this.owner = assistantDialog;
	}

	@Override
	public void run() {
		try {
			resp = ((EWMain) owner.activity).getMissionManager().requestMission(
					owner.activity.getPlayerHud().getUserInfo().getCurrDefaultMission(),false);
			if (resp != null && resp.getStatusCode() == 145) {
				owner.trackEvent("Assistant, Skip, Success",
						owner.currentMission.getMissionId() + "");
				if (resp.getData().getUserData().getCurrDefaultMission() != owner.activity
						.getPlayerHud().getUserInfo().currDefaultMission) {

					// The old mission ID is saved before being overwritten so the reward unit is
					// looked up on the mission just skipped.
					int previousMission = owner.activity.getPlayerHud().getUserInfo()
							.currDefaultMission;

					owner.activity
							.getPlayerHud()
							.getUserInfo()
							.currDefaultMission = resp.getData().getUserData()
									.getCurrDefaultMission();
					// The consumable is keyed by the server's rewardUnitID, while its name, image
					// and tech come from the skipped mission's reward unit in the unit table.
					if (resp.getData().getEWuserdata().rewardUnitID != 0) {
						UnitLoader m = new UnitLoader();
						Hashtable<Integer, LevelInfo> levels = m
								.loadUnits(owner.activity);
						int rewardUnitId = ((EWMission) ((EWMain) owner.activity)
								.getMissionManager().getMissions().get(previousMission))
								.getRewardUnit();
						((EWMain) owner.activity).getTaskController().addConsumable(
								resp.getData().getEWuserdata().rewardUnitID,
								new ResourceItem(
										rewardUnitId,
										levels.get(rewardUnitId).getName(),
										levels.get(rewardUnitId).getImageName(),
										levels.get(rewardUnitId).getRequiredTech()));
					}

					owner.activity.uiHandler.post(new SkipMissionDoneTask(this));
				}
				((EWMain) owner.activity).getFriendsManager().show("Mission skiped successfully");

			} else {
				owner.trackEvent("Assistant, Skip, Failure",
						owner.currentMission.getMissionId() + "");
			}
		} catch (CodedException ce) {
			// Coded errors are only logged; no failure event is tracked and no dialog follows.
			Logger.logException(ce);
		}
	}

}
