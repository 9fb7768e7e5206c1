/*
 * Isometric footprint. buildTilePositions walks back from the anchor column by column, so 2×2 at
 * (5,5) gives (5,5),(5,4),(4,5),(4,4). The X offset is half a tile width per column, so 3 columns
 * of width 64 give 96.
 */
package com.zenlenix.sig.engine.entities;

public class IsometricTileLayout extends TileLayout {

	public IsometricTileLayout(int columnCount, int rowCount) {
		this.columnCount = columnCount;
		this.rowCount = rowCount;
	}

	@Override
	public TileCoordinate[] buildTilePositions(int gridX, int gridY) {
		TileCoordinate[] coords = new TileCoordinate[columnCount * rowCount];
		for (int x = 0; x < columnCount; x++) {
			for (int y = 0; y < rowCount; y++) {
				coords[(y + (rowCount * x))] = new TileCoordinate(
						(-x + gridX), (-y + gridY));
			}
		}
		return coords;
	}

	@Override
	public float computeOffsetX(float tileWidth) {
		return (columnCount * (tileWidth / 2));
	}

	@Override
	public float computeOffsetY(float tileHeight) {
		return tileHeight;
	}
}
