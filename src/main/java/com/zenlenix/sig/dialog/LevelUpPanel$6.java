package com.zenlenix.sig.dialog;

import com.zenlenix.sig.engine.support.Analytics;
import com.zenlenix.sig.ew.utils.EWUtils;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * The Continue button: frame 1 is the idle frame, and frame 0 is shown while pressed.
 */
final class LevelUpPanel$6 extends AnimatedSprite {
    final LevelUpPanel this$0;

    LevelUpPanel$6(LevelUpPanel levelUpPanel, float f, float f2,
            TiledTextureRegion tiledTextureRegion) {
        super(f, f2, tiledTextureRegion);
        this$0 = levelUpPanel;
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
            float pTouchAreaLocalY) {
        boolean returnVal = false;

        // On release the panel closes. If the sync is still running, a loading indicator is shown,
        // which onResponse hides.
        if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
            stopAnimation(1);
            this$0.hide();
            
            if (this$0.activity.getUserPerformance().isSyncInProgress()) {
                EWUtils.showProgress(this$0.activity);

                Analytics.logEvent("Levelup, Continue");
            }
        }

        // Only a press depends on visibility. Every other action is consumed, so touches do not
        // fall through while the button is active.
        if (pSceneTouchEvent.isActionDown()) {
            stopAnimation(0);
            returnVal = isVisible();
        } else {
            returnVal = true;
        }

        return returnVal;
    }
}
