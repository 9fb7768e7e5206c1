// Stand-in for the engine class DynamicTMXLayer (an AndEngine extension, written from its callers):
// an entity holding a grid of tiles [row][column] laid out isometrically. The tile at column c and
// row r has its bounding box at x = offsetX + (c - r) * tileWidth / 2, y = offsetY + (c + r) *
// tileHeight / 2 (tile size from the map); tiles are looked up by column and row, or by position.
package org.anddev.andengine.entity.layer.dynamic.tiled.map;

import org.anddev.andengine.entity.shape.RectangularShape;

import android.graphics.PointF;

public class DynamicTMXLayer extends RectangularShape {

	private final DynamicTMXTiledMap mTMXTiledMap;
	private final String mName;
	private int mTileColumns;
	private int mTileRows;
	private DynamicTMXTile[][] mTMXTiles;
	private int mGlobalTileIDsExpected;
	private final PointF mIsometricOffset = new PointF();

	public DynamicTMXLayer(final DynamicTMXTiledMap pTMXTiledMap, final String pName, final int pTileColumns, final int pTileRows, final boolean pVisible, final float pOpacity, final int pX, final int pY) {
		super(pX, pY, pTileColumns * pTMXTiledMap.getTileWidth(), pTileRows * pTMXTiledMap.getTileHeight());
		this.mTMXTiledMap = pTMXTiledMap;
		this.mName = pName;
		this.mTileColumns = pTileColumns;
		this.mTileRows = pTileRows;
		this.mTMXTiles = new DynamicTMXTile[pTileRows][pTileColumns];
		this.mGlobalTileIDsExpected = pTileRows * pTileColumns;
		this.setVisible(pVisible);
		this.setAlpha(pOpacity);
	}

	public void setTileColumns(final int pTileColumns) {
		this.mTileColumns = pTileColumns;
	}

	public void setTileRows(final int pTileRows) {
		this.mTileRows = pTileRows;
	}

	public void setmTMXTiles(final DynamicTMXTile[][] pTMXTiles) {
		this.mTMXTiles = pTMXTiles;
	}

	public void setmGlobalTileIDsExpected(final int pGlobalTileIDsExpected) {
		this.mGlobalTileIDsExpected = pGlobalTileIDsExpected;
	}

	public void setIsometricOffset(final PointF pIsometricOffset) {
		this.mIsometricOffset.set(pIsometricOffset);
	}

	/** Fills the empty places of the grid, in row order from the given index to the expected count, with tiles of the given global tile id. */
	public void initializeTMXTiles(final int pGlobalTileID, final int pFirstTileIndex) {
		final int tileWidth = this.mTMXTiledMap.getTileWidth();
		final int tileHeight = this.mTMXTiledMap.getTileHeight();
		for(int i = pFirstTileIndex; i < this.mGlobalTileIDsExpected; i++) {
			final int row = i / this.mTileColumns;
			final int column = i % this.mTileColumns;
			if(this.mTMXTiles[row][column] == null) {
				final int x = (int) (this.mIsometricOffset.x + (column - row) * tileWidth / 2f);
				final int y = (int) (this.mIsometricOffset.y + (column + row) * tileHeight / 2f);
				this.mTMXTiles[row][column] = new DynamicTMXTile(pGlobalTileID, column, row, x, y, tileWidth, tileHeight);
			}
		}
	}

	public DynamicTMXTile getTMXTile(final int pTileColumn, final int pTileRow) {
		return this.mTMXTiles[pTileRow][pTileColumn];
	}

	/** The tile under a scene position, or null outside the grid. */
	public DynamicTMXTile getTMXTileAt(final float pX, final float pY) {
		final float[] local = this.convertSceneToLocalCoordinates(pX, pY);
		final float halfWidth = this.mTMXTiledMap.getTileWidth() / 2f;
		final float halfHeight = this.mTMXTiledMap.getTileHeight() / 2f;
		final float dX = (local[0] - this.mIsometricOffset.x - halfWidth) / halfWidth;
		final float dY = (local[1] - this.mIsometricOffset.y) / halfHeight;
		final int column = (int) Math.floor((dY + dX) / 2);
		final int row = (int) Math.floor((dY - dX) / 2);
		if(column < 0 || row < 0 || column >= this.mTileColumns || row >= this.mTileRows) {
			return null;
		}
		return this.mTMXTiles[row][column];
	}
}
