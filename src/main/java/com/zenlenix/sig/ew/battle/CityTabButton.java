/*
 * Category button of the build menu that acts on a release once input is enabled and the HUD
 * reports the menu's slide modifier finished. Button 4 rebuilds the tab buttons and shows tab 2.
 * Any other button clears the items, records its id as scene.currentTab and Tunables.step, and
 * shows tab 4.
 */
package com.zenlenix.sig.ew.battle;

import android.view.MotionEvent;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

import com.zenlenix.sig.ew.constants.Tunables;
import com.zenlenix.sig.empirewar.views.GameHud;

class CityTabButton extends AnimatedSprite {
    final BuildMenu scene;
    private final int buttonId;

    CityTabButton(BuildMenu buildMenu, float pX, float pY, TiledTextureRegion mTiledTextureRegion, int i) {
        super(pX, pY, mTiledTextureRegion);

        this.scene = buildMenu;
        this.buttonId = i;

    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_UP && this.scene.activity.inputEnabled
                && ((GameHud) this.scene.activity.getPlayerHud()).isModifierFinished(scene.moveModifier)) {

            scene.stopMenuAnimations();

            if (this.buttonId == 4) {
                this.scene.activity.getSoundManager().playSound(8, false);

                scene.removeMenuButtons();
                scene.clearItems();

                scene.layoutTabButtons();

                // The animations are stopped again once the tab buttons are laid out, before the
                // second one is put on frame 1.
                scene.stopMenuAnimations();

                scene.menuButtons.get(1).stopAnimation(1);

                scene.selectTab(2);
                scene.selectedTab = 2;

            } else if (this.buttonId != 4) {

                scene.activity.getSoundManager().playSound(8, false);

                scene.clearItems();

                scene.waitForClear();

                // Only currentTab changes here; selectedTab keeps its earlier value.
                scene.currentTab = this.buttonId;

                scene.selectTab(4);

                Tunables.step = this.buttonId;
            }

            // Every path returns the sprite's visibility, so a hidden button never claims the
            // touch.
            return isVisible();
        }

        return isVisible();
    }

}
