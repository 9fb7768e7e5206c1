package com.zenlenix.sig.empirewar.views;

class ResetFlagsTask implements Runnable {
	final NeighbourScene owner;
	
	ResetFlagsTask(NeighbourScene screen) {
		owner = screen;
	}

	@Override
	public void run() {
		// The check is repeated because several of these tasks may be queued; only the first
		// clears the flags.
		if (((EWMain) owner.activity).resumed) {
			((EWMain) owner.activity).resumed = false;
			((EWMain) owner.activity).passThroughTouch = false;
		}
	}
}
