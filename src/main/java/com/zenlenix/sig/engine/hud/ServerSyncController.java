/*
 * Drives the login load sequence. requestServer posts a login request and parses the reply,
 * performLogin branches on its status code, and onLoadSuccess runs the installed-package check and
 * then syncLastGame. That step uploads any locally saved game through syncPendingData and applies
 * the resulting user data, inventory, map size and buildings to the activity. Errors travel as
 * CodedException with numeric codes, which the outer methods turn into dialogs that offer retry or
 * exit. The hackingSoftware list is stored by onLoadSuccess and read by checkHackingSoftware, so
 * the check needs that call first.
 */
package com.zenlenix.sig.engine.hud;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.zenlenix.sig.engine.config.FeatureFlags;
import com.zenlenix.sig.engine.config.GameConfig;
import com.zenlenix.sig.engine.database.InventoryRepository;
import com.zenlenix.sig.engine.dto.HackingSoftwareBO;
import com.zenlenix.sig.engine.dto.SIGGameObjectBO;
import com.zenlenix.sig.engine.dto.SIGServerResponse;
import com.zenlenix.sig.engine.dto.SycnableUserGamePerformance;
import com.zenlenix.sig.engine.dto.SyncableUserInventoryObject;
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
import com.zenlenix.sig.engine.support.Dialogs;
import com.zenlenix.sig.engine.support.GameDataStorage;
import com.zenlenix.sig.engine.support.Logger;
import com.zenlenix.sig.engine.support.ServerResponseParser;
import com.zenlenix.sig.engine.support.UiMessages;
import com.zenlenix.sig.engine.views.SIGMainGameActivity;

import java.io.IOException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

public class ServerSyncController 
{

	public SIGMainGameActivity activity;
	/**
	 * Package names from the login reply; null until onLoadSuccess stores them.
	 */
	List<HackingSoftwareBO> hackingSoftware;
	
	public ServerSyncController(SIGMainGameActivity activity)
	{
		this.activity = activity;
	}
	
