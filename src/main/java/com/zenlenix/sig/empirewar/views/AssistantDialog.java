/*
 * Builds the mission assistant popup. It looks up the current mission from the mission controller,
 * loads its textures, then lays out a panel with the mission title, wrapped description, a
 * type-specific objective line, a reward line and Skip / Go there buttons. The helper classes in
 * this package read its package-visible fields (activity, currentMission, lookedUpMission) and
 * call back into it. Go there schedules MissionZoomTask; Skip opens showSkipConfirm, whose Yes
 * leads to startSkipRequest and SkipMissionTask on a background thread. getNodes must run before
 * buildPanel, which dereferences currentMission and the regions loadRegions sets.
 */
package com.zenlenix.sig.empirewar.views;

import com.zenlenix.sig.dialog.MissionPopup;
import com.zenlenix.sig.engine.dto.EWMission;
import com.zenlenix.sig.engine.database.GameObjectDao;
import com.zenlenix.sig.engine.database.UnitLoader;
import com.zenlenix.sig.engine.entities.LevelInfo;
import com.zenlenix.sig.engine.support.Analytics;
import com.zenlenix.sig.engine.support.Dialogs;
import com.zenlenix.sig.engine.support.Logger;
import com.zenlenix.sig.engine.views.SIGMainGameActivity;
import com.zenlenix.sig.ew.battle.FontLoader;
import com.zenlenix.sig.ew.battle.MissionController;
import com.zenlenix.sig.ew.battle.ResourceLoadScreen;
import com.zenlenix.sig.ew.utils.EWUtils;

import java.util.HashMap;
import java.util.Hashtable;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * Custom pop up dialog for displaying mission assistant
 */
public class AssistantDialog extends MissionPopup {
 
	/**
	 * Mission found by the last fetchCurrentMission call; it is later handed to the result dialog
	 * after a skip.
	 */
	EWMission lookedUpMission;
	/**
	 * Mission shown by this popup, set in getNodes; the buttons, MissionZoomTask and
	 * SkipMissionTask read it later, so it must stay set while any of them can run.
	 */
	EWMission currentMission;
	private Sprite panelSprite;
	
	/**
	 * Cached from the activity by fetchCurrentMission.
	 */
	MissionController missionManager;
	private Sprite panelContainer;
	/**
	 * Filled by loadRegions, except buildingRegion, which getNodes sets only for mission types 1
	 * and 2.
	 */
	private TextureRegion buildingRegion, bgButtonRegion,
			rewardRegion, bgButton3Region, panelRegion,
			cashRegion;
	private Sprite unitSprite;
	private Sprite cashSprite;

	public AssistantDialog(final SIGMainGameActivity activity,
			MissionPopup popupView2) {
		super(activity, popupView2);
	}

	/**
	 * Parent views come first so getPanel() exists, then mission data and textures load before the
	 * layout that uses them.
	 */
	@Override
	public void createViews() {
		super.createViews();
		getNodes();
		buildPanel();
	}

	
	public void getNodes() {
		currentMission = fetchCurrentMission();
		loadRegions();
		if (currentMission != null) {
			if (currentMission.getMissionType() == 1
					|| currentMission.getMissionType() == 2) {
				// Building IDs are 1-based: ID 3 reads list index 2.
				if (currentMission.getBuildingType() == 4) {
					buildingRegion = ((EWMain) activity).getLeftMenu().unitRegions
							.get(currentMission.getBuildingID() - 1);
				} else {
					buildingRegion = ((EWMain) activity).getLeftMenu().itemRegions
							.get(currentMission.getBuildingID() - 1);
				}
			}
		}
	}

	
	/**
	 * Shows mission-skip confirmation dialog
	 */
	public void showSkipConfirm(){
		// The mission here is keyed by the user's currDefaultMission, not by the controller's
		// current mission ID used in fetchCurrentMission.
		EWMission mission = ((EWMission) ((EWMain) activity)
				.getMissionManager().getMissions().get(activity.getPlayerHud().getUserInfo().currDefaultMission));
		
		// Coins at least equal to the skip cost reach the skip confirmation; e.g. a cost of 5 with
		// 4 coins opens the buy-points choice instead.
		if (mission.getSkipCost() > activity.getPlayerHud().getUserInfo().getCoins()) {
			String confirmText = "You have not enough EMPIRE points to perform this action press Yes to buy or No to go back to game ";
			Dialogs.showOptionsDialogOnActivity(activity, confirmText,
					new BuyPointsYesListener(this), "Yes",
					new BuyPointsNoListener(this), "No");
		} else {
			String confirmText = "Skipping mission will cost 5 Empire Points, do you want to proceed";
			Dialogs.showOptionsDialogOnActivity(activity, confirmText,
					new SkipConfirmListener(this), "Yes",
					new CancelListener(this), "No");
		}
	}
	
