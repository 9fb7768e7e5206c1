/*
 * Update-thread task posted by PlacementAction.startMove that re-seats the selected building on
 * the tile named by its own unit state's column and row, then clears the selection.
 */
package com.zenlenix.sig.ew.battle;

import org.anddev.andengine.entity.layer.dynamic.tiled.map.DynamicTMXTile;

class ApplyMoveTask implements Runnable {

	final PlacementAction outer;

	ApplyMoveTask(PlacementAction outer) {
		this.outer = outer;
	}

	@Override
	public void run() {
		this.outer.detachCornerSprites(this.outer.selectedBuilding);
		// getTMXTile takes the column first, then the row; the tile comes from the unit state, not
		// from targetTile.
		final DynamicTMXTile newTile = this.outer.activity.getMenuController()
				.getLayer().getTMXTile(
						this.outer.selectedBuilding.getUnitState()
								.getColumn(),
						this.outer.selectedBuilding.getUnitState().getRow());
		this.outer.selectedBuilding.placeOnTile(newTile);
		this.outer.dropOnTile(this.outer.selectedBuilding, newTile);
		this.outer.updateDepth(this.outer.selectedBuilding, newTile, true);
		// registerBuilding's result is not checked, and selectedBuilding is cleared afterwards
		// either way.
		this.outer.activity.getMenuController().getMapGrid().registerBuilding(this.outer.selectedBuilding);
		this.outer.selectedBuilding = null;
	}
}
