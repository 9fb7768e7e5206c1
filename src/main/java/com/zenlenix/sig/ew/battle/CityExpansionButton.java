/*
 * Build-menu button that starts a map expansion on a tap. A press stores its X in scene.scrollX
 * and a release stores its X in scene.scrollY. When the two differ by less than
 * Tunables.threshold, the gesture counts as a tap and scene.paused is set, which lets the release
 * run the expansion.
 */
package com.zenlenix.sig.ew.battle;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

import com.zenlenix.sig.engine.support.Logger;
import com.zenlenix.sig.ew.constants.Tunables;

class CityExpansionButton extends Sprite {

    final BuildMenu scene;

    private final int buttonId;

    CityExpansionButton(BuildMenu buildMenu, float pX, float pY, TextureRegion mTiledTextureRegion, int i) {
        super(pX, pY, mTiledTextureRegion);

        this.scene = buildMenu;
        this.buttonId = i;
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        Logger.debug("checking touch events: main menu : expension");

        if (pSceneTouchEvent.isActionUp()) {
            scene.scrollY = pSceneTouchEvent.getX();

            if (Math.abs(scene.scrollX - scene.scrollY) < Tunables.threshold) {
                scene.paused = true;
            }
        }

        if (pSceneTouchEvent.isActionDown()) {
            scene.scrollX = pSceneTouchEvent.getX();
            return isVisible();
        } else if (scene.paused && !scene.activity.getUserPerformance().isSyncInProgress()) {
            scene.activity.getSoundManager().playSound(9, false);
            boolean purchased = false;
            // startMapExpansion gets this button's id. Button 1 is tracked as "1st Expansion" with
            // 0 and 0, and any other id as "2nd Expansion" with 1 and 1.
            purchased = scene.buildChecker
                    .startMapExpansion(2, 2, 2, 2, this.buttonId, scene);
            scene.trackBuyEvent(((this.buttonId == 1) ? "1st Expansion" : "2nd Expansion"), "Expansion",
                    (this.buttonId == 1) ? 0 : 1, (this.buttonId == 1) ? 0 : 1, purchased);

            // This is cleared so the next gesture must qualify as a tap again.
            scene.paused = false;
        }
        return true;
    }

}
