/*
 * Commits a dragged building on the update thread. It copies the target tile's row and column into
 * the unit state. If the map grid accepts registration, it returns touch handling to the activity,
 * reports the move and clears the selection and target tile.
 */
package com.zenlenix.sig.engine.hud;

import com.zenlenix.sig.engine.support.Logger;

class MoveTask implements Runnable {

	final BuildingPlacer runnableTag;

	MoveTask(BuildingPlacer holder) {
		runnableTag = holder;
	}

	@Override
	public void run() {
		try {

			runnableTag.detachCornerSprites(runnableTag.selectedBuilding);

			runnableTag.selectedBuilding.getUnitState().setRow( runnableTag.targetTile.getTileRow());
			runnableTag.selectedBuilding.getUnitState().setColumn(
					runnableTag.targetTile.getTileColumn());
			// If registration is refused, the selection and target tile stay set. The building
			// stays held, but its corners are already removed.
			if (runnableTag.activity.getMenuController().getMapGrid()
					.registerBuilding(runnableTag.selectedBuilding)) {

				runnableTag.activity.setZoomCurrent(runnableTag.lastTouchY);
				runnableTag.activity.setZoomCurrent(runnableTag.lastTouchY);
				runnableTag.activity.getScene().setOnSceneTouchListener(runnableTag.activity);
				runnableTag.activity.getUserPerformance().SIGGameObjectMoved(runnableTag.selectedBuilding.getUnitState().getGameObjId(),
						runnableTag.selectedBuilding.getUnitState().getRow(), 
						runnableTag.selectedBuilding.getUnitState().getColumn(), 
						runnableTag.selectedBuilding.getLevelInfo().getRequiredTech());
				runnableTag.targetTile = null;
				runnableTag.selectedBuilding = null;
			}
		} catch (Exception e) {
			// A failure part-way is only logged, so the unit state may already hold the new row
			// and column.
			Logger.logException(e);
		}

	}

}
