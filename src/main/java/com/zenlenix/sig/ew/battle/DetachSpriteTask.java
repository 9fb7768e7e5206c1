/*
 * Runnable that, when run, strips a sprite of its children and then detaches it from the owning
 * build menu's container.
 */
package com.zenlenix.sig.ew.battle;

import org.anddev.andengine.entity.sprite.Sprite;

class DetachSpriteTask implements Runnable {

    final BuildMenu owner;
    private final Sprite sprite;

    DetachSpriteTask(final BuildMenu owner, final Sprite pSprite) {
	this.owner = owner;
	this.sprite = pSprite;
    }

    @Override
    public void run() {
	this.sprite.detachChildren();
	this.owner.menuContainer.detachChild(this.sprite);
    }
}
