/*
 * Runs on the engine's update thread when PromoOfferScene2 is removed. It unregisters every offer
 * sprite's touch area from the current scene, then drops the list.
 */
package com.zenlenix.sig.empirewar.views;

class ClearTouchAreasTask implements Runnable {
	final PromoOfferScene2 owner;
	
	ClearTouchAreasTask(final PromoOfferScene2 offerscena)
	{
		owner = offerscena;
	}
	
	@Override
	public void run() {
		for (int i = 0; i < owner.offerSprites.size(); i++) {
			owner.activity.getScene().unregisterTouchArea(
					owner.offerSprites.get(i));
		}
		owner.offerSprites = null;
	}

}
