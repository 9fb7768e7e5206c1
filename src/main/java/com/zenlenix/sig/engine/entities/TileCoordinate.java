package com.zenlenix.sig.engine.entities;

/**
 * A tile position on the map grid.
 */
public class TileCoordinate {

	/**
	 * Set only in the constructor; the class has no setters.
	 */
	private int x;
	private int y;

	public TileCoordinate(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}
}
