/*
 * Update-thread task posted by PlacementAction.moveBuilding. It writes targetTile's row and column
 * into the selected building's state. Only when the map grid accepts the building does it restore
 * scene touch handling, report the move and play the drop animation.
 */
package com.zenlenix.sig.ew.battle;

import com.zenlenix.sig.engine.support.Logger;

class MoveBackTask implements Runnable {

	final PlacementAction outer;

	MoveBackTask(PlacementAction outer) {
		this.outer = outer;
	}

	@Override
	public void run() {
		try {
			this.outer.detachCornerSprites(this.outer.selectedBuilding);
			this.outer.selectedBuilding.getUnitState()
					.setRow(this.outer.targetTile.getTileRow());
			this.outer.selectedBuilding.getUnitState().setColumn(
					this.outer.targetTile.getTileColumn());
			// If registration is rejected, nothing below runs, so the building stays selected with
			// its row and column already set to targetTile.
			if (this.outer.activity.getMenuController().getMapGrid().registerBuilding(
					this.outer.selectedBuilding)) {
				this.outer.activity.setZoomCurrent(this.outer.lastTouchY);
				this.outer.activity.setZoomCurrent(this.outer.lastTouchY);
				this.outer.activity.getScene().setOnSceneTouchListener(
						this.outer.activity);
				this.outer.activity.getUserPerformance()
						.SIGGameObjectMoved(
								this.outer.selectedBuilding.getUnitState()
										.getGameObjId(),
								this.outer.selectedBuilding.getUnitState()
										.getRow(),
								this.outer.selectedBuilding.getUnitState()
										.getColumn(),
								this.outer.selectedBuilding.getLevelInfo()
										.getRequiredTech());
				this.outer.dropOnTile(this.outer.selectedBuilding,
						this.outer.targetTile);
				// Both fields are read above, so clearing either one earlier would make those
				// reads throw, and the exception would only be logged.
				this.outer.targetTile = null;
				this.outer.selectedBuilding = null;
			}
		} catch (Exception e) {
			Logger.logException(e);
		}
	}

}
