/*
 * Loads a friend's city from a server response. handleResponse rebuilds each deployed unit as a
 * sprite and keeps it in unitObjects; placeObjects later passes each kept sprite to the business
 * controller to restore it on the map. loadMap sets the map layer to the friend's map bounds
 * before rebuilding the layer and reloading the grid. placeObjects restores only the sprites that
 * handleResponse has collected by the time it runs. Placement failures surface as CodedException
 * code 2011, map failures as code 2014.
 */
package com.zenlenix.sig.empirewar.views;

import com.zenlenix.sig.engine.dto.SIGServerResponse;
import com.zenlenix.sig.engine.dto.UnitProgressInfo;
import com.zenlenix.sig.engine.entities.BaseBuildingSprite;
import com.zenlenix.sig.engine.error.CodedException;
import com.zenlenix.sig.engine.support.Logger;
import com.zenlenix.sig.engine.views.FriendCityScene;
import com.zenlenix.sig.engine.views.SIGMainGameActivity;
import com.zenlenix.sig.ew.battle.GameState;
import com.zenlenix.sig.ew.battle.FenceMapLayer;
import com.zenlenix.sig.ew.battle.GameSyncHandler;
import com.zenlenix.sig.ew.constants.LayoutSizes;

import java.util.ArrayList;
import java.util.List;

public class FriendMapLoader extends FriendCityScene {

	/**
	 * Sprites built from the response and waiting for placeObjects; this class only ever adds to
	 * it.
	 */
	List<BaseBuildingSprite> unitObjects=new ArrayList<BaseBuildingSprite>();
	
	public FriendMapLoader(SIGMainGameActivity a) {
		super(a);

	}
	
	@Override
	protected void handleResponse(String response) throws CodedException {
		super.handleResponse(response);
		SIGServerResponse resp = requestClient.parseResponse(response); 
		if(resp.getData().getEWuserdata().getListUserUnits() != null)
		{

			List<UnitProgressInfo> units = resp.getData().getEWuserdata().getListUserUnits();
			if(units.size() > 0){
					for (UnitProgressInfo unitInfo : units) {
						try{
							// Only units with isInventory 0 get a sprite. The unit template is
							// looked up by metaInfoId in the user unit manager and spawned, then
							// loadUnit applies this user's progress from unitInfo.
							if(unitInfo.isInventory == 0)
							{
								
								BaseBuildingSprite unit= ((EWMain)activity).spawnUnit(((EWMain)activity).getUserUnitManager().getUnits().get(unitInfo.metaInfoId));
								unit=((GameSyncHandler)((EWMain)activity).getActionController()).loadUnit(unit,unitInfo);
								unitObjects.add(unit);
							}
						}catch(Exception e){
							// A failure for one unit drops only that unit, and the loop moves on
							// to the next.
							continue;
						}
					}
				}					
		}
	}
	
	@Override
	protected void placeObjects() throws CodedException {
		super.placeObjects();
		Logger.debug("Loading no. of unit objects: "+unitObjects.size());
		try{
			if(unitObjects!=null & unitObjects.size()>0){
				for( BaseBuildingSprite obj : unitObjects){
					try{
						activity.getBusinessController().restoreBuilding(obj);		
					}catch(Exception e){
						// The outer catch rewraps this, so the caller sees code 2011 for any
						// restore failure.
						throw new CodedException(e.getMessage(),e,2011);
					}
				}
			}
		}catch(Exception e){
			throw new CodedException(e.getMessage(),e,2011);
		}
	} 
	
	@Override
	protected void loadMap() throws CodedException{
		try{
			getFriendInfo().getStartRow();
			// These are static LayoutSizes fields, so any code reading them afterwards sees the
			// friend's start row, start column, row count and column count.
			LayoutSizes.width1 = getFriendInfo().getStartRow();
			LayoutSizes.height1 = getFriendInfo().getStartColumn();	
			LayoutSizes.width2 = getFriendInfo().getMapRows();
			LayoutSizes.height2 = getFriendInfo().getMapColumns();
			((FenceMapLayer)activity.getMenuController()).setMinRow(getFriendInfo().getStartRow());
			((FenceMapLayer)activity.getMenuController()).setMinCol(getFriendInfo().getStartColumn());
			((FenceMapLayer)activity.getMenuController()).setMaxRow(getFriendInfo().getMapRows());
			((FenceMapLayer)activity.getMenuController()).setMaxCol(getFriendInfo().getMapColumns());
			((FenceMapLayer)activity.getMenuController()).rebuildMap();
			((GameState)activity.getMenuController().getMapGrid()).reload();
		}catch(CodedException e){
			// Both branches prefix the message the same way and use code 2014.
			throw new CodedException("Error loading friend's map. "+e.getMessage(),e,2014);
		}catch(Exception e){
			throw new CodedException("Error loading friend's map. "+e.getMessage(),e,2014);
		}
	}

}
