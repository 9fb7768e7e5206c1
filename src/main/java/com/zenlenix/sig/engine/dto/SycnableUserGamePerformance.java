/*
 * Accumulates the player's game actions between server syncs and sends them as one JSON payload.
 * Each recording method updates running totals or a per-object, per-item or per-mission record,
 * then counts the action through updateAcitonCount. At 30 counted actions it starts sequentialSync
 * on a background thread. sequentialSync calls sync, which refreshes object positions from the
 * live game, serializes every non-transient field with Gson, posts it through syncServer and
 * handles the status code. The in-progress flag, actionCount and initialize() tie these steps
 * together, so the deltas are cleared only after a sync that returns status 11.
 */
package com.zenlenix.sig.engine.dto;

import android.os.Environment;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zenlenix.sig.engine.config.GameConfig;
import com.zenlenix.sig.engine.entities.BaseBuildingSprite;
import com.zenlenix.sig.engine.entities.FactorySprite;
import com.zenlenix.sig.engine.entities.InventoryItem;
import com.zenlenix.sig.engine.error.CodedException;
import com.zenlenix.sig.engine.hud.ServerClient;
import com.zenlenix.sig.engine.misc.TimedItem;
import com.zenlenix.sig.engine.support.Dialogs;
import com.zenlenix.sig.engine.support.GameDataStorage;
import com.zenlenix.sig.engine.support.Logger;
import com.zenlenix.sig.engine.support.ServerResponseListener;
import com.zenlenix.sig.engine.views.SIGMainGameActivity;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.concurrent.ConcurrentHashMap;

/**
 * To send the User Action Data to the server
 *
 */

public class SycnableUserGamePerformance implements Serializable {

	private static final long serialVersionUID = 7056429801461927720L;

	/**
	 * Set by updateAcitonCount before a background sync starts and cleared in sequentialSync's
	 * finally block, so only one threshold-triggered sync runs at a time. Being non-transient, it
	 * is also sent in the payload.
	 */
	private boolean isSyncInProgress = false;

	/**
	 * Cash spent is subtracted and cash earned is added. For example, a purchase with cashValue
	 * 100 followed by a sale returning 40 leaves -60.
	 */
	private int cashDelta = 0;
	private int coinsDelta = 0;
	private int experienceDelta = 0;
	private int energyDelta = 0;
	private int populationDelta = 0;
	private int mapRows = 0;
	private int mapColumns = 0;
	/**
	 * Counts recorded changes since the last sync. Reaching ACTION_COUNT_LIMIT triggers a sync,
	 * and isSyncable needs it above zero.
	 */
	private int actionCount = 0;
	/**
	 * Holds the id after the most recently purchased object, not the highest id seen. Buying id 7
	 * after id 12 sets it to 8.
	 */
	private int nextGOID = 0;
	private int attemptCount = 1;
	private int deltaRows = 0;
	private int deltaColumns = 0;
	private int profileId = 0;
	private int userId = 0;
	private int collectionNotificationStatus = 2;
	private boolean isMissionCompleted = false;
	private boolean isMissionAccepted = false;
	private int missionId = 0;
	private int energyInInventory;
	
	/**
	 * The number of counted actions that triggers an automatic sync. It is a non-static field, so
	 * Gson also writes it into the payload.
	 */
	private int ACTION_COUNT_LIMIT = 30;
	

	/**
	 * Marked transient so that Gson leaves the activity out of the JSON. It is also not kept
	 * through Java serialization, so the syncing, dialog and HUD paths need it to be set again.
	 */
	transient SIGMainGameActivity mMain = null;

	/**
	 * Records for non-unit game objects, keyed by game object id. These are the only records that
	 * syncUpdate refreshes from the live map.
	 */
	private Hashtable<Integer, SyncableUserGameObjectsPerformance> GOSyncInfoList = null;
	/**
	 * Records for objects of type 4 (units). These are kept apart from buildings but use the same
	 * record class.
	 */
	private Hashtable<Integer, SyncableUserGameObjectsPerformance> GOSyncUnitInfoList = null;
	/**
	 * Per-item production and sale totals, keyed by item id. The entries are merged across calls
	 * rather than replaced.
	 */
	private Hashtable<Integer, SyncableUserInventoryObject> inventoryList = null;
	private Hashtable<Integer, MissionProgressInfo> syncableUserMissions = null;
	ConcurrentHashMap<String, TimedItem> userEggSlots = null;

	
	public boolean isSyncInProgress() {
		return isSyncInProgress;
	}

