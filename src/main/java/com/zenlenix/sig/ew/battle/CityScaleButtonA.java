/*
 * Build-menu sprite that plays a short scale bounce on a tap. The tap is told from a scroll by the
 * same press and release X check against Tunables.threshold as the menu's other buttons.
 */
package com.zenlenix.sig.ew.battle;

import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

import com.zenlenix.sig.ew.constants.Tunables;

class CityScaleButtonA extends Sprite {
	
	final BuildMenu scene;
	
	CityScaleButtonA(BuildMenu buildMenu, float pX, float pY,
			TextureRegion pTextureRegion) {
		super(pX, pY, pTextureRegion);
		
		this.scene = buildMenu;
	}
	
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if (pSceneTouchEvent.isActionUp()) {
			scene.scrollY = pSceneTouchEvent.getX();
			
			if (Math.abs(scene.scrollX - scene.scrollY) < Tunables.threshold)
				scene.paused = true;
		}
		
		if (pSceneTouchEvent.isActionDown()) {
			scene.scrollX = pSceneTouchEvent.getX();
			return isVisible();
		} else if (scene.paused) {
			
			float gw = 100;
			float gh = 85;
			
			float sx = (1.0f * gw / getWidth());
			float sy = (1.0f * gh / getHeight());
			
			// w and h are the ratios capped at 1, and f and l are the ratios floored at 1. For a
			// 200×85 sprite, sx is 0.5 and sy is 1, so the X scale runs 0.5→1→0.5 over 0.2 s each
			// while Y stays at 1.
			float w = sx < 1 ? sx : 1;
			float h = sy < 1 ? sy : 1;
			float f = sx < 1 ? 1 : sx;
			float l = sy < 1 ? 1 : sy;
			
			scene.activity.getSoundManager().playSound(7, false);
			
			ScaleModifier s1m2 = new ScaleModifier(0.2f, w, f, h, l);
			ScaleModifier s1m5 = new ScaleModifier(0.2f, f, w, l, h);
			
			SequenceEntityModifier sem = new SequenceEntityModifier(s1m2, s1m5);
			registerEntityModifier(sem);
			
			// Finished sequences are removed rather than left registered on the sprite.
			sem.setRemoveWhenFinished(true);
			
			scene.paused = false;
			
		}
		
		return true;
	}
}
