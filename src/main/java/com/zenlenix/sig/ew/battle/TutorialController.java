/*
 * Drives the guided tutorial as a sequence of missions by keeping an index into missionOrder,
 * whose entries are mission ids looked up in the mission manager. runCurrentStep takes the mission
 * at the index and advances it, so while a step runs, currentTutorialMission reads index minus one
 * and getTutorialStep reports 9 or 10 from that. Each step points one shared arrow sprite at a HUD
 * button or at a building chosen by assignSlots, and routeEntity narrows which entities can be
 * touched. Mission type 10 ends the tutorial, after which the finished flag stops further steps
 * and arrow moves.
 */
package com.zenlenix.sig.ew.battle;

import com.zenlenix.sig.empirewar.views.EWMain;
import com.zenlenix.sig.empirewar.views.GameHud;
import com.zenlenix.sig.engine.hud.BuildingSelection;
import com.zenlenix.sig.engine.dto.EWMission;
import com.zenlenix.sig.engine.dto.SIGServerResponse;
import com.zenlenix.sig.engine.entities.BaseBuildingSprite;
import com.zenlenix.sig.engine.support.Logger;
import com.zenlenix.sig.engine.support.ServerResponseListener;
import com.zenlenix.sig.engine.views.DialogView;
import com.zenlenix.sig.engine.views.SIGMainGameActivity;

import java.util.Hashtable;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.LoopEntityModifier;
import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.scene.Scene.ITouchArea;
import org.anddev.andengine.entity.scene.Scene.ITouchArea.ITouchAreaMatcher;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.BaseSprite;
import org.anddev.andengine.entity.sprite.Sprite;

public class TutorialController extends BuildingSelection {

	/**
	 * Set by advanceTo past the last mission and by mission type 10; nothing here sets it back to
	 * false.
	 */
	private boolean finished = false;

	/**
	 * The largest mission id and the last entry of missionOrder; a current default mission at or
	 * above it also stops the arrow methods.
	 */
	private final int finalMissionId = 18;
	private final int excludedStock = 38;
	/**
	 * Slot keys into slotOccupants, which runCurrentStep looks up by a mission's parent mission
	 * id, so these values are matched against those ids.
	 */
	private final int slotA = 7;
	private final int slotB = 8;
	private final int slotC = 1;
	private final int slotD = 11;
	/**
	 * Index of the next mission to run in missionOrder, not of the one currently shown.
	 */
	private int currentMission = 1;

