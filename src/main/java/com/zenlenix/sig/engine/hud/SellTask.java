/*
 * Removes a sold building on the update thread. It detaches it from the scene, unregisters it from
 * the map grid, removes its game object id from the shop's active objects and clears the
 * selection.
 */
package com.zenlenix.sig.engine.hud;

import com.zenlenix.sig.engine.support.Logger;

class SellTask implements Runnable {

	final BuildingPlacer runnableTag;

	SellTask(BuildingPlacer holder) {
		runnableTag = holder;
	}

	@Override
	public void run() {
		try {
			Logger.log("sell runon update therad");
			runnableTag.selectedBuilding.detachSelf();
			runnableTag.activity.getMenuController().getMapGrid().unregisterBuilding(runnableTag.selectedBuilding);
			runnableTag.activity.getShopController().getActiveObjects().remove(Integer.valueOf(runnableTag.selectedBuilding.getUnitState().getGameObjId()));
			runnableTag.selectedBuilding = null;
			Logger.log("sell runonupdate complete");
		} catch (Exception e) {
			
		}

	}

}
