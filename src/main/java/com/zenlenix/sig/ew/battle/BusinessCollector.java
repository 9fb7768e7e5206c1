/*
 * Handles what happens when the player collects from a business or a factory on the map. A factory
 * collection starts a battle with the produced unit and then resets the factory's production
 * state. A business collection applies the reward at once through recordCollection, which reports
 * it through awardCollection, and then plays a one-second fill bar. When the bar finishes it
 * resets the building's timer and calls showCollectPopups for the flying reward sprites. Every
 * reward amount is scaled by the same multiplier, taken from the unit status, and
 * buildReadyMessage builds the text for how many buildings are waiting.
 */
package com.zenlenix.sig.ew.battle;

import com.zenlenix.sig.empirewar.views.EWMain;
import com.zenlenix.sig.empirewar.views.MissionRewardView;
import com.zenlenix.sig.engine.config.LayerIds;
import com.zenlenix.sig.engine.hud.CollectionTimer;
import com.zenlenix.sig.engine.database.UnitLoader;
import com.zenlenix.sig.engine.dto.EWMission;
import com.zenlenix.sig.engine.entities.FactorySprite;
import com.zenlenix.sig.engine.entities.LevelInfo;
import com.zenlenix.sig.engine.entities.ResourceSprite;
import com.zenlenix.sig.engine.error.CodedException;
import com.zenlenix.sig.engine.support.EngineSettings;
import com.zenlenix.sig.engine.support.Logger;
import com.zenlenix.sig.engine.support.UiMessages;
import com.zenlenix.sig.engine.views.SIGMainGameActivity;
import com.zenlenix.sig.ew.battle2.RewardSprite;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.entity.modifier.ParallelEntityModifier;
import org.anddev.andengine.entity.modifier.RotationModifier;
import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier.ISubSequenceShapeModifierListener;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.util.modifier.IModifier;
import org.anddev.andengine.util.modifier.ease.EaseBounceOut;

public class BusinessCollector extends CollectionTimer {

	public BusinessCollector(SIGMainGameActivity activity) {
		super(activity);
	}

	@Override
	public void animateFactoryCollection(final FactorySprite buildingSprite,
			Sprite cloneSprite, int unitId) {
		// The unit is loaded outside the try block, so a failure in loadUnit reaches the caller
		// instead of being logged.
		UnitLoader unitLoader = new UnitLoader();
		final LevelInfo unitSpriteInfo = unitLoader.loadUnit(activity, unitId);
		// The paused state must be read for startBattleFromLevel before setPaused(false) below
		// clears it.
		try {

			((EWMain) activity).getSoundManager()
					.playSound(11, false);

			((EWMain) activity).startBattleFromLevel(unitSpriteInfo, 0, 0, 0,
					buildingSprite.getUnitState().isPaused());
			// These resets run only when the sound and the battle start did not throw; on any
			// exception the factory stays ready to collect and keeps its produced item.
			buildingSprite.getUnitState().setReadyToCollect(false);
			// A rush is counted once: the unit now carries it, not the next order
			buildingSprite.getUnitState().setPaused(false);
			buildingSprite.getProductionInfo().setProducedItem(null);
			buildingSprite.refreshAnimation();
		} catch (Exception e) {
			Logger.logException(e);
		}

	}

