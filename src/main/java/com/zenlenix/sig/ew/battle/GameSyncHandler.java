/*
 * Turns a server sync response into game state. handleUserData applies the user data first, then
 * installs a fresh ObjectRegistry and loads the game objects when info objects are present, and
 * then loads the player's units. initGameObject and placeGameObject override the base controller's
 * per-object hooks: the first sets up each sprite by its required tech, and the second routes
 * inventory objects to the task controller instead of the map. Failures are reported as
 * CodedException code 2024 or 2025, which handleUserData turns into dialogs posted through the
 * activity's UI handler.
 */
package com.zenlenix.sig.ew.battle;

import com.zenlenix.sig.engine.config.FeatureFlags;
import com.zenlenix.sig.engine.config.GameConfig;
import com.zenlenix.sig.engine.database.UnitLoader;
import com.zenlenix.sig.engine.dto.SIGGameObjectBO;
import com.zenlenix.sig.engine.dto.SIGServerResponse;
import com.zenlenix.sig.engine.dto.UnitProgressInfo;
import com.zenlenix.sig.engine.dto.UserInfo;
import com.zenlenix.sig.engine.entities.BaseBuildingSprite;
import com.zenlenix.sig.engine.entities.FactoryProductInfo;
import com.zenlenix.sig.engine.entities.FactorySprite;
import com.zenlenix.sig.engine.entities.GenericBuildingSprite;
import com.zenlenix.sig.engine.entities.LevelInfo;
import com.zenlenix.sig.engine.entities.MarkerData;
import com.zenlenix.sig.engine.entities.PlaceholderData;
import com.zenlenix.sig.engine.entities.ResourceSprite;
import com.zenlenix.sig.engine.entities.UnitState;
import com.zenlenix.sig.engine.error.CodedException;
import com.zenlenix.sig.engine.hud.ObjectRegistry;
import com.zenlenix.sig.engine.hud.ServerSyncController;
import com.zenlenix.sig.engine.model.ResourceItem;
import com.zenlenix.sig.engine.support.Analytics;
import com.zenlenix.sig.engine.support.Dialogs;
import com.zenlenix.sig.engine.support.Logger;
import com.zenlenix.sig.engine.views.SIGMainGameActivity;
import com.zenlenix.sig.ew.battle2.BadgedBuilding;
import com.zenlenix.sig.ew.battle2.UnitStats;
import com.zenlenix.sig.ew.constants.LayoutSizes;
import com.zenlenix.sig.ew.utils.EWUtils;
import com.zenlenix.sig.empirewar.views.EWMain;

import java.util.Hashtable;
import java.util.List;

public class GameSyncHandler extends ServerSyncController {

	public GameSyncHandler(SIGMainGameActivity activity) {
		super(activity);
	}

	@Override
	public boolean handleUserData(SIGServerResponse response) {
		// Stays false only when the response has no data; once data is present it becomes true,
		// even if a CodedException is caught below.
		boolean handled = false;

		if (response.getData() != null) {
			handled = true;
			try {
				if (response.getData().getUserData() == null) {
					// Missing user data is raised as code 2025 so it takes the same error path as
					// a failure inside applyUserData.
					throw new CodedException("", new NullPointerException(), 2025);
				}
				// User data, including map bounds and unit ranks, is applied before any game
				// object or unit is loaded.
				this.applyUserData(response);

				if (response.getData().getInfoObjects() != null) {
					// A fresh registry is installed before loading, because initGameObject reads
					// the activity's shop controller to register objects and to remove failed
					// ones.
					activity.setShopController(new ObjectRegistry(activity));
					this.loadGameObjects(response.getData().getInfoObjects());

					((EWMain) activity).onMissionsReceived(response);
				}

				if (response.getData().getEWuserdata() == null || response.getData().getEWuserdata() != null) {
					loadUserUnits(response);
				}

			} catch (CodedException err) {
				// Code 2024 shows a message and keeps the activity running. Code 2025 shows a
				// message whose OK finishes the activity. Any other code is dropped with no dialog.
				switch (err.getCode()) {
				case 2024:
					activity.uiHandler.post(new Runnable() {
						@Override
						public void run() {
							Dialogs.showMessageDialog(activity, activity.getErrorMessage(2024));
						}
					});
					break;
				case 2025:
					activity.uiHandler.post(new Runnable() {
						@Override
						public void run() {
							Dialogs.showErrorDialog(activity, activity.getErrorMessage(2025));
						}
					});
					break;
				}
			}
		}
		return handled;
	}

