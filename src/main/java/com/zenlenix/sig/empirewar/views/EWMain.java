/*
 * Main Android activity of the game, built on the engine's base game activity. It supplies the
 * HUD, dialogs, controllers, sound and billing objects, builds map sprites from LevelInfo records
 * by their required-tech value, and routes scene touches to the scroll detector, the base class or
 * nowhere. onLoadResources creates the managers that later methods such as startBattle,
 * createGameObject and onMissionsReceived use, so it must run before them. A battle runs in the
 * EWBattleField activity, started for result with request code 1; onActivityResult copies back the
 * unit progress and user info, then handles any follow-up action. Server sync callbacks toggle the
 * progress indicator and info panel, and scheduleNotifications passes in-progress items and an
 * energy delay to EWNotificationService.
 */
package com.zenlenix.sig.empirewar.views;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.zenlenix.sig.ew.constants.GameConfig;
import com.zenlenix.sig.engine.config.LayerIds;
import com.zenlenix.sig.engine.database.GameObjectDao;
import com.zenlenix.sig.engine.dto.AvailOffersBO;
import com.zenlenix.sig.engine.dto.EWMission;
import com.zenlenix.sig.engine.dto.InAppData;
import com.zenlenix.sig.engine.dto.SIGServerResponse;
import com.zenlenix.sig.engine.dto.UserInfo;
import com.zenlenix.sig.engine.entities.AnimatedBuildingSprite;
import com.zenlenix.sig.engine.entities.BaseBuildingSprite;
import com.zenlenix.sig.engine.entities.FactorySprite;
import com.zenlenix.sig.engine.entities.GenericBuildingSprite;
import com.zenlenix.sig.engine.entities.IsometricTileLayout;
import com.zenlenix.sig.engine.entities.LevelInfo;
import com.zenlenix.sig.engine.error.CodedException;
import com.zenlenix.sig.engine.hud.BuildingSelection;
import com.zenlenix.sig.engine.game.controllers.GameEventListener;
import com.zenlenix.sig.engine.hud.GameTextures;
import com.zenlenix.sig.engine.hud.HudFonts;
import com.zenlenix.sig.engine.hud.MusicPlayer;
import com.zenlenix.sig.engine.hud.NeighbourHud;
import com.zenlenix.sig.engine.hud.ServerClient;
import com.zenlenix.sig.engine.hud.ServerSyncController;
import com.zenlenix.sig.engine.model.ResourceItem;
import com.zenlenix.sig.engine.support.Analytics;
import com.zenlenix.sig.engine.support.Crypto;
import com.zenlenix.sig.engine.support.Dialogs;
import com.zenlenix.sig.engine.support.Logger;
import com.zenlenix.sig.engine.support.ServerResponseParser;
import com.zenlenix.sig.engine.support.EngineSettings;
import com.zenlenix.sig.engine.support.UiMessages;
import com.zenlenix.sig.engine.views.MenuDialog;
import com.zenlenix.sig.engine.views.BaseShopView;
import com.zenlenix.sig.engine.views.FriendCityScene;
import com.zenlenix.sig.engine.views.GameDialog;
import com.zenlenix.sig.engine.views.SIGMainGameActivity;
import com.zenlenix.sig.ew.constants.Tunables;
import com.zenlenix.sig.ew.battle.BattleAudioManager;
import com.zenlenix.sig.ew.battle.BattleStateAdapter;
import com.zenlenix.sig.ew.battle.BuildMenu;
import com.zenlenix.sig.ew.battle.BusinessCollector;
import com.zenlenix.sig.ew.battle.FenceMapLayer;
import com.zenlenix.sig.ew.battle.FontLoader;
import com.zenlenix.sig.ew.battle.GameSyncHandler;
import com.zenlenix.sig.ew.battle.InventoryManager;
import com.zenlenix.sig.ew.battle.InventoryMenu;
import com.zenlenix.sig.ew.battle.MissionController;
import com.zenlenix.sig.ew.battle.PlacementAction;
import com.zenlenix.sig.ew.battle.ResourceLoadScreen;
import com.zenlenix.sig.ew.battle.RushButton;
import com.zenlenix.sig.ew.battle.ScreenSwitcher;
import com.zenlenix.sig.ew.battle.StoryMissionLoader;
import com.zenlenix.sig.ew.battle.TutorialController;
import com.zenlenix.sig.ew.battle.UnitCache;
import com.zenlenix.sig.ew.battle.UnitRankUpgrader;
import com.zenlenix.sig.ew.battle2.BadgedBuilding;
import com.zenlenix.sig.ew.battle2.CollectableBuilding;
import com.zenlenix.sig.ew.battle2.CollectibleUnit;
import com.zenlenix.sig.ew.utils.ChartBoostHelper;
import com.zenlenix.sig.ew.utils.EWNotificationService;
import com.zenlenix.sig.ew.utils.EWUtils;
import com.zenlenix.sig.ew.utils.EmpirePointsBilling;
import com.zenlenix.sig.ew.utils.ErrorMessages;
import com.zenlenix.sig.ew.utils.NotificationItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.anddev.andengine.entity.layer.dynamic.tiled.map.DynamicTMXTile;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.input.touch.detector.ScrollDetector;
import org.anddev.andengine.input.touch.detector.ScrollDetector.IScrollDetectorListener;
import org.anddev.andengine.input.touch.detector.SurfaceScrollDetector;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * Implementing IScrollDetectorListener gives this activity the onScroll callback below, which
 * slides the menu layer sideways and updates the arrow sprites.
 */
