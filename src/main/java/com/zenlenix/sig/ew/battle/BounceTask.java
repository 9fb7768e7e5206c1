/*
 * Wraps PlacementAction.startBounce for one sprite so that dragBuilding can restart the bounce on
 * the update thread.
 */
package com.zenlenix.sig.ew.battle;

import com.zenlenix.sig.engine.entities.BaseBuildingSprite;

class BounceTask implements Runnable {

	final PlacementAction outer;
	
	private final BaseBuildingSprite sprite;
	
	BounceTask(PlacementAction outer,BaseBuildingSprite sprite) {
		this.outer = outer;
		this.sprite = sprite;
	}
	
	@Override
	public void run() {
		this.outer.startBounce(this.sprite);
	}

}
