package com.zenlenix.sig.ew.battle;

import org.anddev.andengine.entity.Entity;

/**
 * Holds a menu's item sprites. Its children are shown only inside the window given by left, top,
 * width and height, in screen pixels; the menus move the window's corner with setLeftOffset and
 * setTopOffset.
 */
public class ListPanel extends Entity {

	private int left;
	private int top;
	private final int width;
	private final int height;

	/**
	 * Coordinates are screen pixels. Width and height stay fixed; only the corner moves after
	 * construction.
	 */
	public ListPanel(int left, int top, int width, int height) {
		this.left = left;
		this.top = top;
		this.width = width;
		this.height = height;
	}

	public void setLeftOffset(int left) {
		this.left = left;
	}

	public void setTopOffset(int top) {
		this.top = top;
	}
}
