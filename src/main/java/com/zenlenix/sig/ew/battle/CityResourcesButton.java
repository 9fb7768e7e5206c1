/*
 * Build-menu button that collects a resource on a tap. A press stores its X in scene.scrollX,
 * while a release stores its X in scene.scrollY and shows frame 1. If the two differ by less than
 * Tunables.threshold, scene.paused is set. The release then collects only when scene.touchEnabled
 * is set and no sync is in progress. The three values passed come from the array in
 * scene.buildingConfigs for this button's id.
 */
package com.zenlenix.sig.ew.battle;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

import com.zenlenix.sig.engine.support.Logger;
import com.zenlenix.sig.ew.constants.Tunables;

class CityResourcesButton extends AnimatedSprite {

    final BuildMenu scene;

    private final int buttonId;

    CityResourcesButton(BuildMenu buildMenu, float pX, float pY, TiledTextureRegion mTiledTextureRegion, int idNum) {
        super(pX, pY, mTiledTextureRegion);

        this.scene = buildMenu;
        this.buttonId = idNum;
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        Logger.debug("checking touch events: main menu : resources");

        if (pSceneTouchEvent.isActionUp()) {
            this.scene.scrollY = pSceneTouchEvent.getX();
            stopAnimation(1);

            if (Math.abs(this.scene.scrollX - this.scene.scrollY) < Tunables.threshold) {
                this.scene.paused = true;
            }
        }

        if (pSceneTouchEvent.isActionDown()) {
            scene.scrollX = pSceneTouchEvent.getX();
            stopAnimation(0);
            return isVisible();
        } else if (scene.paused && scene.touchEnabled && !scene.activity.getUserPerformance().isSyncInProgress()) {
            scene.activity.getSoundManager().playSound(9, false);

            Logger.debug("object required level resources....");
            boolean purchased = false;
            // For a config {1, 500, 20} this passes 1, 500 and 20, and the event below is labelled
            // getResourceName(1) followed by 500, with 20 as its fourth value.
            purchased = this.scene.buildChecker.collectResource(buttonId,
                    this.scene.buildingConfigs.get(Integer.valueOf(this.buttonId))[0],
                    this.scene.buildingConfigs.get(Integer.valueOf(this.buttonId))[1],
                    this.scene.buildingConfigs.get(Integer.valueOf(this.buttonId))[2], this.scene);
            this.scene.trackBuyEvent(
                    this.scene.getResourceName(this.scene.buildingConfigs.get(Integer.valueOf(this.buttonId))[0])
                            + this.scene.buildingConfigs.get(Integer.valueOf(this.buttonId))[1], "Resources", 0,
                    this.scene.buildingConfigs.get(Integer.valueOf(this.buttonId))[2], purchased);
            // Unlike the item buttons, touchEnabled and the menu stay as they are, so further taps
            // can collect again.
            this.scene.paused = false;

        }

        return true;
    }

}
