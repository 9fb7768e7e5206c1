/*
 * Builds and resizes the isometric ground map. createMap creates a tiled map with one tileset
 * textured from gfx/map_tile.png, one layer and a matching BuildingGrid, then attaches the layer
 * to the scene's GROUND child. expandMap grows the first layer in place and also expands the menu
 * controller's grid and the map size stored in the player's user info. Only rows and columns are
 * serialized, so a deserialized instance needs activity set and rebuildMap called before its tile
 * getters return anything but null.
 */
package com.zenlenix.sig.engine.hud;

import android.graphics.PointF;
import android.os.Handler;

import com.zenlenix.sig.ew.constants.GameConfig;
import com.zenlenix.sig.engine.config.LayerIds;
import com.zenlenix.sig.engine.entities.BaseBuildingSprite;
import com.zenlenix.sig.engine.support.Logger;
import com.zenlenix.sig.engine.views.SIGMainGameActivity;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.lang.reflect.Array;
import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.entity.layer.dynamic.tiled.map.DynamicTMXLayer;
import org.anddev.andengine.entity.layer.dynamic.tiled.map.DynamicTMXTile;
import org.anddev.andengine.entity.layer.dynamic.tiled.map.DynamicTMXTiledMap;
import org.anddev.andengine.entity.layer.dynamic.tiled.map.DynamicTMXTiledSet;
import org.anddev.andengine.opengl.texture.TextureOptions;

public class NeighbourMap implements Externalizable{

	protected DynamicTMXTiledMap tiledMap;
	public BuildingGrid mapGrid;
	public SIGMainGameActivity activity; 
	protected DynamicTMXTiledSet tileSet;

	protected DynamicTMXLayer layer;
	public int columns = GameConfig.gridCols;
	public int rows = GameConfig.gridRows;

	protected TextureOptions textureOptions = TextureOptions.BILINEAR;

	public DynamicTMXLayer getLayer() {
		return layer;
	}

	public BuildingGrid getMapGrid() {
		return mapGrid;
	}

	public void setColumns(int columns) {
		this.columns = columns;
	}

	public void setRows(int rows) {
		this.rows = rows;
	}

	/**
	 * Recreates the map from the current columns and rows, for example after readExternal has
	 * restored them.
	 */
	public void rebuildMap() throws Exception{
		createMap(columns, rows);
	}

	/**
	 * Externalizable needs a public no-arg constructor. This one leaves activity null, so activity
	 * must be assigned before createMap or rebuildMap runs.
	 */
	public NeighbourMap(){

	}
	
	public NeighbourMap(SIGMainGameActivity activity) {
		this.activity = activity;
	}

