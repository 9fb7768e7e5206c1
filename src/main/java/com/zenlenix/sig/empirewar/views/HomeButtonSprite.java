/*
 * Home button that NeighbourScene uses in place of the engine's own. On release, while the scene's
 * homeButton is visible, it plays sound 5 and calls goHome.
 */
package com.zenlenix.sig.empirewar.views;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

class HomeButtonSprite extends Sprite {
	final NeighbourScene owner;
	
	HomeButtonSprite(NeighbourScene Screen,float x, float y, TextureRegion tr) {
		super(x, y, tr);
		owner = Screen;
	}

	@Override
	public boolean onAreaTouched(TouchEvent sceneevent, float x, float y) {
		if (owner.homeButton.isVisible()) {
			switch (sceneevent.getAction()) {
			case TouchEvent.ACTION_DOWN:
				break;
			case TouchEvent.ACTION_UP:

				((EWMain) owner.activity).getSoundManager().playSound(5, false);
				owner.goHome();
				break;
			}
		}
		// Always claims the touch, even when hidden, so taps here never reach areas beneath.
		return true;
	}
}
