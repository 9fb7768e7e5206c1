/*
 * Runnable that sends the offer request for the current user through the scene. It posts the
 * reply, null or not, to the scene's handler as an OfferResponseTask.
 */
package com.zenlenix.sig.ew.views;

import com.zenlenix.sig.engine.dto.AvailOffersBO;
import com.zenlenix.sig.engine.dto.SIGServerResponse;
import com.zenlenix.sig.engine.support.Logger;

class OfferRequestTask implements Runnable {

	final AvailOfferScene scene;
	private final AvailOffersBO offers;

	OfferRequestTask(AvailOfferScene scene, AvailOffersBO offers) {
		this.scene=scene;
		this.offers = offers;
	}

	public void run() {
		try {
			SIGServerResponse response = null;
			response=scene.buildOfferRequest(scene.activity.getUserProfile().getUserId(), offers);

			scene.handler.post(new OfferResponseTask(this, response));
		} catch (Exception e) {
			// On any exception nothing is posted, so no response task runs.
			Logger.logException(e);
		}
	}

}
