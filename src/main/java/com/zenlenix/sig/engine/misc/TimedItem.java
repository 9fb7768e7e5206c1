package com.zenlenix.sig.engine.misc;

import java.io.Serializable;

/**
 * Model object to represent Timed Item
 * 
 */
public class TimedItem implements Serializable {

	private int id;
	private int type;
	private int remaining;
	private boolean active;
	
	/**
	 * Gets the Id
	 * 
	 * @return the ID
	 */
	public int getId() {
		return id;
	}

	
	/**
	 * Gets the Item Type
	 * 
	 * @return the type
	 */
	public int getType() {
		return type;
	}

	
	/**
	 * Advances the timer by the given delta while the item is active and
	 * time remains
	 * 
	 * @param delta amount to subtract from the remaining time
	 */
	public void advance(float delta) {
		// Inactive items and items already at zero or below are frozen, but one call can still
		// drive remaining negative, for example 3 minus 5 gives -2.
		if (active && remaining > 0) {
			// The float delta is subtracted from an int field, so the result is truncated toward
			// zero; a delta of 0.5 leaves 10 at 9, and a delta of 0.4 leaves it at 9 as well.
			this.remaining -= delta;
		}
	}

}
