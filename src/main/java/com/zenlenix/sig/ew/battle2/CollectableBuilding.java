/*
 * Factory building that reacts to taps and timer events. A tap is ignored while a scene loads.
 * Otherwise it stops the tutorial arrow and picks one action: a revenue value of 5 opens the user
 * profile. A ready unit is collected with a fly-to-shop animation and an analytics event. A unit
 * that is not ready opens either the assistant HUD or the building popup. When production
 * finishes, the tutorial arrow moves here if this building is the current tutorial mission's slot.
 * Each remaining-time reduction refreshes the popup if that popup shows this building.
 */
package com.zenlenix.sig.ew.battle2;

import com.zenlenix.sig.engine.dto.EWMission;
import com.zenlenix.sig.engine.entities.AnimatedBuildingSprite;
import com.zenlenix.sig.engine.entities.BaseBuildingSprite;
import com.zenlenix.sig.engine.entities.FactorySprite;
import com.zenlenix.sig.engine.entities.LevelInfo;
import com.zenlenix.sig.engine.entities.TileLayout;
import com.zenlenix.sig.engine.error.CodedException;
import com.zenlenix.sig.engine.support.Analytics;
import com.zenlenix.sig.engine.support.Logger;
import com.zenlenix.sig.engine.views.SIGMainGameActivity;
import com.zenlenix.sig.ew.battle.TutorialController;
import com.zenlenix.sig.empirewar.views.EWMain;
import com.zenlenix.sig.empirewar.views.GameHud;
import com.zenlenix.sig.empirewar.views.UserProfileScene;

import java.util.HashMap;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class CollectableBuilding extends FactorySprite {
	
	
	
	public CollectableBuilding(SIGMainGameActivity activity, int row,
			int column, float x, float y, TiledTextureRegion region,
			LevelInfo levelInfo, TileLayout tileLayout,
			AnimatedBuildingSprite animatedSprite) {
		super(activity, row, column, x, y, region, levelInfo, tileLayout,
				animatedSprite);		
	}

	/**
	 * Shows the user profile, collects the revenue with a cash animation,
	 * or opens the tutorial HUD or the building popup.
	 */
	@Override
	public void onCollectTap(){
		try{			
			
			// Taps during scene loading fall through with no effect.
			if(!this.activity.isLoadingScene()){		
				

				((TutorialController)this.activity.getBuildingController()).stopArrowAnimation();
				// The revenue check comes before readiness, so a revenue-5 building opens the
				// profile even when it is ready to collect.
				if(levelInfo.getRevenue()==5){
					//show user profile
					UserProfileScene profileScene = new UserProfileScene((EWMain)this.activity, null);			
					profileScene.show();	
				}
					else
				if(this.getUnitState().isReadyToCollect()){
					
					// When the popup is visible, rush is called for its current target before this
					// building is collected.
					if(((EWMain)this.activity).getPopupManager().getFrame()!=null && ((EWMain)this.activity).getPopupManager().getFrame().isVisible()){
						((EWMain)this.activity).getPopupManager().rush(((EWMain)this.activity).getPopupManager().getTarget());
					}
					
					// Despite its name this holds the produced item's id. It is read before
					// collectFactory runs, and both the animation and trackCollection receive that
					// value.
					int amount = getProductionInfo().getProducedItem().getId();	
					this.activity.getTimerController().collectFactory(this);
					
					this.activity.getTimerController().animateFactoryCollection(this,this.activity.getPlayerHud().getShopButton(),amount);
					
					// analytics tracking
					trackCollection(Integer.toString(amount));
					
				}else{					
							
					// The assistant opens only when nothing is in production and the tutorial step
					// is 3 or above 6. Steps 4 to 6, or a unit with an item in production, fall
					// through to the popup.
					if(productionInfo.getProducedItem()==null && (this.activity.getBuildingController().getTutorialStep()==3 ||
					this.activity.getBuildingController().getTutorialStep()>6) ){
						
						((GameHud)this.activity.getPlayerHud()).getInfoPanel().setVisible(false);
						((GameHud)this.activity.getPlayerHud()).pendingAction = this.getUnitState().getGameObjId();
						((GameHud)this.activity.getPlayerHud()).assistantOpen = true;
						((GameHud)this.activity.getPlayerHud()).slideHudOut();
						
						((EWMain)this.activity).getSoundManager().playSound(11, false);						
						
						
					}else{						
						((EWMain)this.activity).getPopupManager().rush(this);						
					}
				}
			}
		}catch (CodedException e) {
			// Only CodedException is caught here; other runtime exceptions thrown during the tap
			// propagate to the caller.
			Logger.logException(e);
		}
		
	}

	/**
	 * Sends one analytics event whose itemId parameter is the produced item's id as a string.
	 */
	private void trackCollection(String addedPrice) {
		
		{
			HashMap<String,String> funcParams = new HashMap<String, String>();
			funcParams.put("itemId", addedPrice);
			Analytics.logEventWithParams("Collection , Military Building", funcParams);
		}	
		
		
		
	}

	@Override
	public void onReadyToCollect() {	
		// The base ready-to-collect handling runs before the tutorial arrow logic.
		super.onReadyToCollect();
		try{
			// point the tutorial arrow at this building if it is the current tutorial slot
			EWMission nextInQue = ((TutorialController)this.activity.getBuildingController()).currentTutorialMission();
			// Acts only for a current mission whose tutorial flag is nonzero.
			if(nextInQue!=null && nextInQue.getIsTutorial()!=0){
				// Tutorial slots are looked up by the mission's parent mission id and cast to a
				// building sprite.
				BaseBuildingSprite slot = (BaseBuildingSprite) ((TutorialController)this.activity.getBuildingController()).getSlots().get(nextInQue.getParentMissionId());
				// The arrow moves only when the slot is this building and the arrow is not already
				// attached to it, so repeated ready events do not re-point it.
				if(slot==this && ((TutorialController)this.activity.getBuildingController()).getArrow().getParent()!=this){
					((TutorialController)this.activity.getBuildingController()).pointArrowAt(slot, false);
				}				
			}
		}catch(Exception e){
			Logger.logException(e);
		}
		
	}

	
	@Override
	/**
	 * Updates the open popup when it belongs to this building
	 */
	public void reduceRemainingTime(int amount){	
		
		// The base reduction runs first, so the popup refresh below sees its result.
		super.reduceRemainingTime(amount);
		
		
		// Refreshes the timer and progress bar only when the popup frame exists, is visible and
		// targets this building.
		if(((EWMain)this.activity).getPopupManager().getFrame()!=null && ((EWMain)this.activity).getPopupManager().getFrame().isVisible() && ((EWMain)this.activity).getPopupManager().getTarget()==this) {
			((EWMain)this.activity).getPopupManager().updateTimer();
			((EWMain)this.activity).getPopupManager().updateProgressBar();
		}
		
		
	}

	

}
