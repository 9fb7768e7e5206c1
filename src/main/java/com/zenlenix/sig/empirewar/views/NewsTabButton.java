/*
 * Switches the inbox to the news tab on touch-up, mirroring MessagesTabButton. It resets paging,
 * marks this tab active with frame 1 and the other tab with frame 0, loads the first news page and
 * repopulates once the update thread has cleared the list.
 */
package com.zenlenix.sig.empirewar.views;

import com.zenlenix.sig.engine.support.Analytics;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

class NewsTabButton extends AnimatedSprite{

		final NewsInboxView outer;
		
		NewsTabButton( NewsInboxView outer, float pX, float pY,
				TiledTextureRegion pTiledTextureRegion) {
			super(pX, pY, pTiledTextureRegion);
			this.outer = outer;
		}

		@Override
		public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
				float pTouchAreaLocalY) {
			if (pSceneTouchEvent.isActionUp()) {
				((EWMain) outer.activity).getSoundManager().playSound(8, false);
				Analytics.logEvent("News , News Tab");
				// Set before resetPaging and loadNextPage, so that the new loader is made with the
				// news type.
				outer.tabMode = outer.newsTabMode;
				outer.requestRefresh();
				outer.visibleItems.clear();
				outer.setLabelText("NEWS");
				outer.resetPaging();
				stopAnimation(1);
				outer.messagesTab.stopAnimation(0);			
				outer.loadNextPage();
				// Waits for RefreshTask, as the paging buttons do, so the clear can't run after populate.
				outer.waitForRefresh();
				outer.listAdapter.populate();
			}
			// A hidden tab does not consume the event.
			return isVisible();
		}
}