	// index 0 is never used, indices below 1 are mapped to 1
	private final int missionOrder[] = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10,
			11, 12, 13, 14, 15, 16, 17, finalMissionId };

	private Sprite arrowSprite;
	/**
	 * Filled by assignSlots with at most one building per slot key.
	 */
	private Hashtable<Integer, BaseBuildingSprite> slotOccupants;

	/**
	 * The last building the arrow was pointed at; stopArrowAnimation clears that building's
	 * modifiers, which include its camera pan, not the arrow's loop.
	 */
	IEntity currentTarget;

	public TutorialController(SIGMainGameActivity activity) {
		super(activity);
		arrowSprite = new Sprite(0, 0, activity.getHudController().arrowBgRegion
				.getWidth(), activity.getHudController().arrowBgRegion
				.getHeight(), activity.getHudController().arrowBgRegion);
		slotOccupants = new Hashtable<Integer, BaseBuildingSprite>();

	}

	public int getCurrentMission() {
		return currentMission;
	}

	public void setCurrentMission(int currentMission) {
		this.currentMission = currentMission;
	}

	/**
	 * Every entry of missionOrder equals its index, so a mission id can be stored as the index.
	 * Any id above 18 sets the index to 20, past the table, so findMission then returns null.
	 */
	public void advanceTo(int missionId) {
		currentMission = missionId;
		if (currentMission > finalMissionId) {
			currentMission = missionOrder.length + 1;
			finished = true;
		}
	}

	public boolean isFinished() {
		return finished;
	}

	public void stopArrowAnimation() {
		if (currentTarget != null)
			currentTarget.clearEntityModifiers();
	}

	public void assignSlots() {

		try {
			// Nothing is reassigned once finished or when the index has no mission, and the
			// previous slots are kept.
			if (finished || findMission(currentMission) == null)
				return;

			slotOccupants.clear();

			ConcurrentHashMap<Integer, BaseBuildingSprite> mMap = activity
					.getShopController().getActiveObjects();
			// Copying into a TreeMap visits buildings in ascending key order, so the two
			// lowest-keyed matches of each kind get the slots and later ones are ignored.
			Map<Integer, BaseBuildingSprite> map = new TreeMap<Integer, BaseBuildingSprite>(
					mMap);

			Set<Integer> sortedKeys = map.keySet();
			for (Integer sortedKey : sortedKeys) {
				BaseBuildingSprite bb = map.get(sortedKey);

				// Required tech 1 fills slot 7 and then 8, and required tech 2 with any stock
				// except 38 fills slot 1 and then 11; no building can pass both tests.
				if (bb.getLevelInfo().getRequiredTech() == 1) {
					if (!slotOccupants.containsKey(slotA)) {

						slotOccupants.put(slotA, bb);

					} else if (!slotOccupants.containsKey(slotB)) {
						slotOccupants.put(slotB, bb);

					}

				}

				if (bb.getLevelInfo().getRequiredTech() == 2 && bb.getLevelInfo().getStock() != excludedStock) {

					if (!slotOccupants.containsKey(slotC)) {

						slotOccupants.put(slotC, bb);

					} else if (!slotOccupants.containsKey(slotD)) {
						slotOccupants.put(slotD, bb);

					}

				}

			}
		} catch (Exception e) {
			Logger.logException(e);
		}
	}

	/**
	 * The single arrow instance is moved, never recreated. It is reset to the origin only when it
	 * was attached, so a detached arrow keeps its position.
	 */
	public Sprite recycleArrow() {
		if (arrowSprite.getParent() != null) {
			arrowSprite.clearEntityModifiers();
			arrowSprite.detachSelf();
			arrowSprite.setPosition(0, 0);
		}
		return arrowSprite;
	}

	public Sprite getArrow() {
		return arrowSprite;
	}

	public Hashtable<Integer, BaseBuildingSprite> getSlots() {
		return slotOccupants;
	}

	/**
	 * The index is incremented before findMission runs, so it advances even when the lookup
	 * throws; that exception is swallowed and null is returned.
	 */
	public EWMission nextMission() {
		EWMission mission = null;
		try {
			mission = findMission(currentMission++);
		} catch (Exception e) {
		}

		return mission;

	}

	/**
	 * Both directions move 50 pixels out and back in 0.5-second halves, looping until the
	 * modifiers are cleared. In a mission the arrow swings along x, starting three quarters of its
	 * height to the left; otherwise it bobs upward, from y -40 to -90 for a 40-high arrow.
	 */
	public void animateArrow(boolean inMission) {
		if (activity.getPlayerHud().getUserInfo().getCurrDefaultMission() >= finalMissionId
				|| finished)
			return;

		float fromX, toX;
		float fromY, toY;
		if (inMission) {
			fromX = arrowSprite.getX() - (arrowSprite.getHeight() * 0.75f);
			toX = arrowSprite.getX() - 50;
			fromY = toY = arrowSprite.getY();
		} else {
			fromY = arrowSprite.getY();
			toY = arrowSprite.getY() - 50;
			fromX = arrowSprite.getX();
			toX = arrowSprite.getX();
		}

		LoopEntityModifier loopModifier = new LoopEntityModifier(
				new SequenceEntityModifier(new MoveModifier(0.5f, fromX, toX,
						fromY, toY), new MoveModifier(0.5f, toX, fromX, toY,
						fromY)));
		arrowSprite.registerEntityModifier(loopModifier);
	}

	public EWMission currentTutorialMission() {
		EWMission mission = null;
		try {

			// runCurrentStep advances the index before the step runs, so index minus one is the
			// step in progress. Before any step the index 1 gives 0, which findMission maps to the
			// first mission.
			mission = findMission(currentMission - 1);

			if (mission != null && mission.getIsTutorial() != 0)
				return mission;
			else
				return null;

		} catch (Exception e) {
			return null;
		}
	}

	public void pointArrowAt(final BaseSprite target, final boolean inMission) {
		if (activity.getPlayerHud().getUserInfo().getCurrDefaultMission() >= finalMissionId
				|| finished)
			return;

		// The arrow is reattached inside an update-thread task. A null target returns there before
		// the arrow is recycled, so the arrow stays where it was.
		activity.runOnUpdateThread(new Runnable() {

			@Override
			public void run() {
				if (target == null)
					return;
				Sprite arrow = recycleArrow();
				target.attachChild(arrow);
				if (inMission)
					arrow.setRotation(-90f);
				else
					arrow.setRotation(0f);

				// Centres the arrow over the target, so a 100-wide target with a 30-wide arrow
				// gives x 35. Any in-mission target, or a target narrower than the arrow, uses x
				// 10 instead.
				float left = (target.getWidth() / 2)
						- (arrow.getWidth() / 2);

				arrow.setPosition(
						inMission || left < 0 ? 10 : left,
						inMission ? 0 : arrow.getY() - arrow.getHeight());
				if (target instanceof BaseBuildingSprite) {
					final BaseBuildingSprite bSprite = (BaseBuildingSprite) target;
					// pans the camera towards the building instead of moving the entity
					MoveModifier sceneMove = new MoveModifier(2, activity
							.getZoomCamera().getCenterX(), bSprite.getX(),
							activity.getZoomCamera().getCenterY(), bSprite
									.getY()) {
						@Override
						protected void onSetValues(IEntity pItem,
								float pPercentageDone, float pX, float pY) {
							activity.getZoomCamera().setCenter(pX, pY);
						}

						@Override
						protected void onSetInitialValue(IEntity pItem,
								float pValue) {

						}

					};
					// The pan is registered on the building, so it advances with that entity's
					// updates and is dropped after its two seconds.
					sceneMove.setRemoveWhenFinished(true);
					target.registerEntityModifier(sceneMove);

					currentTarget = target;

				}
				animateArrow(inMission);
				routeEntity(target);

			}

		});
	}

	@Override
	public void setTutorialStep(int tutorialStep) {

	}

	@Override
	public int getTutorialStep() {
		// The step is derived, not stored: it is 9 while a tutorial mission is in progress and 10
		// otherwise, and setTutorialStep above ignores its argument.
		EWMission currentMission = currentTutorialMission();
		if (currentMission == null)
			return 10;
		else
			return 9;
	}

	private EWMission findMission(int missionIndex) throws Exception {
		EWMission mission = null;
		// Index 19 or more, including the 20 set when finishing, yields null.
		if (missionIndex < missionOrder.length) {// only up to the final mission
			int jumpIndex = missionIndex;
			if (missionIndex <= 0)
				jumpIndex = 1;
			int missionId = missionOrder[jumpIndex];
			Hashtable<Integer, EWMission> missions = ((EWMain) activity)
					.getMissionManager().getMissions();
			// Null when the manager's table has no entry for the id.
			mission = missions.get(missionId);
		}
		return mission;
	}

	public void runCurrentStep() {

		if (finished)
			return;
		// nextMission advances the index, so every call moves the tutorial forward by one, even
		// when the mission is missing or not a tutorial.
		EWMission mission = nextMission();

		if (mission != null
				&& mission.getIsTutorial() != 0) {
			activity.getPlayerHud().setDialogText(mission.getMissionDetail());
			((GameHud) activity.getPlayerHud()).getInfoPanel().setVisible(true);
			// This recorded default mission id is what the arrow methods compare against 18.
			activity.getPlayerHud().getUserInfo().setCurrDefaultMission(
					mission.getMissionId());

			switch (mission.getMissionType()) {
			case 1:
			case 8:
				pointArrowAt(((GameHud) activity.getPlayerHud())
						.getBuildMenuButton(), false);

				break;
			case 2:
			case 7:
				try {
					// The building comes from the slots filled by assignSlots, keyed by the
					// mission's parent mission id. When nothing matches, pointArrowAt receives
					// null and leaves the arrow as it is, and exceptions such as a missing current
					// tutorial mission are logged.
					pointArrowAt(
							(BaseSprite) slotOccupants.get(
									currentTutorialMission()
											.getParentMissionId()), false);
				} catch (Exception e) {

					Logger.logException(e);

				}
				break;

			case 3:

				pointArrowAt(((GameHud) activity.getPlayerHud())
						.getCampaignButton(), false);
				break;

			case 9:

				pointArrowAt(((GameHud) activity.getPlayerHud())
						.getInventoryButton(), false);
				break;

			case 10:

				// Finishing matches advanceTo beyond the last mission: the index moves past the
				// table, and the finished flag stops later steps and arrow moves.
				activity.getUserPerformance().missionCompleted(
						finalMissionId);
				currentMission = missionOrder.length + 1;
				finished = true;
				recycleArrow().setVisible(false);
				((GameHud) activity.getPlayerHud()).getAssistantButton()
						.getChild(0).setVisible(true);
				// Every active building becomes touchable again after the restriction applied by
				// routeEntity.
				registerAllTouchAreas();
				// The engine's tutorial ends (step 9) on the referral dialog
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The dialog is created on the UI thread because it is an Android view.
						new DialogView(activity, null).show();
					}
				});
				// The sync result is ignored, since every listener callback is empty.
				activity.getUserPerformance().sequentialSync(
						new ServerResponseListener() {
							@Override
							public void onResponse(SIGServerResponse response) {
							}

							@Override
							public void onFinished() {
							}

							@Override
							public void onError(Exception e) {
							}

							@Override
							public void onSuccess(SIGServerResponse response) {
							}
						});

				break;

			case 14:

				pointArrowAt(
						activity.getPlayerHud().getMineSprite(),
						false);
				break;

			default:
				break;

			}
		}

	}

	private void registerTouchTarget(IEntity target) {

		// only the target building stays touchable
		activity.getScene().unregisterTouchAreas(
				new ITouchAreaMatcher() {
					@Override
					public boolean matches(ITouchArea pTouchArea) {
						return pTouchArea instanceof BaseBuildingSprite;
					}
				});

		// After every building touch area is removed, the target is added back unless it is null
		// or already one of the HUD's own touch areas.
		if (target == null
				|| activity.getPlayerHud().getTouchAreas().contains(target))
			return;

		if (target instanceof Sprite)
			activity.getScene().registerTouchArea((Sprite) target);
		else if (target instanceof AnimatedSprite)
			activity.getScene().registerTouchArea((AnimatedSprite) target);
	}

	private void showInMissionView(IEntity target) {
		((GameHud) activity.getPlayerHud()).refreshTouchAreas(target);

	}

	public void registerAllTouchAreas() {
		activity.getPlayerHud().onPause();
		for (BaseBuildingSprite building : activity.getShopController()
				.getActiveObjects().values())
			activity.getScene().registerTouchArea(building);
	}

	private void routeEntity(IEntity target) {

		// A building target leaves only that building touchable and refreshes the HUD with null.
		// Any other target, such as a HUD button, leaves no building touchable and is handed to
		// the HUD refresh.
		if (target instanceof BaseBuildingSprite) {

			registerTouchTarget(target);
			showInMissionView((IEntity) null);
		} else {
			registerTouchTarget((IEntity) null);
			showInMissionView(target);
		}
	}

}
