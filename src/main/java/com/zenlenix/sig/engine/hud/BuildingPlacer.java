package com.zenlenix.sig.engine.hud;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.MotionEvent;

import com.zenlenix.sig.engine.constants.GameConstants;
import com.zenlenix.sig.engine.config.LayerIds;
import com.zenlenix.sig.engine.error.CodedException;
import com.zenlenix.sig.engine.entities.BaseBuildingSprite;
import com.zenlenix.sig.engine.entities.LevelInfo;
import com.zenlenix.sig.engine.support.Dialogs;
import com.zenlenix.sig.engine.support.EngineSettings;
import com.zenlenix.sig.engine.support.Logger;
import com.zenlenix.sig.engine.support.TouchAreaSorting;
import com.zenlenix.sig.engine.support.UiMessages;
import com.zenlenix.sig.engine.views.SIGMainGameActivity;

import java.util.Collections;

import org.anddev.andengine.entity.layer.dynamic.tiled.map.DynamicTMXTile;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.Scene.IOnSceneTouchListener;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.input.touch.TouchEvent;

/**
 * Handles placing, moving, cancelling and selling of buildings on the map.
 */
public class BuildingPlacer implements IOnSceneTouchListener {
	/**
	 * Shared by every task below: each runnable reads it and sets it back to null once the
	 * building is placed, returned, cancelled or sold.
	 */
	public BaseBuildingSprite selectedBuilding = null;
	public DynamicTMXTile targetTile = null;
	private boolean touchingBuilding = false;
	protected float lastTouchX = 0f;
	public float lastTouchY = 0f;
	public SIGMainGameActivity activity;
	ProgressDialog sellDialog;
	/**
	 * One set of four corner sprites is reused for every building; they are attached to whichever
	 * building is selected and detached again when placement ends.
	 */
	private AnimatedSprite cornerTopLeft;
	private AnimatedSprite cornerTopRight;
	private AnimatedSprite cornerBottomLeft;
	private AnimatedSprite cornerBottomRight;

	public BuildingPlacer(SIGMainGameActivity mainGameActivity) {
		// Set the holder
		activity = mainGameActivity;
		cornerTopLeft = new AnimatedSprite(0f, 0f,activity.getHudController().upperLeftAngleRegion);
		cornerTopRight = new AnimatedSprite(0f, 0f,activity.getHudController().upperRightAngleRegion);
		cornerBottomLeft = new AnimatedSprite(0f, 0f,activity.getHudController().lowerLeftAngleRegion);
		cornerBottomRight = new AnimatedSprite(0f, 0f,activity.getHudController().lowerRightAngleRegion);
	}

	/**
	 * This method is used to get the reference to currently selected building
	 * object
	 * 
	 * @return REference to currently selected Building
	 */
	public BaseBuildingSprite getSelectedBuilding() {
		return selectedBuilding;
	}
	
	/**
	 * Tile index 1 marks a position where the building can be placed; hideCorners switches back to
	 * index 0 for an invalid one.
	 */
	public void highlightCorners(){
		cornerTopLeft.setCurrentTileIndex(1);
		cornerTopRight.setCurrentTileIndex(1);
		cornerBottomLeft.setCurrentTileIndex(1);
		cornerBottomRight.setCurrentTileIndex(1);
	}
	
	public void hideCorners(){
		cornerTopLeft.setCurrentTileIndex(0);
		cornerTopRight.setCurrentTileIndex(0);
		cornerBottomLeft.setCurrentTileIndex(0);
		cornerBottomRight.setCurrentTileIndex(0);
	}
	
	public void clearState() {

	}

	/**
	 * Runs on the update thread so the scene graph is changed between frames, not while it is
	 * being drawn.
	 */
	public void moveBuilding() {
		if (null != selectedBuilding) {
			activity.getEngine().runOnUpdateThread(new MoveTask(this));
		}
	}

	/**
	 * This method is used to put the selected building back on the tile stored
	 * in its unit state and hand touch handling back to the activity.
	 */
	public void startMove() {
		// Touch handling goes back to the activity first, so drags arriving before ReturnTask runs
		// are no longer sent to this placer.
		try {
			if (null != selectedBuilding) {
				activity.getScene().setOnSceneTouchListener(activity);
				activity.getEngine().runOnUpdateThread(new ReturnTask(this));
			}
		} catch (Exception e) {
			Logger
					.log("Some Exception occured in moving Game Object");
			Logger.logException(e);
		}
	}

