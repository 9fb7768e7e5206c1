/*
 * Update-thread task posted by PlacementAction.confirmPlacement that commits the selected building
 * to targetTile. It writes the row and column and registers the building in the map grid. On
 * success it files the building with the unit manager or shop controller, charges the purchase,
 * and hands follow-up work to PostPlaceTask on a new thread. Any exception is logged and shown in
 * an error dialog.
 */
package com.zenlenix.sig.ew.battle;

import com.zenlenix.sig.engine.support.Dialogs;
import com.zenlenix.sig.engine.support.Logger;
import com.zenlenix.sig.ew.battle2.BadgedBuilding;
import com.zenlenix.sig.empirewar.views.EWMain;

class PlaceBuildingTask implements Runnable {
	final PlacementAction outer;

	PlaceBuildingTask(PlacementAction outer) {
		this.outer = outer;
	}

	public void run() {
		try {
			this.outer.updateDepth(this.outer.selectedBuilding, this.outer.targetTile, true);
			this.outer.activity.getPlayerHud().showMineMode();
		this.outer.detachCornerSprites(this.outer.selectedBuilding);
		this.outer.selectedBuilding.getUnitState().setRow(this.outer.targetTile.getTileRow());
		this.outer.selectedBuilding.getUnitState().setColumn(this.outer.targetTile.getTileColumn());

		if (this.outer.activity.getMenuController().getMapGrid()
				.registerBuilding(this.outer.selectedBuilding)) {
			// Runs before the branch below because it may give an inventory building a new game
			// object id, and the id check then sees that new id.
			this.outer.returnFromInventory(this.outer.selectedBuilding);
			if (this.outer.selectedBuilding.getLevelInfo().getRequiredTech() == 4) {
				((EWMain) this.outer.activity).getUserUnitManager().registerUnit(
						(BadgedBuilding) this.outer.selectedBuilding);
			} else if ((this.outer.selectedBuilding.getUnitState().getInventory() == 1)
					&& (this.outer.selectedBuilding.getUnitState()
							.getGameObjId() != 0)) {
				// The active-objects map is created on first use and is keyed by game object id.
				if (this.outer.activity.getShopController().getActiveObjects() == null) {
					this.outer.activity.getShopController()
							.initActiveMap();
				}
				this.outer.activity
						.getShopController()
						.getActiveObjects()
						.put(this.outer.selectedBuilding.getUnitState()
								.getGameObjId(),
								this.outer.selectedBuilding);
			} else {
				this.outer.activity.getShopController().registerNew(
						this.outer.selectedBuilding);
			}
			this.outer.activity.getScene().setOnSceneTouchListener(
					this.outer.activity);
			// recordPurchase reads the inventory flag, so a building returned from inventory is
			// charged nothing.
			this.outer.recordPurchase(this.outer.selectedBuilding);
			this.outer.activity.getScene().registerTouchArea(
					this.outer.selectedBuilding);
			this.outer.updateDepth(this.outer.selectedBuilding, this.outer.targetTile, true);
			this.outer.selectedBuilding.updateAnimation();
			
			// PostPlaceTask runs on a plain thread, not the update thread, and reads
			// selectedBuilding and targetTile, which this task leaves set.
			new Thread(new PostPlaceTask(this)).start();
			}
		} catch(Exception e) {
			Logger.logException(e);
			Dialogs.showErrorDialogOnUiThread(this.outer.activity,"Some error occured, unable to place building");
		}
	}
}
