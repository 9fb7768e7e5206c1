/*
 * Shows a cloud-shaped popup over a building that is counting down, with a progress bar, a
 * countdown timer, an optional icon of the produced item and an animated button that lets the
 * player pay to end the wait at once. rush() opens the popup over a building, or closes it when
 * called again on the same open building. The frame, bar and timer are built once and reused while
 * frame is non-null, while the button and icon are rebuilt for each target. updateProgressBar and
 * updateTimer recompute from the target's current state. A tap on the button checks the price
 * against the player's balance, zeroes the building's remaining time, records the purchase and
 * closes the popup through rush.
 */
package com.zenlenix.sig.ew.battle;

import android.content.DialogInterface;

import com.zenlenix.sig.engine.entities.BaseBuildingSprite;
import com.zenlenix.sig.engine.entities.LevelInfo;
import com.zenlenix.sig.engine.config.LayerIds;
import com.zenlenix.sig.engine.support.Analytics;
import com.zenlenix.sig.engine.support.Dialogs;
import com.zenlenix.sig.engine.support.Logger;
import com.zenlenix.sig.engine.support.TimeFormatter;
import com.zenlenix.sig.engine.views.SIGMainGameActivity;
import com.zenlenix.sig.ew.battle2.CollectableBuilding;
import com.zenlenix.sig.ew.utils.EWUtils;
import com.zenlenix.sig.empirewar.views.EWMain;
import com.zenlenix.sig.empirewar.views.InAppOffersView;