	/**
	 * starts the mission skip request
	 */
	final void startSkipRequest() {
		// The server request runs on its own thread so the UI thread is not blocked; results come
		// back through uiHandler in SkipMissionTask.
		new Thread(new SkipMissionTask(this)).start();
	}
	
	/**
	 * Reads the mission keyed by the controller's current mission ID; returns null when the map
	 * has no entry, and caches the controller and the result in fields.
	 */
	public EWMission fetchCurrentMission() {
		missionManager = ((EWMain) activity).getMissionManager();
		lookedUpMission = (EWMission) missionManager.getMissions().get(
				missionManager.getCurrentMissionId());

		return lookedUpMission;
	}

	
	/**
	 * Builds the node tree: panelSprite, centred horizontally and placed 20px above the panel's
	 * bottom, holds the buttons and panelContainer, which holds the reward strip, objective, title
	 * and description. Requires currentMission to be non-null.
	 */
	public void buildPanel() {
		showLabel("MISSION");
		Logger.log("current mission" + currentMission.getMissionTitle());

		float panelX = getPanel().getX()
				+ ((getPanel().getWidth() - ((ResourceLoadScreen) activity
						.getHudController()).panel1Bg.getWidth()) / 2);
		float panelY = getPanel().getY();
		float bgY = panelY + getPanel().getHeight()
				- ((ResourceLoadScreen) activity.getHudController()).panel1Bg
						.getHeight() - 20;
		panelSprite = new Sprite(panelX, bgY,
				((ResourceLoadScreen) activity.getHudController()).panel1Bg);
		// go there and skip buttons

		float goX = 0.7f * panelSprite.getWidth();
		float goY = panelSprite.getHeight() * 0.80f;

		AnimatedSprite goThereButton = new GoThereButton(this, goX, goY,
				((ResourceLoadScreen) activity.getHudController()).btnAnimated
						.clone());
		// Frame 1 is the idle look; frame 0 is shown while pressed.
		goThereButton.stopAnimation(1);
		ChangeableText goThereText = new ChangeableText(0, 0,
				((FontLoader) activity.getDataController()).creamFont,
				"Go there", "Go there".length());
		goThereButton.attachChild(goThereText);
		// Centres the caption on the button, raised by 1px.
		goThereText.setPosition(
				(goThereButton.getWidth() / 2) - (goThereText.getWidth() / 2),
				(goThereButton.getHeight() / 2) - (goThereText.getHeight() / 2)
						- 1);

		float skipX = panelSprite.getWidth() * 0.15f;
		float skipY = panelSprite.getHeight() * 0.80f;

		AnimatedSprite skipButton = new SkipButton(this, skipX, skipY,
				((ResourceLoadScreen) activity.getHudController()).btnAnimated
						.clone());
		skipButton.stopAnimation(1);
		ChangeableText skipText = new ChangeableText(0, 0,
				((FontLoader) activity.getDataController()).creamFont, "Skip",
				"Skip".length());
		skipButton.attachChild(skipText);
		skipText.setPosition(
				(skipButton.getWidth() / 2) - (skipText.getWidth() / 2),
				(skipButton.getHeight() / 2) - (skipText.getHeight() / 2) - 1);

		// Centres the inner panel horizontally by charPanel2Bg's width and places it 15% down from
		// the top.
		float panel2X = ((panelSprite.getWidth()) / 2)
				- ((((ResourceLoadScreen) activity.getHudController()).charPanel2Bg
						.getWidth()) / 2);
		float panel2Y = panelSprite.getHeight() * 0.15f;

		panelContainer = new Sprite(panel2X, panel2Y, panelRegion);
		// plot reward

		float rewardX = ((panelContainer.getWidth()) / 2)
				- ((rewardRegion.getWidth()) / 2);
		// The reward strip hangs below panelContainer, with only 16.6% of its own height
		// overlapping the container.
		float rewardY = (panelContainer.getHeight() - (rewardRegion.getHeight() * 0.1660f));

		Sprite rewardSprite = new Sprite(rewardX, rewardY, rewardRegion);

		panelSprite.attachChild(skipButton);

		// Touch areas must be registered or the buttons' onAreaTouched is never called.
		registerAndAddTouchArea(skipButton);

		panelSprite.attachChild(goThereButton);
		registerAndAddTouchArea(goThereButton);
		// Both buttons sit 35% of the strip's height below the container; Skip aligns to its left
		// edge and Go there to its right edge, using Skip's width, which matches since both clone
		// btnAnimated.
		skipButton.setPosition(
				panelContainer.getX(),
				panelContainer.getY() + panelContainer.getHeight()
						+ (rewardSprite.getHeight() * 0.35f));
		goThereButton.setPosition(
				panelContainer.getX() + panelContainer.getWidth()
						- skipButton.getWidth(),
				panelContainer.getY() + panelContainer.getHeight()
						+ (rewardSprite.getHeight() * 0.35f));

		cashSprite = new Sprite(0, 0, cashRegion);
		// Cash icon is vertically centred at the strip's right end, inset 6.33% of the strip
		// width.
		cashSprite.setPosition(
				(rewardSprite.getWidth() - cashSprite.getWidth())
						- (rewardSprite.getWidth() * 0.0633f),
				(rewardSprite.getHeight() / 2) - (cashSprite.getHeight() / 2));
		rewardSprite.attachChild(cashSprite);

		panelContainer.attachChild(rewardSprite);

		// Must follow panelContainer's creation, since the objective nodes attach to it.
		showMissionObjective(currentMission);

		panelSprite.attachChild(panelContainer);

		String receiveReward = "Reward " + currentMission.getRewardCash();
		ChangeableText crystalsToReward = new ChangeableText(0, 0,
				((FontLoader) activity.getDataController()).creamFont,
				receiveReward, receiveReward.length());

		// Centres the reward text in the part of the strip left of the cash icon, raised by 2px.
		crystalsToReward.setPosition((rewardSprite.getWidth() - cashSprite
				.getWidth())
				/ 2 - (crystalsToReward.getWidth() / 2), rewardSprite
				.getHeight()
				/ 2
				- (crystalsToReward.getHeight() / 2) - 2);

		rewardSprite.attachChild(crystalsToReward);

		String label = currentMission.getMissionTitle();
		String missionTextDescription = currentMission.getMissionDetail();
		// Wraps at 60 characters before creating the text, since its buffer length is taken from
		// the wrapped string.
		missionTextDescription = EWUtils.wrapText(missionTextDescription, 60);
		ChangeableText missionTitleNode = new ChangeableText(0, 0,
				((FontLoader) activity.getDataController()).creamFont, label,
				label.length());
		ChangeableText missionTextDescriptionNode = new ChangeableText(0, 0,
				((FontLoader) activity.getDataController()).creamFont,
				missionTextDescription, missionTextDescription.length());
		panelContainer.attachChild(missionTitleNode);
		panelContainer.attachChild(missionTextDescriptionNode);
		missionTitleNode.setPosition(panelContainer.getWidth() * 0.0665f,
				panelContainer.getHeight() * 0.10f
						- missionTitleNode.getHeight() / 2);
		float descX = missionTitleNode.getX();
		float descY = missionTitleNode.getY();
		missionTextDescriptionNode.setPosition(descX,
				descY + missionTitleNode.getHeight() + 30);
		// Description starts 30px below the title and shrinks to 80% around its top-left corner,
		// so it stays anchored under the title.
		missionTextDescriptionNode.setScaleCenter(0, 0);
		missionTextDescriptionNode.setScale(0.8f);
		getPanel().attachChild(panelSprite);
	}

	
	/**
	 * Adds a progress line per mission type: 1 build, 2 place units with the unit image, 6
	 * expansions, 4 population, 7 coins with the coins image; other types add nothing. Exceptions
	 * in types 1 and 2 are logged and leave the objective partly built.
	 */
	public void showMissionObjective(EWMission mission) {
		Logger.log("current mission" + mission.getMissionType());
		switch (mission.getMissionType()) {
		case 1:
			new GameObjectDao();
			try {
				ChangeableText buildingNameNode = new ChangeableText(
						panelContainer.getWidth() * 0.05f,
						panelContainer.getHeight() * 0.20f,
						((FontLoader) activity.getDataController()).creamFont,
						" Build (  0 / 1 )", " Build (  0 / 1 )".length());
				buildingNameNode.setScale(0.8f);
			} catch (Exception e) {
				Logger.logException(e);
			}
			break;
		case 2:
			UnitLoader m = new UnitLoader();
			// Unit table is keyed by unit ID; the mission's unit ID picks the image, which is
			// loaded once for its height and once for the sprite.
			Hashtable<Integer, LevelInfo> levels = m.loadUnits(activity);
			try {
				unitSprite = new Sprite(panelContainer.getWidth() * 0.05f,
						(panelContainer.getHeight() / 2)
								- (activity.getTextureLoader()
										.loadTextureRegion(levels.get(
												Integer.valueOf(mission
														.getUnitID()))
												.getImageName()).getHeight() / 2),
						activity.getTextureLoader().loadTextureRegion(
								levels.get(
										Integer.valueOf(mission.getUnitID()))
										.getImageName()));
				// Stretches the image to one sixth of the container's width and its full height.
				unitSprite.setScale(panelContainer.getWidth()
						/ unitSprite.getWidth() / 6, panelContainer.getHeight()
						/ unitSprite.getHeight());
				panelContainer.attachChild(unitSprite);

				// Progress reads completed actions from the mission controller, e.g. " Place The
				// Unit (  1  / 3 )".
				String unitCountStr = " Place The Unit (  "
						+ ((EWMain) activity).getMissionManager()
								.getCompletedActions() + "  / "
						+ mission.getUnitCount() + " )";
				ChangeableText unitLabel = new ChangeableText(
						panelContainer.getWidth() * 0.05f,
						panelContainer.getHeight() * 0.20f,
						((FontLoader) activity.getDataController()).creamFont,
						unitCountStr, unitCountStr.length());
				unitLabel.setScale(0.8f);
				panelContainer.attachChild(unitLabel);
			} catch (Exception e) {
				Logger.logException(e);
			}
			break;
		case 6:
			String expansionString = "";

			int newExps = countNewExpansions();
			// With no new expansions the label is built from an empty string.
			if (newExps > 0) {
				expansionString = "Perform " + newExps + " Expension";
			}
			ChangeableText expansionLabel = new ChangeableText(
					panelContainer.getWidth() * 0.05f,
					panelContainer.getHeight() * 0.20f,
					((FontLoader) activity.getDataController()).creamFont,
					expansionString, expansionString.length());
			expansionLabel.setScale(0.8f);
			panelContainer.attachChild(expansionLabel);
			break;
		case 4:
			String populationString = " Achieve Population (  " +
					activity.getPlayerHud().getUserInfo()
					.getCurrentPopulation() + " / "
					+ mission.getRequiredPopulation() + " )";
			ChangeableText popultionLabel = new ChangeableText(
					panelContainer.getWidth() * 0.05f,
					panelContainer.getHeight() * 0.20f,
					((FontLoader) activity.getDataController()).creamFont,
					populationString, populationString.length());
			popultionLabel.setScale(0.8f);
			panelContainer.attachChild(popultionLabel);
			break;
		case 7:
			unitSprite = new Sprite(
					panelContainer.getWidth() * 0.05f,
					(panelContainer.getHeight() / 2)
							- (((ResourceLoadScreen) activity
									.getHudController()).coinsBg.getHeight() / 2),
					((ResourceLoadScreen) activity.getHudController()).coinsBg);
			panelContainer.attachChild(unitSprite);

			String coinsStr = " Collect Coins (  "
					+ activity.getPlayerHud().getUserInfo().getCash() + " / "
					+ mission.getRequiredCoins() + " )";
			ChangeableText coinsLabel = new ChangeableText(
					panelContainer.getWidth() * 0.05f,
					panelContainer.getHeight() * 0.20f,
					((FontLoader) activity.getDataController()).creamFont,
					coinsStr, coinsStr.length());
			coinsLabel.setScale(0.8f);
			panelContainer.attachChild(coinsLabel);
			break;
		}
	}

