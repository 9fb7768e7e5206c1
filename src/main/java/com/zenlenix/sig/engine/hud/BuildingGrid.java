/*
 * Tracks which building sprite occupies each tile of a width-by-height grid, holding one
 * SpriteHolder per cell, indexed first by x and then by y. canPlaceBuilding checks a building's
 * footprint against the grid bounds and against cells already taken. registerBuilding and
 * unregisterBuilding write or clear the sprite in every footprint cell, taking the position from
 * the building's current row and column. getBuildingAt and getBuildingAtTile read single cells and
 * return null outside the grid. expand enlarges the grid while keeping the existing holders, and
 * so their buildings, in place.
 */
package com.zenlenix.sig.engine.hud;

import com.zenlenix.sig.engine.entities.BaseBuildingSprite;
import com.zenlenix.sig.engine.entities.SpriteHolder;
import com.zenlenix.sig.engine.entities.TileCoordinate;
import com.zenlenix.sig.engine.support.Logger;

import org.anddev.andengine.entity.layer.dynamic.tiled.map.DynamicTMXTile;

public class BuildingGrid {

	protected SpriteHolder cells[][];
	protected int width, height;

	public BuildingGrid(final int width, final int height) {
		this.width = width;
		this.height = height;
		// createCells must run before fillCells, because fillCells writes into the array it
		// returns; after both, no cell is null.
		this.cells = this.createCells();
		this.fillCells();
	}

	protected SpriteHolder[][] createCells() {
		return new SpriteHolder[this.width][this.height];
	}

	protected void fillCells() {
		for (int i = 0; i < this.width; i++) {
			for (int j = 0; j < this.height; j++) {
				cells[i][j] = new SpriteHolder();
			}
		}
	}

	/** 
	 * canPlaceBuilding 
	 * Check if the building can be placed on the specified location.
	 **/
	
	public boolean canPlaceBuilding(final BaseBuildingSprite bgs, final int x, final int y) {
		// A null footprint is treated as not placeable, the same as a tile that is off the grid or
		// already occupied.
		TileCoordinate coordinates[] = bgs.getLayout().buildTilePositions(x, y);
		if (coordinates != null) {
			for (int i=0; i<coordinates.length; i++) {
				 // The bounds test comes first so an off-grid tile returns false instead of
				 // indexing past the array.
				 if (this.isOutOfBounds( coordinates[i].getX(), coordinates[i].getY() )) {
					 return false;
				 } else if (!this.cells[ coordinates[i].getX() ][ coordinates[i].getY() ].isEmpty()) {
					 return false;
				 }
			}
		} else {
			return false;
		}
		return true;
	}
	
	public BaseBuildingSprite getBuildingAtTile(final DynamicTMXTile tmxTile) {
		if (tmxTile != null) {
			// The tile row is used as the first (x) index and the column as the second, matching
			// how registerBuilding positions buildings from row and column.
			return this.getBuildingAt(tmxTile.getTileRow(), tmxTile.getTileColumn());
		} else {
			return null;
		}
	}
	
	public BaseBuildingSprite getBuildingAt(final int x, final int y) {
		if (this.isOutOfBounds(x, y)) {
			return null;
		} else {
			return this.cells[x][y].getSprite();
		}
	}

	public boolean registerBuilding(final BaseBuildingSprite bgs) {
		try {
			// There is no bounds check here: an off-grid tile throws
			// ArrayIndexOutOfBoundsException, which is caught below, logged and returned as false.
			TileCoordinate coordinates[] = bgs.getLayout().buildTilePositions(bgs.getUnitState().getRow(), bgs.getUnitState().getColumn());
			if (coordinates != null) {
				for (int i=0; i<coordinates.length; i++) {
			 		this.cells[ coordinates[i].getX() ][ coordinates[i].getY() ].setSprite(bgs);
				}
				return true;
			} else {
				return false;
			}
		} catch(Exception e) {
			Logger.logError("Unable to Register Building in Class " + this.getClass().getName());
			Logger.logException(e);
			return false;
		}
	}

	public boolean unregisterBuilding(final BaseBuildingSprite bgs) {
		try {
			TileCoordinate coordinates[] = bgs.getLayout().buildTilePositions(bgs.getUnitState().getRow(), bgs.getUnitState().getColumn());
			if (coordinates != null) {
				for (int i=0; i<coordinates.length; i++) {
					// Clearing means setting the holder's sprite to null; the holder objects
					// themselves stay in the grid.
					this.cells[coordinates[i].getX()][coordinates[i].getY()].setSprite(null);
				}
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			Logger.logError("Unable to UnRegister Building in Class " + this.getClass().getName());
			Logger.logException(e);
			return false;
		}
	}

	public boolean isOutOfBounds(final int x, final int y) {
		// Valid x is 0 to width-1 and valid y is 0 to height-1. For example, in a 3 by 2 grid,
		// (2,1) is inside and (3,0) is outside.
		return (x < 0 || y < 0 || x >= this.width || y >= this.height);
	}

	public void expand(final int xExtra, final int yExtra) {
		final int newWidth = this.width + xExtra;
		final int newHeight = this.height + yExtra;
		final SpriteHolder newCells[][] = new SpriteHolder[newWidth][newHeight];
		for (int x = 0; x < newWidth; x++) {
			for (int y = 0; y < newHeight; y++) {
				// Example: expanding a 3 by 2 grid by (1,1) gives 4 by 3; the 6 cells with x<3 and
				// y<2 reuse the old holders, and the other 6 get new empty ones.
				if (x < this.width && y < this.height) {
					newCells[x][y] = this.cells[x][y];
				} else {
					newCells[x][y] = new SpriteHolder();
				}
			}
		}
		this.width = newWidth;
		this.height = newHeight;
		this.cells = newCells;
	}
}
