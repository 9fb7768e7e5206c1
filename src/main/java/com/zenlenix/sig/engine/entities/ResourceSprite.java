/*
 * Building sprite that yields revenue on a timer. updateAnimation hides its overhead animation,
 * and each frame shows it again while the unit is ready to collect. Collecting requires tutorial
 * step 4 or step 9 and above. It clears readiness, restarts the countdown from the level's armor
 * value and animates toward the shop button; an early tap shows the remaining time instead.
 */
package com.zenlenix.sig.engine.entities;

import com.zenlenix.sig.engine.support.Logger;
import com.zenlenix.sig.engine.support.TimeFormatter;
import com.zenlenix.sig.engine.views.SIGMainGameActivity;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class ResourceSprite extends BaseBuildingSprite {
	private PlaceholderData	extraData;
	
	public void setExtraData(PlaceholderData extraData) {
		this.extraData = extraData;
	}

	public ResourceSprite(SIGMainGameActivity activity, int gameObjId, int metaId, float x, float y, TiledTextureRegion region, LevelInfo levelInfo, TileLayout layout, AnimatedBuildingSprite  animation) {
		super(activity, gameObjId, metaId, x, y, region, levelInfo, layout, animation);
	}
	
	@Override
	public void updateAnimation() {
		animation.setVisible(false);
	}
	
	@Override
	protected void onManagedUpdate(float dt) {
		super.onManagedUpdate(dt);	
		if(getUnitState().isReadyToCollect()){
			ensureVisible(dt);
		}
	}
	
	public void ensureVisible(float dt){
		if(!animation.isVisible()){
   			animation.setVisible(true);
   		}
	}
	
    @Override
    public void onCollectTap(){	
    	// Any exception from the controllers or the message display is logged and swallowed here,
    	// so a tap never passes an exception on.
    	try {
    		// actions are unlocked by the current step
    		if(!activity.isLoadingScene() && isVisible() && (activity.getBuildingController().getTutorialStep() == 4 || activity.getBuildingController().getTutorialStep() >= 9)){
    			
    			if(getUnitState().isReadyToCollect()){
    				getUnitState().setReadyToCollect(false);
    				getUnitState().setRemainingTime(getLevelInfo().getArmor());
    				activity.getTimerController().animateBusinessCollection(this,activity.getPlayerHud().getShopButton());

    				
    			} else {
    				activity.getFriendsManager().show("In " + TimeFormatter.formatDuration(getUnitState().getRemainingTime()) +"  collect revenue");
    			}
    		}
    	} catch (Exception e) {
    		Logger.logException(e);
    	}
    	
    }    
}
