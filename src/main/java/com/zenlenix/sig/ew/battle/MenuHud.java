/*
 * Menu HUD that, on the first draw after the activity sets sceneLoaded, hides the splash, clears
 * the flag so this runs once, and posts ShowTabsRunnable to the UI thread because it changes
 * Android views.
 */
package com.zenlenix.sig.ew.battle;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.camera.hud.HUD;

class MenuHud extends HUD {
	final InventoryMenu outer;

	MenuHud(InventoryMenu inventoryMenu) {
		super();
		outer = inventoryMenu;
	}

	@Override
	protected void onManagedDraw(GL10 GL, Camera camera) {
		super.onManagedDraw(GL,camera);
		if(outer.activity.sceneLoaded){
			outer.activity.hideSplash();
			outer.activity.sceneLoaded = false;
			outer.activity.runOnUiThread(new ShowTabsRunnable(this));
		}
	}
}
