/*
 * Follow-up to a successful placement, started on its own thread by PlaceBuildingTask. It advances
 * the tutorial, queues the drop animation, charges energy, fills tutorial slots, checks mission
 * progress and finally clears selectedBuilding. It reaches the placer's fields through two outer
 * references, so those fields must still be set when it starts.
 */
package com.zenlenix.sig.ew.battle;

import com.zenlenix.sig.engine.dto.EWMission;
import com.zenlenix.sig.engine.entities.BaseBuildingSprite;
import com.zenlenix.sig.engine.support.EngineSettings;
import com.zenlenix.sig.empirewar.views.EWMain;

import org.anddev.andengine.entity.layer.dynamic.tiled.map.DynamicTMXTile;

class PostPlaceTask implements Runnable{
	final PlaceBuildingTask outer;

	PostPlaceTask(PlaceBuildingTask outer) {
		this.outer = outer;
	}
	
	public void run() {
		// Tutorial steps change only while the current step is below 9. The requiredTech picks the
		// new step: 3 gives 2, 4 gives 6, and any value other than 1, 3 or 4 gives 3 and records
		// the building as the first building.
		if(this.outer.outer.activity.getBuildingController().getTutorialStep() < 9) {
			if(this.outer.outer.selectedBuilding.getLevelInfo().getRequiredTech() == 1) {
				this.outer.outer.activity.getBuildingController().setSecondBuilding(this.outer.outer.selectedBuilding);
				// The stage chosen for type 1 depends on EngineSettings.maxRetries; any value other
				// than 1 or 2 leaves the stage unchanged.
				if(EngineSettings.maxRetries == 2) {
					this.outer.outer.activity.getBuildingController().setTutorialStep(2);
				} else if(EngineSettings.maxRetries == 1) {
					this.outer.outer.activity.getBuildingController().setTutorialStep(1);
				}
			} else {
				if(this.outer.outer.selectedBuilding.getLevelInfo().getRequiredTech() == 3) {
					this.outer.outer.activity.getBuildingController().setTutorialStep(2);
				} else {
					if(this.outer.outer.selectedBuilding.getLevelInfo().getRequiredTech() ==
							4) {
						this.outer.outer.activity.getBuildingController().setTutorialStep(6);
					} else {
						this.outer.outer.activity.getBuildingController().setFirstBuilding(this.outer.outer.selectedBuilding);
						this.outer.outer.activity.getBuildingController().setTutorialStep(3);
					}
				}
			}
		}
		// The sprite and tile are copied before targetTile is cleared, because the queued task
		// runs later on the update thread.
		final BaseBuildingSprite sprite = this.outer.outer.selectedBuilding;
		final DynamicTMXTile tile = this.outer.outer.targetTile;
		this.outer.outer.activity.runOnUpdateThread(new MoveTileTask(this,sprite,tile));
		this.outer.outer.targetTile = null;
		this.outer.outer.selectedBuilding.startLoopAnimation();
		if(this.outer.outer.selectedBuilding.getLevelInfo().getRequiredTech() != 4 &&
				this.outer.outer.selectedBuilding.getLevelInfo().getRequiredTech() != 3) {
			// Each placement with requiredTech other than 3 or 4 costs 3 energy, which is shown on
			// the HUD and reported as a negative gain.
			this.outer.outer.activity.getPlayerHud().addEnergy(-3L);
			this.outer.outer.activity.getUserPerformance().energyGained(-3);
		}
		// The cast requires the building controller to be a TutorialController; a current mission
		// of type 1 records this building in the slots map under its mission id.
		EWMission mission = ((TutorialController)this.outer.outer.activity.getBuildingController()).currentTutorialMission();
		if(mission != null) {
			if(mission.getMissionType() == 1) {
				((TutorialController)this.outer.outer.activity.getBuildingController()).
				getSlots().put(mission.getMissionId(), this.outer.outer.selectedBuilding);
			}
		}
		// Exceptions from the mission check are discarded, so selectedBuilding is still cleared
		// below.
		try {
			((EWMain)this.outer.outer.activity).getMissionManager().checkMissionProgress(this.outer.outer.
					selectedBuilding.getLevelInfo().getRequiredTech(),this.outer.outer.selectedBuilding.getLevelInfo().getFactoryId());
		} catch(Exception e) {
			
		}
		this.outer.outer.selectedBuilding = null;
	}
}
