/*
 * Slides a one-line text banner into view, holds it, then slides it back out, using engine entity
 * modifiers. show() replaces the text and, only when no animation is running, registers a new
 * in-hold-out sequence. The showing flag is set by the sequence listener's start and finish
 * callbacks. Because of that flag, calls made during an animation change only the text.
 */
package com.zenlenix.sig.engine.support;

import com.zenlenix.sig.engine.hud.ScreenScale;
import com.zenlenix.sig.engine.views.SIGMainGameActivity;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.DelayModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.util.modifier.IModifier;

public class MessageBanner {
	boolean showing = false;
	private Sprite sprite;
	private ChangeableText text;
	private SequenceEntityModifier animation;
	private SIGMainGameActivity activity;
	
	public MessageBanner(SIGMainGameActivity activity) {
		this.activity = activity;
		// Starts with the text "0" and is sized for up to 50 characters.
		this.text = new ChangeableText(0, 0, this.activity.getDataController().labelFont, "0", 50);
		
		// The 550×32 banner sits at x 0 and y ScreenScale.screenWidth, the same y where the
		// slide-in begins.
		setSprite(new Sprite(0, ScreenScale.screenWidth, 550, 32, activity.getHudController().liveMessageBgRegion));
		getSprite().attachChild(text);
		
		// The initial sequence takes 2 s in, holds 2 s and takes 2 s out; show() replaces it with
		// the one from createAnimation.
		animation = new SequenceEntityModifier(new IEntityModifierListener() {
		
			
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
				showing = true;
			}
			
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				showing = false;
			}
		}, new MoveModifier(2, 0, 0, ScreenScale.screenWidth , ScreenScale.screenWidth - sprite.getHeight() ), 
		new DelayModifier(2),
		new MoveModifier(2, 0, 0, getSprite().getY() , ScreenScale.screenWidth)
		);
		
	}
	
	public void show(String message) {
		
		
		text.setText(message);
		// While showing is true, the running sequence keeps going with the new text and is not
		// restarted.
		if(!showing)
			getSprite().registerEntityModifier(createAnimation());
	}
	private SequenceEntityModifier createAnimation() {
		// Each call builds a new sequence that moves in for 0.5 s, holds 5 s and moves out for 0.5
		// s; e.g. with screenWidth 480 and height 32, y goes 480→448, holds, then 448→480.
		animation = new SequenceEntityModifier(new IEntityModifierListener() {
			
			
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
				showing = true;
			}
			
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				showing = false;
			}
		}, new MoveModifier(0.5f, 0, 0, ScreenScale.screenWidth , ScreenScale.screenWidth - sprite.getHeight() ), 
		new DelayModifier(5),
		new MoveModifier(0.5f, 0, 0, ScreenScale.screenWidth - sprite.getHeight() , ScreenScale.screenWidth)
		);
		return animation;
	}

	private void setSprite(Sprite sprite) {
		this.sprite = sprite;
	}

	public Sprite getSprite() {
		return sprite;
	}
	public boolean isShowing(){
		return showing;
	}
}
