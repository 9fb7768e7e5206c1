/*
 * Serves as the button on a resource slot built by InventoryMenu.addResourceItems, using the same
 * shared tap test as the item buttons: a release within 50 pixels of the press is a tap. A tap
 * plays a sound, moves stock energy only when the slot number is 2, and closes the menu; unlike
 * the placement buttons it leaves restoreMenuState true, so closing also pauses the player HUD.
 */
package com.zenlenix.sig.ew.battle;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

class EnergyTransferSprite extends AnimatedSprite {
	final InventoryMenu outer;
	private final int itemId;

	EnergyTransferSprite(InventoryMenu inventoryMenu, float f, float f1,
			TiledTextureRegion tiledtextureregion, int j) {
		super(f, f1, tiledtextureregion);
		outer = inventoryMenu;
		itemId = j;
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		boolean anotherMethod = false;

		if(pSceneTouchEvent.isActionUp()) {
			outer.touchUpX = pSceneTouchEvent.getX();
			if(Math.abs(outer.touchDownX-outer.touchUpX) < 50)
				outer.isTapGesture = true;
			stopAnimation(0);
		}

		if(pSceneTouchEvent.isActionDown()) {
			outer.touchDownX = pSceneTouchEvent.getX();
			stopAnimation(1);

			anotherMethod = isVisible();

		}else if(outer.isTapGesture){
			// playing button click sound
			outer.activity.getSoundManager().playSound(9, false);

			// the second resource slot holds the energy stock
			if(itemId==2){
				outer.transferEnergy();
			}

			// removing the hud from scene and enable the landscap touch
			
			outer.animateClose();

			outer.isTapGesture=false;
			anotherMethod = true;
		}

		return anotherMethod;
	}

}