	@Override
	public BaseBuildingSprite initGameObject(BaseBuildingSprite newBaseSprite, SIGGameObjectBO gameObject) throws CodedException {
		try {

			Logger.debug("CALLEDC loadGameObjectFromInfoObject");

			newBaseSprite.setUnitState(new UnitState(gameObject));

			// Required tech selects the sprite's extra setup: 1 resource, 2 factory, 3 generic
			// building. Any other value gets none. Each cast assumes the sprite's class matches
			// its tech; a mismatch throws, and the catch below turns it into code 2024.
			switch (newBaseSprite.getLevelInfo().getRequiredTech()) {
			// resource building
			case 1:
				((ResourceSprite) newBaseSprite).setExtraData(new PlaceholderData());
				break;

			// factory: restore the product being built
			case 2:

				((FactorySprite) newBaseSprite).setProductionInfo(new FactoryProductInfo());

				// A product ID of 0 means nothing is in production, so only the empty production
				// info and the animation refresh apply.
				if (gameObject.productID != 0) {
					((FactorySprite) newBaseSprite).getProductionInfo().setProducedItem(
							EWUtils.createOrderItem(new UnitLoader().loadUnit(activity, gameObject.productID), (FactorySprite) newBaseSprite));

					// Integer division of the level's armor by the item's slot count; for example,
					// armor 10 and slot count 3 give 3 items. A slot count of 0 throws and ends up
					// as code 2024.
					int unitCount = ((FactorySprite) newBaseSprite).getLevelInfo().getArmor() / ((FactorySprite) newBaseSprite).getProductionInfo().getProducedItem().getSlotCount();
					((FactorySprite) newBaseSprite).getProductionInfo().setProductionItemCount(unitCount);

				}

				((FactorySprite) newBaseSprite).refreshAnimation();

				break;

			// generic building
			case 3:

				((GenericBuildingSprite) newBaseSprite).setMarker(new MarkerData());

				break;
			}

			newBaseSprite.updateCount(gameObject.count);

			// Objects are registered with the shop controller only outside scene loading.
			if (!activity.isLoadingScene()) {
				activity.getShopController().registerExisting(newBaseSprite);
			}

		} catch (Exception e) {
			Logger.debug("EXCEPTION OCCURED IN loadGameObjectFromInfoObject");
			Logger.logException(e);

			// The failed object's id is dropped from the active objects, so a half-built object
			// stays out of the registry, before the error is rethrown as the non-fatal code 2024.
			activity.getShopController().getActiveObjects().remove(gameObject.gameObjID);

			throw new CodedException("", e, 2024);
		}

		return newBaseSprite;

	}