	private void awardCollection(ResourceSprite buildingSprite) {

		// Status values above 1 act as a multiplier, and 0, 1 or negatives count as 1. For
		// example, status 3 with an exp amount of 10, a production count of 2 and a sell price of
		// 5 reports 30, 6 and 15.
		int multiples = buildingSprite.getUnitState().getStatus() > 1 ? buildingSprite
				.getUnitState().getStatus() : 1;
		// The raw status and the paused flag are passed along as well, and the paused flag has to
		// be read here, before it is cleared below.
		activity.getUserPerformance().SIGGameObjectCollected(
				buildingSprite.getUnitState().getGameObjId(),
				buildingSprite.getLevelInfo().getExpAmount() * multiples,
				buildingSprite.getLevelInfo().getProductionCount() * multiples,
				multiples * buildingSprite.getLevelInfo().getSellPrice(),
				buildingSprite.getUnitState().getStatus(),
				buildingSprite.getUnitState().isPaused());
		buildingSprite.getUnitState().setReadyToCollect(false);
		// A rush is counted once, with this collection, not with the next ones
		buildingSprite.getUnitState().setPaused(false);
		// Tutorial step 4 moves to 5 or 7 depending on EngineSettings.maxRetries. Any other value
		// leaves the step unchanged.
		if (activity.getBuildingController().getTutorialStep() == 4) {
			if (EngineSettings.maxRetries == 2)
				activity.getBuildingController().setTutorialStep(5);
			else if (EngineSettings.maxRetries == 1)
				activity.getBuildingController().setTutorialStep(7);
		}

	}

	@Override
	public void animateBusinessCollection(final ResourceSprite resource,
			Sprite cloneSprite) {
		// Rewards are granted before the animation starts, so they stand even if the bar never
		// finishes.
		recordCollection(resource);
		// Both bar sprites clone regions from the HUD controller, which must be a
		// ResourceLoadScreen or these casts throw ClassCastException.
		final Sprite background = new Sprite(0, 0,
				((ResourceLoadScreen) activity.getHudController()).progressBarBg.clone());
		final Sprite iconSprite = new Sprite(2, 2,
				((ResourceLoadScreen) activity.getHudController()).expFill.clone());

		background.attachChild(iconSprite);

		resource.attachChild(background);

		// With the scale center at the top-left corner, the fill grows to the right from its
		// 2-pixel inset instead of from its middle.
		iconSprite.setScaleCenter(0, 0);
		activity.getSoundManager().playCollectionSound();

		// Over one second the fill's x scale goes from 1 to the width ratio minus 4 while y stays
		// at 1; a 100-wide bar with a 10-wide fill ends at scale 6, that is 60 pixels wide.
		iconSprite.registerEntityModifier(new ScaleModifier(1,1, background
				.getWidth()
				/ iconSprite.getWidth() - 4, 1, 1, new IEntityModifierListener() {

			@Override
			public void onModifierFinished(
					IModifier<IEntity> pModifier, IEntity pItem) {
				// Posted to the update thread so that the detach and the modifier clearing happen
				// on the engine's update pass rather than inside this callback.
				activity.getEngine().runOnUpdateThread(new Runnable() {

					@Override
					public void run() {
						background.detachSelf();
						resource.getAnimation().setVisible(false);
						resource.getAnimation().clearEntityModifiers();
						// The building's remaining time restarts from the level info's armor
						// value.
						resource.getUnitState().setRemainingTime(
								resource.getLevelInfo().getArmor());
						showCollectPopups(resource);

						// Mission 13 progress is checked only after the tutorial is finished, and
						// the building controller must be a TutorialController for this cast.
						if (((TutorialController) activity
								.getBuildingController()).isFinished())
							((EWMain) activity).getMissionManager()
									.checkMissionProgress(13, -1);

					}
				});

			}

			@Override
			public void onModifierStarted(
					IModifier<IEntity> pModifier, IEntity pItem) {

			}

		}));

	}

	/**
	 * Public so the reward can be applied without the bar animation. It reports the collection
	 * first, then spends one energy and adds cash, coins and XP with the same multiplier, so the
	 * HUD totals match what awardCollection reported; status 2 with an exp amount of 10 adds 20
	 * cash.
	 */
	public void recordCollection(ResourceSprite resource) {

		awardCollection(resource);
		// Recomputed after awardCollection, which does not change the status, so this multiplier
		// equals the one already reported.
		int multiples = resource.getUnitState().getStatus() > 1 ? resource
				.getUnitState().getStatus() : 1;
		activity.getPlayerHud().addEnergy(-1);
		activity.getUserPerformance().energyGained(-1);
		activity.getPlayerHud().addCash(
				resource.getLevelInfo().getExpAmount() * multiples);
		activity.getPlayerHud().addCoins(
				resource.getLevelInfo().getProductionCount() * multiples);
		activity.getPlayerHud().addXp(
				multiples * resource.getLevelInfo().getSellPrice());
	}