	public boolean performLogin()
	{
		// Placeholder instance; requestServer replaces it with the parsed reply.
		SIGServerResponse response = new SIGServerResponse();
		
		try
		{
			response = requestServer(response);
			Logger.log("SERVER STATUS CODE: " + response.getStatusCode()); 
			// Status codes not listed here fall through and still return true.
			switch(response.getStatusCode())
			{
				case 4: // normal
					SIGServerResponse dataResponse = response;
					onNewUserChanged(dataResponse.getData().isNewUser());
					onLoadSuccess(dataResponse);
				break;
				case 5: // new game
					activity.createRegistrationDialog().show();
				// Registration is needed, so loading stops here and false is returned.
				return false;
				case 9: // new game with notice
					// Shows the server notice, then continues loading like the normal case but
					// without calling the new-user hook.
					Dialogs.showMessageDialog(activity, response.getMessage());
					onLoadSuccess(response);
				break;
				case 10: // market url
					// Pressing Ok opens GameConfig.marketUrl in a browser and closes the game.
					Dialogs.showNegativeDialog(activity, response.getMessage(), 
						new DialogInterface.OnClickListener() 
						{
							public void onClick(DialogInterface dialog, int which) 
							{
								Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(GameConfig.marketUrl));
								activity.startActivity(browserIntent);
								activity.finish();
							}
						}, "Ok");
				break;
			}
			return true;
		}
		catch(CodedException ex)
		{
			// Failures 2010, 2017 and 2020 offer Retry, which restarts onLoadScene, or Exit; 2031
			// offers only Exit. Any other code shows nothing and the method returns true.
			switch(ex.getCode())
			{
				case 2010:
				case 2017:
				case 2020:
					Dialogs.showOptionsDialog(activity, activity.getErrorMessage(ex.getCode()), 
							new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface dialog, int which) {
									activity.onLoadScene();
								}
							}, "Retry", new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface dialog, int which) {
									activity.finish();
								}
							}, "Exit");
					return false;
				case 2031:
					Dialogs.showNegativeDialog(activity, activity.getErrorMessage(ex.getCode()), 
							new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface dialog, int which) {
	
									activity.finish();
								}
							}, "Exit");
					return false;
				default:
					break;
			}
		}
		return true;
	}
	
	/**
	 * Empty hook that the status 4 branch calls with the server's new-user flag before the data is
	 * applied; subclasses may override it.
	 */
	protected void onNewUserChanged(boolean isNewUser)
	{
		
	}
	
	public void onLoadSuccess(SIGServerResponse response)
	throws CodedException
	{
		Logger.log("LOAGINSUCCES CALLED ");
		hackingSoftware = response.getData().getHackSoftwareList();
		if(!checkHackingSoftware(activity)){
			// Thrown with code 2031, which performLogin answers with an Exit-only dialog.
			throw new CodedException(activity.getErrorMessage(2020), new NullPointerException(), 2031);
    	}
		syncLastGame(response);
	}
	
	public boolean checkHackingSoftware(Context context)
	throws CodedException
	{
		try
		{
			Logger.log("checkGameCIH STARTED");
			// Queries every activity in the launcher category and compares its package name with
			// each name in hackingSoftware.
			Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);     
			mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);     

			PackageManager pm = context.getPackageManager();      
			List<ResolveInfo> packageList = pm.queryIntentActivities(mainIntent, 0);
			for (ResolveInfo rInfo : packageList)
			{
			    for(HackingSoftwareBO hackPackageName : hackingSoftware){
			    	if(rInfo.activityInfo.packageName.equals(hackPackageName.getSoftwareName())){
			    		Logger.log("checkGameCIH Loop 5");
			    	}
			    }
			}
			return true;
		}
		catch(Exception e){
			// Any exception here, such as iterating a hackingSoftware list that was never set,
			// surfaces as code 2031.
			Logger.logException(e);
			Logger.log(e.getMessage());
			throw new CodedException(activity.getErrorMessage(2020), new NullPointerException(), 2031);
		}
	}
	
	public SIGServerResponse requestServer(SIGServerResponse response)
	throws CodedException
	{
		 //perform server call synchronously here

		try
		{
			
			HashMap<String,String> postDataCollection = new HashMap<String,String>(); 
	       postDataCollection.put("pageName", GameConfig.loginUrl);
	       postDataCollection.put("version", "5");
	       String jsonResponse = ServerClient.fetchData(postDataCollection);
	       
	       // A blank or whitespace-only body becomes code 2017, the same code used when the parser
	       // returns null.
	       if(jsonResponse.trim().length() == 0)
		       {
		    	   throw new CodedException(activity.getErrorMessage(2017), new NullPointerException(), 2017);
		       }
	       ServerResponseParser parser = new ServerResponseParser();
	       response = parser.parseResponseQuiet(jsonResponse);
	       if(response == null)
	      {
	   	   throw new CodedException(activity.getErrorMessage(2017), new NullPointerException(), 2017);
	      }
		 }
		 catch(CodedException cex)
		 {
			 throw new CodedException(cex.getMessage(), cex.getCause(), cex.getCode());
		 }
		 catch(Exception ex)
		 {
			 // Any other failure, such as a null body from fetchData, becomes code 2020 with an
			 // empty message.
			 throw new CodedException("", ex, 2020);
		 }
		 return response;
	}
	
	public void syncLastGame(final SIGServerResponse response)
	throws CodedException
	{
		try
		{
			Logger.log("SYNCING LAST GAME");
			// When a saved game's sync returns a reply, that reply replaces the login reply before
			// user data is applied.
			SIGServerResponse dataResponse = syncPendingData(response);
			handleUserData(dataResponse);
			
		}
		catch(Exception e)
		{
			// Any failure here, coded or not, is reported as code 2020 with the cause of the
			// caught exception.
			throw new CodedException(e.getMessage(), e.getCause(), 2020);
		}
	}
	
	public SIGServerResponse syncPendingData(final SIGServerResponse response)
	{
		SIGServerResponse serverResponse = null;
		
		// GameData.dat in app storage marks an unsent session; without it the login reply is
		// returned unchanged.
		if(!activity.getFileStreamPath("GameData.dat").exists())
		{
			Logger.logError("No sync data exists");
			serverResponse = null;
		}
		else
		{
			SycnableUserGamePerformance game = null;
			try
			{
				game = GameDataStorage.loadGame(activity);
				
				if(game != null)
					serverResponse = game.sync();
				else
					throw new CodedException("", new NullPointerException(), 2018);
				// The file is cleared only after sync returns without throwing, so a failed upload
				// stays on disk for the recovery paths below.
				GameDataStorage.resetGame(activity);
			}
			catch(CodedException ex)
			{
				switch(ex.getCode())
				{
					case 2017:
					case 2019:
					case 2020:
						// Transient failures get one more upload attempt through syncPerformance;
						// the login reply is still the one returned.
						syncPerformance(game);
						break;
					case 2010:
						// Retry reruns this method from the dialog and Exit closes the activity;
						// meanwhile the login reply is returned.
						Dialogs.showErrorRetryDialog(activity, ex, new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								syncPendingData(response);
							}
						}, new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								activity.finish();
							}
						});
						break;
					// 2018 means the file exists but loadGame returned null; nothing is shown and
					// the login reply is used.
					case 2018:
						break;
					default:
						Logger.logError(ex.getMessage());
						break;
				}
			}
		}
		
		if(serverResponse == null)
		{
			serverResponse = response;
		}
		
		return serverResponse;
	}
	
	public void syncPerformance(final SycnableUserGamePerformance performance)
	{
		// Sets the attempt count to 2 before the repeat upload.
		performance.setAttemptCount(2);
		
		try
		{
			performance.sync();
		}
		catch(CodedException ex)
		{
			switch(ex.getCode())
			{
				case 2017:
				case 2019:
				case 2020:
					// If the repeat also fails with 2017, 2019 or 2020, the player is told and the
					// saved session is deleted.
					Dialogs.showMessageDialog(activity, UiMessages.SESSION_DISCARDED);
					GameDataStorage.resetGame(activity);
					break;
				case 2010:
					// Three choices: retry this upload, delete the saved game and close, or close
					// and keep the file.
					Dialogs.showRetryAbortDialog(activity, ex, new DialogInterface.OnClickListener() {
						
					public void onClick(DialogInterface dialog, int which) {
							syncPerformance(performance);
						}
					}, new DialogInterface.OnClickListener() {
					
					public void onClick(DialogInterface dialog, int which) {
						GameDataStorage.resetGame(activity);
						activity.finish();
					}
				}, new DialogInterface.OnClickListener() {
				
					public void onClick(DialogInterface dialog, int which) {
					activity.finish();
				}
				});
				break;
			}
		}
	}
	
	public boolean handleUserData(SIGServerResponse response)
	{
		// Returns false only when the reply has no data block; every caught CodedException still
		// yields true.
		boolean hasData = false;
		try
		{
			if(response.getData() != null)
			{
				if(response.getData().getUserData() == null)
				{
					// Missing user data is code 2025, which shows a message and closes the
					// activity.
					throw new CodedException("", new NullPointerException(), 2025);
				}
				Logger.log("USER INFO START");  
				applyUserData(response);
				Logger.log("USER INFO LOADED");				
				
				// Runs after applyUserData, which has already set the map size and rebuilt the
				// map.
				if(response.getData().getInfoObjects() != null)
				{
					loadGameObjects(response.getData().getInfoObjects());
				}
				hasData = true;
			}
		}
		catch(CodedException ex)
		{
			switch(ex.getCode())
			{
				// 2024 comes from a building that failed to initialise; the player is told and
				// loading counts as done.
				case 2024:
					Dialogs.showMessageDialog(activity, activity.getErrorMessage(2024)); 		
					hasData = true;
				break;
				case 2025:
					Dialogs.showMessageDialog(activity, activity.getErrorMessage(2025));
					activity.finish();
					hasData = true;
				break;
				default:
					hasData = true;
				break;
			}
		}
		return hasData;
	}
	
	public BaseBuildingSprite createGameObject(SIGGameObjectBO gameObject)
	throws CodedException
	{
		
		BaseBuildingSprite obj = null;
		try
		{
			obj = initGameObject(activity.createGameObject(gameObject.metaInfoID), gameObject);
		}
		catch(CodedException ex)
		{
			throw ex;
		}
		catch(Exception ex)
		{
			
			Logger.logException(ex);
			// Passes the failed object's id to ensureNextId before rethrowing the failure as code
			// 2024.
			this.activity.getShopController().ensureNextId(gameObject.gameObjID);
			throw new CodedException("", ex, 2024);
		}
			
		return obj;
	}
	
	public void loadGameObjects(List<SIGGameObjectBO> gameObjects)
	throws CodedException
	{
		Logger.log("CALLEDC loadGameObjects");
		// Each load replaces the shop controller with a fresh ObjectRegistry, whose object table
		// supplies each building's level info by metaInfoID.
		this.activity.setShopController(new ObjectRegistry(activity));

		if(gameObjects.size() > 0)
		{
				int nextIndex = 0;
				Hashtable<Integer, LevelInfo> rootTable = activity.getShopController().getObjectTable();
				
				Logger.log("ALL GAME OBJECTS ARE LOADED");
				
				for(SIGGameObjectBO gameObject : gameObjects)
				{
					try
					{
						// Each object is placed on its own, so an exception from one does not stop
						// the loop.
						placeGameObject(null, gameObjects, gameObject, rootTable, nextIndex);
					}
					catch(Exception ex)
					{
						// a failing object is skipped
					}
				}
		}
	}
	
	public void placeGameObject(BaseBuildingSprite targetWatchBlock, List<SIGGameObjectBO> gameObjects, SIGGameObjectBO gameObject, 
		Hashtable<Integer, LevelInfo> subHashTable, int nextIndex)
	{
		try
		{
			// The activity creates the sprite from the level info looked up by metaInfoID, then it
			// is given its state and restored in the business controller.
			BaseBuildingSprite obj = initGameObject(activity.placeGameObject(subHashTable.get(gameObject.metaInfoID)), gameObject);
			activity.getBusinessController().restoreBuilding(obj);
		}
		catch(CodedException ex)	
		{
			nextIndex++;
		}
		catch(IOException ex)
		{
			
		}
	}
	
	public BaseBuildingSprite initGameObject(BaseBuildingSprite gameObject, SIGGameObjectBO gameObjectBO)
	throws CodedException
	{
		try
		{
			Logger.log("CALLEDC loadGameObjectFromInfoObject");
			
			gameObject.setUnitState(new UnitState(gameObjectBO));
			// Required tech picks the sprite subtype: 1 resource, 2 factory, 3 generic building. A
			// cast that does not match the sprite, or any other error here, ends as code 2024.
			switch(gameObject.getLevelInfo().getRequiredTech())
			{
				case 1:
					((ResourceSprite)gameObject).setExtraData(new PlaceholderData());
				break;
				case 2:
					((FactorySprite)gameObject).setProductionInfo(new FactoryProductInfo());
					if(gameObjectBO.productID != 0)
					{
						((FactorySprite)gameObject).getProductionInfo().setProducedItem(new InventoryRepository().fetchItem(activity, gameObjectBO.productID));
						// Armor divided by the item's slot count with integer division: armor 12
						// and 3 slots gives 4 items, and a slot count of 0 throws and ends as code
						// 2024.
						int itemsProducable = ((FactorySprite)gameObject).getLevelInfo().getArmor() / ((FactorySprite)gameObject).getProductionInfo().getProducedItem().getSlotCount();
						((FactorySprite)gameObject).getProductionInfo().setProductionItemCount(itemsProducable);
					}
					((FactorySprite)gameObject).refreshAnimation();
				break;
				case 3:
					((GenericBuildingSprite)gameObject).setMarker(new MarkerData());
				break;

			}
			
			gameObject.updateCount(gameObjectBO.count);
			
			// Objects are registered with the shop controller only when the scene is not loading.
			if(!this.activity.isLoadingScene())
			{
				this.activity.getShopController().registerExisting(gameObject);
			}
	
		}
		catch(Exception ex)
		{
			Logger.log("EXCEPTION OCCURED IN loadGameObjectFromInfoObject");
			Logger.logException(ex);
			this.activity.getShopController().ensureNextId(gameObjectBO.gameObjID);
			throw new CodedException("", ex, 2024);
		}
		return gameObject;
	}
	
	public void applyUserData(SIGServerResponse response)
	throws CodedException
	{
		try
		{
			UserInfo userData = response.getData().getUserData();
			// Remaining energy time is truncated to whole seconds, so 59.9 becomes 59.
			GameConfig.energyTimerSeconds = Double.valueOf(userData.getEnergyRemainingTime()).intValue();
			FeatureFlags.enabled = userData.isSendCollectionNotification();
			Logger.log("Notification allowed: " + FeatureFlags.enabled);
			
			this.activity.onUnitInfo(userData);
			
			this.activity.getInventoryManager().setItems(response.getData().getUserEggSlots());
			// Egg slots go to the existing inventory manager above; a new InventoryManager filled
			// from the server inventory becomes the task controller.
			InventoryManager inventoryTable = new InventoryManager(this.activity);
			HashMap<Integer, SyncableUserInventoryObject> inventoryMap = new HashMap<Integer, SyncableUserInventoryObject>();
			
			
			// If the inventory list repeats an id, the first entry is kept and later ones are
			// ignored.
			for(SyncableUserInventoryObject inventory : response.getData().getInventory())
			{
				if(!inventoryMap.containsKey(inventory.getId()))
				{
					inventoryMap.put(inventory.getId(), inventory);
				}
			}
			
			inventoryTable.setItems(inventoryMap);			
			
			this.activity.setTaskController(inventoryTable);
			this.activity.getMenuController().setColumns(userData.getMapColumns());
			this.activity.getMenuController().setRows(userData.getMapRows());
			
			try
			{
				this.activity.getMenuController().rebuildMap();
			}
			catch(Exception ex)
			{
				
				// A map rebuild failure is code 2023, which handleUserData treats like any
				// unlisted code: no dialog, and the result is true.
				throw new CodedException("", ex, 2023);
			}
			
			// The timer is started only if one exists, and only after the map is rebuilt.
			if(this.activity.getTimerController() != null)
				this.activity.getTimerController().start();
		}
		catch(CodedException ex)
		{
			throw new CodedException(ex.getMessage(), ex.getCause(), ex.getCode());
		}
		catch(Exception ex)
		{
			// Other failures, such as a null inventory list, become code 2025, which closes the
			// activity.
			throw new CodedException("", ex, 2025);
		}
	}
	
}
