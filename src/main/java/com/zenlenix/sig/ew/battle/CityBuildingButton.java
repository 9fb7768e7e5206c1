/*
 * Tab strip button of the build menu. It reacts only after the HUD reports the menu's slide
 * modifier finished and the activity has input enabled. A release then does one of two things.
 * Button id 9 closes the menu. Any other id switches to this button's tab: the current items are
 * cleared and awaited, then the new tab is selected and its id is stored in scene.selectedTab, so
 * pressing the tab already shown does nothing.
 */
package com.zenlenix.sig.ew.battle;

import android.view.MotionEvent;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

import com.zenlenix.sig.ew.utils.EWUtils;
import com.zenlenix.sig.empirewar.views.GameHud;

class CityBuildingButton extends AnimatedSprite {
    final BuildMenu scene;
    private final int buttonId;

    CityBuildingButton(BuildMenu buildMenu, float pX, float pY, TiledTextureRegion mTiledTextureRegion, int i) {
        super(pX, pY, mTiledTextureRegion);

        this.scene = buildMenu;
        this.buttonId = i;
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        if (((GameHud) scene.activity.getPlayerHud()).isModifierFinished(scene.moveModifier)) {
            if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_DOWN && scene.activity.inputEnabled) {

                // Frame 1 is set on press and again on release.
                stopAnimation(1);

            }
            if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_UP && scene.activity.inputEnabled) {
                stopAnimation(1);

                if (this.buttonId == 9) {
                    EWUtils.markScreenClosed(scene.getClass().getName());
                    // Unless the scene has no mission, the tutorial is moved back one mission and
                    // that step is run again.
                    if (!scene.hasNoMission()) {
                        ((TutorialController) scene.activity.getBuildingController()).setCurrentMission(((TutorialController) scene.activity
                                .getBuildingController()).getCurrentMission() - 1);
                        ((TutorialController) scene.activity.getBuildingController()).runCurrentStep();
                    }
                    scene.activity.getSoundManager().playSound(8, false);
                    scene.activity.getPlayerHud().onPause();
                    scene.slideOut();
                } else if (scene.selectedTab != this.buttonId) {
                    scene.activity.getSoundManager().playSound(8, false);

                    scene.clearItems();

                    scene.waitForClear();

                    if (isChildrenVisible()) {
                        setChildrenVisible(false);
                    }

                    scene.selectTab(this.buttonId);
                    // This is recorded after selectTab, so selectedTab still holds the previous
                    // tab while selectTab runs.
                    scene.selectedTab = this.buttonId;
                }
                // Every path returns the sprite's visibility, so a hidden button does not claim
                // the touch.
                return isVisible();
            } else
                return isVisible();
        } else
            return isVisible();
    }
}