public class EWMain extends SIGMainGameActivity implements
		IScrollDetectorListener {

	/**
	 * Created in onLoadResources. startBattle clears it before each battle, and it is refilled
	 * from server user data and from the battle activity's result.
	 */
	UnitCache userUnitManager;

	MissionController missionManager;

	/**
	 * startBattle and startMissionSync refuse to go on while this manager's mission list is null
	 * or empty.
	 */
	StoryMissionLoader pvpMissionManager;

	private BuildMenu buildMenu;
	private InventoryMenu inventory;

	protected List<InAppData> inAppData;

	public SurfaceScrollDetector scrollDetector2;
	private UnitRankUpgrader unitRanks;

	/**
	 * onLoadScene replaces this with a fresh ScreenSwitcher each time, and logBackPress reads its
	 * current screen for the analytics screen name.
	 */
	private ScreenSwitcher currentScreen;
	private MessageAdapter sceneHelper;
	private RushButton popupManager;
	private AvailOffersBO availOffers;

	/**
	 * Only takes effect when passThroughTouch is false. Then every scene touch is fed to
	 * scrollDetector2 and reported as handled.
	 */
	public Boolean scrollTouchMode = false;

	/**
	 * Starts true and is set back to true on every onResume. While it is true, onSceneTouchEvent
	 * returns false for every touch without passing it anywhere.
	 */
	public Boolean passThroughTouch = true;
	private boolean splashShowing = false;
	/**
	 * Set when the battle activity is launched, so the next onRestart rebuilds the scene exactly
	 * once and clears it.
	 */
	private boolean battleStarted = false;

	/**
	 * Holds the ACTION_TO_BE_PERFORMED value from the battle result. Values 1 to 4 are kept and
	 * any other value is stored as 0.
	 */
	public int pendingAction = 0;

	Crypto deviceInfo;
	/**
	 * Reset in onLoadResources so that createGameState dispatches the available offers at most
	 * once per resource load.
	 */
	private boolean offersShown = false;

	public boolean resumed = false;
	private ChartBoostHelper chartBoostHelper = null;

	public boolean mapReady = false;

	public BuildMenu getLeftMenu() {
		return buildMenu;
	}

	public InventoryMenu getInventory() {
		return inventory;
	}


	/**
	 * Calls the base first, then sets the game-wide retry limit to 3 and the energy recharge time
	 * to 240; scheduleNotifications multiplies the recharge time by each missing energy point. The
	 * menu controller must stay a FenceMapLayer because updateCamera casts it to that type.
	 * Registering this activity as the scene's touch listener is what routes touches into
	 * onSceneTouchEvent.
	 */
	@Override
	public void ensureMenuController() {
		super.ensureMenuController();

		EngineSettings.maxRetries = 3;
		GameConfig.energyRechargeTime = 240;
		Logger.log("Derived Class");
		ErrorMessages.init(this);
		GameConfig.setSocialPromptTags();
		setMenuController(new FenceMapLayer(this));
		setUserInput(new BattleStateAdapter(this));
		scene.setOnSceneTouchListener(this);

	}

	@Override
	protected HudFonts createDataController() {
		return new FontLoader(this);
	}

	@Override
	public FriendCityScene createMapLoader() {
		return new FriendMapLoader(this);
	}

	@Override
	public NeighbourHud createNeighbourHud() {
		return new NeighbourScene(this);
	}

	@Override
	public GameDialog createTimerController() {
		return new EWRatingDialog(this, null);
	}

	/**
	 * A new player registers in the game's RegisterDialog, the tutorial's first step: it reads the
	 * tutorial's mission on a tap and shows the step's reward popup over the game HUD on success.
	 * Until the login after registering loads the city, the HUD holds a blank user (the XP bar
	 * divides by the level's XP range) and the mission manager the game's missions.
	 */
	@Override
	public GameDialog createRegistrationDialog() {
		UserInfo blank = new UserInfo();
		blank.setMaxXP(1);
		onUnitInfo(blank);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("pageName", GameConfig.URL_GET_MISSIONS);
		try {
			// This needs missionManager, so it depends on onLoadResources having run. If the fetch
			// or the parse throws a CodedException, it is only logged, the mission list stays as
			// it was, and the dialog is still returned.
			missionManager.setMissions(new ServerResponseParser().parseResponseQuiet(ServerClient.fetchData(params))
					.getData().getEWuserdata().getListMissions());
		} catch (CodedException e) {
			Logger.logException(e);
		}
		return new RegisterDialog(this, null);
	}

	/**
	 * Builds a BadgedBuilding with object id 0 at position 0,0 from the level's tiled texture,
	 * then registers it for touches. A null LevelInfo raises CodedException 2032, which is caught
	 * here. That case and a texture IOException are only logged, so the caller gets null.
	 */
	public BaseBuildingSprite spawnUnit(LevelInfo l) {

		BadgedBuilding pWarrior = null;
		try {
			if (l != null) {

				TiledTextureRegion unitInfoRegion = textureLoader.loadTiledRegion(
						l.getImageName(), l.getRowCount(), l.getColumnCount());
				pWarrior = new BadgedBuilding(this, 0, l.getStock(), 0, 0,
						unitInfoRegion, l, new IsometricTileLayout(
								l.getSpriteWidth(), l.getSpriteHeight()), null);

				scene.registerTouchArea(pWarrior);
			} else
				throw new CodedException("", new NullPointerException(), 2032);
		} catch (CodedException ge) {
			Logger.logException(ge);
		} catch (IOException e) {
			Logger.logException(e);
		}

		return pWarrior;

	}

	/**
	 * The unit is placed on the map before its state fields are set. STATE_ACTIVE stores
	 * progressMetaId as the object id. STATE_WAITING also stores level as the meta info id and
	 * sets inventory to 1. STATE_IDLE only marks the unit as upgrading and sets no object id. Any
	 * other state value sets only the paused flag.
	 */
	public void startBattleFromLevel(LevelInfo l, int progressMetaId, int i,
			int level, boolean paused2) throws IOException, CodedException {

		((GameHud) getPlayerHud()).onResume();
		BaseBuildingSprite unit = createUnit(l);
		unit.getUnitState().setPaused(paused2);
		getBusinessController().placeBuilding(unit, false);

		if (i == GameConfig.STATE_ACTIVE) {

			unit.getUnitState().setGameObjId(progressMetaId);

		} else if (i == GameConfig.STATE_WAITING) {

			unit.getUnitState().setGameObjId(progressMetaId);
			unit.getUnitState().setMetaInfoId(level);
			unit.getUnitState().setInventory(1);
		}

		else if (i == GameConfig.STATE_IDLE) {
			unit.getUnitState().setUpgrading(true);

		}

	}

	/**
	 * Unlike spawnUnit, this takes a fresh id from shopController.getNextId and does not register
	 * a touch area. A texture IOException goes to the caller, and a null LevelInfo fails with
	 * NullPointerException on its first getter.
	 */
	public BaseBuildingSprite createUnit(LevelInfo l) throws IOException {
		TiledTextureRegion pLevelRegion = textureLoader.loadTiledRegion(
				l.getImageName(), l.getRowCount(), l.getColumnCount());

		BadgedBuilding buildingSprite = new BadgedBuilding(this,
				shopController.getNextId(), l.getStock(), 0, 0, pLevelRegion, l,
				new IsometricTileLayout(l.getSpriteWidth(), l.getSpriteHeight()), null);

		return buildingSprite;
	}

	@Override
	public ServerSyncController createActionController() {
		return new GameSyncHandler(this);
	}

	/**
	 * Each call builds a new HUD from cash, coins and level. It advances the tutorial to the
	 * user's current default mission before initialising the HUD and loading the user info.
	 * setPlayerHud runs only if every earlier step succeeds; otherwise the exception is logged and
	 * the previous HUD stays in place.
	 */
	@Override
	public void onUnitInfo(UserInfo info) {
		try {
			GameHud gHud = null;

			gHud = new GameHud(this, info.getCash(), info.getCoins(),
					info.getLevel(), 0);

			((TutorialController) getBuildingController()).advanceTo(info
					.getCurrDefaultMission());
			gHud.init();
			gHud.loadUserInfo(info);
			setPlayerHud(gHud);

		} catch (Exception e) {
			Logger.log("exception in creating hud" + e);
		}

	}

	@Override
	public void onLoadResources() {
		// Cleared before anything else so that the next createGameState can show offers again.
		offersShown = false;
		super.onLoadResources();
		// createGameObject and placeGameObject cast hudController to ResourceLoadScreen to reach
		// cashAnimated, so it has to be this type. A failed texture load is only logged and setup
		// continues.
		this.hudController = new ResourceLoadScreen(this);

		try {
			this.hudController.loadTextures();
		} catch (Exception e) {
			Logger.logException(e);
		}

		deviceInfo = new Crypto();

		userUnitManager = new UnitCache(this);
		missionManager = new MissionController(this);

		taskController = new InventoryManager(this);
		businessController = new PlacementAction(this);

		pvpMissionManager = new StoryMissionLoader(this);

		buildMenu = new BuildMenu(this);
		buildMenu.loadTextures();

		inventory = new InventoryMenu(this);
		inventory.loadTextures();

		sceneHelper = new MessageAdapter(this);
		sceneHelper.loadResources();

		unitRanks = new UnitRankUpgrader(this);
		popupManager = new RushButton(this);
		currentScreen = new ScreenSwitcher(this);

	}

	public RushButton getPopupManager() {
		return popupManager;
	}

	@Override
	public void onGameReady() {

	}

	/**
	 * Looks up the LevelInfo by key and picks the sprite class from its required tech: 1 gives a
	 * CollectibleUnit with a cloned cash animation, 2 gives a CollectableBuilding with a
	 * factory-state overlay, and 3 gives a GenericBuildingSprite. Any other value returns null. A
	 * fresh shop id is the object id, and the requested key is passed as the type id.
	 */
	@Override
	public BaseBuildingSprite createGameObject(int id) throws IOException {
		BaseBuildingSprite gObject = null;
		GameObjectDao objectLoader = new GameObjectDao();
		LevelInfo l = objectLoader.loadObjectByKey(this, id);

		TiledTextureRegion pLevelRegion = textureLoader.loadTiledRegion(
				l.getImageName(), l.getRowCount(), l.getColumnCount());

		switch (l.getRequiredTech()) {
		case 1:

			AnimatedBuildingSprite pGeneratorSprite = new AnimatedBuildingSprite(
					0, 0,
					((ResourceLoadScreen) this.hudController).cashAnimated
							.clone());
			gObject = new CollectibleUnit(this, this.shopController.getNextId(),
					id, 0, 0, pLevelRegion, l, new IsometricTileLayout(
							l.getSpriteWidth(), l.getSpriteHeight()), pGeneratorSprite);
			Logger.debug("new Business Created");
			// Early in the tutorial the remaining time is fixed at 5 instead of the level's armor
			// value. For example, tutorial step 8 gets 5, and step 9 gets the armor value.
			if (this.getBuildingController().getTutorialStep() < 9)
				gObject.getUnitState().setRemainingTime(5);
			else
				gObject.getUnitState().setRemainingTime(
						gObject.getLevelInfo().getArmor());
			break;
		case 2:

			// A level with revenue 5 gets no overlay sprite. placeGameObject applies the same
			// rule, and onTileLongPress never offers such items for sale.
			AnimatedBuildingSprite pFactorySprite = (l.getRevenue() == 5) ? null
					: new AnimatedBuildingSprite(0, 0,
							this.hudController.factoryStatesRegion.clone());

			gObject = new CollectableBuilding(this, this.shopController
					.getNextId(), id, 0, 0, pLevelRegion, l,
					new IsometricTileLayout(l.getSpriteWidth(), l.getSpriteHeight()), pFactorySprite);
			Logger.debug("new Factory Created");
			break;
		case 3:
			gObject = new GenericBuildingSprite(this, this.shopController
					.getNextId(), id, 0, 0, pLevelRegion, l,
					new IsometricTileLayout(l.getSpriteWidth(), l.getSpriteHeight()), null);
			Logger.debug("new Business Created");
			break;
		default:
			break;

		}

		return gObject;

	}

	/**
	 * Uses the same required-tech choice as createGameObject, but with object id 0 and the level's
	 * stock as the type id. The collectible case also starts its animation right away. A null
	 * LevelInfo throws CodedException 2032 to the caller instead of returning.
	 */
	@Override
	public BaseBuildingSprite placeGameObject(LevelInfo l) throws IOException,
			CodedException {

		BaseBuildingSprite buildingSprite = null;
		if (l != null) {

			TiledTextureRegion pLevelRegion = textureLoader.loadTiledRegion(
					l.getImageName(), l.getRowCount(), l.getColumnCount());

			switch (l.getRequiredTech()) {
			case 1:

				AnimatedBuildingSprite pGeneratorSprite = new AnimatedBuildingSprite(
						0, 0,
						((ResourceLoadScreen) this.hudController).cashAnimated
								.clone());
				buildingSprite = new CollectibleUnit(this, 0, l.getStock(),
						0, 0, pLevelRegion, l, new IsometricTileLayout(
								l.getSpriteWidth(), l.getSpriteHeight()), pGeneratorSprite);
				buildingSprite.updateAnimation();

				break;
			case 2:

				AnimatedBuildingSprite pFactorySprite = (l.getRevenue() == 5) ? null
						: new AnimatedBuildingSprite(0, 0,
								this.hudController.factoryStatesRegion.clone());

				buildingSprite = new CollectableBuilding(this, 0,
						l.getStock(), 0, 0, pLevelRegion, l,
						new IsometricTileLayout(l.getSpriteWidth(), l.getSpriteHeight()),
						pFactorySprite);
				break;

			case 3:
				buildingSprite = new GenericBuildingSprite(this, 0,
						l.getStock(), 0, 0, pLevelRegion, l,
						new IsometricTileLayout(l.getSpriteWidth(), l.getSpriteHeight()), null);
				break;

			default:
				break;

			}
		} else
			throw new CodedException("", new NullPointerException(), 2032);

		scene.registerTouchArea(buildingSprite);

		return buildingSprite;
	}

	@Override
	protected void updateCamera() {
		// Limits the camera to a 2048 by 2048 area that starts at the map sprite's initial
		// position. For example, an initial position of (100, 50) gives x from 100 to 2148 and y
		// from 50 to 2098. The camera is then centred on the centre tile, raised by half a tile
		// height. Any exception is swallowed, and the steps after it are skipped.
		try {
			this.zoomCamera.setBounds(
					((FenceMapLayer) this.menuController)
							.getMapSprite().getInitialX(),
					((FenceMapLayer) this.menuController)
							.getMapSprite().getInitialX() + 2048,
					((FenceMapLayer) this.menuController)
							.getMapSprite().getInitialY(),
					((FenceMapLayer) this.menuController)
							.getMapSprite().getInitialY() + 2048);
			this.zoomCamera.setCenter(this.menuController
					.getCenterTile().getTileX(), this.menuController
					.getCenterTile().getTileY()
					- this.menuController.getCenterTile().getTileHeight() / 2);
			this.zoomCamera.setBoundsEnabled(true);

		} catch (Exception e) {
		}
	}

	void startBattle(int userId, boolean playingBot,
			boolean isStoryBMission) {
		// The cache is cleared even when the battle is not started because data is still missing.
		// In that case the player sees only a toast.
		this.userUnitManager.clear();
		if (pvpMissionManager.getMissions() != null
				&& pvpMissionManager.getMissions().size() > 0
				&& unitRanks.getRanks() != null
				&& unitRanks.getRanks().size() > 0) {
			// Music pauses before launching because the battle is a separate activity, started for
			// result with request code 1.
			this.audioManager.pauseBackgroundMusic();
			Intent pvpIntent = new Intent(this, EWBattleField.class);
			pvpIntent.putExtra("userInfo", getPlayerHud().getUserInfo());
			pvpIntent.putExtra("userUnitInfo",
					this.userUnitManager.getProgressList());
			pvpIntent.putExtra("targetUser", userId);
			pvpIntent.putExtra("botUser", playingBot);
			pvpIntent.putExtra("isStoryBasedMission", isStoryBMission);
			pvpIntent.putExtra("unitRankList", unitRanks.getRanks());
			pvpIntent.putExtra("pvpMissions",
					this.pvpMissionManager.getMissions());

			EWMission tMission = ((TutorialController) getBuildingController())
					.currentTutorialMission();
			// While the current tutorial mission has type 3 or 8, the battle activity also
			// receives training step 6.
			if (tMission != null
					&& (tMission.getMissionType() == 3 || tMission
							.getMissionType() == 8))
				pvpIntent.putExtra("trainingStep", 6);

			// onRestart uses this flag to rebuild the scene after the battle activity returns.
			battleStarted = true;
			startActivityForResult(pvpIntent, 1);
		} else {
			Dialogs.showToast(this, "Wait untill data loads from server");
		}

	}

	/**
	 * While the current tutorial mission has type 14, the base class is always told the window has
	 * focus. Before the building controller exists, the real focus value is passed on.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		EWMission tMission = null;

		if (this.getBuildingController() != null)
			tMission = ((TutorialController) this.getBuildingController())
					.currentTutorialMission();

		if (tMission != null
				&& tMission.getMissionType() == 14)
			super.onWindowFocusChanged(true);
		else
			super.onWindowFocusChanged(hasFocus);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// The service starts with an empty object map, so it gets no pending items until
		// scheduleNotifications sends a filled one.
		ConcurrentHashMap<Integer, NotificationItem> gameObjectMap = new ConcurrentHashMap<Integer, NotificationItem>();
		Intent pvpIntent = new Intent(this, EWNotificationService.class);

		pvpIntent.putExtra(GameConfig.KEY_GAME_OBJECTS, gameObjectMap);
		this.startService(pvpIntent);

		startChartBoost();

	}

	@Override
	public void onPauseGame() {

		Logger.debug("inside onPauseGame");

		// The splash is shown and sceneLoaded is set before the base pause handling runs.
		this.showSplash();
		sceneLoaded = true;

		super.onPauseGame();
	}

	@Override
	protected void onPause() {

		// Stopping the timer is guarded and any exception is ignored, so super.onPause is always
		// reached, as Android requires.
		try {
			Logger.debug("inside onPause");
			if (timerController != null)
				timerController.stop();

		} catch (Exception e) {
		}

		super.onPause();

	}

	@Override
	public void onLoadComplete() {
		Logger.log("Inside on load Complete");
		// The key and the encrypted asset value are set before the base onLoadComplete, so
		// anything the base runs there already sees them.
		GameConfig.secretKey = Crypto.createSecretKey();
		GameConfig.pendingValue = Crypto.readEncryptedAsset(this);
		super.onLoadComplete();
	}


	@Override
	protected void onResume() {

		super.onResume();
		// The progress indicator shown here is hidden again by createGameState or
		// onUserDataReceived.
		EWUtils.showProgress(this);
		passThroughTouch = true;
		this.resumed = true;
		Logger.log("onresume ew main");

	}

	@Override
	protected void createGameState() {
		Logger.log("show game dialog ew main");
		// Runs the daily gift request, dispatches available offers at most once per load, then
		// lets the HUD perform any pending action. getPlayerHud must return a GameHud here.
		EWUtils.hideProgress(this);
		new DailyGiftRequest(this).start2();
		if (this.getAvailOffers() != null) {
			if (offersShown == false) {
				OfferDispatcher offerDispatcher = new OfferDispatcher(this);
				offerDispatcher.handleOffer(this.getAvailOffers());
				offersShown = true;
			}
		}
		((GameHud) getPlayerHud()).handlePendingAction();


	}

	public MissionController getMissionManager() {
		return missionManager;
	}

	public UnitCache getUserUnitManager() {
		return userUnitManager;
	}

	public StoryMissionLoader getPvpMissionManager() {
		return pvpMissionManager;
	}

	@Override
	public InventoryManager getTaskController() {
		return (InventoryManager) this.taskController;
	}

	@Override
	public PlacementAction getBusinessController() {
		return (PlacementAction) this.businessController;
	}

	@Override
	protected MusicPlayer createSoundManager() {
		return new BattleAudioManager(this);
	}

	@Override
	public BattleAudioManager getSoundManager() {
		return (BattleAudioManager) this.audioManager;
	}

	@Override
	public GameTextures getHudController() {

		return this.hudController;
	}

	@Override
	protected BuildingSelection createBuildingController() {
		return new TutorialController(this);

	}

	/**
	 * Stores the user's unit progress. If the server's current default mission differs from the
	 * local one, the local value is replaced and the mission progress updated. When the server
	 * reports a reward unit id, the reward of the previous mission is added as a consumable, using
	 * its name, image and required tech from the unit cache. The previous mission's dialog is then
	 * shown on the UI thread. For example, local mission 4 and server mission 5 show the dialog
	 * for mission 4.
	 */
	@Override
	public void onUserDataReceived(SIGServerResponse response) {
		EWUtils.hideProgress(this);
		getUserUnitManager().setProgressList(response.getData().getEWuserdata().getListUserUnits());
		if (response.getData().getUserData().getCurrDefaultMission() != getPlayerHud().getUserInfo().currDefaultMission) {
			// Captured before the overwrite on the next line, because the reward lookup and the
			// dialog both refer to the previous mission.
			final int currDefaultMission = getPlayerHud().getUserInfo().currDefaultMission;
			getPlayerHud().getUserInfo().currDefaultMission = response.getData().getUserData().getCurrDefaultMission();
			getMissionManager().setMissionProgress(response.getData().getEWuserdata().getMissionProgressDTO());
			if (response.getData().getEWuserdata().rewardUnitID != 0) {
				int rewardUnit = ((EWMission) getMissionManager().getMissions().get(currDefaultMission)).getRewardUnit();
				getTaskController().addConsumable(response.getData().getEWuserdata().rewardUnitID,
						new ResourceItem(rewardUnit,
								((LevelInfo) getUserUnitManager().getUnits().get(Integer.valueOf(rewardUnit))).getName(),
								((LevelInfo) getUserUnitManager().getUnits().get(Integer.valueOf(rewardUnit))).getImageName(),
								((LevelInfo) getUserUnitManager().getUnits().get(Integer.valueOf(rewardUnit))).getRequiredTech()));
			}
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					Logger.debug("NEXT MISSION AFTER TUTORIAL " + currDefaultMission);
					// No dialog is shown while the tutorial is unfinished or when the new current
					// mission is 101. The check runs when the Runnable executes, not when it is
					// posted.
					if (getPlayerHud().getUserInfo().currDefaultMission != 101
							&& ((TutorialController) getBuildingController()).isFinished()) {
						new MissionDialog(EWMain.this, null,
								(EWMission) getMissionManager().getMissions().get(currDefaultMission)).show();
					}
				}

			});
		}
	}

	@Override
	protected void onRestart() {
		// Only the first restart after a battle launch rebuilds the scene, and this happens before
		// the base onRestart.
		if (battleStarted) {
			onLoadScene();
			battleStarted = false;
		}
		super.onRestart();
	}

	@Override
	public Scene onLoadScene() {
		// Clears the splash flag, unblocks input and installs a fresh ScreenSwitcher before the
		// base builds the scene.
		setSplashShowing(false);
		inputBlocked = false;
		setCurrentScreen(new ScreenSwitcher(this));
		return super.onLoadScene();
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent event) {
		// The checks run in order: pass-through (unhandled), scroll mode, blocked input
		// (swallowed), then normal play. In normal play, lifting a finger after the tutorial while
		// the rush popup frame is visible cancels the rush before the base handles the touch.
		boolean handled;
		if (passThroughTouch) {
			handled = false;
		} else if (scrollTouchMode) {
			// While a menu is scrolling, touches go only to the scroll detector
			if (scrollDetector2 != null) {
				scrollDetector2.onTouchEvent(event);
			}
			handled = true;
		} else if (inputBlocked) {
			handled = true;
		} else {
			if (event.isActionUp() && ((TutorialController) getBuildingController()).isFinished()
					&& getPopupManager().getFrame() != null && getPopupManager().getFrame().isVisible()) {
				getPopupManager().cancelRush();
			}
			handled = super.onSceneTouchEvent(pScene, event);
		}
		return handled;
	}

	public void setScrollTouchMode(boolean enabled) {
		scrollTouchMode = enabled;
	}

	/**
	 * The network check comes first and shows a lost-connection message. Then the story missions
	 * must be loaded. SyncTask is executed with a single null ProgressDialog argument, and the
	 * progress indicator is shown here.
	 */
	public void startMissionSync(boolean playingBot, int userId) {
		if (ServerClient.isNetworkAvailable(this)) {
			if (pvpMissionManager.getMissions() != null && pvpMissionManager.getMissions().size() > 0) {
				EWUtils.showProgress(this);
				new SyncTask(this, playingBot, userId).execute(new ProgressDialog[]{null});
			} else {
				Dialogs.showToast(this, " Wait, while game data loads! ");
			}
		} else {
			getFriendsManager().show("YOUR NETWORK CONNECTION IS LOST.");
		}
	}

	/**
	 * Acts only when exactly one of the build menu and the inventory has a left arrow sprite. If
	 * both or neither have one, nothing changes.
	 */
	public void setLeftArrowVisible(Boolean visible) {
		if (buildMenu.leftSprite == null && inventory.leftSprite != null) {
			Logger.debug("scroll set left inventory" + visible);
			inventory.leftSprite.setVisible(visible);
		} else if (buildMenu.leftSprite != null && inventory.leftSprite == null) {
			Logger.debug("scroll set left menu" + visible);
			buildMenu.leftSprite.setVisible(visible);
		}
	}

	/**
	 * Follows the same rule as setLeftArrowVisible, using the right arrow sprites.
	 */
	public void setRightArrowVisible(Boolean visible) {
		if (buildMenu.rightSprite == null && inventory.rightSprite != null) {
			inventory.rightSprite.setVisible(visible);
		} else if (buildMenu.rightSprite != null && inventory.rightSprite == null) {
			buildMenu.rightSprite.setVisible(visible);
		}
	}

	@Override
	public void onScroll(ScrollDetector detector, TouchEvent event, float distanceX, float distanceY) {
		// Arrow visibility uses the offset from before this move. For example, with offsetC 300,
		// an offset of 290 hides the right arrow and 280 shows it.
		Logger.debug("scroll set left mcurrent" + Tunables.offsetE);
		// Arrows are hidden once the scroll reaches either end
		if (Tunables.offsetE <= 15.0F) {
			setLeftArrowVisible(false);
		} else {
			setLeftArrowVisible(true);
		}
		if (Tunables.offsetE > Tunables.offsetC - 15.0F) {
			setRightArrowVisible(false);
		} else {
			setRightArrowVisible(true);
		}
		// Move the scroll layer only while it stays within its bounds
		if (!(Tunables.offsetE - distanceX < Tunables.minOffset) && !(Tunables.offsetE - distanceX > Tunables.offsetC)) {
			try {
				getScene().getChild(LayerIds.MENU_LAYER)
						.setPosition(getScene().getChild(LayerIds.MENU_LAYER).getX() + distanceX,
								getScene().getChild(LayerIds.MENU_LAYER).getY());
				// The layer moves by distanceX and the offset drops by the same amount. For
				// example, offset 100 with distanceX 30 moves the layer 30 to the right and leaves
				// offset 70. Exceptions from the layer lookup are ignored.
				Tunables.offsetE -= distanceX;
			} catch (Exception e) {
			}
		}
	}

	@Override
	public EmpirePointsBilling getBilling() {
		// Created on first use, so setInAppData can forward data even before any other billing
		// call.
		if (billing == null) {
			billing = new EmpirePointsBilling(this);
		}
		return (EmpirePointsBilling) billing;
	}

	public List<InAppData> getInAppData() {
		return inAppData;
	}

	public void setInAppData(List<InAppData> list) {
		inAppData = list;
		// Forwarding goes through getBilling, so this creates the billing object if it does not
		// exist yet.
		getBilling().setInAppData(inAppData);
	}

	@Override
	public MenuDialog createMenuView() {
		return new MenuDialog(this, null);
	}

	@Override
	public BusinessCollector getTimerController() {
		// Created on first use. onPause checks the field directly, so a pause never creates the
		// collector.
		return timerController == null
				? (BusinessCollector) (timerController = new BusinessCollector(this))
				: (BusinessCollector) timerController;
	}

	@Override
	public BaseShopView createShopView() {
		return new BaseShopView(this, null);
	}

	public UnitRankUpgrader getUnitRanks() {
		return unitRanks;
	}

	@Override
	public GameEventListener createEventListener() {
		// Stores the listener in the base class's eventListener field as well as returning it.
		return eventListener = new EWGameEventListener(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A "Back" analytics event is logged for every key press, whatever the key code, before
		// the base handles it.
		logBackPress();
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void scheduleNotifications() {
		// Objects still in progress are included if their required tech is not 3. Factories are
		// included only if they have a produced item.
		super.scheduleNotifications();
		Intent intent = new Intent(this, EWNotificationService.class);
		ConcurrentHashMap<Integer, NotificationItem> map = new ConcurrentHashMap<Integer, NotificationItem>();
		// Collect the items still in progress so the service can notify when they finish
		for (Integer key : getShopController().getActiveObjects().keySet()) {
			BaseBuildingSprite gameObject = (BaseBuildingSprite) getShopController().getActiveObjects().get(key);
			if (!gameObject.getUnitState().isReadyToCollect() && gameObject.getLevelInfo().getRequiredTech() != 3) {
				NotificationItem item = new NotificationItem(gameObject.getUnitState());
				item.setCollectionName(gameObject.getLevelInfo().getName());
				if (gameObject instanceof FactorySprite) {
					if (((FactorySprite) gameObject).getProductionInfo().getProducedItem() != null) {
						map.put(key, item);
					}
					// The continue skips the general put below, so a factory with nothing produced
					// is left out.
					continue;
				}
				map.put(key, item);
			}
		}
		// Time until the energy is full again
		int energyDelay = (getPlayerHud().getUserInfo().getMaxEnergy() - (getPlayerHud().getUserInfo().getEnergy() + 1))
				* GameConfig.energyRechargeTime + GameConfig.energyTimerSeconds;
		intent.putExtra(GameConfig.KEY_GAME_OBJECTS, map);
		// The energy extra is added only when the delay is positive. For example, max 10, energy
		// 10, recharge 240 and timer 100 give -140, so no extra is sent.
		if (energyDelay > 0) {
			intent.putExtra(GameConfig.KEY_ENERGY_DIFF, energyDelay);
		}
		startService(intent);
	}

	@Override
	protected void initializeExtras() {
	}

	@Override
	public BuildingSelection createTutorialController() {
		return new TutorialController(this);
	}

	@Override
	protected void onStop() {
		Logger.log("On ... mmmm stop Activity");
		// 0 is View.VISIBLE, so the loading view is shown while the activity is stopped.
		loadingView.setVisibility(0);
		musicEnabled = true;
		// The helper can be null if startChartBoost failed before assigning it.
		if (chartBoostHelper != null) {
			chartBoostHelper.stop();
		}
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		Logger.log("On ... EWMAIN Destroy Activity");
		super.onDestroy();
	}

	@Override
	public void showDialog(String message, DialogInterface.OnClickListener positiveListener, String positiveText,
			DialogInterface.OnClickListener negativeListener, String negativeText) {
		// The dialog is silently dropped while the progress indicator or the splash is showing.
		// showOptionDialog checks only the splash.
		if (!EWUtils.isProgressShowing(this) && !isSplashShowing()) {
			new ConfirmDialog2(this, message, positiveListener, positiveText, negativeListener, negativeText, null).show();
		}
	}

	@Override
	public void showOptionDialog(String message, DialogInterface.OnClickListener positiveListener, String positiveText,
			DialogInterface.OnClickListener negativeListener, String negativeText, boolean option) {
		if (!isSplashShowing()) {
			new ConfirmDialog2(this, message, positiveListener, positiveText, negativeListener, negativeText, null, option).show();
		}
	}

	public void onMissionsReceived(SIGServerResponse response) {
		// Ignored until a HUD with user info exists. Mission progress is checked with -1, -1 only
		// when both mission lists are present and the tutorial is finished. Tutorial slots are
		// then assigned, the current step runs, and the story missions are fetched asynchronously.
		if (getPlayerHud() != null && getPlayerHud().getUserInfo() != null) {
			missionManager.setMissions(response.getData().getEWuserdata().getListMissions());
			if (getMissionManager().getMissions() != null && getPvpMissionManager().getMissions() != null
					&& ((TutorialController) getBuildingController()).isFinished()) {
				missionManager.checkMissionProgress(-1, -1);
			}
			((TutorialController) getBuildingController()).assignSlots();
			((TutorialController) getBuildingController()).runCurrentStep();
			pvpMissionManager.fetchMissionsAsync(0);
			// The first offer in a non-empty list is stored, and an empty list clears the stored
			// offer. A null list leaves the previous offer in place.
			if (response.getData().getEWuserdata().getOfferBO() != null) {
				if (response.getData().getEWuserdata().getOfferBO().size() != 0) {
					setAvailOffers((AvailOffersBO) response.getData().getEWuserdata().getOfferBO().get(0));
				} else {
					setAvailOffers(null);
				}
			}
		}
	}

	public boolean isSplashShowing() {
		return splashShowing;
	}

	public void setSplashShowing(boolean showing) {
		splashShowing = showing;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		Logger.log("ew main on activity result");
		// Both the unit progress and the user info extras must be present. A failure while
		// applying them is only logged, and request code 1 is still handled afterwards.
		if (intent != null && intent.getExtras() != null
				&& intent.getExtras().get("userUnitInfo") != null && intent.getExtras().get("userInfo") != null) {
			try {
				ArrayList list = (ArrayList) intent.getExtras().get("userUnitInfo");
				UserInfo info = (UserInfo) intent.getExtras().get("userInfo");
				userUnitManager.setProgressList(list);
				getPlayerHud().syncFromServer(info);
			} catch (Exception e) {
				Logger.logException(e);
			}
		}
		switch (requestCode) {
		case 1:
			handleLaunchAction(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public void setCurrentJob(int InventoryStatus) {

		super.setCurrentJob(InventoryStatus);
		// After the base switches the job, an active tool panel is collapsed; otherwise the tool
		// button is restored.
		if (((GameHud) getPlayerHud()).isToolActive())
			((GameHud) getPlayerHud()).hideToolOptions(true);
		else
			((GameHud) getPlayerHud()).restoreToolButton();
	}

	@Override
	public void onTileLongPress(float pX, float pY) {
		DynamicTMXTile tmxTileAt = menuController.getLayer().getTMXTileAt(pX, pY);
		if (tmxTileAt != null) {
			final BaseBuildingSprite selectedItem = menuController.getMapGrid().getBuildingAtTile(tmxTileAt);
			// Selling is offered only when a building sits on the tile, no building is currently
			// selected, and its revenue is not 5.
			if (selectedItem != null && businessController.getSelectedBuilding() == null
					&& selectedItem.getLevelInfo().getRevenue() != 5) {
				LevelInfo info = selectedItem.getLevelInfo();
				// For example, a building named Barracks with sell price 50 produces "Do you want
				// to sell "Barracks" for $50, Press Yes to continue or No to go back to game".
				String message = "Do you want to sell \"" + info.getName() + "\" for $" + info.getSellPrice()
						+ ", Press Yes to continue or No to go back to game";
				// A badged unit engaged in battle and the command center, matched by stock against
				// COMMAND_CENTER_ID, are refused with a message.
				if (selectedItem instanceof BadgedBuilding && ((BadgedBuilding) selectedItem).getProgressBar().engaged) {
					Dialogs.showMessageDialog(this, "You can not sell Unit engaged in battle");
				} else if (info.getStock() == GameConfig.COMMAND_CENTER_ID) {
					getFriendsManager().show("You cant not sell Command center");
				} else {
					if (((GameHud) getPlayerHud()).isToolActive()) {
						((GameHud) getPlayerHud()).hideToolOptions(false);
					}
					Dialogs.showOptionsDialog(this, message, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							try {
								// The analytics event is logged before the sale. A CodedException
								// from the sale is only logged.
								logSellEvent(selectedItem);
								getBusinessController().sellBuilding(selectedItem);
							} catch (CodedException e) {
								Logger.logException(e);
							}
						}

					}, "Yes", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface arg0, int arg1) {

						}

					}, "No");
				}
			}
		}
	}

	@Override
	public void onTouchDown(float pX, float pY) {
		// An active tool panel is collapsed before the base handles the touch.
		if (((GameHud) getPlayerHud()).isToolActive())
			((GameHud) getPlayerHud()).hideToolOptions(true);

		super.onTouchDown(pX, pY);
	}

	protected void logSellEvent(BaseBuildingSprite selectedItem) {
		final HashMap<String, String> eventParams = new HashMap<String, String>();
		// The item id is the level's stock value. Required tech 4 is logged as a unit sale and
		// anything else as a building sale.
		eventParams.put("itemId",
				Integer.toString(selectedItem.getLevelInfo().getStock()));
		if (selectedItem.getLevelInfo().getRequiredTech() == 4)
			Analytics.logEventWithParams("Sell , Unit",
					eventParams);
		else
			Analytics.logEventWithParams("Sell , Building",
					eventParams);
	}

	public ScreenSwitcher getCurrentScreen() {
		return currentScreen;
	}

	public void setCurrentScreen(ScreenSwitcher currentScreen) {
		this.currentScreen = currentScreen;
	}

	private void handleLaunchAction(Intent intent) {

		// Without this extra, pendingAction keeps its old value. Values 1 to 4 are stored and call
		// tryStartBattle, and any other value resets it to 0.
		if (intent.hasExtra("ACTION_TO_BE_PERFORMED")) {

			pendingAction = intent.getExtras().getInt(
					"ACTION_TO_BE_PERFORMED");
			switch (pendingAction) {

			case 1:
				pendingAction = 1;
				tryStartBattle();
				break;
			case 2:
				pendingAction = 2;
				tryStartBattle();
				break;
			case 3:
				pendingAction = 3;
				tryStartBattle();
				break;

			case 4:
				pendingAction = 4;
				tryStartBattle();
				break;
			default:
				this.pendingAction = 0;
			}

		}

	}

	public AvailOffersBO getAvailOffers() {
		return availOffers;
	}

	public void setAvailOffers(AvailOffersBO availOffers) {
		this.availOffers = availOffers;
	}

	@Override
	public void onFinished() {
		// Shows the progress indicator and the info panel with a save message. onResponse hides
		// both again.
		EWUtils.showProgress(this);
		((GameHud) getPlayerHud()).getInfoPanel().setVisible(true);
		getPlayerHud().setDialogText("Good Going, Please wait \n while we save your progress ");
		Logger.log("ewmain syn started");
	}

	@Override
	public void onSuccess(SIGServerResponse response) {
		Logger.log("ewmain syn response");
		// A null response or status code 12 shows the sync-failed dialog, whose OK button does
		// nothing more.
		if (response == null
				|| response.getStatusCode() == 12) {
			Dialogs.showUserMessageDialog(this,
					UiMessages.SYNC_FAILED,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface arg0, int arg1) {

						}

					}, "OK", null, "No", true);
		}
	}

	@Override
	public void onError(Exception exception) {
		// Any exception from the sync shows the same sync-failed dialog as a failed response.
		Dialogs.showUserMessageDialog(this,
				UiMessages.SYNC_FAILED,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface arg0, int arg1) {

					}

				}, "OK", null, "No", true);
	}

	@Override
	public void onResponse(SIGServerResponse response) {
		EWUtils.hideProgress(this);
		((GameHud) getPlayerHud()).getInfoPanel().setVisible(false);
		Logger.log("ewmain syn finish");
	}

	public void logBackPress() {
		try {
			final HashMap<String, String> params = new HashMap<String, String>();

			// The screen name is the short class name of the current screen if there is one,
			// otherwise "Splash" while the splash shows, otherwise "Map".
			params.put(
					"Screen Name",
					(currentScreen != null && currentScreen.getScreen() != null) ? EWUtils
							.getShortClassName(currentScreen.getScreen().getClass()
									.getName()) : (isSplashShowing()) ? "Splash"
							: "Map");
			Analytics.logEventWithParams("Back", params);
		} catch (Exception exception) {
			Logger.logException(exception);
		}

	}

	private void tryStartBattle() {
		// Acts only while the loading scene is active: it re-enables music and clears the loading
		// flag. Otherwise it does nothing.
		if (isLoadingScene()) {
			this.musicEnabled = true;
			this.setLoadingScene(false);
		}
	}

	public void startChartBoost() {
		// A failure while creating or starting the helper is only logged, so the activity still
		// starts.
		try {
			chartBoostHelper = new ChartBoostHelper(this);
			chartBoostHelper.start();
		} catch (Exception e) {
			Logger.logException(e);
		}
	}

	public void showChartBoost() {
		// The helper's show call is made only after the tutorial has finished.
		if (((TutorialController) getBuildingController()).isFinished()) {
			this.chartBoostHelper.show();
			Logger.debug("chart boost called");
		} else
			Logger.debug("chart boost not called");
	}

}