	@Override
	public void placeGameObject(BaseBuildingSprite newBaseSprite, List<SIGGameObjectBO> gameObjects, SIGGameObjectBO gameBo, Hashtable<Integer, LevelInfo> meta, int index) {
		// Inventory objects are not placed on the map. Each becomes a ResourceItem whose
		// description holds the image name and whose rank holds the factory id. Tech 1, 2 and 3
		// route it to tools, materials or equipment and to the matching queue. Any other tech
		// builds the item but adds it nowhere.
		if (gameBo.isInventory == 1) {
			ResourceItem resource = new ResourceItem();
			resource.setId(gameBo.metaInfoID);
			resource.setName(meta.get(gameBo.metaInfoID).getName());
			resource.setDescription(meta.get(gameBo.metaInfoID).getImageName());
			resource.setRank(meta.get(gameBo.metaInfoID).getFactoryId());
			if (meta.get(gameBo.metaInfoID).getRequiredTech() == 1) {
				((EWMain) activity).getTaskController().addTool(resource);
				((EWMain) activity).getTaskController().enqueueQueueOne(gameBo.gameObjID, gameBo.metaInfoID);

			} else if (meta.get(gameBo.metaInfoID).getRequiredTech() == 2) {
				((EWMain) activity).getTaskController().addMaterial(resource);
				((EWMain) activity).getTaskController().enqueueQueueTwo(gameBo.gameObjID, gameBo.metaInfoID);

			} else if (meta.get(gameBo.metaInfoID).getRequiredTech() == 3) {
				((EWMain) activity).getTaskController().addEquipment(resource);
				((EWMain) activity).getTaskController().enqueueQueueThree(gameBo.gameObjID, gameBo.metaInfoID);
			}
		} else {
			super.placeGameObject(newBaseSprite, gameObjects, gameBo, meta, index);
		}
	}

	/**
	 * Hands the progress list and the unlocked-unit flags to the user unit manager before the
	 * loop, then restores each listed unit.
	 */
	void loadUserUnits(SIGServerResponse response) {
		((EWMain) activity).getUserUnitManager().setProgressList(response.getData().getEWuserdata().getListUserUnits());
		List<UnitProgressInfo> listUserUnits = response.getData().getEWuserdata().getListUserUnits();
		((EWMain) activity).getUserUnitManager().setFlags(response.getData().getEWuserdata().getUnlockedUnits());

		// An empty list skips the loop.
		if (listUserUnits.size() > 0) {
			for (UnitProgressInfo unitProgressInfo : listUserUnits) {
				// Each unit is guarded on its own, so one bad entry does not stop the rest from
				// loading.
				try {
					// Inventory units become consumables keyed by unit id. Their name, image name
					// and factory id come from the manager's level info looked up by meta info id.
					if (unitProgressInfo.isInventory == 1) {

						ResourceItem resourceItem = new ResourceItem();
						resourceItem.setId(unitProgressInfo.metaInfoId);
						resourceItem.setName(((LevelInfo) ((EWMain) activity).getUserUnitManager().getUnits().get(unitProgressInfo.metaInfoId)).getName());
						resourceItem.setDescription(((LevelInfo) ((EWMain) activity).getUserUnitManager().getUnits().get(unitProgressInfo.metaInfoId)).getImageName());
						resourceItem.setRank(((LevelInfo) ((EWMain) activity).getUserUnitManager().getUnits().get(unitProgressInfo.metaInfoId)).getFactoryId());

						((EWMain) activity).getTaskController().addConsumable(unitProgressInfo.unitid, resourceItem);
					} else {

						// Other units are spawned from their level info, given their saved state
						// by loadUnit, and then restored by the business controller.
						BaseBuildingSprite unit = ((EWMain) activity).spawnUnit(((LevelInfo) ((EWMain) activity).getUserUnitManager().getUnits().get(unitProgressInfo.metaInfoId)));
						loadUnit(unit, unitProgressInfo);

						activity.getBusinessController().restoreBuilding(unit);
					}

				} catch (Exception e) {
					// a unit that fails to load is skipped
				}

			}
		}
	}

	/**
	 * Copies the saved progress into the sprite. The progress bar takes health, level, engaged
	 * flag and kill count, a fixed 0, and the level's tile row. The manager is updated only
	 * outside scene loading.
	 */
	public BaseBuildingSprite loadUnit(BaseBuildingSprite newBaseSprite, UnitProgressInfo gameObject) {
		newBaseSprite.setUnitState(new UnitState(gameObject));
		((BadgedBuilding) newBaseSprite).setProgressBar(new UnitStats(gameObject.health, newBaseSprite.getLevelInfo().getLevel(), gameObject.getIsEngaged(), gameObject.unitKills, 0, newBaseSprite.getLevelInfo().getTileRow()));

		if (!activity.isLoadingScene()) {
			((EWMain) activity).getUserUnitManager().updateUnit((BadgedBuilding) newBaseSprite);
		}
		return newBaseSprite;
	}