	/**
	 * Loads each region by name; an exception stops the remaining loads and is only logged,
	 * leaving those fields unchanged.
	 */
	private void loadRegions() {
		try {
			bgButtonRegion = activity.getTextureLoader().loadTextureRegionFrom(
					"bg_button5", true);
			rewardRegion = activity.getTextureLoader().loadTextureRegionFrom("bg_reward",
					true);
			bgButton3Region = activity.getTextureLoader().loadTextureRegionFrom(
					"bg_button3", true);

			panelRegion = activity.getTextureLoader().loadTextureRegionFrom(
					"char_panel2_bg_brown", true);
			cashRegion = activity.getTextureLoader().loadTextureRegionFrom("cash", true);
		} catch (Exception e) {
			Logger.logException(e);
		}
	}

	@Override
	public void detachChildren() {
		super.detachChildren();

	}

	//-------------------- events ---------------------------------//
	
	final void trackEvent(String eventName, String missionId) {
		// Analytics gets the mission ID as a string under the key MissionId.
		HashMap<String, String> hm = new HashMap<String, String>();
		hm.put("MissionId", missionId + "");
		Analytics.logEventWithParams(eventName, hm);
	}
	
	/**
	 * Shows a progress indicator; after 500 ms, MissionZoomTask on the UI handler hides it and
	 * acts on currentMission.
	 */
	void scheduleZoom(final EWMission mission) {
		EWUtils.showProgress(activity);
		activity.uiHandler.postDelayed(new MissionZoomTask(this), 500);
	}

	/**
	 * Estimates expansions as the gap in side length between the mission's target area and the
	 * current playable map, in steps of 4. E.g. area 400 and a 12 x 12 map (144): (20 - 12) / 4 =
	 * 2. The cast truncates before the integer division; a target smaller than the map gives a
	 * negative count, which case 6 treats as none.
	 */
	public int countNewExpansions() {
		int expansionsCount = 0;
		try {
			int mapSize = (activity.getPlayerHud().getUserInfo().getMapRows() - activity
					.getPlayerHud().getUserInfo().getStartRow())
					* (activity.getPlayerHud().getUserInfo().getMapColumns() - activity
							.getPlayerHud().getUserInfo().getStartColumn());
			expansionsCount = (int) (Math.sqrt(currentMission.getArea()) - Math
					.sqrt(mapSize)) / 4;
		} catch (Exception e) {
			// count stays 0 when the user info is not available
		}
		return expansionsCount;

	}
}
