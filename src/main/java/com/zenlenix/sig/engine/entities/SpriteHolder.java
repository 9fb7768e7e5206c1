/*
 * Holds at most one building sprite; isEmpty is true while it holds null.
 */
package com.zenlenix.sig.engine.entities;

public class SpriteHolder {
	private BaseBuildingSprite sprite;

	public BaseBuildingSprite getSprite() {
		return sprite;
	}

	public void setSprite(BaseBuildingSprite sprite) {
		this.sprite = sprite;
	}

	public boolean isEmpty() {
		return sprite == null;
	}
}