	// _____Internal click Methods and Placement of object_________

	/**
	 * This method is used to place the building at the current center location.
	 * 
	 * @param building
	 *            : Building object that is to be placed on the map
	 * @param isNew
	 *            : Boolean value indicator is this building purchaed for first
	 *            time.
	 * @throws CodedException 
	 *            when the map has no tiles to place the building on
	 */
	public void placeBuilding(final BaseBuildingSprite building, boolean isNew) throws CodedException {
		// Three cases go through interactive placement: the isEnabled flag is on, required tech is
		// 3, or the building is not new. Any other new building is only counted up and recorded
		// straight away.
		if (EngineSettings.isEnabled
				|| (building).getLevelInfo()
						.getRequiredTech() == 3 || !isNew) {
			building.stopAnimation(0);
			DynamicTMXTile tile = null;
			// During early tutorial steps (below 10) with maxRetries 1, the building goes on fixed
			// tiles (37,27) or (41,27). A tech value other than 1 or 3 leaves tile null, and the
			// camera call below then throws.
			if (EngineSettings.maxRetries == 1 && activity.getBuildingController().getTutorialStep()<10) {
				if (building.getLevelInfo().getRequiredTech() ==1) {
					tile = activity.getMenuController().getLayer().getTMXTile(37, 27);
				} else if (building.getLevelInfo().getRequiredTech() == 3) {
					tile = activity.getMenuController().getLayer().getTMXTile(41, 27);
				}
				activity.getZoomCamera().setCenter(tile.getTileX(),tile.getTileY());
			} else {
				tile = activity
						.getMenuController()
						.getLayer()
						.getTMXTileAt(activity.getZoomCamera().getCenterX(),
								activity.getZoomCamera().getCenterY());
			}
			// Falls back to tile (0,0) when the camera centre is off the map, and re-centres the
			// camera so the building stays in view.
			if (null == tile) {
				tile = activity.getMenuController().getLayer().getTMXTile(0, 0);

				if (null == tile) {
					Logger.log("Logical error ocurred in placing building on map or map has zero map tiles");
					throw new CodedException("Logical error ocurred in placing building on map or map has zero map tiles");
				} else {
					targetTile = tile;
					building.placeOnTile(targetTile);
					activity.getZoomCamera().setCenter(tile.getTileX(),
							tile.getTileY());
				}
			} else {
				targetTile = tile;
				building.placeOnTile(targetTile);
			}
			selectedBuilding = building;
			attachCornerSprites(selectedBuilding);
			// The depth has to be set before the building is attached, so it is drawn in the right
			// order on the first frame.
			updateDepth(selectedBuilding, targetTile, false);
			activity.getScene().setOnSceneTouchListener(this);
			activity.setCurrentJob(5);
			activity.getScene().getChild(LayerIds.buildingLayer)
					.attachChild(selectedBuilding);
			activity.getPlayerHud().restoreMineButtons();
			if (activity.getMenuController().getMapGrid()
					.canPlaceBuilding(selectedBuilding, targetTile.getTileRow(), targetTile.getTileColumn())) {
				activity.getPlayerHud().resetMineAnimation();
				highlightCorners();
			} else {
				activity.getPlayerHud().stopMineAnimation();
				activity.getFriendsManager().show(
						UiMessages.POSITION_ADJUST_ERROR);
				hideCorners();
			}
		} else {
			// Extra copies of an existing building only raise the count; no sprite is attached and
			// no tile is chosen.
			building.getUnitState().setStatus(building.getUnitState().getStatus() + 1);
			recordPurchase(building);
			activity.runOnUpdateThread(new PlaceTask(this, building));
			// Tutorial steps 1 and 2 move on to 3 and 4 when the building is bought this way.
			if (activity.getBuildingController().getTutorialStep() == 1) {
				activity.getBuildingController().setTutorialStep(3);
			} else if (activity.getBuildingController().getTutorialStep() == 2) {
				activity.getBuildingController().setTutorialStep(4);
			}
		}
	}

