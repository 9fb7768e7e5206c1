/*
 * Opens the popup that matches an offer's type: types 1, 2 and 3 each open their own scene, while
 * any other type or a null offer opens nothing. The HUD wait indicator is hidden in every case.
 */
package com.zenlenix.sig.empirewar.views;

import android.os.Handler;

import com.zenlenix.sig.engine.dto.AvailOffersBO;

public class OfferDispatcher {

	AvailOffersBO offer = null;
	EWMain activity;
	public final Handler handler = new Handler();

	OfferDispatcher(EWMain act) {
		activity = act;
	}

	void handleOffer(AvailOffersBO offer) {
		if(offer!=null)
		{
			if(offer.getOfferType()==1){
				new AvailOfferScene(activity,null,offer).show();
			}
			else if(offer.getOfferType()==2){
				new PromoOfferScene(activity,null,offer).show();
			}
			else if(offer.getOfferType()==3){
				new PromoOfferScene2(activity,null,offer).show();
			}
		}
		((GameHud) activity.getPlayerHud()).setWaitVisible(false);
	}

	

}
