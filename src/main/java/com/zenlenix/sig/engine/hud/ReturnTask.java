/*
 * Returns the held building to the tile its unit state records, looked up by column then row. It
 * places the building there, sets its depth with a full touch-area sort, registers it again on the
 * map grid and clears the selection.
 */
package com.zenlenix.sig.engine.hud;

import org.anddev.andengine.entity.layer.dynamic.tiled.map.DynamicTMXTile;

class ReturnTask implements Runnable {

	final BuildingPlacer runnableTag;

	ReturnTask(BuildingPlacer holder) {
		runnableTag = holder;
	}

	@Override
	public void run() {
		runnableTag.detachCornerSprites(runnableTag.selectedBuilding);
		DynamicTMXTile tile = runnableTag.activity
				.getMenuController()
				.getLayer()
				.getTMXTile(
						runnableTag.selectedBuilding.getUnitState().getColumn(), 
						runnableTag.selectedBuilding.getUnitState().getRow());

		runnableTag.selectedBuilding.placeOnTile(tile);
		runnableTag.updateDepth(runnableTag.selectedBuilding, tile, true);
		runnableTag.activity.getMenuController().getMapGrid().registerBuilding(runnableTag.selectedBuilding);
		runnableTag.selectedBuilding = null;
	}
}
