/*
 * Finishes closing the menu on the update thread after hide: it detaches the HUD, panel and item
 * list, and when the panel and overlay layers are then both empty, it restores the saved zoom,
 * slides the player HUD back in, marks the menu closed and shows the main buttons if the mine
 * button is hidden. It then gives touch back to the screen saved in show2 and drops the list and
 * HUD references.
 */
package com.zenlenix.sig.ew.battle;

import com.zenlenix.sig.engine.config.LayerIds;
import com.zenlenix.sig.empirewar.views.GameHud;

class MenuCloseRunnable implements Runnable {
	final InventoryMenu outer;

	MenuCloseRunnable(InventoryMenu inventoryMenu) {
		super();
		outer = inventoryMenu;
	}

	@Override
	public void run() {
		
		outer.activity.getEngine().getScene().detachChild(outer.hud);
		outer.activity.getEngine().getScene().getChild(LayerIds.PANEL_LAYER).detachChild(outer.panelSprite);
		outer.activity.getEngine().getScene().getChild(LayerIds.MENU_LAYER).detachChild(outer.itemGrid);
		
		if((outer.activity.getScene().getChild(LayerIds.PANEL_LAYER).getChildCount()+
				outer.activity.getScene().getChild(LayerIds.OVERLAY_LAYER).getChildCount()) <=0){
			outer.activity.getZoomCamera().setZoomFactor(outer.savedZoomFactor);
            // Item placement buttons clear restoreMenuState, so only closes through the close tab
            // or the energy button pause the player HUD here.
            if(outer.restoreMenuState) {
                outer.activity.getPlayerHud().onPause();
            }
			((GameHud)outer.activity.getPlayerHud()).slideHudIn();
			outer.activity.menuOpen=false;
			if(!outer.activity.getPlayerHud().getMineButton().isVisible()){
				outer.activity.getPlayerHud().setMainButtonsVisible(true);
			}
		}


		outer.activity.getCurrentScreen().showScreen(outer.previousTouchListener);

		outer.itemGrid=null;
		outer.hud = null;

	}

}
