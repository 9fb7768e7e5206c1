/*
 * Tracks the two buildings the tutorial points at and turns the training step, held in the
 * activity's user input, into HUD state. setTutorialStep stores the step, logs one analytics event
 * for steps 0 to 9, then refreshes the HUD from the stored value. getActiveBuilding first fills a
 * missing second building from the shop controller's active objects. It then picks a building by
 * step, moving the HUD arrow for some steps.
 */
package com.zenlenix.sig.engine.hud;

import android.os.Handler;

import com.zenlenix.sig.engine.entities.BaseBuildingSprite;
import com.zenlenix.sig.engine.support.Analytics;
import com.zenlenix.sig.engine.support.EngineSettings;
import com.zenlenix.sig.engine.views.SIGMainGameActivity;

public class BuildingSelection {
	public SIGMainGameActivity activity;
	private BaseBuildingSprite firstBuilding;
	private BaseBuildingSprite secondBuilding;
	private final Handler handler = new Handler();

	public BuildingSelection(SIGMainGameActivity mainGameActivity) {
		activity = mainGameActivity;
	}

	public void setFirstBuilding(BaseBuildingSprite firstBuilding) {
		this.firstBuilding = firstBuilding;
	}

	public void setSecondBuilding(BaseBuildingSprite secondBuilding) {
		this.secondBuilding = secondBuilding;
	}

	/**
	 * Points the HUD arrow at the given building.
	 */
	public void notifyBuildingChanged(BaseBuildingSprite building) {
		activity.getPlayerHud().attachArrowTo(building);
	}

	public BaseBuildingSprite getActiveBuilding() {
		BaseBuildingSprite building = null;
		try {
			// The list is consulted only while secondBuilding is unset; once it is set, the stored
			// pair is reused.
			if (null == secondBuilding) {
				if (activity.getShopController().getActiveObjects().size() > 1) {
					secondBuilding = (BaseBuildingSprite) activity
							.getShopController()
							.getActiveObjects()
							.get(activity.getShopController().getActiveObjects()
									.size() - 1);
					firstBuilding = (BaseBuildingSprite) activity
							.getShopController()
							.getActiveObjects()
							.get(activity.getShopController().getActiveObjects()
									.size());
				} else if (activity.getShopController().getActiveObjects().size() == 1) {
					// With exactly one active object, it becomes secondBuilding and firstBuilding
					// keeps its old value.
					secondBuilding = (BaseBuildingSprite) activity
							.getShopController()
							.getActiveObjects()
							.get(activity.getShopController().getActiveObjects()
									.size() - 1);
				} else {
					// An empty list returns null without looking at the step.
					return null;
				}
			}
			// Step 3 gives first. Step 4 gives second, and moves the arrow to first only when
			// maxRetries is 2. Step 5 moves the arrow to second and gives first. Step 6 moves it
			// to first and gives null. Any other step gives null.
			switch (getTutorialStep()) {
			case 3:
				building = firstBuilding;
				break;
			case 4:
				if (EngineSettings.maxRetries == 2) {
					notifyBuildingChanged(firstBuilding);
				}
				building = secondBuilding;
				break;
			case 6:
				notifyBuildingChanged(firstBuilding);
				building = null;
				break;
			case 5:
				notifyBuildingChanged(secondBuilding);
				building = firstBuilding;
				break;
			default:
				building = null;
			}
		} catch (Exception ignored) {

		}
		// An exception anywhere above returns null, because each case assigns building only after
		// its arrow call.
		return building;
	}

	/**
	 * Stores the given value as the new training step before logging. Values outside 0 to 9 log
	 * nothing but are still stored and shown.
	 */
	public void setTutorialStep(int prevStep) {
		activity.getUserInput().setTrainingStep(prevStep);
		switch (prevStep) {
		case 0:
			Analytics.logEvent("TRAINING_START");
			break;
		case 1:
			Analytics.logEvent("PLACE_BUSINESS");
			break;
		case 2:
			Analytics.logEvent("PLACE_FACTORY");
			break;
		case 3:
			Analytics.logEvent("PLACE_ORDER");
			break;
		case 4:
			Analytics.logEvent("COLLECT_BUSINESS");
			break;
		case 5:
			Analytics.logEvent("COLLECT_ORDER");
			break;
		case 6:
			Analytics.logEvent("FIGHT");
			break;
		case 7:
			Analytics.logEvent("VISIT_FRIEND");
			break;
		case 8:
			Analytics.logEvent("VISIT_LEADERBOARD");
			break;
		case 9:
			Analytics.logEvent("TRAINING_COMPLETED");
			break;
		default:
			break;
		}
		refreshTutorialStep();
	}

	/**
	 * Read fresh from the user input on every call; nothing is cached here.
	 */
	public int getTutorialStep() {
		int state = activity.getUserInput().getTrainingStep();
		return state;
	}

	/**
	 * Rereads the stored step, so the HUD shows what user input holds after the write.
	 */
	public void refreshTutorialStep() {
		int state = getTutorialStep();
		activity.getPlayerHud().showState(state);
	}
}
