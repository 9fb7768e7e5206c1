/*
 * Switches the inbox to the messages tab on touch-up. It resets the shared paging state, swaps the
 * frames of the two tabs and loads the first page, then repopulates the list once the update
 * thread has cleared it.
 */
package com.zenlenix.sig.empirewar.views;

import com.zenlenix.sig.engine.support.Analytics;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

class MessagesTabButton extends AnimatedSprite{

	final NewsInboxView outer;
	
	MessagesTabButton( NewsInboxView outer, float pX, float pY,TiledTextureRegion pTextureRegion) {
		super(pX, pY, pTextureRegion);
		this.outer = outer;
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		if (pSceneTouchEvent.isActionUp()) {
			((EWMain) outer.activity).getSoundManager().playSound(8, false);
			Analytics.logEvent("News, Message  Tab");
			// The mode must be set before loadNextPage, which picks the fetch by it. resetPaging
			// drops the loader, so the fetch makes a new one of the message type.
			outer.tabMode = outer.messageTabMode;
			outer.requestRefresh();
			outer.visibleItems.clear();
			outer.setLabelText("MESSAGES");
			outer.resetPaging();
			stopAnimation(1);
			outer.newsTab.stopAnimation(0);			
			outer.loadNextPage();
		// As the paging buttons do, this waits for RefreshTask before populating.
		outer.waitForRefresh();
		outer.listAdapter.populate();
		}
		// A hidden tab does not consume the event.
		return isVisible();
	}
}