	public void setSyncInProgress(boolean isSyncInProgress) {
		this.isSyncInProgress = isSyncInProgress;
	}
	
	
	public int getEnergyInInventory() {
		return energyInInventory;
	}

	public void setEnergyInInventory(int energyInInventory) {
		this.energyInInventory = energyInInventory;
	}

	public int getCollectionNotificationStatus() {
		return collectionNotificationStatus;
	}

	public void setCollectionNotificationStatus(int collectionNotificationStatus) {
		this.collectionNotificationStatus = collectionNotificationStatus;
		updateAcitonCount();
	}

	/**
	 * A null activity is accepted. In that case userId stays 0, and sync skips syncUpdate until
	 * mMain is available.
	 */
	public SycnableUserGamePerformance(SIGMainGameActivity sigMainGameActivity) {
		GOSyncInfoList = new Hashtable<Integer, SyncableUserGameObjectsPerformance>();
		GOSyncUnitInfoList = new Hashtable<Integer, SyncableUserGameObjectsPerformance>();
		this.inventoryList = new Hashtable<Integer, SyncableUserInventoryObject>();
		this.userEggSlots = new ConcurrentHashMap<String, TimedItem>();
		this.syncableUserMissions = new Hashtable<Integer, MissionProgressInfo>();

		if (sigMainGameActivity != null) {
			mMain = sigMainGameActivity;
			if(mMain.getPlayerHud() !=null){
				if(mMain.getPlayerHud().getUserInfo() != null){
					userId = mMain.getPlayerHud().getUserInfo().getId();
				}
			}
		}

	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	/**
	 * The slot id is the key, so adding an egg to a slot that is already filled replaces the
	 * earlier egg.
	 */
	public void addUserEgg(String slotId, TimedItem item) {
		this.userEggSlots.put(slotId, item);

		updateAcitonCount();
	}


	/**
	 * Subtracts the amount, following the same spend-as-negative rule as the purchase paths.
	 * expandMap, by contrast, adds its argument.
	 */
	public void updateCoinsDelta(int updateCoins) {
		coinsDelta -= updateCoins;

		updateAcitonCount();
	}

	/**
	 * Keeps a running total rather than a delta. Each purchase raises it, and only initialize
	 * returns it to zero.
	 */
	public void UpdateInevntoryEnergy(int energyFromPurchase) {
		int tmpTotalEnergy = energyInInventory + energyFromPurchase; 
		this.energyInInventory = tmpTotalEnergy;
		updateAcitonCount();
	}

	
	/**
	 * Records the inventory state of a game object (type 4 are units)
	 * @param id
	 * @param type
	 * @param inventory
	 */

	public void addRemoveSIGGameObjectFromInventory(int id, int type,
			int inventory) {	
		Hashtable<Integer, SyncableUserGameObjectsPerformance> tempList; 

		// Type 4 sends the record to the unit table. Every other type uses the building table, so
		// the same id can have separate records in each.
		if(type == 4)
			tempList = GOSyncUnitInfoList;
		else
			tempList	= GOSyncInfoList;
		
		if (!tempList.containsKey(id))
			tempList.put(id, new SyncableUserGameObjectsPerformance());
		// Creates an empty record on first use and then changes only the inventory flag, so
		// earlier placement data for the id is kept.
		tempList.get(id).setIsInventory(inventory);
		updateAcitonCount();

	} 

	public void SIGGameObjectRushBuy(int id, boolean rush) {
		if (!GOSyncInfoList.containsKey(id))
			GOSyncInfoList.put(id, new SyncableUserGameObjectsPerformance());
		GOSyncInfoList.get(id).setOrderisRushed(rush);
		updateAcitonCount();

	}

	/**
	 * Only marks the order as rushed. The rush count is increased later, when a purchase or
	 * collection passes isOrderRushed.
	 */
	public void updateSIGGameObjectRushBuyCount(int id) {
		if (!GOSyncInfoList.containsKey(id))
			GOSyncInfoList.put(id, new SyncableUserGameObjectsPerformance());
		GOSyncInfoList.get(id).setOrderisRushed(true);
		
		updateAcitonCount();

	}

	/**
	 * Records a placement against the object's record and applies the spend and gain to the global
	 * deltas. Population is added here for every type, whereas a sale adjusts population only for
	 * type 1.
	 */
	public void SIGGameObjectPurachased(int id, int row, int col, int level,
			int cashValue, int coinsValue, int remainingTime, int experience, int type,
			boolean deleteBuilding, int population, boolean isOrderRushed) {
		
		Hashtable<Integer, SyncableUserGameObjectsPerformance> tempList;
		if(type == 4)
			tempList = GOSyncUnitInfoList;
		else
			tempList	= GOSyncInfoList;
		
		if (!tempList.containsKey(id))
			tempList.put(id, new SyncableUserGameObjectsPerformance());
		tempList.get(id).GameObjectsPlaced(row, col, level, cashValue,
				coinsValue, experience, remainingTime, deleteBuilding);
		cashDelta -= cashValue;
		coinsDelta -= coinsValue;
		experienceDelta += experience;
		populationDelta += population;
		nextGOID = id + 1;
		
		// Converts a pending rush into one counted rush and clears the flag, so the same rush is
		// not counted by a later event.
		if(isOrderRushed){
			tempList.get(id).updateRushCount(1);
			tempList.get(id).setOrderisRushed(false);
		}
			
		updateAcitonCount();
	}

	public void SIGGameObjectSoled(int id, int experienceValue, int cashValue,
			int coinsValue, int remainingTime, int type, int population) {
	
		Hashtable<Integer, SyncableUserGameObjectsPerformance> tempList;	
		if(type == 4)
			tempList = GOSyncUnitInfoList;
		else
			tempList	= GOSyncInfoList;
		
		if (!tempList.containsKey(id))
			tempList.put(id, new SyncableUserGameObjectsPerformance());
		tempList.get(id).SIGGameObjectSoled(cashValue, experienceValue,
				coinsValue, remainingTime, type);
		
		cashDelta += cashValue;
		coinsDelta += coinsValue;
		// Population given back on a sale counts only for type 1. For other types the population
		// argument is ignored.
		if(type == 1)
			populationDelta += population;
		
		updateAcitonCount();

	}

	public void SIGGameObjectMoved(int id, int row, int col, int type) {
		
		Hashtable<Integer, SyncableUserGameObjectsPerformance> tempList; 

		if(type == 4)
			tempList = GOSyncUnitInfoList;
		else
			tempList	= GOSyncInfoList;

		if (!tempList.containsKey(id))
			tempList.put(id, new SyncableUserGameObjectsPerformance());
		tempList.get(id).SIGGameObjectMoved(row, col);
		
		updateAcitonCount();

	}

	/**
	 * Collections always go to the building table, so it has no type parameter. Note that
	 * energyValue is added to experienceDelta.
	 */
	public void SIGGameObjectCollected(int id, int cashValue, int coinsValue,
			int energyValue, int remainingTime, boolean isOrderRushed) {

		if (!GOSyncInfoList.containsKey(id))
			GOSyncInfoList.put(id, new SyncableUserGameObjectsPerformance());
		
		
		GOSyncInfoList.get(id).SIGGameObjectCollected(cashValue, coinsValue,
				energyValue, remainingTime);
		
		
		cashDelta += cashValue;
		coinsDelta += coinsValue;
		experienceDelta += energyValue;

		if(isOrderRushed){
			GOSyncInfoList.get(id).updateRushCount(1);
			GOSyncInfoList.get(id).setOrderisRushed(false);
		}
		updateAcitonCount();

	}

	/**
	 * Stores the count without counting an action, so calling it alone never triggers a sync.
	 */
	public void setCollectionCount(int id, int count) {
		if (!GOSyncInfoList.containsKey(id))
			GOSyncInfoList.put(id, new SyncableUserGameObjectsPerformance());

		GOSyncInfoList.get(id).setCollectionCount(count);

	}

	/**
	 * This getter inserts an empty record for an unknown id, which then appears in the next
	 * payload.
	 */
	public int getCollectionCount(int id) {
		if (!GOSyncInfoList.containsKey(id))
			GOSyncInfoList.put(id, new SyncableUserGameObjectsPerformance());
		return GOSyncInfoList.get(id).getCollectionCount();
	}

	/**
	 * An order subtracts its cash and coin cost from the deltas straight away, and the factory's
	 * record holds the order details.
	 */
	public void SIGFactoryObjectOrderPlaced(int id, int cashValue,
			int coinsValue, int remainingTime, int MetaInfoId, int amount) {

		if (!GOSyncInfoList.containsKey(id))
			GOSyncInfoList.put(id, new SyncableUserGameObjectsPerformance());
		GOSyncInfoList.get(id).SIGFactoryObjectOrderPlaced(cashValue,
				coinsValue, remainingTime, MetaInfoId, amount);

		cashDelta -= cashValue;
		coinsDelta -= coinsValue;

		updateAcitonCount();

	}

	/**
	 * Reads the object id, the produced item and the item count from the sprite. If there is no
	 * production info or produced item, a NullPointerException is thrown before anything is
	 * recorded.
	 */
	public void SIGFactoryObjectCollect(FactorySprite factorySprite,
			int experienceValue) {
		int id = factorySprite.getUnitState().getGameObjId();
		InventoryItem invItem = factorySprite.getProductionInfo().getProducedItem();
		int itemCount = factorySprite.getProductionInfo().getProductionItemCount();
		experienceDelta += experienceValue;

		if (!GOSyncInfoList.containsKey(id))
			GOSyncInfoList.put(id, new SyncableUserGameObjectsPerformance());
		// The first collection of an item creates its entry with the produced count and zero sold.
		// Later collections add to that count, so 3 items and then 2 items leave 5.
		if (!inventoryList.containsKey(invItem.getId())) {
			inventoryList.put(invItem.getId(), new SyncableUserInventoryObject(
					invItem.getId(), itemCount, 0, invItem.getType()));
		} else {
			inventoryList.get(invItem.getId()).setCount(
					inventoryList.get(invItem.getId()).getCount() + itemCount);
		}

		GOSyncInfoList.get(id).SIGFactoryObjectCollect(itemCount, invItem,
				experienceValue);

		updateAcitonCount();

	}

	/**
	 * price is added to cashDelta as it is and summed into sellingAmount, so it is the sale's
	 * total, not the price per unit.
	 */
	public void inventorySell(int product_reference_id, int quantity,
			int price, int type) {

		cashDelta = cashDelta + price;
		if (!inventoryList.containsKey(product_reference_id)) {
			inventoryList.put(product_reference_id,
					new SyncableUserInventoryObject(product_reference_id, 0,
							quantity,type ,price));
		} else {
			inventoryList.get(product_reference_id).setSellCount(
					inventoryList.get(product_reference_id).getSellCount()
							+ quantity);

			inventoryList
					.get(product_reference_id)
					.setSellingAmount(
							inventoryList.get(product_reference_id)
									.getSellingAmount() + price);
		}

		updateAcitonCount();

	}

	public Hashtable<Integer, SyncableUserInventoryObject> getInventoryList() {
		return inventoryList;
	}

	public void setInventoryList(
			Hashtable<Integer, SyncableUserInventoryObject> inventoryList) {
		this.inventoryList = inventoryList;
	}

	/**
	 * Passes the cancellation to the record but does not count an action or return any cash.
	 */
	public void SIGFactoryOrderCancel(int id) {
		if (!GOSyncInfoList.containsKey(id))
			GOSyncInfoList.put(id, new SyncableUserGameObjectsPerformance());
		GOSyncInfoList.get(id).cancelProductionOrder();
	}

	/**
	 * missionCompleted and missionAccepted share missionId, so whichever is called last decides
	 * which mission the flags refer to.
	 */
	public void missionCompleted(int id) {
		isMissionCompleted = true;
		missionId = id;
		updateAcitonCount();
	}
	
	public void missionAccepted(int id) {
		isMissionAccepted = true;
		missionId = id;
		updateAcitonCount();
	}

	/**
	 * Here it will synchronize the data to server
	 * One sync at a time: a second one (the XP threshold's beside a mission's) sends only what the
	 * first left, as the first clears what the server took before letting go.
	 */
	public synchronized SIGServerResponse sync() throws CodedException {
		
		
		try {

			// Refreshes positions, timers and the user id from the live game just before
			// serializing, so the payload shows the current map rather than the state at the time
			// each action was recorded.
			if (mMain != null)
				syncUpdate();
			Gson gson = new GsonBuilder()
					.create();
			// Serializes this whole object, including the tables, deltas, flags and limit. Only
			// transient fields such as mMain are left out.
			String jsondata = gson.toJson(this);
			HashMap<String, String> params = new HashMap<String, String>();
			

			

			params.put("jsonObject", jsondata);
			params.put("pageName", GameConfig.syncUrl);
			Logger.debug(jsondata);

			SIGServerResponse response = syncServer(params);
			
			// syncServer returns null when its first argument is null or when Gson produces
			// nothing, and this case is reported as code 2017.
			if(response==null){
				throw new CodedException("", new NullPointerException(),
						2017);
			}

			syncResponseHandling(response);


			// Reached only if syncResponseHandling did not throw. After a status 12 rejection the
			// count stays at or above the limit, so the next recorded action after the flag clears
			// starts another sync.
			actionCount = 0;
			// Only status 11 clears the accumulated data. For other accepted statuses, such as
			// 103, the deltas are kept and sent again in the next payload.
			if (response.getStatusCode() == 11) {
				initialize();
			}

			GameDataStorage.resetGame(mMain);
			
			return response;

		} catch (CodedException ex){
			// Rebuilds the CodedException with the same message, cause and code. Any other
			// exception is wrapped under code 2020.
			throw new CodedException(ex.getMessage(), ex.getCause(),
					ex.getCode());
		} catch (Exception e) {

			throw new CodedException("", e,
					2020);

		}

	}
	
	


	/**
	 * Map growth accumulates across calls, and coinDifference is added with its sign as given.
	 */
	public void expandMap(int rowExpand, int colExpand, int coinDifference) {
		coinsDelta += coinDifference;
		deltaRows +=rowExpand;
		deltaColumns +=colExpand;
		updateAcitonCount();
	}

	/**
	 * Status 12 aborts the sync with a 2019 error. Status 103 only queues an error dialog on the
	 * UI thread and lets the sync finish normally. All other codes pass through unchanged.
	 */
	public void syncResponseHandling(SIGServerResponse response) throws CodedException{
		
		switch (response.getStatusCode()) {

		

		// sync rejected by the server
		case 12:

			Logger.debug("syncfaild");
			throw new CodedException(mMain
					.getErrorMessage(2019),
					new Exception(),
					2019);

		// game data is out of date and has to be reloaded
		case 103:

			// Dialogs need the UI thread, and sync runs on a background thread, so the dialog is
			// posted to uiHandler rather than shown directly.
			mMain.uiHandler.post(new Runnable() {
				
				@Override
				public void run() {
					
				Logger.debug("syncfaild");

				Dialogs.showErrorDialog(mMain,
						"Game data invalid, please reload game");
				
				
				}
			});

			

			break;

		default:
			break;
		}
		
	}

	/**
	 * Starts a sync on request, regardless of the action threshold, and logs any failure to
	 * schedule it instead of passing it on.
	 */
	public void syncGameActionBased() {

		try {

			

			syncDataToSeverThreaded();

		} catch (Exception e) {

			Logger.logException(e);
		} 
	}

	/**
	 * The amount replaces the stored action count for the mission instead of adding to it. The
	 * mission id is written into the record as well.
	 */
	public void updateMissionProgressInfo(Integer integer, int amount) {

		if (!this.syncableUserMissions.containsKey(integer))
			this.syncableUserMissions.put(integer, new MissionProgressInfo(0,
					0));
		this.syncableUserMissions.get(integer).setActionCount(amount);
		this.syncableUserMissions.get(integer).setMissionId(integer);
		updateAcitonCount();
	}

	/**
	 * The task is created and executed on the UI thread. This needs mMain to be set.
	 */
	public void syncDataToSeverThreaded() {

		mMain.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				PerformanceSyncTask aTask = new PerformanceSyncTask(
						SycnableUserGamePerformance.this);
				aTask.execute("");

			}
		});

	}

	public void energyGained(int energyBalanceAdjustment) {
		energyDelta = energyDelta + energyBalanceAdjustment;
		updateAcitonCount();
	}

	/**
	 * Clears every delta, table and flag, but keeps userId, mMain and ACTION_COUNT_LIMIT. It is
	 * called after status 11 and runs twice on that path, once in sync and once in sequentialSync.
	 */
	public void initialize() {

		GOSyncInfoList = new Hashtable<Integer, SyncableUserGameObjectsPerformance>();
		GOSyncUnitInfoList = new Hashtable<Integer, SyncableUserGameObjectsPerformance>();
		inventoryList = new Hashtable<Integer, SyncableUserInventoryObject>();
		syncableUserMissions = new Hashtable<Integer, MissionProgressInfo>();
		userEggSlots = new ConcurrentHashMap<String, TimedItem>();

		isSyncInProgress = false;

		cashDelta = 0;
		coinsDelta = 0;
		experienceDelta = 0;
		energyDelta = 0;
		populationDelta = 0;
		mapRows = 0;
		mapColumns = 0;
		actionCount = 0;
		nextGOID = 0;
		attemptCount = 1;
		deltaRows = 0;
		deltaColumns = 0;
		profileId = 0;
		collectionNotificationStatus = 2;
		isMissionCompleted = false;
		isMissionAccepted = false;
		missionId = 0;
		energyInInventory = 0;

	}

	/**
	 * Returns true when something already exists at the path, or when mkdirs creates it. Any
	 * exception results in false.
	 */
	public boolean makeDirectories(String path) {

		boolean isMakedDir = false;
		try {
			if (isDirectoryExist(path)) {
				isMakedDir = true;
			} else {
				File loc = new File(path);
				isMakedDir = loc.mkdirs();

			}
		} catch (Exception e) {

		}
		return isMakedDir;
	}

	public boolean isDirectoryExist(String path) {

		File file = new File(path);
		boolean isDir = file.exists();
		file = null;

		return isDir;
	}

	/**
	 * Storage counts as available only when its state equals MEDIA_MOUNTED. The read-only state
	 * and exceptions both give false.
	 */
	public boolean isSDCardAvailable() {
		boolean isAvailable = false;
		try {
			isAvailable = Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED);
		} catch (Exception e) {

		}
		return isAvailable;
	}

	public Hashtable<Integer, SyncableUserGameObjectsPerformance> getGOSyncInfoList() {
		return GOSyncInfoList;
	}

	public void setGOSyncInfoList(
			Hashtable<Integer, SyncableUserGameObjectsPerformance> gOSyncInfoList) {
		GOSyncInfoList = gOSyncInfoList;
	}

	/**
	 * Only params[0] is used, and any other arrays are ignored. Parse failures become 2017 using
	 * the activity's error message, so this path needs mMain.
	 */
	public synchronized SIGServerResponse syncServer(HashMap<String, String>... params) throws CodedException {

		SIGServerResponse response = null;
		Gson gson = null;

		try {
			if (params[0] != null) {
				
				String data = ServerClient.fetchData(params[0]);
				
				
				Logger.logInfo(data);
				
				if (!(data == "")) {
					gson = new GsonBuilder()
							.create();
					try {
						response = gson.fromJson(data,
								SIGServerResponse.class);
					} catch (Exception e) {
						
						Logger.logException(e);
						throw new CodedException(mMain
								.getErrorMessage(2017), e,
								2017);
					}
				}
				else
				{
					throw new CodedException(mMain
							.getErrorMessage(2017),
							new NullPointerException(),
							2017);

				}
					
			}

			return response;
		} catch (CodedException ex) {
			
			
			throw new CodedException(ex.getMessage(), ex.getCause(),
					ex.getCode());
		} catch (Exception e) {
			throw new CodedException("", e,
					2020);
		}
		
		
	}

	/**
	 * Needs mMain with a shop controller. sync calls it only when mMain is non-null.
	 */
	public void syncUpdate() {

		ConcurrentHashMap<Integer, BaseBuildingSprite> gameobjects = mMain
				.getShopController().getActiveObjects();

		try {

			// Only the building table is refreshed, and the unit records keep what was recorded.
			// Ids without an active sprite are also left unchanged.
			for (Integer id : GOSyncInfoList.keySet()) {
				BaseBuildingSprite gameobject = gameobjects.get(id);

				if (gameobject != null) {
					GOSyncInfoList.get(id).SIGGameObjectMoved(
							gameobject.getUnitState().getRow(),
							gameobject.getUnitState().getColumn());
					// A negative remaining time from the sprite is sent as 0. For example, -5
					// becomes 0.
					if (gameobject.getUnitState().getRemainingTime() < 0)
						GOSyncInfoList.get(id).setRemainingTime(0);
					else
						GOSyncInfoList.get(id).setRemainingTime(
								gameobject.getUnitState().getRemainingTime());
					GOSyncInfoList.get(id).setMetaInfoID(
							gameobject.getUnitState().getMetaInfoId());
					GOSyncInfoList.get(id).setType(gameobject.getLevelInfo().getRequiredTech());
					
				}
			}
			// Picks up the user id here as well, in case the HUD's user info was not ready when
			// the object was constructed.
			if(mMain.getPlayerHud() != null && mMain.getPlayerHud().getUserInfo() != null){
				userId = mMain.getPlayerHud().getUserInfo().getId();
			}
		}

		catch (Exception e) {
			Logger.logException(e);
		}
	}

	public int getAttemptCount() {
		return attemptCount;
	}

	public void setAttemptCount(int attemptCount) {
		this.attemptCount = attemptCount;
	}

	/**
	 * True once at least one action has been counted since the last reset.
	 */
	public boolean isSyncable() {
		return (actionCount > 0);
	}

	public int getProfileId() {
		return profileId;
	}

	public void setProfileId(int profileId) {
		this.profileId = profileId;
		updateAcitonCount();
	}

	public boolean isMissionCompleted() {
		return isMissionCompleted;
	}

	public void setMissionCompleted(boolean isMissionCompleted) {
		this.isMissionCompleted = isMissionCompleted;
	}

	public int getMissionId() {
		return missionId;
	}

	public void setMissionId(int missionId) {
		this.missionId = missionId;
	}
	
	/**
	 * Every recording method goes through this counter. For example, with the flag clear, the 30th
	 * change sets isSyncInProgress and starts sequentialSync with the activity as listener.
	 */
	private void updateAcitonCount(){
		
		actionCount++;

		
		if(!isSyncInProgress() && actionCount >= ACTION_COUNT_LIMIT){
			Logger.debug("ACTION BESED SYNC");
			Logger.debug("ACTION COUNT : "+actionCount);
			setSyncInProgress(true);
			sequentialSync(mMain);
			
		
	}
	}
	
	/**
	 * Runs the sync on a new thread. It calls the listener's onFinished before sending, then
	 * onSuccess or onError, and always onResponse(null) last.
	 */
	public void sequentialSync(final ServerResponseListener listener) {

		new Thread(new Runnable() {
			@Override
			public void run() {
				
				SIGServerResponse result = null;

				try {
					// Returning here still runs the finally block, which clears the flag and
					// notifies the listener even though nothing was sent.
					if (!isSyncable()) 
						return;

					listener.onFinished();
					result = sync();
					
					if (result != null) {
					// server sent fresh player data
					if (result.getStatusCode() == 11) {

						// On status 11 the activity and HUD take the server's user data, and then
						// the local deltas are dropped.
						mMain.onUserDataReceived(result);
						mMain.getPlayerHud().syncFromServer(result.getData().getUserData());
						initialize();
						}
					}
					
					listener.onSuccess(result);

				} catch (CodedException ex) {
					listener.onError(ex);
				} finally {
					// Runs on every exit path, so a failed or skipped sync always releases the
					// in-progress flag and allows a later threshold to start a new sync.
					mMain.getPlayerHud().syncResponseReceived = true;
					setSyncInProgress(false);	
					listener.onResponse(null);
				}
			}
		}).start();

	}
}
