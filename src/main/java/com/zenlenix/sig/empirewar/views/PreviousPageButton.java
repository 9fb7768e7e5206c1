/*
 * Moves the inbox one page back on touch-up, following the same clear, refill, wait and populate
 * order as NextPageButton.
 */
package com.zenlenix.sig.empirewar.views;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

class PreviousPageButton extends Sprite{

	final NewsInboxView outer;

	PreviousPageButton( NewsInboxView outer, float pX, float pY,
			TextureRegion pTextureRegion) {
		super(pX, pY, pTextureRegion);
		this.outer = outer;
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		if (pSceneTouchEvent.isActionUp()) {
			((EWMain) outer.activity).getSoundManager().playSound(5, false);
			
			// Steps back only when an earlier page exists. For example, after the first page
			// pageOffset is 10, which is not above pageSize 10, so nothing happens; after the
			// second page it is 20 and the step goes ahead.
			if(outer.pageOffset >outer.pageSize || outer.endReached){
				outer.requestRefresh();
				outer.visibleItems.clear();
				outer.loadPreviousPage();
				outer.waitForRefresh();
				outer.listAdapter.populate();
			}
			// Only a touch-up uses the visibility; other events are always consumed.
			return isVisible();
		}
		return true;
	}
}
