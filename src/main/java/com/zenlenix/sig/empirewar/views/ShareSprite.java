/*
 * Share button on the daily-gift screen. While visible, it reports every touch on its area as
 * handled by returning true. On finger release it logs a share analytics event and asks the
 * activity's result handler to capture the scene at the render surface's width and height. When
 * hidden it returns false, so the touch is reported as unhandled.
 */
package com.zenlenix.sig.empirewar.views;

import android.view.MotionEvent;

import com.zenlenix.sig.engine.support.Analytics;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

class ShareSprite extends Sprite{

    final DailyGiftScreen screen;

    ShareSprite(DailyGiftScreen screen, float pX, float pY, TextureRegion pTextureRegion){
        super(pX, pY, pTextureRegion);
        this.screen = screen;
    }

    @Override
    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        if(this.isVisible()){
            if(pSceneTouchEvent.getAction() == MotionEvent.ACTION_UP){
                Analytics.logEvent("Facebook, Share reward");            	
                screen.activity.getActivityResultHandler().capturePicture(screen.activity.getScene(), screen.activity.getRenderSurfaceView().getWidth(), screen.activity.getRenderSurfaceView().getHeight());
            }                        
            return true;
        }
        return false;
    }
}
