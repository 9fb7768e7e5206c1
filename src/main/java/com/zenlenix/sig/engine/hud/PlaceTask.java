/*
 * Finishes a repeat purchase on the update thread. It refreshes the building's count from its
 * status, removes its corner sprites, clears the selection and shows a confirmation message.
 */
package com.zenlenix.sig.engine.hud;

import com.zenlenix.sig.engine.entities.BaseBuildingSprite;

class PlaceTask implements Runnable {

	private final BaseBuildingSprite building;

	PlaceTask(BuildingPlacer holder, BaseBuildingSprite placeableObject) {
		runnableTag = holder;
		building = placeableObject;
	}

	final BuildingPlacer runnableTag;

	@Override
	public void run() {
		building.updateCount(building.getUnitState().getStatus());
		runnableTag.detachCornerSprites(building);
		runnableTag.selectedBuilding = null;
		runnableTag.activity.getFriendsManager().show(
				"Another " + building.getLevelInfo().getName()
						+ " placed successfully");
	}

}
