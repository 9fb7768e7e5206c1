/*
 * Build-menu button that runs a social action on a tap, using the press and release X distance
 * against Tunables.threshold to tell a tap from a scroll. scene.active prevents overlap: it is set
 * when an action starts, and CityModifierListener clears it when the menu's slide finishes.
 */
package com.zenlenix.sig.ew.battle;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

import com.zenlenix.sig.engine.support.Logger;
import com.zenlenix.sig.ew.constants.Tunables;

class CitySocialButton extends Sprite {

    final BuildMenu scene;

    private final int buttonId;

    CitySocialButton(BuildMenu buildMenu, float pX, float pY, TextureRegion mTextureRegion, int idNum) {
        super(pX, pY, mTextureRegion);

        this.scene = buildMenu;
        this.buttonId = idNum;

    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        Logger.debug("checking touch events: main menu : socail");

        if (pSceneTouchEvent.isActionUp()) {
            scene.scrollY = pSceneTouchEvent.getX();

            if (Math.abs(scene.scrollX - scene.scrollY) < Tunables.threshold) {
                scene.paused = true;
            }
        }

        if (pSceneTouchEvent.isActionDown()) {
            scene.scrollX = pSceneTouchEvent.getX();
            return isVisible();
        } else if (scene.paused) {
            // While an earlier action is still active, the tap is consumed and dropped.
            if (scene.active) {
                scene.paused = false;
                return true;
            }

            scene.activity.getSoundManager().playSound(9, false);

            scene.slideOut();

            // The slide-out starts first; active then stays set until that slide's listener clears
            // it.
            scene.active = true;

            scene.buildChecker.handleSocialAction(buttonId);

            scene.paused = false;
        }

        return true;
    }
}
