/*
 * Build-menu HUD: after each draw, if the activity flags the scene as loaded, it hides the splash,
 * clears the flag so this happens once, and posts CityHudRefresh to the UI thread.
 */
package com.zenlenix.sig.ew.battle;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.camera.hud.HUD;

class CityHud extends HUD {
    final BuildMenu scene;

    CityHud(BuildMenu buildMenu) {
        this.scene = buildMenu;
    }

    @Override
    protected void onManagedDraw(GL10 pGL, Camera pCamera) {
        super.onManagedDraw(pGL, pCamera);
        if (scene.activity.sceneLoaded) {
            scene.activity.hideSplash();
            scene.activity.sceneLoaded = false;
            scene.activity.runOnUiThread(new CityHudRefresh(this));
        }
    }
}
