// Stand-in for the engine class DynamicTMXTile (an AndEngine extension, written from its callers):
// one tile of a layer, with its global tile id, row, column, position and size.
package org.anddev.andengine.entity.layer.dynamic.tiled.map;

public class DynamicTMXTile {

	private int mGlobalTileID;
	private final int mTileRow;
	private final int mTileColumn;
	private final int mTileX;
	private final int mTileY;
	private final int mTileWidth;
	private final int mTileHeight;

	public DynamicTMXTile(final int pGlobalTileID, final int pTileColumn, final int pTileRow, final int pTileX, final int pTileY, final int pTileWidth, final int pTileHeight) {
		this.mGlobalTileID = pGlobalTileID;
		this.mTileColumn = pTileColumn;
		this.mTileRow = pTileRow;
		this.mTileX = pTileX;
		this.mTileY = pTileY;
		this.mTileWidth = pTileWidth;
		this.mTileHeight = pTileHeight;
	}

	public int getTileRow() {
		return this.mTileRow;
	}

	public int getTileColumn() {
		return this.mTileColumn;
	}

	public int getTileX() {
		return this.mTileX;
	}

	public int getTileY() {
		return this.mTileY;
	}

	public int getTileWidth() {
		return this.mTileWidth;
	}

	public int getTileHeight() {
		return this.mTileHeight;
	}
}
