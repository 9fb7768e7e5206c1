/*
 * Builds a 196 by 196 isometric map of 32 by 16 tiles, covers it with four 1024-pixel background
 * images, and draws four rotated fence sprites around the region bounded by minRow, minCol, maxRow
 * and maxCol. The bounds must be given through the setters before createMap runs, because
 * createMap passes them to GameState and to buildFences; if unset they stay 0. refreshFences later
 * detaches the four fences on the update thread and rebuilds them for new bounds, and expandMap
 * drives both that and a grid update posted through scheduleUpdate. The cost and reward getters
 * scale with the player's current map column count.
 */
package com.zenlenix.sig.ew.battle;

import android.graphics.PointF;
import android.os.Handler;

import com.zenlenix.sig.engine.dto.UserInfo;
import com.zenlenix.sig.engine.hud.NeighbourMap;
import com.zenlenix.sig.engine.config.LayerIds;
import com.zenlenix.sig.engine.support.Logger;
import com.zenlenix.sig.engine.views.SIGMainGameActivity;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.entity.layer.dynamic.tiled.map.DynamicTMXLayer;
import org.anddev.andengine.entity.layer.dynamic.tiled.map.DynamicTMXTiledMap;
import org.anddev.andengine.entity.layer.dynamic.tiled.map.DynamicTMXTiledSet;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;

public class FenceMapLayer extends NeighbourMap {

	private Sprite mapSprite = null;
	private int maxCapacity = 5;
	private int defaultLevel = 2;
	boolean loaded = false;
	private int minRow;
	private int minCol;

	private int maxRow;

	private int maxCol;
	/**
	 * Background textures, one per quarter image; the constructor loads them into the texture
	 * manager so addMapSprites can fill them during createMap.
	 */
	Texture mapTexture1 = new Texture(1024, 1024, TextureOptions.DEFAULT);
	Texture mapTexture2 = new Texture(1024, 1024, TextureOptions.DEFAULT);
	Texture mapTexture3 = new Texture(1024, 1024, TextureOptions.DEFAULT);
	Texture mapTexture4 = new Texture(1024, 1024, TextureOptions.DEFAULT);
	Sprite fenceSprite1;
	Sprite fenceSprite2;
	Sprite fenceSprite3;
	Sprite fenceSprite4;

	public FenceMapLayer(SIGMainGameActivity activity) {
		super(activity);
		this.activity.getEngine().getTextureManager().loadTextures(mapTexture1,
				mapTexture2, mapTexture3, mapTexture4);
	}

