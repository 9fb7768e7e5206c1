/*
 * One tappable offer box in PromoOfferScene2. A release logs the offer type and asks the owner to
 * buy the product under offerKey.
 */
package com.zenlenix.sig.empirewar.views;

import com.zenlenix.sig.engine.support.Analytics;

import java.util.HashMap;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

class OfferSprite extends Sprite {
	/**
	 * Position of this box in the sorted key order, as given by buildOfferList.
	 */
	private final int offerIndex;
	private final String offerKey;
	
	final PromoOfferScene2 owner;

	OfferSprite(PromoOfferScene2 promooffer, float x, float y,
			TextureRegion tr, String key, int index) {
		super(x, y, tr);
		this.owner = promooffer;
		this.offerKey = key;
		this.offerIndex = index;
	}

	@Override
	public boolean onAreaTouched(TouchEvent sceneevent, float x, float y) {
		// Hidden boxes decline the touch so it can reach other areas; visible ones always claim
		// it.
		if (!isVisible())
			return false;
		if (sceneevent.getAction() == TouchEvent.ACTION_UP) {

			HashMap<String, String> params = new HashMap<String, String>();
			params.put("ItemID", owner.offers.getOfferType() + "");
			Analytics.logEventWithParams("Promtional Offer , Availed",
					params);

			owner.purchaseOffer(offerKey, offerIndex);
		}
		return true;
	}
}
