/*
 * Alpha modifier that fades a reward sprite and then spawns a text label where the sprite was.
 * When the fade ends it hides the sprite, queues its detach on the update thread and unregisters
 * the owner's touch area. It then attaches a ChangeableText to the overlay layer, and
 * FloatingTextGroup moves that label up while fading it out.
 */
package com.zenlenix.sig.ew.battle2;

import com.zenlenix.sig.engine.config.LayerIds;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.entity.modifier.ParallelEntityModifier;
import org.anddev.andengine.entity.text.ChangeableText;

class FloatingText extends AlphaModifier {
	
	final RewardSprite	owner;
	private final String			text;
	
	FloatingText(RewardSprite owner, final float pDuration,final float pFromAlpha,final float pToAlpha,String txt)
	{
		super(pDuration, pFromAlpha, pToAlpha);
		
		this.owner = owner;
		this.text = txt;
	}
	
    @Override
    protected void onModifierFinished(IEntity pItem) {
        super.onModifierFinished(pItem);
        
        final IEntity entity = pItem;
        entity.setVisible(false);
        
        // The detach is queued with runOnUpdateThread instead of happening inside this modifier
        // callback; the sprite is already hidden by then.
        owner.activity.runOnUpdateThread(new DetachTextRunnable(this, entity));        
        owner.activity.getScene().unregisterTouchArea(owner);
        // The label starts at the faded sprite's last position and uses the data controller's
        // label font.
        ChangeableText changeText = new ChangeableText(entity.getX(), entity.getY(), owner.activity.getDataController().labelFont, this.text);
        changeText.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        owner.activity.getScene().getChild(LayerIds.OVERLAY).attachChild(changeText);
        
        // Moves only vertically over 1 second, from y to y minus 100: a label starting at y=300
        // ends at y=200, higher on screen.
        final MoveModifier move = new MoveModifier(1, changeText.getX(),changeText.getX(),changeText.getY(),changeText.getY()-100);
        final AlphaModifier fadeOut = new AlphaModifier(1, 1, 0);
        final ParallelEntityModifier group = new FloatingTextGroup(this, move, fadeOut);
        // The group is dropped from the label's modifiers when done; its own finish handler hides
        // and detaches the label.
        group.setRemoveWhenFinished(true);
        
        changeText.registerEntityModifier(group);
        
    }
    
}
