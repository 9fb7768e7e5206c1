package com.zenlenix.sig.ew.battle;

import com.zenlenix.sig.dialog.MissionPopup;
import com.zenlenix.sig.engine.config.LayerIds;
import com.zenlenix.sig.empirewar.views.GameHud;

import org.anddev.andengine.entity.IEntity;

class CityCloseTask implements Runnable {
	final BuildMenu scene;
	
	CityCloseTask(BuildMenu buildMenu) {
		this.scene = buildMenu;
	}
	
	public void run() {
		IEntity popups = scene.activity.getScene().getChild(LayerIds.POPUP_LAYER);
		
		scene.activity.getEngine().getScene().detachChild(scene.hud);
		
		scene.panelSprite.detachChildren();
		scene.menuContainer.detachChildren();
		
		scene.activity.getEngine().getScene().getChild(LayerIds.PANEL_LAYER)
				.detachChild(scene.panelSprite);
		scene.activity.getEngine().getScene().getChild(LayerIds.MENU_LAYER)
				.detachChild(scene.menuContainer);
		
		// The zoom, HUD and menu state are restored only when both the panel and overlay layers are
		// empty.
		if (scene.activity.getScene().getChild(LayerIds.PANEL_LAYER).getChildCount()
				+ scene.activity.getScene().getChild(LayerIds.OVERLAY_LAYER).getChildCount() <= 0) {
			
			scene.activity.getZoomCamera().setZoomFactor(scene.ratio);
			
			// A panel opened as the menu slid out (the social tab's) keeps the HUD's bar off
			if (scene.firstOpen && popups.getChildCount() <= 0)
				scene.activity.getPlayerHud().onPause();
			
			((GameHud) scene.activity.getPlayerHud()).slideHudIn();
			
			scene.activity.menuOpen = false;
			
			if (!scene.activity.getPlayerHud().getMineButton().isVisible()) {
				scene.activity.getPlayerHud().setMainButtonsVisible(true);
			}
		}
		
		// and the touches, which it hands back to the screen the menu took them from when it closes
		if (popups.getChildCount() > 0) {
			((MissionPopup) popups.getChild(popups.getChildCount() - 1)).previousHandler = scene.previousListener;
		} else {
			scene.activity.getCurrentScreen().showScreen(
					scene.previousListener);
		}
		
		// These fields are nulled, so hud and menuContainer must be rebuilt before the menu is
		// used again.
		scene.menuContainer = null;
		scene.hud = null;
	}
}
