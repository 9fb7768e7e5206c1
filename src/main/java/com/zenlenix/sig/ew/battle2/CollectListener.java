/*
 * Listener for the sequence that flies a claimed reward icon to its HUD sprite. When the flight
 * starts it zeroes the owner's speed, freezing its idle timer. When the flight ends it logs cash
 * (type 0) or XP (type 1) for the building. It then pulses the HUD sprite, hides the reward icon
 * and removes it from the overlay and from the touch areas.
 */
package com.zenlenix.sig.ew.battle2;

import com.zenlenix.sig.engine.config.LayerIds;
import com.zenlenix.sig.engine.entities.BaseBuildingSprite;
import com.zenlenix.sig.engine.support.Logger;
import com.zenlenix.sig.ew.battle.BusinessCollector;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier.ISubSequenceShapeModifierListener;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.util.modifier.IModifier;

class CollectListener implements ISubSequenceShapeModifierListener {
    
    final RewardSprite owner;
    private final int type;
    private final BaseBuildingSprite building;
    /**
     * RewardSprite.animateReward passes the HUD destination sprite here, which receives the pulse.
     */
    private final Sprite sprite;
    /**
     * Receives the flying reward sprite itself, the same object as owner, which is hidden and
     * detached once it arrives.
     */
    private final Sprite target;
    
    CollectListener(RewardSprite owner, int type, BaseBuildingSprite building, Sprite sprite, Sprite target) {
        this.owner = owner;
        this.type = type;
        this.building = building;
        this.sprite= sprite;
        this.target = target;
    }
    
    @Override
    public void onSubSequenceFinished(
            IModifier<IEntity> pModifier, IEntity pShapeModified, int pSubSequenceIndex) {                        
        try {
            // Both casts must hold, since building has to be a CollectibleUnit and the timer
            // controller a BusinessCollector. Any failure is caught below and skips the remaining
            // cleanup steps.
            if(type==0)
                ((BusinessCollector)this.owner.activity.getTimerController()).logCashCollection((CollectibleUnit)this.building);
            else if(type==1)
                ((BusinessCollector)this.owner.activity.getTimerController()).logXpCollection((CollectibleUnit)this.building);
            
            // Pulse lasting 0.2 seconds in total: scale 1 to 1.2 in 0.1 s, then back to 1 in 0.1
            // s.
            this.sprite.registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.1f, 1, 1.2f),new ScaleModifier(0.1f, 1.2f , 1)));
            this.target.setVisible(false);
            
            // Removing the icon from the overlay layer and unregistering the touch area stop
            // further taps on a spent reward.
            this.owner.activity.getScene().getChild(LayerIds.OVERLAY).detachChild(this.target);
            this.owner.activity.getScene().unregisterTouchArea(this.owner);
            
            } catch (Exception e) {                    
                Logger.logException(e);
            }             
    }

    @Override
    public void onSubSequenceStarted(
            IModifier<IEntity> pModifier, IEntity pShapeModified, int pSubSequenceIndex) {
         // The outer sequence holds a single inner sequence, so this runs once per flight and
         // stops elapsed from growing in the owner's onManagedUpdate.
         this.owner.speed=0;                
    }

 
    
}
