/*
 * Moves the inbox one page forward on touch-up. It posts the clear, refills visibleItems from
 * loadNextPage, waits for the clear to run and then repopulates.
 */
package com.zenlenix.sig.empirewar.views;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

class NextPageButton extends Sprite{

	final NewsInboxView outer;

	NextPageButton( NewsInboxView outer, float pX, float pY,
			TextureRegion pTextureRegion) {
		super(pX, pY, pTextureRegion);
		this.outer = outer;
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		if (pSceneTouchEvent.isActionUp()) {
			((EWMain) outer.activity).getSoundManager().playSound(5, false);
			outer.requestRefresh();
			outer.visibleItems.clear();
			// At the end, loadNextPage leaves pageOffset unchanged, so pressing again re-shows the
			// same short page.
			outer.loadNextPage();
			outer.waitForRefresh();
			outer.listAdapter.populate();
		}
		// Consumes every event, whether or not the button is visible.
		return true;
	}
}
