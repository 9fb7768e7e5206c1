/*
 * Delayed task from NeighbourScene that clears resumed and passThroughTouch on EWMain, but only if
 * resumed is still set when it runs.
 */
package com.zenlenix.sig.empirewar.views;

class ResetFlagsTask implements Runnable {
	final EWMain main;
	
	ResetFlagsTask(EWMain main) {
		this.main = main;
	}

	@Override
	public void run() {
		if (main.resumed) {
			main.resumed = false;
			main.passThroughTouch = false;
		}
	}
}