	/**
	 * Both rewards start centred above the building, at x = building x + building width/2 - reward
	 * width/2 and y = building y - reward height. A building at x 100 that is 80 wide, with a
	 * 20-wide reward, gives x 130.
	 */
	public void showCollectPopups(ResourceSprite buildingSprite) {

		Sprite xpSprite = activity.getPlayerHud().getEnergyFrame();
		Sprite cashSprite = activity.getPlayerHud().getShopButton();
		final RewardSprite xpReward = new RewardSprite(activity, 0, 0,
				activity.getHudController().levelBgRegion, xpSprite, 1,
				buildingSprite);
		activity.getScene().getChild(LayerIds.OVERLAY).attachChild(xpReward);
		xpReward.setPosition(buildingSprite.getX()
				+ (buildingSprite.getWidthScaled() / 2 - xpReward
						.getWidthScaled() / 2), buildingSprite.getY()
				- xpReward.getHeight());

		final RewardSprite cashReward = new RewardSprite(activity, 0, 0,
				activity.getHudController().cashRegion, cashSprite, 0,
				buildingSprite);
		activity.getScene().getChild(LayerIds.OVERLAY).attachChild(cashReward);
		cashReward.setPosition(buildingSprite.getX()
				+ (buildingSprite.getWidthScaled() / 2 - cashReward
						.getWidthScaled() / 2), buildingSprite.getY()
				- cashReward.getHeight());
		// The modifiers capture the start positions when they are built, so the rewards must
		// already be placed. The XP reward first drops by the building's height with a bounce,
		// then spins 180 degrees while sliding right by its own width, and then pulses to 1.2
		// scale and back.
		MoveModifier xpMove = new MoveModifier(1, xpReward.getX(), xpReward
				.getX()
				+ xpReward.getWidth(), xpReward.getY()
				+ buildingSprite.getHeight(),
				xpReward.getY() + buildingSprite.getHeight());
		MoveModifier xpBounce = new MoveModifier(1, xpReward.getX(), xpReward
				.getX(), xpReward.getY(), xpReward.getY()
				+ buildingSprite.getHeight(), EaseBounceOut.getInstance());
		RotationModifier xpRotate = new RotationModifier(1, 0f, 180f);
		ParallelEntityModifier xpParallel = new ParallelEntityModifier(xpRotate,
				xpMove);
		ScaleModifier xpScaleUp = new ScaleModifier(0.25f, 1f, 1.2f);
		ScaleModifier xpScaleDown = new ScaleModifier(0.25f, 1.2f, 1f);

		SequenceEntityModifier xpSequence = new SequenceEntityModifier(
				new ISubSequenceShapeModifierListener() {

					@Override
					public void onSubSequenceStarted(
							IModifier<IEntity> pModifier, IEntity pItem,
							int pIndex) {

					}

					@Override
					public void onSubSequenceFinished(
							IModifier<IEntity> pModifier, IEntity pItem,
							int pIndex) {
						// Runs after each of the four sub-steps, so the speed is set to 1 once the
						// bounce ends and again after each later step.
						RewardSprite spNew = (RewardSprite) pItem;
						spNew.setSpeed(1);

					}
				}, xpBounce, xpParallel, xpScaleUp, xpScaleDown);
		xpSequence.setRemoveWhenFinished(true);

		// The cash reward mirrors the XP reward with a half-second bounce and a -180 degree spin
		// while sliding left, so the two sprites spread apart.
		MoveModifier cashMove = new MoveModifier(1, cashReward.getX(),
				cashReward.getX() - cashReward.getWidth(), cashReward.getY()
						+ buildingSprite.getHeight(),
				cashReward.getY() + buildingSprite.getHeight());
		MoveModifier cashBounce = new MoveModifier(0.5f, cashReward.getX(),
				cashReward.getX(), cashReward.getY(), cashReward.getY()
						+ buildingSprite.getHeight(), EaseBounceOut
						.getInstance());
		RotationModifier cashRotate = new RotationModifier(1, 0f, -180);
		ParallelEntityModifier cashParallel = new ParallelEntityModifier(
				cashRotate, cashMove);
		ScaleModifier cashScaleUp = new ScaleModifier(0.25f, 1f, 1.2f);
		ScaleModifier cashScaleDown = new ScaleModifier(0.25f, 1.2f, 1f);
		SequenceEntityModifier cashSequence = new SequenceEntityModifier(
				new ISubSequenceShapeModifierListener() {

					@Override
					public void onSubSequenceStarted(
							IModifier<IEntity> pModifier, IEntity pItem,
							int pIndex) {

					}

					@Override
					public void onSubSequenceFinished(
							IModifier<IEntity> pModifier, IEntity pItem,
							int pIndex) {
						RewardSprite spNew = (RewardSprite) pItem;
						spNew.setSpeed(1);
					}
				}, cashBounce, cashParallel, cashScaleUp, cashScaleDown);
		cashSequence.setRemoveWhenFinished(true);

		xpReward.registerEntityModifier(xpSequence);
		cashReward.registerEntityModifier(cashSequence);
		// Registering the rewards as touch areas lets them receive scene touches.
		activity.getScene().registerTouchArea(xpReward);
		activity.getScene().registerTouchArea(cashReward);

		EWMission currentMission = ((TutorialController) activity
				.getBuildingController()).currentTutorialMission();
		// Only a running tutorial mission of type 7 also shows its reward view;
		// currentTutorialMission returns null when no tutorial mission is running.
		if (currentMission != null
				&& currentMission.getIsTutorial() != 0
				&& currentMission.getMissionType() == 7) {

			MissionRewardView rewardView = new MissionRewardView(activity, null,
					currentMission);
			rewardView.show();
		}
	}

