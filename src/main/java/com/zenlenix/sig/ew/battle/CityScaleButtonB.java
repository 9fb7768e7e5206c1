/*
 * Build-menu sprite that plays a scale bounce on a tap. The tap is detected by the same press and
 * release X distance against Tunables.threshold as the menu's other buttons.
 */
package com.zenlenix.sig.ew.battle;

import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

import com.zenlenix.sig.ew.constants.Tunables;

class CityScaleButtonB extends Sprite {
	
	final BuildMenu scene;
	
	CityScaleButtonB(BuildMenu buildMenu, float pX, float pY,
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
			float sx = (1.0f * 100 / getWidth());
			float sy = (1.0f * 85 / getHeight());
			
			scene.activity.getSoundManager().playSound(7, false);
			// The scale runs from the ratios that fit 100×85 to 1 and back, 0.2 s each way. A
			// 50×85 sprite goes 2→1→2 on X and stays at 1 on Y, ending at the ratio size.
			ScaleModifier s1m2 = new ScaleModifier(0.2f, sx, 1, sy, 1);
			ScaleModifier s1m5 = new ScaleModifier(0.2f, 1, sx, 1, sy);
			
			SequenceEntityModifier sem = new SequenceEntityModifier(s1m2, s1m5);
			registerEntityModifier(sem);
			
			// Finished sequences are removed rather than left registered.
			sem.setRemoveWhenFinished(true);
			scene.paused = false;
		}
		
		return true;
	}
	
}
