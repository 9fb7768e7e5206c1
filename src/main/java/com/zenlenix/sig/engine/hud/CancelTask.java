/*
 * Undoes a pending placement on the engine update thread. It removes the corner sprites, detaches
 * the selected building from the building layer and clears the selection.
 */
package com.zenlenix.sig.engine.hud;

import com.zenlenix.sig.engine.config.LayerIds;

class CancelTask implements Runnable {

	final BuildingPlacer runnableTag;

	CancelTask(BuildingPlacer holder) {
		runnableTag = holder;
	}

	@Override
	public void run() {
		runnableTag.detachCornerSprites(runnableTag.selectedBuilding);
		runnableTag.activity.getScene().getChild(LayerIds.buildingLayer)
				.detachChild(runnableTag.selectedBuilding);
		runnableTag.selectedBuilding = null;
	}
}