	/**
	 * This method is used to handle the picking up of the building when clicked
	 * it gets highlighted or the picked up making it easy to move around if
	 * player wants to.
	 * 
	 * @param building
	 *            : Reference to the building picked up on screen
	 */
	public void pickUpBuilding(BaseBuildingSprite building) {
		selectedBuilding = building;
		// Unit state keeps column and row; getTMXTile takes the column first, as it does in every
		// call in this class.
		targetTile = activity
				.getMenuController()
				.getLayer()
				.getTMXTile(
						selectedBuilding.getUnitState().getColumn(),
						selectedBuilding.getUnitState().getRow());
		this.attachCornerSprites(selectedBuilding);
		lastTouchX = activity.getZoomStart();
		lastTouchY = activity.getZoomCurrent();
		activity.getScene().setOnSceneTouchListener(this);
		// The building is taken out of the grid while it is held, so its old cells do not block it
		// from being placed again.
		activity.getMenuController().getMapGrid()
				.unregisterBuilding(selectedBuilding);
	}

	// _________________Touch handler for Dragging items on screen___
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pTouchEvent) {
		final MotionEvent motionEvent = pTouchEvent.getMotionEvent();
		final int action = pTouchEvent.getAction();
		switch (action) {
		// Raw MotionEvent coordinates are used for panning. Scene coordinates from TouchEvent are
		// used for hit tests and dragging.
		case TouchEvent.ACTION_DOWN:
			// Get the X and Y position of this event.
			lastTouchX = motionEvent.getX();
			lastTouchY = motionEvent.getY();
			// ______select building if we are on one
			if (isTouchOnBuilding(selectedBuilding, pTouchEvent.getX(),
					pTouchEvent.getY())) {
				touchingBuilding = true;
			} else {
				touchingBuilding = false;
			}
			break;
		case TouchEvent.ACTION_MOVE:
			// Drag the held building, otherwise pan the camera
			if (touchingBuilding) {
				if (null != selectedBuilding) {
					dragBuilding(pTouchEvent.getX(),pTouchEvent.getY(), selectedBuilding);
				}
			} else {
				// The camera moves against the finger, so the map appears to follow it. For
				// example, a drag from x=100 to x=80 moves the centre 20 to the right.
				activity.getZoomCamera()
						.setCenter(
								activity.getZoomCamera().getCenterX()
										+ (lastTouchX - motionEvent.getX()),
								activity.getZoomCamera().getCenterY()
										+ (lastTouchY - motionEvent.getY()));
			}
			lastTouchX = motionEvent.getX();
			lastTouchY = motionEvent.getY();
			break;
		}
		// Every touch is consumed, so nothing underneath receives input while a building is being
		// placed.
		return true;
	}

	/**
	 * This method is used to manage the display of dragged building on the map
	 * 
	 * @param posX
	 *            : X axis of the held building
	 * @param posY
	 *            : Y axis of the held building
	 * @param building
	 *            : Refernce of the currently held building.
	 */
	protected void dragBuilding(float posX, float posY, BaseBuildingSprite building) {
		try {
			DynamicTMXTile tile = activity.getMenuController().getLayer().getTMXTileAt(
							posX,posY);
			if (null != tile) {
				targetTile = tile;
				building.placeOnTile(targetTile);
				updateDepth(building, targetTile, false);
				if (activity.getMenuController().getMapGrid().canPlaceBuilding(
						selectedBuilding, targetTile.getTileRow(), targetTile.getTileColumn())) {
					activity.getPlayerHud().resetMineAnimation();
					highlightCorners();
				} else {
					activity.getPlayerHud().stopMineAnimation();
					hideCorners();
				}
			}
		} catch (Exception e) {
			// The building has gone off map in Drag mode short fix it to first
			// tile
			DynamicTMXTile tile = activity.getMenuController().getLayer().getTMXTile(0, 0);
			if (null != tile) {
				building.placeOnTile(tile);
				activity.getZoomCamera().setCenter(tile.getTileX(),tile.getTileY());
			}
		}
	}

	/**
	 * This method is used to confirm the current hovering object make its
	 * position if it have enough place to stay.
	 */
	public void confirmPlacement() {
		Logger.log("build set Collect job");
		activity.setCurrentJob(1);
		BaseBuildingSprite building = selectedBuilding;
		try {
			if (null != building) {
				updateDepth(selectedBuilding, targetTile, true);
				activity.getPlayerHud().hideMineButtons();
				detachCornerSprites(selectedBuilding);
				// Tile row and column are stored before registerBuilding, because the grid reads
				// the position from unit state.
				selectedBuilding.getUnitState().setRow(targetTile.getTileRow());
				selectedBuilding.getUnitState().setColumn(targetTile.getTileColumn());
				// If registration fails (space taken), the building stays selected and the touch
				// listener stays as it is, so the player can keep dragging. The placement HUD and
				// the corners have already been removed at this point.
				if (activity.getMenuController().getMapGrid().registerBuilding(selectedBuilding)) {
					activity.getShopController().registerNew(selectedBuilding);
					activity.getScene().setOnSceneTouchListener(activity);
					// The charge is made only once the building is registered. The coins deducted
					// are the building's max value and the population deducted is its min value.
					recordPurchase(selectedBuilding);
					activity.getScene().registerTouchArea(selectedBuilding);
					updateDepth(selectedBuilding, targetTile, true);
					selectedBuilding.updateAnimation();
					// Tutorial steps are only moved on while the step is below 9. Which step comes
					// next depends on required tech and on maxRetries.
					if(activity.getBuildingController().getTutorialStep()<9){
						if (selectedBuilding.getLevelInfo().getRequiredTech() == 1) {
							activity.getBuildingController().setSecondBuilding(selectedBuilding);
							if(EngineSettings.maxRetries==2)
								activity.getBuildingController().setTutorialStep(2);
							else if(EngineSettings.maxRetries==1)
								activity.getBuildingController().setTutorialStep(1);
						} else if (selectedBuilding.getLevelInfo().getRequiredTech() == 3) {
							activity.getBuildingController().setTutorialStep(2);
						} else {
							activity.getBuildingController().setFirstBuilding(selectedBuilding);
							activity.getBuildingController().setTutorialStep(3);
						}
					}
					// Both fields are cleared last, because the calls above still read them.
					targetTile = null;
					selectedBuilding.startLoopAnimation();
					selectedBuilding = null;
				}
			}
		} catch (Exception e) {
			Logger.logException(e);
			Dialogs.showErrorDialogOnUiThread(activity,
					"Some error occured, unable to place building");
		}
	}

	/**
	 * This method is used to record the purchase and deduct its coins and
	 * population, It is post-purchase step
	 * 
	 * @param building
	 */
	public void recordPurchase(BaseBuildingSprite building) {
		activity.getUserPerformance().SIGGameObjectPurachased(
				building.getUnitState().getGameObjId(), building.getUnitState().getMetaInfoId(),
				building.getUnitState().getRow(), building.getUnitState().getColumn(),
				building.getLevelInfo().getMaxValue(), building.getLevelInfo().getMinValue(),
				building.getUnitState().getStatus(),
				GameConstants.purchaseCost, building.getLevelInfo().getRequiredTech(),
				building.getUnitState().isUpgrading(), building.getLevelInfo().getHealth(),building.getUnitState().isPaused());
		activity.getPlayerHud().addCash((long) -building.getLevelInfo().getMaxValue());
		activity.getPlayerHud().addCoins(-building.getLevelInfo().getMinValue());
		activity.getPlayerHud().addXp(
				GameConstants.purchaseCost);
	}

	/**
	 * This method is used to cancel/revert the placement of the buullding
	 * object.
	 */
	public void cancelPlacement() {
		try {
			activity.setCurrentJob(1);
			if (null != selectedBuilding) {
				activity.getPlayerHud().hideMineButtons();
				activity.getScene().setOnSceneTouchListener(activity);
				// The building is detached on the update thread. No purchase was recorded, so
				// nothing is refunded.
				activity.getEngine().runOnUpdateThread(new CancelTask(this));
			}
		} catch (Exception e) {
			Logger.logException(e);
		}
	}

	public void setTargetTile(DynamicTMXTile tile) {
		targetTile = tile;
	}

	/**
	 * This method is used to start the process of sell a building from the
	 * settlement.
	 * 
	 * @param building
	 *            : Currently held building object
	 * @throws CodedException 
	 */
	public void sellBuilding(BaseBuildingSprite building) throws CodedException {
		try {
			sellDialog = Dialogs.showLoadingDialog(activity, "Sell in process");
			selectedBuilding = building;
			doSell(building);
		} catch (Exception e) {
			Logger.logException(e);
		}
	}

	/**
	 * This method is used to performt he actual sell of the selected building
	 * item.
	 * 
	 * @param building
	 */
	protected void doSell(BaseBuildingSprite building) {
		if (null != selectedBuilding) {
			LevelInfo info = selectedBuilding.getLevelInfo();
			// The sale price is the sell price the confirmation shows.
			int amountGained = info.getSellPrice();
			if (!EngineSettings.isEnabled) {
				// A breeding stock item with a count of 2 or less cannot be sold. The dialog is
				// dismissed and the method returns without changing any state.
				if (activity.getInventoryManager().hasType(info.getStock()) && 
						selectedBuilding.getUnitState().getStatus() <= 2) {
					activity.getFriendsManager().show("Can't sell breeding animal");
					selectedBuilding = null;
					sellDialog.dismiss();
					return;
				} else {
					activity.getPlayerHud().addCash(amountGained);
					selectedBuilding.getUnitState().setStatus(selectedBuilding.getUnitState().getStatus() - 1);
					activity.getUserPerformance().SIGGameObjectSoled(selectedBuilding.getUnitState().getGameObjId(),
							selectedBuilding.getUnitState().getMetaInfoId(), 
							amountGained,
							(int) 0, 
							selectedBuilding.getUnitState().getStatus(), 
							selectedBuilding.getLevelInfo().getRequiredTech(), 
							-selectedBuilding.getLevelInfo().getHealth());
					selectedBuilding.updateCount(selectedBuilding.getUnitState().getStatus());
					sellDialog.dismiss();
				}
				// While copies are still left, the sprite stays on the map. Only the last copy
				// goes on to be detached below.
				if (selectedBuilding.getUnitState().getStatus() > 0) {
					selectedBuilding = null;
					return;
				}
			} else {
				activity.getPlayerHud().addCash(amountGained);
				activity.getPlayerHud().addCoins(0);
				activity.getUserPerformance().SIGGameObjectSoled(selectedBuilding.getUnitState().getGameObjId(),
						selectedBuilding.getUnitState().getMetaInfoId(), 
						amountGained, 
						(int) 0,
						selectedBuilding.getUnitState().getStatus(), 
						selectedBuilding.getLevelInfo().getRequiredTech(), 
						-selectedBuilding.getLevelInfo().getHealth());
			}
			// The touch area is unregistered right away, so the sold building cannot be tapped
			// before SellTask runs.
			activity.getScene().unregisterTouchArea(selectedBuilding);
			activity.getEngine().runOnUpdateThread(new SellTask(this));
			sellDialog.dismiss();
			Dialogs.showToast((Context) activity, "Item sold successfully");
		}
	}

	/**
	 * This method is used to restore the buidling item to its position.
	 * 
	 * @param building
	 *            : Reference of the building to be restored
	 * @throws CodedException 
	 */
	public void restoreBuilding(BaseBuildingSprite building) throws CodedException {
		try {
			// place building to target tile
			// check if placement valid
			DynamicTMXTile tile = activity
					.getMenuController()
					.getLayer()
					.getTMXTile(building.getUnitState().getColumn(),
							building.getUnitState().getRow());
			building.placeOnTile(tile);
			// If another building already holds the saved cells, this one is logged and left
			// unattached instead of overlapping it.
			if (activity.getMenuController().getMapGrid()
					.canPlaceBuilding(building, tile.getTileRow(), tile.getTileColumn())) {
				activity.getMenuController().getMapGrid().registerBuilding(building);
				activity.getScene()
						.getChild(LayerIds.buildingLayer)
						.attachChild(building);
				building.startLoopAnimation();
				updateDepth(building, tile, true);
			} else {
				Logger.log("Unable to load building, Building already placed there");
			}
		} catch (Exception e) {
			// Any failure, such as a missing tile, is rethrown with code 2020.
			throw new CodedException("", e, 2020);
		}
	}

	/** Private methods to manage the placement of object on spot **/

	private boolean isTouchOnBuilding(BaseBuildingSprite building, float posX, float posY) {
		// Strict bounds: a touch exactly on an edge counts as outside the building.
		if (null != building
				&& (posX > building.getX() && posX < building.getX()
						+ building.getWidth()
						&& posY > building.getY() && posY < building.getY()
						+ building.getHeight())) {
			return true;
		}
		return false;
	}

	public void resumeMove() {
		startMove();
	}

	/**
	 * Depth is the y of the building's right-most tile minus half a tile height. When final_sort
	 * is true, the scene's touch areas are also re-sorted so taps reach the front-most building.
	 */
	public void updateDepth(final BaseBuildingSprite building,final DynamicTMXTile tile,final boolean final_sort) {
		try {
			
			DynamicTMXTile tmp = activity.getMenuController() .getRightMostTileOfObject(building,tile);
			// Stays -1 when no right-most tile is found.
			int index = -1;
			if (null != tmp) {
				index = tmp.getTileY() - tmp.getTileHeight() / 2;
				int zIndex = tmp.getTileRow();
				int zIndex2 = tmp.getTileColumn();
				if (EngineSettings.maxRetries == 1) {
					index = computeDepthOffset(index, zIndex, zIndex2);
				}
			} 

			building.setZIndex(index);
			activity.getScene().getChild(LayerIds.buildingLayer)
					.sortChildren();
			// Touch areas are walked front to back, so the building drawn on top is the one that
			// gets the tap.
			activity.getScene().setOnAreaTouchTraversalFrontToBack();
			if (final_sort) {
				try {
					Collections.sort(activity.getScene().getTouchAreas(),
							TouchAreaSorting.touchAreaOrder);
				} catch (Exception e) {
					Logger.logException(e);
				}
			}
		} catch (Exception e) {
			Logger
					.log("Some Exception occured in setZIndAndSortBuildings->PlacementManager");
		}

	}

	// Shifts the depth of tiles lying beyond row/column 31 of the map
	private int computeDepthOffset(int baseIndex, int row, int col) {
		// Row or column exactly 31 gets no offset. For example, row 32 with col 10 adds 44*22+22 =
		// 990, and row 32 with col 40 adds 2420.
		if (row > 31 && col < 31) {
			baseIndex = baseIndex + (44 * 22 + 22);
		} else if (row > 31 && col > 31) {
			baseIndex = (baseIndex + 2420);
		} else if (row < 31 && col > 31) {
			baseIndex = (baseIndex + (44 * 22 + 22));
		}
		return baseIndex;
	}
	
	protected void attachCornerSprites(BaseBuildingSprite building){
		try{
			building.attachChild(cornerBottomLeft);
			building.attachChild(cornerBottomRight);
			building.attachChild(cornerTopLeft);
			building.attachChild(cornerTopRight);
		}catch (Exception e) {}
		cornerTopLeft.setPosition(-2f, -2f);
		// Corners sit 2 px outside each edge of the building's scaled bounds.
		cornerTopRight.setPosition((building.getWidthScaled() - cornerTopRight.getWidthScaled()+2), -2f);
		cornerBottomLeft.setPosition(-2f, (building.getHeightScaled() - cornerBottomLeft.getHeightScaled()+2));
		cornerBottomRight.setPosition((building.getWidthScaled() - cornerBottomRight.getWidthScaled()+2), (building.getHeightScaled() - cornerBottomRight.getHeightScaled()+2));
		highlightCorners();
	}
	
	protected void detachCornerSprites(BaseBuildingSprite building){
		try{
			building.detachChild(cornerBottomLeft);
			building.detachChild(cornerBottomRight);
			building.detachChild(cornerTopLeft);
			building.detachChild(cornerTopRight);
		}catch (Exception e) {
			Logger.logException(e);
		}
	}
}