import java.util.HashMap;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.ScaleAtModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class RushButton {

	/**
	 * Root sprite of the popup on the overlay layer; null means no popup is open, and cancelRush
	 * sets it back to null once its closing animation ends.
	 */
	Sprite frame;
	BaseBuildingSprite target;
	/**
	 * Set on touch down over the button and cleared on a later release, so a rush fires only after
	 * a press and a release on it.
	 */
	boolean touchHeld = false;

	private Sprite progressBar, progressFill;
	private final int stateIdle = 1, stateReady = 2, stateDone = 1;
	/**
	 * Price shown on the button and charged on rush; createRushSprite recomputes it for each new
	 * target.
	 */
	int rushCost = 0;
	/**
	 * Copy of the target's remaining time taken by updateTimer; the tap handler rushes only while
	 * it is above zero.
	 */
	long remainingTime = 0;

	AnimatedSprite rushSprite;
	Sprite icon;
	private ChangeableText timerText = null;

	SIGMainGameActivity activity;

	public RushButton(SIGMainGameActivity activity) {
		this.activity = activity;

	}

	public Sprite getFrame() {
		return frame;
	}

	/**
	 * Toggles the popup: the same target with an open frame closes it, and any other call rebuilds
	 * the contents for the given target and replays the pop animation. The tutorial arrow points
	 * at the building on close and at the new rush button on open.
	 */
	public void rush(final BaseBuildingSprite target) {

		TutorialController buildingController = (TutorialController) activity
				.getBuildingController();

		if (this.target == target && this.frame != null) {
			cancelRush();
			buildingController.pointArrowAt(target, false);
		} else {

			// createFrame builds only when no frame exists, so switching straight to another
			// building reuses the open frame, bar and timer.
			createFrame();
			// target must be set before the updates below, since each one reads the target's
			// state.
			this.target = target;

			// Each scale step lasts 0.125 s, so the pop from 1x to 2x and back takes a quarter
			// second.
			ScaleAtModifier enlarge = new ScaleAtModifier(.125f, 1f, 2f,
					frame.getScaleCenterX(), frame.getScaleCenterY());
			ScaleAtModifier shrink = new ScaleAtModifier(.125f, 2f, 1f,
					frame.getScaleCenterX(), frame.getScaleCenterY());

			updateProgressBar();
			// The icon swap is queued onto the engine's update thread, so the scene graph changes
			// between frames and not from the caller's thread.
			activity.runOnUpdateThread(new Runnable() {

				@Override
				public void run() {
					frame.detachChild(icon);
					loadIcon();
				}
			});

			updateTimer();

			createRushSprite();
			// Centres the frame over the building and puts its bottom edge at the building's top;
			// e.g. a 100-wide building at x 200 with a 60-wide frame gives x 200 + (50 - 30) =
			// 220.
			frame.setPosition(target.getX() + (target.getWidth() / 2
					- frame.getWidth() / 2),
					target.getY() - frame.getHeight());

			SequenceEntityModifier anim = new SequenceEntityModifier(
					enlarge, shrink);
			anim.setRemoveWhenFinished(true);
			frame.registerEntityModifier(anim);

			if (rushSprite != null) {
				buildingController.pointArrowAt(rushSprite, false);
			}
		}

	}

	/**
	 * Plays the same pop, then hides the frame, detaches it on the update thread and clears frame.
	 * The button leaves the touch list at once, so it can't be tapped during the animation. frame
	 * must be non-null when this is called.
	 */
	public void cancelRush() {

		ScaleAtModifier enlarge = new ScaleAtModifier(.125f, 1f, 2f,
				frame.getScaleCenterX(), frame.getScaleCenterY());
		ScaleAtModifier shrink = new ScaleAtModifier(.125f, 2f, 1f,
				frame.getScaleCenterX(), frame.getScaleCenterY());

		SequenceEntityModifier anim = new SequenceEntityModifier(enlarge,
				shrink) {

			@Override
			protected void onModifierFinished(final IEntity entity) {
				super.onModifierFinished(entity);
				entity.setVisible(false);
				activity.runOnUpdateThread(new Runnable() {

					@Override
					public void run() {
						entity.detachSelf();

					}
				});
				// With frame null, the next rush() goes through createFrame and builds a fresh
				// popup.
				frame = null;
			}

		};

		activity.getScene().unregisterTouchArea(rushSprite);
		anim.setRemoveWhenFinished(true);
		frame.registerEntityModifier(anim);

	}

	public BaseBuildingSprite getTarget() {
		return target;
	}

	/**
	 * Builds the frame from the cloud texture. The bar background is centred along its bottom
	 * edge, with the fill inset by (1, 2) inside it, and the timer text is added last.
	 */
	private void createFrame() {

		if (frame == null) {

			frame = new Sprite(0, 0,
					((ResourceLoadScreen) activity.getHudController()).cloud);
			activity.getEngine().getScene().getChild(LayerIds.OVERLAY)
					.attachChild(frame);

			progressBar = new Sprite(
					0,
					0,
					((ResourceLoadScreen) activity.getHudController()).expFillCloud);
			progressFill = new Sprite(
					1,
					2,
					((ResourceLoadScreen) activity.getHudController()).progressBarCloud);
			progressBar.attachChild(progressFill);

			frame.attachChild(progressBar);
			progressBar.setPosition(frame.getWidthScaled() / 2
					- progressBar.getWidthScaled() / 2,
					frame.getHeight() - progressBar.getHeight());

			createTimerText();

		}

	}

	/**
	 * Replaces the button. The previous one leaves the touch list right away and is detached on
	 * the update thread. A new one is then built with the price label and badge for the current
	 * target.
	 */
	private void createRushSprite() {

		if (rushSprite != null) {
			final AnimatedSprite oldRushSprite = rushSprite;
			activity.getScene().unregisterTouchArea(oldRushSprite);
			activity.runOnUpdateThread(new Runnable() {

				@Override
				public void run() {
					oldRushSprite.detachSelf();
				}
			});
		}

		// Cloning the animated region lets this button change animation frames without touching
		// the shared region held by the HUD controller.
		rushSprite = new AnimatedSprite(
				0,
				frame.getHeight() * .60f,
				((ResourceLoadScreen) activity.getHudController()).btnAnimated
				.clone()) {

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				// Touch down shows frame 0 as the pressed look and sets touchHeld; it is checked
				// before the sync test, so a press is accepted even while saving.
				if (pSceneTouchEvent.isActionDown()) {
					stopAnimation(0);
					touchHeld = true;
					return true;
				} else if (activity.getUserPerformance().isSyncInProgress()) {
					Dialogs.showShortToast(activity, "Saving your game status");
					return true;
				}

				else if (pSceneTouchEvent.isActionUp() && touchHeld == true) {
					touchHeld = false;

					// The rush also requires the popup to still exist and be visible, so a release
					// after the popup was closed does nothing.
					if (remainingTime > 0 && rushSprite.isVisible()
							&& frame != null && frame.isVisible()) {
						Logger.log("rush it");
						if (hasEnoughCoins()) {
							trackRush(target);
							// Zero remaining time plus readyToCollect finishes the wait. The buy
							// is reported before the price is taken off the HUD balance.
							// rush(target) then closes the popup, because target and frame are
							// unchanged.
							target.getUnitState().setRemainingTime(0);
							target.getUnitState().setReadyToCollect(true);
							activity.getUserPerformance().SIGGameObjectRushBuy(
									target.getUnitState().getGameObjId(), true);
							target.getUnitState().setPaused(true);
							activity.getPlayerHud().addCoins(
									-rushCost);

							rush(target);
						}
						stopAnimation(1);
						return true;
					}
					stopAnimation(1);
				}
				// Events not handled above are consumed only while the button is visible.
				return isVisible();

			}
		};

		rushSprite.stopAnimation(1);
		rushSprite.setPosition(frame.getWidth() / 2
				- rushSprite.getWidth() / 2, frame.getHeight() * .60f);

		Sprite smallEPBG = new Sprite(rushSprite.getWidth() * .3f, rushSprite
				.getHeight()
				/ 2
				- ((ResourceLoadScreen) activity.getHudController()).smallEpBg
				.getHeight()
				/ 2,
				((ResourceLoadScreen) activity.getHudController()).smallEpBg);

		rushSprite.attachChild(smallEPBG);

		// A CollectableBuilding is priced by the energy of the unit it produces, found by the
		// produced item's id in the user's unit list. Any other building uses its own level's
		// energy.
		int levelIn = 0;

		if ((frame != null)
				&& (target != null)
				&& (target instanceof CollectableBuilding)) {

			CollectableBuilding building = (CollectableBuilding) target;

			building
			.getProductionInfo().getProducedItem().getImageName();
			levelIn = building.getProductionInfo()
					.getProducedItem().getId();
			rushCost = ((LevelInfo) ((EWMain) activity).getUserUnitManager()
					.getUnits().get(levelIn)).getEnergy();

		} else {
			rushCost = target.getLevelInfo().getEnergy();
		}

		ChangeableText rushCostString = new ChangeableText(0, 0,
				activity.getDataController().labelFont, "Rush " + (rushCost));
		rushSprite.attachChild(rushCostString);

		rushCostString.setPosition(rushSprite.getWidth() * .07f, rushSprite
				.getHeight()
				/ 2 - rushCostString.getHeight() / 2 - 1);

		// Puts the badge 7 pixels past the end of the label; e.g. a label at x 5 that is 40 wide
		// puts the badge at x 52.
		float x = rushCostString.getX();
		x += rushCostString.getWidth();
		x += 7;

		smallEPBG.setPosition(x, smallEPBG.getY());

		frame.attachChild(rushSprite);
		// Registering the touch area is what makes the button tappable; cancelRush and the next
		// createRushSprite unregister it.
		activity.getScene().registerTouchArea(rushSprite);

	}

	private void createTimerText() {
		// The placeholder text only sets the first width; updateTimer re-centres the text after
		// each change, since its width varies.
		timerText = new ChangeableText(0, frame.getHeight() * .15f,
				((FontLoader) activity.getDataController()).brownFont,
				"00:00:00:00");
		frame.attachChild(timerText);
		timerText.setPosition(frame.getWidth() / 2 - timerText.getWidth() / 2,
				frame.getHeight() * .15f);
	}

	/**
	 * For a CollectableBuilding, shows the produced item's image, scaled from its top-left corner
	 * to a third of the frame height and then centred. E.g. a 60-high image in a 90-high frame
	 * scales by about 0.5. A failed texture load is swallowed, and no new icon is added.
	 */
	public void loadIcon() {

		if ((frame != null) && (target != null)
				&& (target instanceof CollectableBuilding)) {

			String path = ((CollectableBuilding) target)
			.getProductionInfo().getProducedItem().getImageName();

			try {

				TextureRegion r = activity.getTextureLoader()
						.loadTextureRegion(path);

				icon = new Sprite(0, 0, r);
				icon.setScaleCenter(0, 0);
				icon.setScale((frame.getHeight() * .3333f) / icon.getHeight());

				frame.attachChild(icon);
				icon.setPosition(frame.getWidth() / 2 - icon.getWidthScaled()
						/ 2, frame.getHeight() / 2 - icon.getHeightScaled() / 2);

			} catch (Exception e) {

			}
		}
	}

	/**
	 * The fill width is the share of time already elapsed, with the level's armor value as the
	 * total. E.g. armor 600 with 150 remaining gives 0.75 of the bar width less one pixel.
	 */
	public void updateProgressBar() {

		if (target != null) {
			float value = target.getUnitState().getRemainingTime();
			float max = target.getLevelInfo()
					.getArmor();

			float percent = (max - value) / max;

			progressFill.setWidth(percent * (progressBar.getWidth() - 1));
		}

	}

	/**
	 * remainingTime is refreshed only here, and the tap handler tests it, so the button rushes
	 * only after an update has seen time left.
	 */
	public void updateTimer() {
		if (target != null) {
			remainingTime = target.getUnitState().getRemainingTime();

			timerText.setText(TimeFormatter.formatHms(remainingTime));

			timerText.setPosition(
					((frame.getWidth() / 2) - (timerText.getWidth() / 2)),
					frame.getHeight() * .15f);
		}
	}

	/**
	 * Returns true when the price does not exceed the balance. Otherwise it shows a yes/no dialog,
	 * where Yes opens the in-app offers view. It returns false at once without waiting for the
	 * choice.
	 */
	final boolean hasEnoughCoins() {
		boolean hasEnoughCoins = false;

		if (rushCost > activity.getPlayerHud()
				.getUserInfo().getCoins()) {

			Dialogs.showOptionsDialogOnActivity(
					activity,
					"You have not enough EMPIRE points to perform this action press Yes to buy or"
							+ " No to go back to game ",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog,
								int which) {
							EWUtils.trackDialogChoice("Confirmaiton Dialog, Buy Empire Points", true);
							new InAppOffersView((EWMain) (activity),
									null).show();

						}
					}, "Yes", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog,
								int which) {
							EWUtils.trackDialogChoice("Confirmaiton Dialog, Buy Empire Points", false);
						}
					}, "No");

		} else {
			hasEnoughCoins = true;
		}
		return hasEnoughCoins;
	}

	/**
	 * A level whose required tech is 1 is logged as a house, keyed by its stock value. Every other
	 * building is cast to CollectableBuilding and logged by its produced item id.
	 */
	final void trackRush(BaseBuildingSprite building) {
		HashMap<String, String> params = new HashMap<String, String>();

		if (building.getLevelInfo()
				.getRequiredTech() == 1) {

			params.put("HouseId", new StringBuilder(
					String.valueOf(building.getLevelInfo()
							.getStock())).toString());

			Analytics.logEventWithParams("Rush House",params);

		} else {
			params.put("UnitId", new StringBuilder(String.valueOf(
					((CollectableBuilding) building).getProductionInfo()
					.getProducedItem().getId())).toString());
			Analytics.logEventWithParams("Rush Unit",
					params);
		}

	}

}