	@Override
	protected void onNewUserChanged(boolean isNewUser) {
		// Logs the tutorial-start analytics event only for a new user.
		if (isNewUser) {
			Analytics.logEvent("Tutorial, Start");
		}
	}

	@Override
	public void applyUserData(SIGServerResponse response) throws CodedException {
		// Applies energy, the timer, the notification flag, unit ranks, unit info, mission
		// progress, map bounds and the PVP mission, then refreshes the XP bar and in-app data, in
		// that order.
		try {
			UserInfo appUserInfo = response.getData().getUserData();
			((EWMain) activity).getTaskController().setCount(appUserInfo.getEnergyInInventory());
			// The remaining time passes through Double and is truncated to an int; for example,
			// 12.7 becomes 12.
			GameConfig.energyTimerSeconds = Double.valueOf(appUserInfo.getEnergyRemainingTime()).intValue();
			FeatureFlags.enabled = appUserInfo.isSendCollectionNotification();
			Logger.debug("Notification allowed: "+ FeatureFlags.enabled);
			((EWMain) activity).getUnitRanks().setRanks(response.getData().getEWuserdata().unitRankList);
			this.activity.onUnitInfo(appUserInfo);


			((EWMain)activity).getMissionManager().setMissionProgress(response.getData().getEWuserdata().getMissionProgressDTO());

			this.applyMapInfo(appUserInfo);
			((EWMain)activity).getPvpMissionManager().setCurrentMission(response.getData().getEWuserdata().currPVPMission);

			// The HUD can be absent, so the XP bar is refreshed only when it exists.
			if (activity.getPlayerHud() != null) {
				activity.getPlayerHud().updateXpBar();
			}

			((EWMain)activity).setInAppData(response.getData().getInAppData());

		} catch (CodedException e) {
			// A CodedException, such as 2025 from applyMapInfo, is rethrown with its message,
			// cause and code unchanged.
			throw new CodedException(e.getMessage(), e.getCause(), e.getCode());
		} catch (Exception e) {
			// Any other failure is logged and becomes code 2025, which handleUserData treats as
			// fatal.
			Logger.logException(e);
			throw new CodedException("", e, 2025);
		}
	}

	/**
	 * Start row and column are the minimum bounds, and map rows and columns are the maximum. All
	 * four are set before rebuildMap, and the game state reloads last. Any failure becomes 2025.
	 */
	public void applyMapInfo(UserInfo userInfo) throws CodedException{
		try
		{
			// The static layout sizes get the start row and column as width1 and height1, and the
			// map rows and columns as width2 and height2.
			LayoutSizes.width1 = userInfo.getStartRow();
			LayoutSizes.height1 = userInfo.getStartColumn();

			LayoutSizes.width2 = userInfo.getMapRows();
			LayoutSizes.height2 = userInfo.getMapColumns();


			((FenceMapLayer)this.activity.getMenuController()).setMinRow(userInfo.getStartRow());
			((FenceMapLayer)this.activity.getMenuController()).setMinCol(userInfo.getStartColumn());

			((FenceMapLayer)this.activity.getMenuController()).setMaxRow(userInfo.getMapRows());
			((FenceMapLayer)this.activity.getMenuController()).setMaxCol(userInfo.getMapColumns());


			((FenceMapLayer)this.activity.getMenuController()).rebuildMap();

			((GameState)this.activity.getMenuController().getMapGrid()).reload();

		}catch(Exception e)
		{
			throw new CodedException("", e, 2025);
		}
	}
}
