package com.zenlenix.sig.engine.views;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.zenlenix.share.FacebookShare;
import com.zenlenix.sig.engine.billing.InAppPurchaseManager;
import com.zenlenix.sig.engine.config.LayerIds;
import com.zenlenix.sig.engine.database.GameObjectDao;
import com.zenlenix.sig.engine.database.UnitDatabaseHelper;
import com.zenlenix.sig.engine.dto.SIGServerResponse;
import com.zenlenix.sig.engine.dto.SycnableUserGamePerformance;
import com.zenlenix.sig.engine.dto.UserInfo;
import com.zenlenix.sig.engine.entities.BaseBuildingSprite;
import com.zenlenix.sig.engine.entities.LevelInfo;
import com.zenlenix.sig.engine.error.CodedException;
import com.zenlenix.sig.engine.game.controllers.GameEventListener;
import com.zenlenix.sig.engine.hud.BuildingPlacer;
import com.zenlenix.sig.engine.hud.BuildingSelection;
import com.zenlenix.sig.engine.hud.CollectionTimer;
import com.zenlenix.sig.engine.hud.FightListController;
import com.zenlenix.sig.engine.hud.GameTextures;
import com.zenlenix.sig.engine.hud.HitlistService;
import com.zenlenix.sig.engine.hud.HudFonts;
import com.zenlenix.sig.engine.hud.InventoryManager;
import com.zenlenix.sig.engine.hud.LoadingScreen;
import com.zenlenix.sig.engine.hud.MainHud;
import com.zenlenix.sig.engine.hud.MusicPlayer;
import com.zenlenix.sig.engine.hud.NeighbourHud;
import com.zenlenix.sig.engine.hud.NeighbourMap;
import com.zenlenix.sig.engine.hud.ObjectRegistry;
import com.zenlenix.sig.engine.hud.PreferenceStore;
import com.zenlenix.sig.engine.hud.ScreenScale;
import com.zenlenix.sig.engine.hud.ServerSyncController;
import com.zenlenix.sig.engine.hud.TextureCache;
import com.zenlenix.sig.engine.misc.TimedItemCache;
import com.zenlenix.sig.engine.support.Analytics;
import com.zenlenix.sig.engine.support.Dialogs;
import com.zenlenix.sig.engine.support.Logger;
import com.zenlenix.sig.engine.support.MessageBanner;
import com.zenlenix.sig.engine.support.ServerResponseListener;
import com.zenlenix.sig.engine.support.UiMessages;
import com.zenlenix.sig.ew.R;

import java.io.IOException;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.ZoomCamera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.EngineOptions.ScreenOrientation;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.layer.dynamic.tiled.map.DynamicTMXTile;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.Scene.IOnSceneTouchListener;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.view.RenderSurfaceView;
import org.anddev.andengine.ui.activity.BaseGameActivity;

/**
 * The city activity: builds the managers, logs in, loads the player's map, buildings and HUD (or
 * a friend's city), and hands touches on the map to the hooks the game overrides.
 */
public class SIGMainGameActivity extends BaseGameActivity implements IOnSceneTouchListener, ServerResponseListener {

	/** A touch held this long without moving is a long press on a tile. */
	private static final long LONG_PRESS_MS = 800;

	public boolean dialogShown = false;
	/** Set when the scene has been drawn after a load, so the splash can be hidden. */
	public boolean sceneLoaded = false;
	/** Set when the splash must run its loading animation on the next frame of a friend city. */
	public boolean musicEnabled = false;
	/** Set while a popup covers the map, so building taps are ignored. */
	public boolean flagBoxed = false;
	/** Set to swallow every touch on the map. */
	public boolean inputBlocked = false;
	/** Cleared while a menu has the map's touch areas unbound. */
	public boolean inputEnabled = true;
	public boolean menuOpen = false;
	public SycnableUserGamePerformance userPerformance;
	public MainHud gameHud;
	public RelativeLayout splashLayout;
	protected View loadingView;