	public void logXpCollection(ResourceSprite buildingSprite)
			throws CodedException {
		Logger.log("XP COLLECTION OF BUSINESS : "
				+ buildingSprite.getUnitState().getGameObjId());
		try {
			// The message shows the multiplier times the exp amount: status 4 with an exp amount
			// of 25 reads "Collected 100", then the cash label and the building name. Any failure
			// while building or showing it is rethrown as a CodedException with code 2011.
			int multiples = 1;
			if (buildingSprite.getUnitState().getStatus() > 1) {
				multiples = buildingSprite.getUnitState().getStatus();
			}
			activity
					.getFriendsManager()
					.show(
							"Collected "
									+ multiples
									* buildingSprite.getLevelInfo()
											.getExpAmount()
									+ " " + UiMessages.CASH_FROM
									+ " "
									+ buildingSprite.getLevelInfo().getName());
		} catch (Exception e) {
			throw new CodedException(e.getMessage(), e, 2011);
		}

	}

	@Override
	protected String buildReadyMessage() {
		// The counts are inherited fields. For example, 2 ready businesses and 1 ready factory
		// give "2 houses and 1 Unit are ready for collection", while with both counts at zero the
		// result stays empty and gets no suffix.
		String display = "";

		if (readyBusinessCount > 0) {
			display += readyBusinessCount
					+ ((readyBusinessCount > 1) ? " houses " : " house ");
			if (readyFactoryCount > 0)
				display += "and ";
		}

		if (readyFactoryCount > 0)
			display += readyFactoryCount
					+ ((readyFactoryCount > 1) ? " Units " : " Unit ");

		if (!display.trim().equals(""))
			display += "are ready for collection";
		return display;
	}

	public void logCashCollection(ResourceSprite buildingSprite)
			throws CodedException {
		// Only the game object id is logged; the cash itself is granted in recordCollection.
		Logger.log("CASH COLLECTION OF BUSINESS : "
				+ buildingSprite.getUnitState().getGameObjId());

	}

}
