package com.zenlenix.sig.ew.utils;

/**
 * Holds the service to tick. The timing of the calls is left to whoever schedules this.
 */
class TickRunnable implements Runnable {
	final EWNotificationService service;
	
	TickRunnable(EWNotificationService service) {
		this.service = service;
	}
	
	@Override
	public void run() {
		// Ticks the notification countdowns once a second.
		service.tick();
	}
	
}
