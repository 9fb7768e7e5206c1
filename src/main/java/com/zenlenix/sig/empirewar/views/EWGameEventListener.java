package com.zenlenix.sig.empirewar.views;

import com.zenlenix.sig.engine.game.controllers.GameEventListener;

/**
 * The game event listener EWMain.createEventListener hands to the engine.
 */
public class EWGameEventListener implements GameEventListener {

	/**
	 * The activity this listener was made for; set once in the constructor and never replaced.
	 */
	final EWMain activity;

	public EWGameEventListener(EWMain activity) {
		this.activity = activity;
	}
}
