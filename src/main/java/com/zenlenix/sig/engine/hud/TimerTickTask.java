package com.zenlenix.sig.engine.hud;

/**
 * Runs one tick of the collection timer.
 */
 class TimerTickTask implements Runnable {
	/**
	 * The task holds the timer it drives; the timer is not replaced after construction.
	 */
	final CollectionTimer timer;
	TimerTickTask(CollectionTimer timer) {
		this.timer = timer;
	}
	@Override
	public void run() {
		timer.tick();
	}
}