	// The arguments are not used; the fence bounds come from the setters
	@Override
	public void createMap(int row, int column) throws Exception {
		columns = 196;
		rows = 196;
		// A 32 by 16 tile gives each tile edge a slope of 8 over 16, which is where the fence
		// angle and edge length in buildFences come from.
		tiledMap = new DynamicTMXTiledMap("isometric", columns, rows, 32, 16);
		// GameState receives the fence bounds as they stand now, so setter calls made after this
		// line don't reach the grid.
		mapGrid = new GameState(rows, columns, minRow, minCol, maxRow, maxCol,
				activity);

		tileSet = new DynamicTMXTiledSet(0, "Untitled", 32, 16, 0, 0,
				textureOptions);
		this.tiledMap.addTMXTileSet(this.tileSet);
		layer = new DynamicTMXLayer(this.tiledMap, "Layer 0", columns, rows,
				true, 1, 0, 0);
		this.tiledMap.addTMXLayer(layer);

		// Offset the layer so it looks good
		this.layer.setIsometricOffset(new PointF(160, 0.0f));

		// Initialize tiles
		final ArrayList<DynamicTMXLayer> tmxLayers = this.tiledMap
				.getTMXLayers();
		// Only one layer has been added, so the last layer here is also the one fetched below as
		// index 0.
		tmxLayers.get(tmxLayers.size() - 1).initializeTMXTiles(0, 0);

		ArrayList<DynamicTMXLayer> alldl = tiledMap.getTMXLayers();

		DynamicTMXLayer dynamicLayer = alldl.get(0);
		dynamicLayer.setBlendFunction(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
		dynamicLayer.setIgnoreUpdate(true);

		// The background goes onto GROUND before the fences, so within that layer the two GROUND
		// fences come after it in child order.
		addMapSprites();
		buildFences(minRow, minCol, maxRow, maxCol);

	}

	private void addMapSprites() throws Exception {

		TextureRegionFactory.setAssetBasePath("gfx/");
		TextureRegion m1 = TextureRegionFactory.createFromAsset(this.mapTexture1, activity, "map_01.png", 0, 0);
		TextureRegion m2 = TextureRegionFactory.createFromAsset(this.mapTexture2, activity, "map_02.png", 0, 0);
		TextureRegion m3 = TextureRegionFactory.createFromAsset(this.mapTexture3, activity, "map_03.png", 0, 0);
		TextureRegion m4 = TextureRegionFactory.createFromAsset(this.mapTexture4, activity, "map_04.png", 0, 0);

		// The images are anchored at tile (0, 63), shifted left 16 and up 8 (half a tile's width
		// and height), and laid out as a 2 by 2 block with the lower pair 1024 pixels below the
		// upper pair.
		int x1 = layer.getTMXTile(0, 63).getTileX() - 16;
		int y1 = layer.getTMXTile(0, 63).getTileY() - 8;

		Sprite sp1 = new Sprite(x1, y1, m1);
		float x2 = layer.getTMXTile(0, 63).getTileX() - 16 + sp1.getWidth();
		float y2 = layer.getTMXTile(0, 63).getTileY() - 8;
		Sprite sp2 = new Sprite(x2, y2, m2);

		Sprite sp3 = new Sprite(x1, y1 + 1024, m3);

		Sprite sp4 = new Sprite(x2, y1 + 1024, m4);

		// Only the top-left quarter is kept, and getMapSprite returns it.
		this.mapSprite = sp1;

		activity.getScene().getChild(LayerIds.GROUND).attachChild(sp1);
		activity.getScene().getChild(LayerIds.GROUND).attachChild(sp2);
		activity.getScene().getChild(LayerIds.GROUND).attachChild(sp3);
		activity.getScene().getChild(LayerIds.GROUND).attachChild(sp4);

	}
	
	/**
	 * Detaches the four current fences and rebuilds them inside one update-thread runnable, so the
	 * scene isn't changed mid-frame. It expects buildFences to have run once already, and each
	 * fence must be detached from the same layer that buildFences attached it to.
	 */
	public void refreshFences(final int minRow, final int minCol, final int maxRow, final int maxCol) {
		activity.runOnUpdateThread(new Runnable() {				
			@Override
			public void run() {
				
					activity.getScene().getChild(LayerIds.GROUND).detachChild(fenceSprite1);
					activity.getScene().getChild(LayerIds.GROUND).detachChild(fenceSprite2);
					activity.getScene().getChild(LayerIds.OBJECTS).detachChild(fenceSprite3);
					activity.getScene().getChild(LayerIds.OBJECTS).detachChild(fenceSprite4);
	
					buildFences(minRow, minCol, maxRow, maxCol);
			}
		});
	}

	public void buildFences(int minRow, int minCol, int maxRow, int maxCol) {
		
		TextureRegionFactory.setAssetBasePath("gfx/");
		
		// A fresh 32 by 32 repeating texture is made and loaded for each fence on every build, so
		// each fence image tiles along the stretched width set below.
		Texture ft1 = new Texture(32, 32, TextureOptions.REPEATING_NEAREST_PREMULTIPLYALPHA);
		Texture ft2 = new Texture(32, 32, TextureOptions.REPEATING_NEAREST_PREMULTIPLYALPHA);
		Texture ft3 = new Texture(32, 32, TextureOptions.REPEATING_NEAREST_PREMULTIPLYALPHA);
		Texture ft4 = new Texture(32, 32, TextureOptions.REPEATING_NEAREST_PREMULTIPLYALPHA);
		
		activity.getEngine().getTextureManager().loadTextures(ft1, ft2, ft3, ft4);

		// lg is the length of one tile's diagonal edge, sqrt(16*16 + 8*8) = sqrt(320), about 17.89
		// pixels.
		double lg = Math.sqrt(Math.pow(16, 2) + Math.pow(8, 2));

		// The length covers the column span plus one texture width, then is cut down to a whole
		// multiple of 32 so the repeating image ends on a full copy. For a span of 10 columns,
		// 178.9 + 32 = 210.9, the remainder is 18.9, and the result is 192.
		double totalHorizontalLength = lg * (maxCol - minCol)
				+ ft1.getWidth();

		double reminder = totalHorizontalLength % ft1.getWidth();

		if (reminder > 0) {
			totalHorizontalLength = totalHorizontalLength
					- reminder;
		}

		TextureRegion f1 = TextureRegionFactory.createFromAsset(ft1, activity, "fence1.png", 0, 0);
		// All four fences take this width, so the length of every side follows the column span.
		f1.setWidth((int) totalHorizontalLength);
		TextureRegion f2 = TextureRegionFactory.createFromAsset(ft2, activity, "fence2.png", 0, 0);
		f2.setWidth((int) totalHorizontalLength);
		TextureRegion f3 = TextureRegionFactory.createFromAsset(ft3, activity, "fence3.png", 0, 0);
		f3.setWidth((int) totalHorizontalLength);
		TextureRegion f4 = TextureRegionFactory.createFromAsset(ft4, activity, "fence4.png", 0, 0);
		f4.setWidth((int) totalHorizontalLength);

		int x1 = layer.getTMXTile(minCol, minRow).getTileX();
		int y1 = layer.getTMXTile(minCol, minRow).getTileY() - 16
				- f1.getHeight();

		fenceSprite1 = new Sprite(x1, y1, f1);

		// Rotating about the top-left corner by 26.6 degrees, roughly atan(8/16), lays the fence
		// along a tile edge from its start point; the negative angles run along the other
		// diagonal.
		fenceSprite1.setRotationCenter(0, 0);
		fenceSprite1.setRotation(26.6f);

		int x2 = layer.getTMXTile(minCol, maxRow).getTileX() - 16;
		int y2 = layer.getTMXTile(minCol, maxRow).getTileY() - 8
				- f2.getHeight();

		fenceSprite2 = new Sprite(x2, y2, f2);
		fenceSprite2.setRotationCenter(0, 0);
		fenceSprite2.setRotation(-26.6f);

		// The third fence starts at the same point as the second but turns the other way. It and
		// the fourth go on the OBJECTS layer, while the first two stay on GROUND.
		int x3 = layer.getTMXTile(minCol, maxRow).getTileX() - 16;
		int y3 = layer.getTMXTile(minCol, maxRow).getTileY() - 8
				- f3.getHeight();
		fenceSprite3 = new Sprite(x3, y3, f3);

		fenceSprite3.setRotationCenter(0, 0);
		fenceSprite3.setRotation(26.6f);

		int x4 = layer.getTMXTile(maxCol, maxRow).getTileX() - 16;
		int y4 = layer.getTMXTile(maxCol, maxRow).getTileY() + 8
				- f4.getHeight();

		fenceSprite4 = new Sprite(x4, y4, f4);
		fenceSprite4.setRotationCenter(0, 0);
		fenceSprite4.setRotation(-26.6f);

		activity.getScene().getChild(LayerIds.GROUND).attachChild(fenceSprite1);
		activity.getScene().getChild(LayerIds.GROUND).attachChild(fenceSprite2);
		activity.getScene().getChild(LayerIds.OBJECTS).attachChild(fenceSprite3);
		activity.getScene().getChild(LayerIds.OBJECTS).attachChild(fenceSprite4);
	}
	public Sprite getMapSprite() {
		return this.mapSprite;
	}

	/**
	 * Posts the grid update to a Handler built on the calling thread, which therefore needs a
	 * Looper. Any exception from GameState.update is logged and dropped instead of reaching the
	 * caller.
	 */
	public void scheduleUpdate(final int row, final int col,
			final int placedBuildingType, final int placedBuildingId) {

		Handler mHandler = new Handler();
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				try {
					((GameState) mapGrid).update(row, col, placedBuildingType,
							placedBuildingId);
				} catch (Exception ex) {
					Logger.logException(ex);
				}
			}
		});
	}

	/**
	 * The engine's row or column purchase (BuyMapConfirmDialog) moves the fences and the grid's
	 * bounds out by what was bought, as an expansion from the build menu does.
	 */
	@Override
	public void expandMap(int rowsBought, int columnsBought) {
		super.expandMap(rowsBought, columnsBought);
		UserInfo user = activity.getPlayerHud().getUserInfo();
		// The new bounds are the stored map size plus the purchase. The fence redraw runs on the
		// update thread while the grid update goes through the Handler, so the order in which the
		// two run is not fixed.
		int mapRows = user.getMapRows() + rowsBought, mapColumns = user.getMapColumns() + columnsBought;
		refreshFences(user.getStartRow(), user.getStartColumn(), mapRows, mapColumns);
		scheduleUpdate(user.getStartRow(), user.getStartColumn(), mapRows, mapColumns);
	}

	public int getWoodCost() {
		// The step is ((mapColumns - 118) / 2) - 1 in integer division, so 130 and 131 columns
		// both give 5 and 120 gives 0. Wood is round(step * 3.6 + 8), which is 26 at 130 columns
		// and 8 at 120.
		return Math.round((((activity.getPlayerHud().getUserInfo().getMapColumns() - 120 + 2) / 2) - 1)
				* 4 * 0.9F
				+ 8.0F);
	}

	public int getStoneCost() {
		// Uses the same step as getWoodCost, times 4.75 plus 8: at 130 columns, 5 * 4.75 + 8 =
		// 31.75, which rounds to 32.
		return Math.round((((activity.getPlayerHud().getUserInfo().getMapColumns() - 120 + 2) / 2) - 1)
				* 5 * 0.95F + 8.0F);
	}

	public int getGoldReward() {
		// Uses the same step, times 1500 plus 5000, giving 12500 at 130 columns.
		return Math.round((((activity.getPlayerHud().getUserInfo().getMapColumns() - 120 + 2) / 2) - 1)
				* 3000 * 0.5F + 5000.0F);
	}

	public int getMaterialCost() {
		// Uses the same step, times 189.05 plus 350: at 130 columns, 945.25 + 350 rounds to 1295.
		return Math.round((((activity.getPlayerHud().getUserInfo().getMapColumns() - 120 + 2) / 2) - 1)
				* 199 * 0.95F + 350.0F);
	}

	/**
	 * The four setters only store bounds. They must be called before createMap to take effect
	 * there, whereas refreshFences takes its bounds as arguments.
	 */
	public void setMinRow(int minRow) {
		this.minRow = minRow;
	}

	public void setMinCol(int minCol) {
		this.minCol = minCol;
	}

	public void setMaxRow(int maxRow) {
		this.maxRow = maxRow;
	}

	public void setMaxCol(int maxCol) {
		this.maxCol = maxCol;
	}
}
