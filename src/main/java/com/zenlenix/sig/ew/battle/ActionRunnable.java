/*
 * Runnable with no state of its own that forwards each run to the battle HUD's updateEnergyTimer.
 */
package com.zenlenix.sig.ew.battle;

class ActionRunnable implements Runnable {
	final BattleHud controller;
	
	ActionRunnable(BattleHud controller) {
		this.controller = controller;
	}
	
	@Override
	public void run() {
		controller.updateEnergyTimer();
	}
	
}
