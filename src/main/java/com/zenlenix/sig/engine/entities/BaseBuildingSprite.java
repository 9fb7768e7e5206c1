/*
 * Common base for map building sprites, holding the level data, a tile layout and a new UnitState
 * that carries the given object and meta ids. An optional AnimatedBuildingSprite becomes a hidden
 * child centred above the building, and subclasses show or switch it. A touch release either
 * counts as a drag or hands a tap to the overridable onCollectTap. reduceRemainingTime counts the
 * unit's timer down to zero and marks the unit ready, which subclasses pick up in onManagedUpdate.
 */
package com.zenlenix.sig.engine.entities;

import com.zenlenix.sig.engine.support.EngineSettings;
import com.zenlenix.sig.engine.support.Logger;
import com.zenlenix.sig.engine.views.SIGMainGameActivity;

import org.anddev.andengine.entity.layer.dynamic.tiled.map.DynamicTMXTile;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.LoopEntityModifier;
import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.buffer.BufferObjectManager;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public abstract class BaseBuildingSprite extends AnimatedSprite {
	protected SIGMainGameActivity activity;
	protected LevelInfo levelInfo;
	protected TileLayout layout;
	protected UnitState unitState;
	protected ChangeableText countText;
	protected AnimatedBuildingSprite animation;
	
	
	/**
	 * Local touch position from the last ACTION_DOWN, compared on ACTION_UP to tell a tap from a
	 * drag.
	 */
	float downX = 0;
	float downY = 0;	
	

	public AnimatedBuildingSprite getAnimation() {
		return animation;
	}


	/**
	 * Creates the label on the first call, with room for four characters, half the width minus 10
	 * across and 10 px above. A count above 1, say 3, shows 3, stores 3 as the unit status and
	 * pulses the label 1x→2x→1x twice, about 2 s in all. A count of 1 or less blanks the label and
	 * leaves the status unchanged.
	 */
	public void updateCount(int count){
		if(countText == null){
			countText = new ChangeableText(getWidth()/2-10, -10, activity.getDataController().labelFont, "", 4);
			attachChild(countText);
		}
		if (count >1){
			countText.setText(Integer.toString(count));
			unitState.setStatus(count);
			IEntityModifier flash = new LoopEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.5f, 1.0f, 2.0f),new ScaleModifier(0.5f, 2.0f, 1.0f)),2);
			flash.setRemoveWhenFinished(true);
			countText.registerEntityModifier(flash);
		} else {
			countText.setText("");
		}
	}
	
	public UnitState getUnitState() {
		return unitState;
	}

	public void setUnitState(UnitState unitstate) {
		this.unitState = unitstate;
	}

	public TileLayout getLayout() {
		return layout;
	}

	public TileLayout getGridLayout() {
		return layout;
	}

	public LevelInfo getLevelInfo() {
		return levelInfo;
	}
	

	
	public BaseBuildingSprite(SIGMainGameActivity activity, int gameObjId, int metaId, float x, float y, TiledTextureRegion region, LevelInfo levelInfo, TileLayout layout, AnimatedBuildingSprite animation) {
		super(x,y,region);
		this.activity = activity;
		this.levelInfo = levelInfo;
		this.layout = layout;
		this.unitState = new UnitState();
		unitState.setGameObjId(gameObjId);
		unitState.setMetaInfoId(metaId);
		setCullingEnabled(true);	
		
		if(animation != null){
			this.animation = animation;
			attachChild(this.animation);
			this.animation.setVisible(false);				
			positionAnimation();	
		}
		// With EngineSettings.isEnabled false the label is built now; a new UnitState has status
		// 1, so the label starts blank.
		if(!EngineSettings.isEnabled) {	
			updateCount(unitState.getStatus());
		}
	}
		
	 /**
	  * Centres the animation on the scaled widths, so a 128-wide building and a 64-wide animation
	  * give x = 32. It sits 50 px up when EngineSettings.maxRetries is 1 and 20 px up otherwise.
	  */
	 public void positionAnimation(){
		if(EngineSettings.maxRetries == 1){
			animation.setPosition(this.getWidthScaled()/2 - animation.getWidthScaled() /2, -50);
		} else {
			animation.setPosition(this.getWidthScaled()/2 - animation.getWidthScaled() /2, -20);
		}
	 }	
	
	/**
	 * Skipped when the unit is already ready, when required tech is 3, or for a factory with
	 * nothing in production. Otherwise it subtracts and clamps: remaining 30 minus 50 gives -20,
	 * which is stored as 0, and the unit becomes ready.
	 */
	public void reduceRemainingTime(int amount) {
		if (!getUnitState().isReadyToCollect() && getLevelInfo().getRequiredTech() != 3 && !(this instanceof FactorySprite && ((FactorySprite) this).getProductionInfo().getProducedItem() == null)) {
	    	getUnitState().setRemainingTime(getUnitState().getRemainingTime() - amount);
			if (getUnitState().getRemainingTime() <= 0) {
				getUnitState().setRemainingTime(0);
	        	getUnitState().setReadyToCollect(true);
			}
		}
	}

	@Override
	protected void onManagedUpdate(float dt) {
		super.onManagedUpdate(dt);
	}

	public abstract void updateAnimation();
	

	public void onCollectTap() {}

	public void placeOnTile(DynamicTMXTile tile) {
		if (tile != null) {
			setPosition(tile.getTileX() - layout.computeOffsetX(tile.getTileWidth()), tile.getTileY() - layout.computeOffsetY(getHeight()));
		}
	}

	@Override
	public boolean onAreaTouched(org.anddev.andengine.input.touch.TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		Logger.debug("in Area Touch");	
	    if(pSceneTouchEvent.isActionDown()) {
	    	downX = pTouchAreaLocalX;	
	    	downY = pTouchAreaLocalY;	    	
	    	Logger.logInfo("ACTION_DOWN X: " + downX + " Y:" + downY);
	        
	    }
	    // When required tech is 3, releases are not handled and the method returns false.
	    if(pSceneTouchEvent.isActionUp() && getLevelInfo().getRequiredTech() != 3) {
	    	// a move beyond 4 px counts as a drag, not a tap
	    	if(Math.abs(downX-pTouchAreaLocalX) > 4.0f || Math.abs(downY-pTouchAreaLocalY) > 4.0f) {
	    			Logger.logInfo("ACTION_UP X: " + pTouchAreaLocalX + " Y:" + pTouchAreaLocalY);	    		
	    		activity.setTapCount(0);
	    		return true;
	    	}else if(isVisible() && activity.getCurrentJob() == 1 && !activity.flagBoxed) {
	    			Logger.debug("in Area Touch - UP - Job = Collect");
	    			onCollectTap();
	    			return true;
         	}	    	
	    }			
	    return false;	    	    
	}

		

	/**
	 * Builds one frame duration per footprint cell, rows times columns: 200 ms each when required
	 * tech is 3, else 400 ms. A 2×3 level therefore loops 6 frames in 2.4 s, and a footprint of
	 * one cell or none is left unanimated.
	 */
	public void startLoopAnimation() {
		int height = levelInfo.getRowCount();
		int width = levelInfo.getColumnCount();

		long duration[] = new long[levelInfo.getRowCount() * levelInfo.getColumnCount()];
		for (int ii = 0; ii < height; ii++) {
			for (int jj = 0; jj < width; jj++) {
				if(levelInfo.getRequiredTech() == 3){
					duration[ii * width + jj] = 200;
				} else {
					duration[ii * width + jj] = 400;
				}
			}
		}		
		if (duration.length > 1) {
			animate(duration, true);		
		}
	}


	@Override
	public boolean detachSelf() {
		BufferObjectManager.getActiveInstance().unloadBufferObject(this.getVertexBuffer());
		return super.detachSelf();		
			
	}		
}
