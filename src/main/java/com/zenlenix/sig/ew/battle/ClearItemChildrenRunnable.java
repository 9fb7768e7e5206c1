/*
 * Runs on the engine update thread, queued by InventoryMenu.clearItems for each item slot, to stop
 * the slot's slide and drop its children's touch areas before DetachItemRunnable detaches the
 * slot.
 */
package com.zenlenix.sig.ew.battle;

import com.zenlenix.sig.engine.support.Logger;

import org.anddev.andengine.entity.sprite.Sprite;

class ClearItemChildrenRunnable implements Runnable {
	final InventoryMenu outer;
	private final Sprite sprite;

	ClearItemChildrenRunnable(InventoryMenu inventoryMenu, Sprite sprite1) {
		super();
		outer = inventoryMenu;
		sprite = sprite1;
	}

	@Override
	public void run() {
		try{
			 
			sprite.unregisterEntityModifier(outer.slideModifier);
			 
			// Any exception, such as a child that cannot be cast to Sprite, is logged and leaves
			// the rest of that slot's children unvisited.
			for(int p=0;p<sprite.getChildCount();p++){
				Sprite sp=(Sprite)sprite.getChild(p);
	
				outer.removeTouchArea(sp);
		  	}
		}catch (Exception e) {
			Logger.logException(e);
		}
	}
}