	public void createMap(int columns, int rows) throws Exception {
		this.columns = columns;
		this.rows = rows;
		tiledMap = new DynamicTMXTiledMap("isometric", this.columns, this.rows, 32, 16);
		
		// The grid takes rows first, the opposite of the tiled map's argument order.
		mapGrid = new BuildingGrid(this.rows, this.columns);
		
		tileSet = new DynamicTMXTiledSet(1, "Untitled", 64, 32, 0, 0, textureOptions);
		tiledMap.addTMXTileSet(tileSet);		
		layer = new DynamicTMXLayer(tiledMap, "Layer 0", this.columns, this.rows, true, 1.0f, 0, 0);
		ArrayList<DynamicTMXTiledSet> tileSets = tiledMap.getTMXTileSets();
		// The tileset and layer just added are the last entries in their lists, so size()-1 picks
		// them.
		tileSets.get(tileSets.size()-1).setImageSource(activity, activity.getEngine().getTextureManager(), "gfx/map_tile.png", null);

		tiledMap.addTMXLayer(layer);
		layer.setIsometricOffset(new PointF(160, 0));
		ArrayList<DynamicTMXLayer> layers = tiledMap.getTMXLayers();
		layers.get(layers.size()-1).initializeTMXTiles(1, 0);

		DynamicTMXLayer tmxLayer = tiledMap.getTMXLayers().get(0);
		tmxLayer.setBlendFunction(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
		tmxLayer.setIgnoreUpdate(true);

		activity.getScene().getChild(LayerIds.GROUND).attachChild(tmxLayer);
	}

	public void expandMap(final int songSeedhi, final int dhoruSeedhi) {
		// The resize runs later on the looper of the calling thread. Any exception is logged and
		// swallowed, so callers get no failure signal. songSeedhi is added to rows and dhoruSeedhi
		// to columns, so a 10×12 map expanded by (2, 3) becomes 12×15.
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				try{
					ArrayList<DynamicTMXLayer> layers = tiledMap.getTMXLayers();

					columns += dhoruSeedhi;
					rows += songSeedhi;

					layers.get(0).setTileColumns(columns);
					layers.get(0).setTileRows(rows);
					// The tile array is replaced with a fresh rows×columns array and then
					// re-initialised.
					layers.get(0).setmTMXTiles((DynamicTMXTile[][]) Array.newInstance(DynamicTMXTile.class, new int[]{rows, columns}));
					layers.get(0).setmGlobalTileIDsExpected(rows * columns);
					layers.get(0).initializeTMXTiles(1, 0);

					activity.getMenuController().getMapGrid().expand(songSeedhi, dhoruSeedhi);
					activity.getPlayerHud().getUserInfo().setMapRows(activity.getPlayerHud().getUserInfo().getMapRows() + songSeedhi);
					activity.getPlayerHud().getUserInfo().setMapColumns(activity.getPlayerHud().getUserInfo().getMapColumns() + dhoruSeedhi);
				} catch(Exception e){
					Logger.logException(e);
				}
			}
		});
	}

	/**
	 * Reads in the same order writeExternal writes: rows, then columns.
	 */
	public void readExternal(ObjectInput input) throws IOException, ClassNotFoundException {
		rows = input.readInt();
		columns = input.readInt();
	}

	public void writeExternal(ObjectOutput output) throws IOException {
		output.writeInt(rows);
		output.writeInt(columns);
	}

	public DynamicTMXTile getOriginTile()
	{
		if(tiledMap == null) {
			return null;
		}
		// Reads tile (0, 0) from the menu controller's layer, not this instance's layer; only a
		// null tiledMap is checked here.
		DynamicTMXLayer mainLayer = activity.getMenuController().getLayer();
		return mainLayer.getTMXTile(0, 0);
	}

	public DynamicTMXTile getBottomRightTile()
	{
		if(tiledMap == null) {
			return null;
		}
		return layer.getTMXTile(columns-1, rows-1);
	}

	public DynamicTMXTile getBottomLeftTile()
	{
		if(tiledMap == null) {
			return null;
		}
		return layer.getTMXTile(0, rows-1);
	}

	public DynamicTMXTile getTopRightTile()
	{
		if(tiledMap == null) {
			return null;
		}	
		return layer.getTMXTile(columns-1, 0);
	}

	public DynamicTMXTile getCenterTile()
	{
		if(tiledMap == null) {
			return null;
		}
		// Integer division rounds down, so 10 columns and 7 rows give column 4, row 3.
		return layer.getTMXTile((columns-1)/2, (rows-1)/2);
	}

	public DynamicTMXTile getRightMostTileOfObject(BaseBuildingSprite buildingSprite, DynamicTMXTile tile) { /*Returns the tile in the given tile's column at the upper row of the object's footprint*/
		if (tiledMap == null) {
			return null;
		}
		DynamicTMXTile ret = null;
		int r = tile.getTileRow();
		int c = tile.getTileColumn();
		// For example, tile row 5 with a 3-row footprint gives r = 3; an r below 0 yields null
		// after logging.
		r = r-(buildingSprite.getGridLayout().getRowCount()-1);
		if((r>=0 && r<=rows-1) && (c>=0 && c<=columns-1))
			ret = layer.getTMXTile(c, r);
		else			
			Logger.log("r or c is not valid in getRightMostTileOfGameObject function");
		return ret;
	}
}