	protected Scene scene;
	protected ZoomCamera zoomCamera;
	protected TextureCache textureLoader;
	protected GameTextures hudController;
	protected HudFonts dataController;
	protected ObjectRegistry shopController;
	protected NeighbourMap menuController;
	protected BuildingPlacer businessController;
	protected InventoryManager taskController;
	protected TimedItemCache inventoryManager;
	protected CollectionTimer timerController;
	protected MusicPlayer audioManager;
	protected PreferenceStore userInput;
	protected InAppPurchaseManager billing;
	protected GameEventListener eventListener;
	protected BuildingSelection buildingController;
	protected ServerSyncController actionController;
	protected MessageBanner friendsManager;
	protected FightListController mapController;
	protected HitlistService touchController;
	protected FacebookShare activityResultHandler;
	protected LoadingScreen loadingScreen;

	/** What a tap on the map does: 1 collect, 2 move, 3 sell, 5 place. */
	private int currentJob = 1;
	/** The friend whose city the next scene load shows, while loadingScene is set. */
	private int loadedJob = 0;
	private boolean loadingScene = false;
	private int tapCount = 0;
	/** Last raw touch position, shared with the building placer while it pans the camera. */
	private float zoomStart, zoomCurrent;
	private boolean touchMoved = false;
	/** 1 while the map is laid out for a menu. */
	private int viewMode = 0;

	/************************************************** Start **************************************************/

