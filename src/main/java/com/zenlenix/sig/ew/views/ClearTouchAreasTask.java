/*
 * Runnable that stops the scene's accept button, offer sprites and selected sprites from receiving
 * touches, then drops the scene's references to both sprite collections.
 */
package com.zenlenix.sig.ew.views;

class ClearTouchAreasTask implements Runnable {

		final AvailOfferScene scene;
		ClearTouchAreasTask(AvailOfferScene scene) {
			this.scene=scene;
		}

		public void run() {
			scene.activity.getMainScene().unregisterTouchArea(scene.acceptButton);
			for(int i=0; i<scene.offerSprites.size(); i++) {
				scene.activity.getMainScene().unregisterTouchArea(scene.offerSprites.get(i));
			}
			
			for(int i=0; i<scene.selectedSprites.length; i++) {
				scene.activity.getMainScene().unregisterTouchArea(scene.selectedSprites[i]);
			}

			// Both collections must be non-null when run starts. After it runs, a second run would
			// fail on the nulls.
			scene.offerSprites = null;
			scene.selectedSprites = null;

		}

	}
