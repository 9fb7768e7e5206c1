/*
 * Fight button on a neighbour's city view. On release it plays sound 5 and starts a mission sync
 * against the friend shown by the activity's current FriendCityScene. It then logs an analytics
 * event.
 */
package com.zenlenix.sig.empirewar.views;

import com.zenlenix.sig.engine.support.Analytics;
import com.zenlenix.sig.engine.views.FriendCityScene;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

class NeighbourFightButtonSprite extends Sprite {
	final NeighbourScene owner;
	
	NeighbourFightButtonSprite(NeighbourScene view,float x, float y, TextureRegion region) {
		super(x, y, region);
		owner = view;
	}

	@Override
	public boolean onAreaTouched(TouchEvent sceneevent, float x, float y) {
		if (owner.fightButton.isVisible()) {
			// readOnly is set from the tutorial's isFinished in NeighbourScene, so the button does
			// nothing until the tutorial is done.
			if (owner.readOnly) {
				switch (sceneevent.getAction()) {
				case TouchEvent.ACTION_DOWN:
					break;
				case TouchEvent.ACTION_UP:
					((EWMain) owner.activity).getSoundManager().playSound(
							5, false);
					FriendCityScene cityScreen = (FriendCityScene) owner.activity
							.getScene();
					((EWMain) owner.activity).startMissionSync(false,
							cityScreen.getFriendInfo().getId());
					Analytics.logEvent("Neighbour Map, Fight");
					break;
				}
			}
		}
		// Claims every touch, whether or not it acted.
		return true;
	}
}
