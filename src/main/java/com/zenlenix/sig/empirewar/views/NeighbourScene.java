/*
 * HUD for visiting a neighbour's city. initButtons swaps the inherited home button for a
 * HomeButtonSprite and adds a title bar with the friend's name and a fight button; during the
 * tutorial it also points an arrow at home. onManagedDraw runs each frame and drives one-shot
 * splash and UI handoffs through flags on the activity. goHome sets suspended so that handoff
 * cannot restart, then posts LoadSceneTask. The button sprites read readOnly, fightButton and
 * homeButton from this scene.
 */
package com.zenlenix.sig.empirewar.views;

import android.os.Handler;
import android.view.View;

import com.zenlenix.sig.engine.dto.EWMission;
import com.zenlenix.sig.engine.support.Analytics;
import com.zenlenix.sig.engine.support.Logger;
import com.zenlenix.sig.engine.hud.NeighbourHud;
import com.zenlenix.sig.engine.hud.ScreenScale;
import com.zenlenix.sig.engine.views.FriendCityScene;
import com.zenlenix.sig.engine.views.SIGMainGameActivity;
import com.zenlenix.sig.ew.battle.FontLoader;
import com.zenlenix.sig.ew.battle.ResourceLoadScreen;
import com.zenlenix.sig.ew.battle.TutorialController;
import com.zenlenix.sig.ew.constants.GameConfig;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;

public class NeighbourScene extends NeighbourHud {

	private Sprite topBar;
	/**
	 * Set by goHome, and it keeps onManagedDraw from starting a splash load while leaving.
	 */
	private boolean suspended = false;
	private EWMission mission = null;
	/**
	 * True once the tutorial has finished; the fight button acts only then.
	 */
	boolean readOnly = true;
	Sprite fightButton;
	

	public NeighbourScene(SIGMainGameActivity activity) {
		super(activity);
		readOnly = ((TutorialController) activity.getBuildingController())
				.isFinished();
	}

	private ChangeableText titleText;

	@Override
	public void initButtons() {
		// The engine's rating and message buttons; its home button gives way to the one below
		super.initButtons();
		// Removed both from display and from touch handling, so the inherited button is fully
		// inert.
		detachChild(homeButton);
		unregisterTouchArea(homeButton);
		// The mission must be loaded before canFightMission is checked below.
		loadMission();
		FriendCityScene cityScreen = (FriendCityScene) activity.getScene();
		titleText = new ChangeableText(0, 0, ((FontLoader) activity.getDataController()).largeFont,
				cityScreen.getFriendInfo().getName() + "'s empire");
		titleText.setScale(1.3f);
		topBar = new Sprite(0, 0, activity.getTextureLoader().loadTextureRegionFrom(
				"bg_neighbor_hud_top_bar", true));
		topBar.attachChild(titleText);
		// Centred in the bar and raised 14 above its middle.
		titleText.setPosition(topBar.getWidth() / 2 - titleText.getWidth() / 2,
				topBar.getHeight() / 2 - titleText.getHeight() / 2 - 14f);
		attachChild(topBar);

		// Right-aligned 20 from an 800-wide edge, so a 100-wide region gives x 680. The y value is
		// ScreenScale.screenWidth minus the region height minus 15.
		this.homeButton = new HomeButtonSprite(this, (800 - activity.getHudController().homeButtonRegion.getWidth()) - 20,
				ScreenScale.screenWidth
						- activity.getHudController().homeButtonRegion.getHeight() - 15, activity
						.getHudController().homeButtonRegion);
		attachChild(this.homeButton);
		this.registerTouchArea(homeButton);

		if (canFightMission()) {
			((TutorialController) activity.getBuildingController())
					.pointArrowAt(this.homeButton, false);
		}

		// Placed left of the home button by the rate background's width plus 20, on the same row.
		this.fightButton = new NeighbourFightButtonSprite(this, (this.homeButton.getX() - activity.getHudController().rateBgRegion.getWidth()) - 20f,
				ScreenScale.screenWidth
						- activity.getHudController().homeButtonRegion.getHeight() - 15, ((ResourceLoadScreen) activity
						.getHudController()).neighbourAttackBg);

		this.attachChild(this.fightButton);
		this.registerTouchArea(this.fightButton);

	}

	/**
	 * True only while the tutorial is unfinished and the current tutorial mission has type 8 and
	 * building type 1.
	 */
	private boolean canFightMission() {
		boolean can = false;
		if (!((TutorialController) activity.getBuildingController())
				.isFinished() && this.mission != null) {

			if (this.mission.getMissionType() == 8
					&& this.mission.getBuildingType() == 1) {
				can = true;
			}

		}
		return can;
	}

	/**
	 * Any failure leaves mission null, which makes canFightMission false.
	 */
	private void loadMission() {
		try {
			mission = ((TutorialController) activity.getBuildingController())
					.currentTutorialMission();

		} catch (Exception e) {
			mission = null;
			Logger.logException(e);
		}
	}

	@Override
	protected void onManagedDraw(GL10 pGL, Camera pCamera) {
		super.onManagedDraw(pGL, pCamera);
		// sceneLoaded is consumed once. The splash hides, and the view changes are posted to the
		// UI thread because they touch Android views.
		if (activity.sceneLoaded) {
			activity.hideSplash();
			activity.sceneLoaded = false;
			activity.runOnUiThread(new ToggleGameUiTask(this));
		}
		// musicEnabled is cleared right away, so the splash load starts on one frame only. goHome
		// sets it again, but suspended blocks this branch then.
		if (!suspended && activity.musicEnabled
				&& activity.splashLayout.getVisibility() != View.GONE) {
			Logger.log("inside neighbor on manage draw");
			activity.showSplashThenLoad();

			activity.musicEnabled = false;

		}
		// Posted on every frame while resumed holds. ResetFlagsTask checks the flag, so later
		// copies do nothing once it is cleared.
		if (((EWMain) activity).resumed) {
			scheduleReset();
		}
	}

	private void scheduleReset() {
		activity.uiHandler.postDelayed(new ResetFlagsTask((EWMain) activity), 800);
	}

	@Override
	public void goHome() {
		Analytics.logEvent("Neighbour, Home");
		if (!((TutorialController) activity.getBuildingController())
				.isFinished()) {
			// Leaving before the tutorial ends marks it as started.
			GameConfig.tutorialStarted = true;
		}
		suspended = true;
		activity.getGameUiController().stopAnimation();
		activity.showSplash();
		activity.musicEnabled = true;
		// A Handler created here binds to the calling thread's looper, so the scene load runs
		// after this touch handling returns rather than inside it.
		Handler handleLoadMainScreen = new Handler();
		handleLoadMainScreen.post(new LoadSceneTask(this));
	}

}
