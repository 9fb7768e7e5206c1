/*
 * Collectible reward icon for a building that pays XP (type 1) or coins (type 0). It can be
 * claimed in two ways, and one claimed flag lets only the first take effect. An up-touch flies the
 * icon to the source HUD sprite through CollectListener, which logs the collection. An idle timer
 * started by setSpeed auto-claims once elapsed reaches 5; it fades the icon, floats an amount
 * label through FloatingText and logs the collection directly.
 */
package com.zenlenix.sig.ew.battle2;

import com.zenlenix.sig.engine.entities.BaseBuildingSprite;
import com.zenlenix.sig.engine.error.CodedException;
import com.zenlenix.sig.engine.support.Logger;
import com.zenlenix.sig.engine.views.SIGMainGameActivity;
import com.zenlenix.sig.ew.battle.BusinessCollector;
import com.zenlenix.sig.empirewar.views.EWMain;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class RewardSprite extends Sprite {
	
	SIGMainGameActivity activity;
	/**
	 * Rate at which elapsed grows. It stays 0, and the timer idle, until setSpeed is called, and
	 * it is reset to 0 on either claim path.
	 */
	int speed=0;
	/**
	 * Accumulates speed times frame seconds; with speed 2 it reaches the threshold of 5 after 2.5
	 * seconds.
	 */
	private float elapsed=0;
	private Sprite source;
	private int rewardType=0;
	private BaseBuildingSprite building;
	/**
	 * Set by whichever path claims first, which blocks the other path from running.
	 */
	private boolean claimed=false;

	public RewardSprite(SIGMainGameActivity activity, float pX, float pY,
			TextureRegion pTextureRegion, Sprite source, int rewardType, BaseBuildingSprite building) {
		super(pX, pY, pTextureRegion);
		this.activity = activity;
		this.source = source;
		this.rewardType = rewardType;
		this.building = building;
		// Standard alpha blending, so the FloatingText fade shows as transparency.
		this.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
	}		
	
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		// Down and move events do nothing but are still consumed, because the method returns true
		// for every event.
		if(pSceneTouchEvent.isActionUp())
		{					
			try {			
				// The sound is picked by reward type. Any exception is swallowed so a sound
				// failure does not block the claim below.
				if(rewardType==1)
					((EWMain)this.activity).getSoundManager().playSound(4, false);				
				else if(rewardType==0)
					((EWMain)this.activity).getSoundManager().playSound(3, false);				
			}
			catch(Exception ex){
			}
			if(!claimed){
				claimed = true;
				// This sprite is passed as the one that moves and source as the destination, so
				// the icon flies toward the HUD sprite.
				animateReward(building, this, this.source, this.rewardType);
			}
			// The sprite is registered as a touch area only when it is not already one, so a
			// single unregister detaches it.
			if(!activity.getScene().getTouchAreas().contains(this))
				activity.getScene().registerTouchArea(this);
		}
		return true;
	}
	
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {		
		super.onManagedUpdate(pSecondsElapsed);	
		// Example: at speed 1 and 60 frames of 1/60 s each, elapsed grows by 1 per second.
		elapsed += speed*pSecondsElapsed;
		if(elapsed>=5 && !claimed){
			claimed = true;
			elapsed = 0;
			speed = 0;			
			AlphaModifier animateRevenue = null;
			if(this.rewardType==1){
				// XP uses the level's sell price; coins use the exp amount plus the production
				// count, so 40 and 10 give the label "50 Coins".
				int amount = this.building.getLevelInfo().getSellPrice();
				animateRevenue = createFloatingText(amount+" XP");
			}
			else
				if(rewardType==0){
					int amount = this.building.getLevelInfo().getExpAmount() +  this.building.getLevelInfo().getProductionCount();
					animateRevenue = createFloatingText(amount+" Coins");
				}
			animateRevenue.setRemoveWhenFinished(true);
			registerEntityModifier(animateRevenue);		
			// Logged directly because the auto-claim path has no CollectListener to do it.
			try {
				if(rewardType==1)
					((BusinessCollector)activity.getTimerController()).logXpCollection((CollectibleUnit)building);				
				else if(rewardType==0)
					((BusinessCollector)activity.getTimerController()).logCashCollection((CollectibleUnit)building);
			} catch (CodedException e) {
				Logger.logException(e);
			}
		}
	}
	
	

	private AlphaModifier createFloatingText(String string) {
		
		// One-second fade from full to zero alpha, after which FloatingText swaps the icon for the
		// label.
		FloatingText changeText = new FloatingText(this, 1, 1, 0, string);
		return changeText;
	}	
	
	private void animateReward(BaseBuildingSprite buildingSprite,Sprite source, Sprite target, int rewardType) {
		
		float startX = source.getX();
		float startY = source.getY();
		float endX = activity.getZoomCamera().getMinX() + (target.getX()+target.getWidthScaled()/2);
		float endY = activity.getZoomCamera().getMinY() + (target.getY()+target.getHeightScaled()/2);	
		float[] sceneCoor = activity.getZoomCamera().getHUD().convertLocalToSceneCoordinates(target.getX(),target.getY());
		float sceneX = sceneCoor[0];
		float sceneY = sceneCoor[1];
		// The HUD position is mapped to scene space: camera left edge (centerX minus width/2) plus
		// target x divided by zoom plus half the scaled width. With centerX 400, width 800, zoom
		// 2, x 100 and width 40, this gives 0 + 50 + 20 = 70.
		endX = activity.getZoomCamera().getCenterX()-activity.getZoomCamera().getWidth()/2 + (target.getX()*1/activity.getZoomCamera().getZoomFactor() + target.getWidthScaled()/2);
		endY = activity.getZoomCamera().getCenterY()-activity.getZoomCamera().getHeight()/2 + (target.getY()*1/activity.getZoomCamera().getZoomFactor() + target.getHeightScaled()/2);
		
		// The outer sequence wraps a single 0.7-second move, so the listener's start and finish
		// callbacks bracket the whole flight.
		source.registerEntityModifier(new SequenceEntityModifier(
					new CollectListener(
							this,
							rewardType,
							buildingSprite,
							target,
							source
					),
					new SequenceEntityModifier(
							new MoveModifier(0.7f, startX,endX, startY,endY))
					)
				);
				
			}
	
	/**
	 * A positive value starts the auto-claim countdown.
	 */
	public void setSpeed(int speed) {
		this.speed = speed;
	}
	
}
