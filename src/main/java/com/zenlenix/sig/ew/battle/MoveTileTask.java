/*
 * Update-thread task that runs PlacementAction.dropOnTile for a sprite and tile captured when
 * PostPlaceTask created it. It reaches the placer through PostPlaceTask and PlaceBuildingTask.
 */
package com.zenlenix.sig.ew.battle;

import com.zenlenix.sig.engine.entities.BaseBuildingSprite;

import org.anddev.andengine.entity.layer.dynamic.tiled.map.DynamicTMXTile;

class MoveTileTask implements Runnable{

	final PostPlaceTask outer;

	private final BaseBuildingSprite sprite;
	/**
	 * The tile is held here because PostPlaceTask sets targetTile to null right after posting this
	 * task.
	 */
	private final DynamicTMXTile tile;
	
	MoveTileTask(PostPlaceTask outer,BaseBuildingSprite sprite,DynamicTMXTile tile) {
		this.outer = outer;
		this.sprite = sprite;
		this.tile = tile;
	}
	
	@Override
	public void run() {
		this.outer.outer.outer.dropOnTile(this.sprite, this.tile);
	}

}