	@Override
	public Engine onLoadEngine() {
		// This runs before the screen size, camera and managers exist, so an override must not use
		// them.
		initializeExtras();
		ScreenScale.updateScreenSize(this);
		// The camera is 800 by ScreenScale.screenWidth. The resolution policy below uses the same
		// pair, so the two must change together.
		this.zoomCamera = new ZoomCamera(0, 0, 800, ScreenScale.screenWidth);
		final EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.LANDSCAPE,
				new RatioResolutionPolicy(800, ScreenScale.screenWidth), this.zoomCamera);
		// MusicPlayer loads background music in onLoadResources, which needs the engine's music
		// and sound turned on.
		engineOptions.setNeedsMusic(true);
		engineOptions.setNeedsSound(true);
		return new Engine(engineOptions);
	}

	/**
	 * The render view sits inside R.layout.main, under the splash views LoadingScreen drives.
	 */
	@Override
	protected void onSetContentView() {
		super.setContentView(R.layout.main);
		splashLayout = (RelativeLayout) findViewById(R.id.sig_rlt_splash);
		// loadingView and splashLayout are the same view.
		loadingView = splashLayout;
		this.mRenderSurfaceView = (RenderSurfaceView) findViewById(R.id.sig_render_surface_view);
		// This override replaces the base class's own view setup, so the renderer has to be
		// attached here.
		this.mRenderSurfaceView.setRenderer(mEngine);
		loadingScreen = new LoadingScreen(this);
		loadingScreen.readScreenWidth();
		loadingScreen.bindViews();
	}

	@Override
	public void onLoadResources() {
		try {
			// A failed copy is only logged, and loading carries on.
			new UnitDatabaseHelper(this).copyDatabaseIfMissing();
		} catch (IOException e) {
			Logger.logException(e);
		}
		textureLoader = new TextureCache(this);
		hudController = new GameTextures(this);
		// These are hooks, so a subclass can supply its own fonts and music player.
		dataController = createDataController();
		audioManager = createSoundManager();
		// One try covers all three loads. If the textures throw, the fonts and music are not
		// loaded either.
		try {
			hudController.loadTextures();
			dataController.loadFonts();
			audioManager.loadBackgroundMusic();
		} catch (Exception e) {
			Logger.logException(e);
		}
		// This is built before any playback: loadCity and onResume read the music setting from it.
		userInput = new PreferenceStore(this);
		userPerformance = new SycnableUserGamePerformance(this);
		actionController = createActionController();
		// This is the building controller unless a subclass overrides createTutorialController.
		buildingController = createTutorialController();
		taskController = new InventoryManager(this);
		inventoryManager = new TimedItemCache(this);
		businessController = new BuildingPlacer(this);
		shopController = new ObjectRegistry(this);
		mapController = new FightListController(this);
		touchController = new HitlistService(this);
		activityResultHandler = new FacebookShare(this);
		// This stays null unless a subclass overrides createEventListener.
		eventListener = createEventListener();
	}

	/**
	 * Builds a fresh scene and map, then loads the city on the UI thread after the caller returns
	 * (the first time after onLoadComplete, so the keys it sets are in place).
	 */
	@Override
	public Scene onLoadScene() {
		// The scene must be built before it is handed to the engine.
		ensureMenuController();
		getEngine().setScene(scene);
		showSplash();
		// Posting makes loadCity run after onLoadScene has returned the scene to the engine.
		uiHandler.post(new Runnable() {
			@Override
			public void run() {
				loadCity();
			}
		});
		return scene;
	}

	@Override
	public void onLoadComplete() {
		// friendsManager stays null until this runs.
		friendsManager = new MessageBanner(this);
	}

	/**
	 * A new scene with its layers (LayerIds) and a new map; a friend's city is loaded into the
	 * scene createMapLoader returns.
	 */
	public void ensureMenuController() {
		// loadCity casts the scene to FriendCityScene when isLoadingScene is set, so the flag must
		// not change between here and loadCity.
		scene = isLoadingScene() ? createMapLoader() : new Scene();
		// Layers 0 through POPUP_LAYER are attached, both ends included, so POPUP_LAYER must be
		// the highest index. clearViews reads layers by these indices.
		for (int i = 0; i <= LayerIds.POPUP_LAYER; i++) {
			scene.attachChild(new Entity());
		}
		scene.setOnSceneTouchListener(this);
		// Every load gets a new map, and updateCamera centres on this one.
		setMenuController(new NeighbourMap(this));
	}

	/**
	 * Own city: log in and load what the server holds. Friend's city: load it into the map loader.
	 */
	private void loadCity() {
		if (isLoadingScene()) {
			try {
				((FriendCityScene) scene).loadFriendCity(loadedJob);
				// The friend's HUD replaces the player's on the camera, but gameHud keeps the
				// player's.
				zoomCamera.setHUD(createNeighbourHud());
				updateCamera();
			} catch (CodedException e) {
				Logger.logException(e);
				// On failure the error dialog shows, and the splash is still hidden below.
				Dialogs.showErrorDialog(this, getErrorMessage(e.getCode()));
			}
			hideSplash();
			return;
		}
		// A login that fails, or builds no HUD, leaves the splash up and starts neither the timer
		// nor the music.
		if (actionController.performLogin() && gameHud != null) {
			updateCamera();
			// getTimerController creates the timer on first use.
			getTimerController().start();
			audioManager.playBackgroundMusic(getUserInput().isBackgroundMusicEnabled());
			// createGameState runs before onGameReady.
			createGameState();
			onGameReady();
			hideSplash();
		}
	}

	/************************************************** Hooks **************************************************/

	protected void initializeExtras() {
	}

	protected MusicPlayer createSoundManager() {
		return new MusicPlayer(this);
	}

	protected HudFonts createDataController() {
		return new HudFonts(this);
	}

	public ServerSyncController createActionController() {
		return new ServerSyncController(this);
	}

	protected BuildingSelection createBuildingController() {
		return new BuildingSelection(this);
	}

	public BuildingSelection createTutorialController() {
		return createBuildingController();
	}

	public FriendCityScene createMapLoader() {
		return new FriendCityScene(this);
	}

	/** The HUD over a friend's city (built once its scene is loaded). */
	public NeighbourHud createNeighbourHud() {
		return new NeighbourHud(this);
	}

	public GameEventListener createEventListener() {
		return null;
	}

	public MenuDialog createMenuView() {
		return new MenuDialog(this, null);
	}

	public BaseShopView createShopView() {
		return new BaseShopView(this, null);
	}

	/**
	 * Called with the user data of a login: builds the HUD.
	 */
	public void onUnitInfo(UserInfo info) {
		// The HUD starts from the login's cash, coins and level.
		MainHud hud = new MainHud(this, info.getCash(), info.getCoins(), info.getLevel(), 0);
		hud.init();
		hud.loadUserInfo(info);
		// setPlayerHud also puts the HUD on the camera.
		setPlayerHud(hud);
	}

	/**
	 * Called once the city is loaded, after the HUD shows.
	 */
	protected void createGameState() {
	}

	public void onGameReady() {
	}

	/**
	 * Called with a sync reply that carries fresh user data (status 11).
	 */
	public void onUserDataReceived(SIGServerResponse response) {
	}

	/**
	 * The building sprite for an object the server lists; null when the type has none.
	 */
	public BaseBuildingSprite createGameObject(int id) throws IOException {
		// loadBusiness calls into the returned sprite directly, so any type it is given needs a
		// sprite here.
		return null;
	}

	public BaseBuildingSprite placeGameObject(LevelInfo l) throws IOException, CodedException {
		// The level's stock value is used as the object id.
		return createGameObject(l.getStock());
	}

	/**
	 * Centres the camera on the map.
	 */
	protected void updateCamera() {
		zoomCamera.setCenter(menuController.getCenterTile().getTileX(), menuController.getCenterTile().getTileY());
	}

	public void scheduleNotifications() {
	}

	public void onTouchDown(float pX, float pY) {
	}

	public void onTileLongPress(float pX, float pY) {
	}

	/************************************************** Touch on the map **************************************************/

	/**
	 * Down reports onTouchDown, a drag pans the camera, and a long press without a drag reports
	 * onTileLongPress.
	 */
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pTouchEvent) {
		final MotionEvent motionEvent = pTouchEvent.getMotionEvent();
		switch (pTouchEvent.getAction()) {
		case TouchEvent.ACTION_DOWN:
			// zoomStart holds the raw screen X and zoomCurrent the Y. Raw coordinates stay fixed
			// while the camera moves, whereas scene coordinates shift with it.
			zoomStart = motionEvent.getX();
			zoomCurrent = motionEvent.getY();
			touchMoved = false;
			onTouchDown(pTouchEvent.getX(), pTouchEvent.getY());
			break;
		case TouchEvent.ACTION_MOVE:
			// A move counts as a drag only past 4 pixels on either axis, so a slightly shaky tap
			// is still a tap.
			if (Math.abs(zoomStart - motionEvent.getX()) > 4 || Math.abs(zoomCurrent - motionEvent.getY()) > 4) {
				touchMoved = true;
				// The camera moves against the finger. With a drag of 10 px right, the centre
				// moves 10 px left, so the map follows the finger.
				zoomCamera.setCenter(zoomCamera.getCenterX() + (zoomStart - motionEvent.getX()),
						zoomCamera.getCenterY() + (zoomCurrent - motionEvent.getY()));
				// The reference point is reset, so each move pans only by its own delta.
				zoomStart = motionEvent.getX();
				zoomCurrent = motionEvent.getY();
			}
			break;
		case TouchEvent.ACTION_UP:
			// The time held is measured at release. A still touch of 800 ms or more is a long
			// press whatever the tool. Shorter taps act only with the move or sell tool.
			if (!touchMoved && motionEvent.getEventTime() - motionEvent.getDownTime() >= LONG_PRESS_MS) {
				onTileLongPress(pTouchEvent.getX(), pTouchEvent.getY());
			} else if (!touchMoved && (currentJob == 2 || currentJob == 3)) {
				onToolTap(pTouchEvent.getX(), pTouchEvent.getY());
			}
			break;
		}
		// Every touch is consumed.
		return true;
	}

	/**
	 * A tap on a building with the move tool (job 2) picks it up for the player to drag; with the
	 * sell tool (job 3) it is a sale as a long press is, under the same rules.
	 */
	protected void onToolTap(float pX, float pY) {
		if (currentJob == 3) {
			// A sell tap goes down the long-press path, so the sale rules stay in one place.
			onTileLongPress(pX, pY);
			return;
		}
		// getTMXTileAt gives null outside the map layer.
		DynamicTMXTile tile = menuController.getLayer().getTMXTileAt(pX, pY);
		BaseBuildingSprite building = tile == null ? null : menuController.getMapGrid().getBuildingAtTile(tile);
		if (building != null) {
			getBusinessController().pickUpBuilding(building);
			gameHud.restoreMineButtons();
		}
	}

	public float getZoomStart() {
		return zoomStart;
	}

	public float getZoomCurrent() {
		return zoomCurrent;
	}

	public void setZoomCurrent(float zoomCurrent) {
		this.zoomCurrent = zoomCurrent;
	}

	public void setTapCount(int tapCount) {
		this.tapCount = tapCount;
	}

	public int getViewMode() {
		return viewMode;
	}

	public void setViewMode(int viewMode) {
		this.viewMode = viewMode;
	}

	public int getCurrentJob() {
		return currentJob;
	}

	public void setCurrentJob(int job) {
		currentJob = job;
	}

	/************************************************** Scene loads **************************************************/

	public void setLoadedJob(int userId) {
		// The value is a user id, read by loadCity as the friend whose city loads.
		loadedJob = userId;
	}

	public boolean isLoadingScene() {
		return loadingScene;
	}

	public void setLoadingScene(boolean loadingScene) {
		// This must be set before onLoadScene, which picks the scene type from it.
		this.loadingScene = loadingScene;
	}

	public void showSplash() {
		// The splash is a View, so it is changed on the UI thread whichever thread calls.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				splashLayout.setVisibility(View.VISIBLE);
			}
		});
	}

	public void hideSplash() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				loadingScreen.stopAnimation();
				splashLayout.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * Shows the splash with its progress running until the next scene is drawn.
	 */
	public void showSplashThenLoad() {
		showSplash();
		// Both runnables go to the UI thread in order, so the splash is visible before
		// finishLoading runs.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				loadingScreen.finishLoading();
			}
		});
	}

	/************************************************** Getters **************************************************/

	public LoadingScreen getGameUiController() {
		return loadingScreen;
	}

	public MainHud getPlayerHud() {
		return gameHud;
	}

	public void setPlayerHud(MainHud hud) {
		gameHud = hud;
		zoomCamera.setHUD(hud);
	}

	public BuildingSelection getBuildingController() {
		return buildingController;
	}

	public CollectionTimer getTimerController() {
		// The timer is created on first use, so onPause, onResume and exitProcess can call this
		// before loadCity starts it.
		if (timerController == null) {
			timerController = new CollectionTimer(this);
		}
		return timerController;
	}

	public PreferenceStore getUserInput() {
		return userInput;
	}

	public void setUserInput(PreferenceStore userInput) {
		this.userInput = userInput;
	}

	public MusicPlayer getSoundManager() {
		return audioManager;
	}

	public Scene getScene() {
		return scene;
	}

	public RenderSurfaceView getRenderSurfaceView() {
		return mRenderSurfaceView;
	}

	public ZoomCamera getZoomCamera() {
		return zoomCamera;
	}

	public HudFonts getDataController() {
		return dataController;
	}

	public GameTextures getHudController() {
		return hudController;
	}

	public TextureCache getTextureLoader() {
		return textureLoader;
	}

	public ObjectRegistry getShopController() {
		return shopController;
	}

	public void setShopController(ObjectRegistry shopController) {
		this.shopController = shopController;
	}

	public NeighbourMap getMenuController() {
		return menuController;
	}

	public void setMenuController(NeighbourMap menuController) {
		this.menuController = menuController;
	}

	public BuildingPlacer getBusinessController() {
		return businessController;
	}

	public InventoryManager getTaskController() {
		return taskController;
	}

	public void setTaskController(InventoryManager taskController) {
		this.taskController = taskController;
	}

	/**
	 * The timed slots (breeding, eggs) the server lists at login.
	 */
	public TimedItemCache getInventoryManager() {
		return inventoryManager;
	}

	public FightListController getMapController() {
		return mapController;
	}

	public HitlistService getTouchController() {
		return touchController;
	}

	public MessageBanner getFriendsManager() {
		return friendsManager;
	}

	public SycnableUserGamePerformance getUserPerformance() {
		return userPerformance;
	}

	public void setUserPerformance(SycnableUserGamePerformance userPerformance) {
		this.userPerformance = userPerformance;
	}

	public ServerSyncController getActionController() {
		return actionController;
	}

	public InAppPurchaseManager getBilling() {
		// The billing manager is created on first use.
		if (billing == null) {
			billing = new InAppPurchaseManager(this);
		}
		return billing;
	}

	public FacebookShare getActivityResultHandler() {
		return activityResultHandler;
	}

	/************************************************** Dialogs **************************************************/

	/**
	 * The dialog a new player (login status 5) registers in. The registration sends the HUD's
	 * user id; a new device has no user yet, so until the login after registering builds the
	 * player's HUD, an unshown one holds a blank user (id 0).
	 */
	public GameDialog createRegistrationDialog() {
		// An existing HUD is kept, and only a missing one gets the blank user.
		if (gameHud == null) {
			gameHud = new MainHud();
			gameHud.setUserInfo(new UserInfo());
		}
		return new RegistrationDialog(this, null);
	}

	/**
	 * Rates the friend's city on show.
	 */
	public GameDialog createTimerController() {
		return new RatingDialog(this, null);
	}

	/**
	 * Asks the player to rate the app.
	 */
	public GameDialog createGameUiController() {
		return new RateAppDialog(this, null);
	}

	/**
	 * Syncs the player's actions, then opens the fight dialog.
	 */
	public void showFightDialog() {
		// The loading dialog shows now and is handed to the task.
		new SyncTask(this).execute(Dialogs.showLoadingDialog(this, "Wait..."));
	}

	/**
	 * Puts a building of the given type on the map for the player to place: a bought one is new,
	 * a free one (from the inventory) is not, and is marked as the inventory's, so that its placement
	 * takes it out of the inventory under its object id and charges nothing.
	 */
	public void loadBusiness(int id, boolean free) throws IOException, CodedException {
		BaseBuildingSprite building = placeGameObject(new GameObjectDao().loadObjectByKey(this, id));
		// Inventory 1 marks a free building as the inventory's, and 0 marks a bought one.
		building.getUnitState().setInventory(free ? 1 : 0);
		// The second argument is true for a bought, new building.
		getBusinessController().placeBuilding(building, !free);
	}

	/**
	 * The upgrades are sold in the shop view.
	 */
	public void showUpgrades() {
		createShopView().show();
	}

	public void showUserInfo() {
		new ProfileDialog(this, null).show();
	}

	/**
	 * A request that failed: logged under its source, and the player is told.
	 */
	public void showError(String source, Exception e) {
		Logger.log(source);
		Logger.logException(e);
		Dialogs.showErrorDialog(this, UiMessages.CONNECTION_ERROR);
	}

	public void showDialog(String message, DialogInterface.OnClickListener positiveListener, String positiveText,
			DialogInterface.OnClickListener negativeListener, String negativeText) {
		Dialogs.showOptionsDialog(this, message, positiveListener, positiveText, negativeListener, negativeText);
	}

	public void showOptionDialog(String message, DialogInterface.OnClickListener positiveListener, String positiveText,
			DialogInterface.OnClickListener negativeListener, String negativeText, boolean closeOnTouchOutside) {
		AlertDialog dialog = new AlertDialog.Builder(this).setMessage(message)
				.setPositiveButton(positiveText, positiveListener)
				.setNegativeButton(negativeText, negativeListener).create();
		// This decides whether a tap outside the dialog dismisses it.
		dialog.setCanceledOnTouchOutside(closeOnTouchOutside);
		dialog.show();
	}

	/**
	 * The text shown for an error code.
	 */
	public String getErrorMessage(int code) {
		// Any code not listed falls back to the general data load error.
		switch (code) {
		case 2010:
			return UiMessages.CONNECTION_ERROR;
		case 2017:
			return UiMessages.INVALID_RESPONSE;
		case 2024:
			return UiMessages.MAP_LOAD_ERROR;
		case 2025:
			return UiMessages.EMPIRE_LOAD_ERROR;
		case 2030:
			return UiMessages.NOT_ENOUGH_CASH;
		default:
			return UiMessages.DATA_LOAD_ERROR;
		}
	}

	/**
	 * Posts a status bar notification.
	 */
	public void showNotification(String title, String text, String message) {
		// The notification id is always 1, so each notification replaces the one before it.
		Notification notification = new Notification.Builder(this).setContentTitle(title).setContentText(message)
				.setTicker(text).setSmallIcon(android.R.drawable.stat_notify_more).build();
		((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).notify(1, notification);
	}

	/**
	 * Run by the collection timer every five minutes; nothing in the tree says what it checks.
	 */
	public void showInvalidDialog() {
	}

	/**
	 * Run by the collection timer every fifteen minutes: refreshes what is scheduled for the
	 * background.
	 */
	public void setBackground() {
		scheduleNotifications();
	}

	/**
	 * Called when a dialog closes: the HUD's bar takes touches again, unless a menu or popup is
	 * still open over the city.
	 */
	public void clearViews() {
		// gameHud.onPause runs only when the panel, overlay and popup layers are all empty. scene
		// must already exist.
		if (gameHud != null && scene.getChild(LayerIds.PANEL_LAYER).getChildCount() + scene.getChild(LayerIds.OVERLAY_LAYER)
				.getChildCount() + scene.getChild(LayerIds.POPUP_LAYER).getChildCount() <= 0) {
			gameHud.onPause();
		}
	}

	/**
	 * Stops the timer and the music before the process ends.
	 */
	public void exitProcess() {
		// This creates a timer if none exists yet, then stops it.
		getTimerController().stop();
		audioManager.pauseBackgroundMusic();
	}

	/************************************************** Sync replies **************************************************/

	@Override
	public void onResponse(SIGServerResponse serverResponse) {
	}

	@Override
	public void onError(Exception error) {
	}

	@Override
	public void onSuccess(SIGServerResponse serverResponse) {
	}

	@Override
	public void onFinished() {
	}

	/************************************************** Lifecycle **************************************************/

	/**
	 * The analytics session runs while the city is on screen, as the battle activity's does: the
	 * events the city logs belong to it.
	 */
	@Override
	protected void onStart() {
		// The session opens before the base class starts.
		Analytics.startSession(this);
		super.onStart();
	}

	@Override
	protected void onStop() {
		// The session closes before the base class stops.
		Analytics.endSession(this);
		super.onStop();
	}

	@Override
	protected void onPause() {
		// There is no HUD before the login builds it, and then nothing runs to pause.
		if (gameHud != null) {
			scheduleNotifications();
			getTimerController().stop();
			audioManager.pauseBackgroundMusic();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		// The base class resumes first, then the timer and music restart.
		super.onResume();
		if (gameHud != null) {
			getTimerController().start();
			audioManager.resumeBackgroundMusic(getUserInput().isBackgroundMusicEnabled());
		}
	}

	/**
	 * Results of started activities go on to the Facebook share, whose sign-in needs them.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The base class sees the result first.
		activityResultHandler.onActivityResult(requestCode, resultCode, data);
	}
}
