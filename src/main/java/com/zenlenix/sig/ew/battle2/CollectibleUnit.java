/*
 * Handles taps on a collectible unit. After a click sound, a tap does something only when no scene
 * is loading, the sprite is visible and the tutorial step is 4 or at least 9. A unit that is not
 * ready, or a tap during a sync, opens the rush popup. Otherwise, with at least one energy, the
 * tap restarts the unit's countdown, starts the collection animation and logs an analytics event.
 * With no energy, the HUD slides out with either the campaign flag or the build flag set,
 * depending on energy held in inventory.
 */
package com.zenlenix.sig.ew.battle2;

import com.zenlenix.sig.engine.entities.AnimatedBuildingSprite;
import com.zenlenix.sig.engine.entities.LevelInfo;
import com.zenlenix.sig.engine.entities.TileLayout;
import com.zenlenix.sig.engine.support.Analytics;
import com.zenlenix.sig.engine.support.Logger;
import com.zenlenix.sig.engine.views.SIGMainGameActivity;
import com.zenlenix.sig.empirewar.views.EWMain;
import com.zenlenix.sig.empirewar.views.GameHud;

import java.util.HashMap;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class CollectibleUnit extends
		com.zenlenix.sig.engine.entities.ResourceSprite {

	public CollectibleUnit(SIGMainGameActivity activity,
			int buildingTypeOrGameBuilingId, int gameObjId, float startX,
			float startY, TiledTextureRegion buildingSpriteRegion,
			LevelInfo levelInfo, TileLayout tileLayout, AnimatedBuildingSprite shopSprite) {
		super(activity, buildingTypeOrGameBuilingId, gameObjId, startX, startY,
				buildingSpriteRegion, levelInfo, tileLayout, shopSprite);
	}

	@Override
	public void onCollectTap() {
		try {
			((EWMain) activity).getSoundManager().playSound(1, false);
			if (!activity.isLoadingScene() && this.isVisible()) {
				// Steps 5 to 8 fall through with only the sound played, so a tap at step 6 changes
				// nothing.
				if (activity.getBuildingController().getTutorialStep() == 4
						|| activity.getBuildingController().getTutorialStep() >= 9) {

					if (!getUnitState().isReadyToCollect()
							|| activity.getUserPerformance()
									.isSyncInProgress()) {
						((EWMain) activity).getPopupManager().rush(this);
					} else {
						if (activity.getPlayerHud().getUserInfo().getEnergy() >= 1) {

							// If the popup frame is already showing, rush is called again with
							// whatever unit it currently targets before this unit's collection
							// starts.
							if (((EWMain) activity).getPopupManager().getFrame() != null
									&& ((EWMain) activity).getPopupManager().getFrame()
											.isVisible()) {
								((EWMain) activity).getPopupManager()
										.rush(  ((EWMain) activity).getPopupManager().getTarget() );
							}
							 
							((GameHud) activity.getPlayerHud()).getInfoPanel().setVisible(false);
							// Begin the collection timer on the unit
							getUnitState().setReadyToCollect(false);
							// The ready flag is cleared before the timer starts, so a second tap
							// during the countdown takes the rush branch instead of collecting
							// twice.
							getUnitState().setRemainingTime(
									this.getLevelInfo().getArmor());
							activity.getTimerController()
									.animateBusinessCollection(this,
											activity.getPlayerHud()
													.getShopButton());

							// The stock value of the level info is what gets reported as the
							// houseId parameter.
							trackCollection(Integer
									.toString(getLevelInfo().getStock()));

						} else if (activity.getPlayerHud().getUserInfo()
								.getEnergyInInventory() >= 1) {
							((GameHud) activity.getPlayerHud()).campaignOpen = true;
							((GameHud) activity.getPlayerHud()).slideHudOut();
							((EWMain) activity).getSoundManager().playSound(1, false);
						} else {
							((GameHud) activity.getPlayerHud()).buildOpen = true;
							((GameHud) activity.getPlayerHud()).slideHudOut();
							((EWMain) activity).getSoundManager().playSound(1, false);
						}
					}
				}
			}

		} catch (Exception e) {
			// Any exception is logged and swallowed, so a tap that fails midway keeps whatever
			// state changes were already made.
			Logger.logException(e);
		}
	}


	@Override
	public void reduceRemainingTime(int type) {
		super.reduceRemainingTime(type);
		// The popup is refreshed only when its frame exists, is visible and targets this exact
		// instance (reference comparison), so ticks for other units leave it untouched.
		if (((EWMain) activity).getPopupManager().getFrame() != null
				&& ((EWMain) activity).getPopupManager().getFrame()
						.isVisible()
				&& ((EWMain) activity).getPopupManager().getTarget() == this) {
			((EWMain) activity).getPopupManager().updateProgressBar();
			((EWMain) activity).getPopupManager()
					.updateTimer();
		}
	}

	@Override
	public void ensureVisible(float delta) {
		super.ensureVisible(delta);
		// The animation is restarted only when it is not running, so calling this every frame does
		// not reset it. The six frame durations add up to 1000 ms per loop.
		if (animation.isVisible() && !animation.isAnimationRunning()) {
			animation.animate(new long[] { 300, 200, 100, 100, 100, 200 }, true);
		}
	}

	/**
	 * Track a collection from the given house
	 * @param houseId
	 */
	private void trackCollection(String houseId) {
		// The map carries one key, sent with the fixed event name used for every collection.
		final HashMap<String, String> params = new HashMap<String, String>();
		params.put("houseId", houseId);
		Analytics.logEventWithParams("Collection , House", params);
	}

}
