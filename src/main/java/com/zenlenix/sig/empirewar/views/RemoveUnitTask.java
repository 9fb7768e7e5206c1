/*
 * Runs on the engine update thread to unregister a slot's placed sprite, drop it from the panel's
 * children and detach everything on the slot, rank sign included.
 */
package com.zenlenix.sig.empirewar.views;

class RemoveUnitTask implements Runnable {

	final EWFightView fightView;
			
	private final int slot;
	
	RemoveUnitTask(EWFightView fightView,int slot) {
		this.fightView = fightView;
		this.slot = slot;
	}
	@Override
	public void run() {
		fightView.battleField.getScene().unregisterTouchArea(fightView.placedSprites[slot]);
		fightView.children.remove(fightView.placedSprites[slot]);
		fightView.slots[slot].detachChildren();
		fightView.placedSprites[slot] = null;
	}
}
