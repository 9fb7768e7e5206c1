/*
 * Shows the reward popup after a mission is completed. Construction first logs completion, as a
 * tutorial step while the tutorial controller reports it is not finished and as a "Mission
 * Completed" event otherwise. buildLayout then lays out the background panel, ribbon, Continue
 * button and confetti before addRewardIcon shows one reward and credits every reward. The Continue
 * button hides the popup, and scheduleRemoval starts the next tutorial step after a delay while
 * the tutorial is still running.
 */
package com.zenlenix.sig.empirewar.views;

import com.zenlenix.sig.dialog.MissionPopup;
import com.zenlenix.sig.engine.dto.EWMission;
import com.zenlenix.sig.engine.model.ResourceItem;
import com.zenlenix.sig.engine.support.Analytics;
import com.zenlenix.sig.engine.views.SIGMainGameActivity;
import com.zenlenix.sig.ew.battle.FontLoader;
import com.zenlenix.sig.ew.battle.ResourceLoadScreen;
import com.zenlenix.sig.ew.battle.TutorialController;
import com.zenlenix.sig.ew.utils.ConfettiEffect;
import com.zenlenix.sig.ew.utils.EWUtils;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class MissionRewardView extends MissionPopup {
	protected ChangeableText congratsText;

	ConfettiEffect positioner;
	Sprite panel3;
	Sprite rewardIcon;
	Entity container;
	Sprite ribbon;

	public MissionRewardView(SIGMainGameActivity activity,
			MissionPopup missionPopup, EWMission mission) {
		super(activity, missionPopup);
		positioner = new ConfettiEffect(this.activity);
		// Any exception from the casts or logging is swallowed, so the popup is still built.
		try {
			if (!((TutorialController) activity.getBuildingController())
					.isFinished()) {
				Analytics.logEvent("Tutorial Step" + mission.getMissionId()
						+ " ," + mission.getMissionTitle() + " , Continue");
				// Records the controller's current tutorial mission id, not the id of the mission
				// passed in.
				activity.getUserPerformance()
						.missionCompleted(
								((TutorialController) activity
										.getBuildingController())
										.currentTutorialMission().getMissionId());
			} else {
				logMissionCompleted(Integer.toString(mission.getMissionId()));
			}
		} catch (Exception e) {

		}

		buildLayout(mission);
	}

	private void logMissionCompleted(String mission) {
		HashMap<String, String> eventDetails = new HashMap<String, String>();
		eventDetails.put("MissionId", new StringBuilder(String.valueOf(mission)).toString());
		Analytics.logEventWithParams("Mission Completed",
				eventDetails);
	}

	/**
	 * Left empty, so the popup adds no close button; the Continue button hides it.
	 */
	@Override
	public void createCloseButton() {
		// Empty.

	}

	void buildLayout(EWMission mission) {

		container = new Entity();
		float x, y;

		x = getPanel().getX()
				+ (getPanel().getWidth() - ((ResourceLoadScreen) activity
						.getHudController()).charPanel3Bg.getWidth()) / 2.0f;
		// Vertically centered in the popup panel, then pushed 40 px down.
		y = getPanel().getY()
				+ (getPanel().getHeight() - ((ResourceLoadScreen) activity
						.getHudController()).charPanel3Bg.getHeight()) / 2.0f
				+ 40.0f;

		panel3 = new Sprite(
				x,
				y,
				((ResourceLoadScreen) this.activity.getHudController()).charPanel3Bg);

		container.attachChild(panel3);

		x = getPanel().getX() - 10;
		y = getPanel().getY() - 18;

		ribbon = new Sprite(
				x,
				y,
				((ResourceLoadScreen) this.activity.getHudController()).girlCheersBg);
		ribbon.setPosition(panel3.getX() - 10, panel3.getY() - 10);
		ribbon.setScale(0.6f);
		// As a child of panel3 this final position is relative to it; the negative offsets let the
		// ribbon overhang panel3's top-left corner by a third of its unscaled height.
		ribbon.setPosition(-(ribbon.getWidth() / 3.9f),
				-(ribbon.getHeight() / 3));
		panel3.attachChild(ribbon);
		panel3.attachChild(createContinueButton());
		// Confetti is placed relative to the popup panel but added to container, so it is detached
		// with the rest.
		positioner.attachConfetti(container, getPanel());

		this.attachChild(container);
		// Runs after panel3 exists because the icon and reward text are positioned from it; it
		// also credits the rewards.
		addRewardIcon(mission);
		showCongratulation();

		this.activity.getEngine().getScene().setOnSceneTouchListener(activity);
	}

	/**
	 * Its initial x and y are overwritten by the later setPosition relative to panel3.
	 */
	private AnimatedSprite createContinueButton() {

		float x = getPanel().getX()
				+ (getPanel().getWidth() - ((ResourceLoadScreen) activity
						.getHudController()).button3Bg.getWidth()) / 2;
		float y = getPanel().getY() + getPanel().getHeight() * .76f;
		TiledTextureRegion id = ((ResourceLoadScreen) this.activity
				.getHudController()).btnAnimated.clone();
		AnimatedSprite item = new AnimatedSprite(x, y, id) {
			@Override
			public boolean onAreaTouched(TouchEvent event, float pX, float pY) {

				boolean toConsume = true;
				// Down shows tile 0 and consumes only while visible, and up marks the screen
				// closed by class name and hides the popup.
				if (event.isActionDown()) {
					stopAnimation(0);
					toConsume = this.isVisible();
				} else if (event.getAction() == TouchEvent.ACTION_UP) {
					stopAnimation(1);
					EWUtils.markScreenClosed(MissionRewardView.this.getClass().getName());
					MissionRewardView.this.hide();
				}
				return toConsume;
			}
		};
		this.registerAndAddTouchArea(item);

		// Capacity 10 fits the 8 characters of "Continue".
		final ChangeableText continueText = new ChangeableText(0, 0,
				((FontLoader) activity.getDataController()).creamFont,
				"Continue", 10);
		item.setScale(1.3f);
		continueText.setPosition(
				(item.getWidth() - continueText.getWidth()) / 2,
				(item.getHeight() - continueText.getHeight()) / 2);
		item.attachChild(continueText);
		// Centered in panel3, with the top 2.3 button heights above panel3's bottom edge.
		item.setPosition(panel3.getWidth() / 2 - item.getWidth() / 2,
				panel3.getHeight() - item.getHeight() * 2.3f);
		item.stopAnimation(1);
		return item;
	}

	@Override
	public void scheduleRemoval() {
		super.scheduleRemoval();

		if (!((TutorialController) activity.getBuildingController())
				.isFinished()) {
			// Runs the next tutorial step 500 ms later on a java.util.Timer thread, not the
			// engine's update thread.
			new Timer().schedule(new TimerTask() {

				@Override
				public void run() {
					((TutorialController) activity.getBuildingController())
							.runCurrentStep();
				}
			}, 500);
		}

	}

	void addRewardIcon(EWMission mission) {
		// pickRewardRegion also attaches the reward text; the icon is centered horizontally with
		// the vertical gap divided by 2.5, placing it above center.
		TextureRegion region = pickRewardRegion(mission);
		if (region != null) {
			rewardIcon = new Sprite(panel3.getX()
					+ (panel3.getWidth() - region.getWidth()) / 2,
					panel3.getY() + (panel3.getHeight() - region.getHeight())
							/ 2.5f, region);
			container.attachChild(rewardIcon);
		}
		// Credits every positive reward, even though only one was shown.
		grantRewards(mission);
	}

	void grantRewards(EWMission mission) {
		if (mission.getRewardCash() > 0) {
			activity.getPlayerHud().addCash(mission.getRewardCash());
		}
		if (mission.getRewardEmpirePoints() > 0) {

			activity.getPlayerHud().addCoins(mission.getRewardEmpirePoints());
		}
		// A unit reward goes into consumable slot 0, built from the name, image and required tech
		// that the user unit manager stores under getUnitID().
		if (mission.getRewardUnit() > 0) {
			((EWMain) activity).getTaskController().addConsumable(
					0,
					new ResourceItem(mission.getUnitID(), (((EWMain) activity)
							.getUserUnitManager().getUnits().get(
									mission.getUnitID())).getName(),
							(((EWMain) activity).getUserUnitManager().getUnits()
									.get(mission.getUnitID())).getImageName(),
							(((EWMain) activity).getUserUnitManager().getUnits()
									.get(mission.getUnitID()))
									.getRequiredTech()));
		}
		if (mission.getRewardXp() > 0) {
			activity.getPlayerHud().addXp(mission.getRewardXp());
		}
	}

	/**
	 * Picks the single reward to display, in the order empire points, unit, cash, XP, and attaches
	 * its text; it returns null when none is positive.
	 */
	private TextureRegion pickRewardRegion(EWMission mission) {
		TextureRegion region = null;
		if (mission.getRewardEmpirePoints() > 0) {
			region = ((ResourceLoadScreen) activity.getHudController()).epIcon;
			container.attachChild(createRewardText(
					mission.getRewardEmpirePoints(), "Empire Points", panel3));
		} else if (mission.getRewardUnit() > 0) {
			// If the unit texture fails to load, the region stays null, so no icon is drawn but
			// the text is still added.
			try {
				region = activity.getTextureLoader().loadTextureRegion(
						((EWMain) activity).getUserUnitManager().getUnits()
								.get(mission.getRewardUnit()).getImageName());
			} catch (Exception e) {
			}
			container.attachChild(createRewardText(
					mission.getRewardUnit(),
					(((EWMain) activity).getUserUnitManager().getUnits().get(
							mission.getRewardUnit()))
							.getName(), panel3));
		} else if (mission.getRewardCash() > 0) {
			region = activity.getHudController().cashBgRegion;
			container.attachChild(createRewardText(mission.getRewardCash(),
					"Coins", panel3));
		} else if (mission.getRewardXp() > 0) {
			region = activity.getHudController().levelBgRegion;
			container.attachChild(createRewardText(mission.getRewardXp(), "XP",
					panel3));
		}
		return region;
	}

	void showCongratulation() {
		showLabel("CONGRATULATION !");
		congratsText = new ChangeableText(
				0,
				0,
				((FontLoader) activity.getDataController()).brownFont,
				"You have successfully completed the mission.",
				100);
		// X is panel3's X plus a quarter of its right-edge coordinate; for panel3 at x 100 and
		// width 400 the text starts at 100 + 500 / 4 = 225.
		congratsText
				.setPosition(panel3.getX() + (panel3.getX() + panel3.getWidth())
						/ 4, panel3.getY()
						+ (panel3.getY() + panel3.getHeightScaled()) / 8);
		congratsText.setScaleCenter(0, 0);
		container.attachChild(congratsText);
	}

	/**
	 * Text is capped at 30 characters, and the 1.3 scale grows it from its top-left corner.
	 */
	ChangeableText createRewardText(int amount, String type, Sprite parent) {
		ChangeableText text = new ChangeableText(
				0,
				0,
				((FontLoader) activity.getDataController()).brownFont,
				"You earned " + amount + " " + type, 30);
		// Centered on the parent, shifted 30 px left, with Y at 0.675 of the parent's bottom-edge
		// coordinate; for y 100 and height 300 that is 400 / 4 * 2.7 = 270.
		text.setPosition(
				parent.getX() + (parent.getWidth() - text.getWidth()) / 2 - 30,
				(parent.getY() + parent.getHeight()) / 4 * 2.7f);
		text.setScaleCenter(0, 0);
		text.setScale(1.3f);
		return text;
	}

}
