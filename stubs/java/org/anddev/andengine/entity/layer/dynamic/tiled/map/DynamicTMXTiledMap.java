// Stand-in for the engine class DynamicTMXTiledMap (an AndEngine extension, written from its
// callers): a tile map built in code, with its orientation, size in tiles, tile size, tile sets and
// layers.
package org.anddev.andengine.entity.layer.dynamic.tiled.map;

import java.util.ArrayList;

public class DynamicTMXTiledMap {

	private final String mOrientation;
	private final int mTileColumns;
	private final int mTileRows;
	private final int mTileWidth;
	private final int mTileHeight;
	private final ArrayList<DynamicTMXTiledSet> mTMXTileSets = new ArrayList<DynamicTMXTiledSet>();
	private final ArrayList<DynamicTMXLayer> mTMXLayers = new ArrayList<DynamicTMXLayer>();

	public DynamicTMXTiledMap(final String pOrientation, final int pTileColumns, final int pTileRows, final int pTileWidth, final int pTileHeight) {
		this.mOrientation = pOrientation;
		this.mTileColumns = pTileColumns;
		this.mTileRows = pTileRows;
		this.mTileWidth = pTileWidth;
		this.mTileHeight = pTileHeight;
	}

	public int getTileWidth() {
		return this.mTileWidth;
	}

	public int getTileHeight() {
		return this.mTileHeight;
	}

	public void addTMXTileSet(final DynamicTMXTiledSet pTMXTileSet) {
		this.mTMXTileSets.add(pTMXTileSet);
	}

	public ArrayList<DynamicTMXTiledSet> getTMXTileSets() {
		return this.mTMXTileSets;
	}

	public void addTMXLayer(final DynamicTMXLayer pTMXLayer) {
		this.mTMXLayers.add(pTMXLayer);
	}

	public ArrayList<DynamicTMXLayer> getTMXLayers() {
		return this.mTMXLayers;
	}
}
