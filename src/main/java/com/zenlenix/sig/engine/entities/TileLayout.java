/*
 * Footprint rule for a building: subclasses set the column and row counts and define the placement
 * offsets and the tile coordinates it covers.
 */
package com.zenlenix.sig.engine.entities;

public abstract class TileLayout {
	protected int columnCount;
	protected int rowCount;
	
	public int getColumnCount() {
		return columnCount;
	}	

	public int getRowCount() {
		return rowCount;
	}
	
	public abstract float computeOffsetX(float tileWidth);
	public abstract float computeOffsetY(float tileHeight);
	public abstract TileCoordinate[] buildTilePositions(int gridX, int gridY);	
}
