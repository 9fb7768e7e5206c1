/*
 * Building sprite that produces an inventory item. reduceRemainingTime ticks its timer only while
 * productionInfo holds an item, and each frame onManagedUpdate checks readiness and switches the
 * overhead animation to the working loop. Depending on readiness and the tutorial step, a tap
 * collects the item, opens the inventory dialog or opens the production details dialog.
 */
package com.zenlenix.sig.engine.entities;

import com.zenlenix.sig.engine.error.CodedException;
import com.zenlenix.sig.engine.support.Logger;
import com.zenlenix.sig.engine.views.SIGMainGameActivity;
import com.zenlenix.sig.engine.views.ProductionDetailsDialog;
import com.zenlenix.sig.engine.views.GameInventoryDialog;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class FactorySprite extends BaseBuildingSprite {
	protected FactoryProductInfo productionInfo;
	
	public void setProductionInfo(FactoryProductInfo productionInfo) {
		this.productionInfo = productionInfo;
	}

	public FactoryProductInfo getProductionInfo() {
		return productionInfo;
	}


	public FactorySprite(SIGMainGameActivity activity, int gameObjId, int metaId, float x, float y, TiledTextureRegion region, LevelInfo levelInfo, TileLayout layout, AnimatedBuildingSprite  animation) {
		super(activity, gameObjId, metaId, x, y, region, levelInfo, layout, animation);
		productionInfo = new FactoryProductInfo();	
	}
	
	@Override
	protected void onManagedUpdate(float dt) {
		super.onManagedUpdate(dt);
		// The working flag makes this fire once per readiness: startWorking sets it, and only
		// startIdle or startCollecting clear it.
		if(getUnitState().isReadyToCollect()){
    		if(!getAnimation().working){
    			onReadyToCollect();
    			this.animation.startWorking();
    		} 
		}
	}
	
	public void onReadyToCollect(){
	}

	
	/**
	 * Does nothing while a scene loads. At step 7 an unready idle factory opens the inventory
	 * dialog with the level's stock. At step 10 or later a busy, unready factory opens production
	 * details. At step 4 an unready idle factory does nothing.
	 */
	@Override
	public void onCollectTap(){
		    try {
				if(!activity.isLoadingScene()){
					// actions are unlocked by the current step
					if(getUnitState().isReadyToCollect() && activity.getBuildingController().getTutorialStep() >= 5){
						// The item id is read before collectFactory runs and is then passed to the
						// collection animation.
						int itemId = getProductionInfo().getProducedItem().getId();
						activity.getTimerController().collectFactory(this);
						activity.getTimerController().animateFactoryCollection(this,activity.getPlayerHud().getBottomLeftButton(),itemId);
						
					} else if(productionInfo.getProducedItem() == null && (activity.getBuildingController().getTutorialStep() == 3 || activity.getBuildingController().getTutorialStep() > 6)){
						new GameInventoryDialog(activity, null, this, getLevelInfo().getStock()).show();
					} else if(activity.getBuildingController().getTutorialStep() >= 10){
						new ProductionDetailsDialog(activity, null, this).show();
					}
				}
			} catch (CodedException e) {
				Logger.logException(e);
			}
	}
	
	@Override
	public void updateAnimation() {
		if (animation != null) {
			animation.setVisible(true);
			animation.startCollecting();
		}
	}
	
	public void refreshAnimation() {
		if (animation != null) {
			this.animation.setVisible(true);
			if(getUnitState().isReadyToCollect()){
				this.animation.startWorking();
			} else if (getProductionInfo().getProducedItem() != null){
				this.animation.startIdle();
			} else {
				this.animation.startCollecting();
			}
		}
	}


}
