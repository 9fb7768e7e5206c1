/*
 * Runs one battle screen on AndEngine and talks to the game server on background threads. The
 * launching Intent supplies the player, their units, unit ranks, the mission table and an optional
 * target; the engine, textures, fonts, sounds and a scene with three layers are built from them.
 * If a target is given, startFight asks the server for it and posts the reply to the main thread,
 * where applyServerFightData or handleFightData places the units; otherwise a MissionMapScene
 * opens after one second, and startUnitLoad later sends the chosen units. Tapping a player sprite
 * selects it and tapping an enemy sprite attacks it. Leaving syncs fightSync through the battle
 * controller, then finish returns an action code and, outside story mode, the updated player data.
 */
package com.zenlenix.sig.empirewar.views;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.display.screen.config.ScreenConfig;

import com.zenlenix.sig.dialog.BattleMenu;
import com.zenlenix.sig.engine.config.GameConfig;
import com.zenlenix.sig.engine.database.UnitLoader;
import com.zenlenix.sig.engine.dto.EWMission;
import com.zenlenix.sig.engine.dto.EWResponseData;
import com.zenlenix.sig.engine.dto.EWUnitRankDTO;
import com.zenlenix.sig.engine.dto.FightSyncBO;
import com.zenlenix.sig.engine.dto.SIGServerResponse;
import com.zenlenix.sig.engine.dto.UnitProgressInfo;
import com.zenlenix.sig.engine.dto.UserInfo;
import com.zenlenix.sig.engine.entities.LevelInfo;
import com.zenlenix.sig.engine.error.CodedException;
import com.zenlenix.sig.engine.hud.PreferenceStore;
import com.zenlenix.sig.engine.hud.ScreenScale;
import com.zenlenix.sig.engine.hud.TextureCache;
import com.zenlenix.sig.engine.model.ReservedModel;
import com.zenlenix.sig.engine.support.Analytics;
import com.zenlenix.sig.engine.support.Crypto;
import com.zenlenix.sig.engine.support.Dialogs;
import com.zenlenix.sig.engine.support.Logger;
import com.zenlenix.sig.engine.support.ServerResponseListener;
import com.zenlenix.sig.ew.R;
import com.zenlenix.sig.ew.battle.BattleAudioManager;
import com.zenlenix.sig.ew.battle.BattleHud;
import com.zenlenix.sig.ew.battle.BattleScene;
import com.zenlenix.sig.ew.battle.BattleServerClient;
import com.zenlenix.sig.ew.battle.BattleStateAdapter;
import com.zenlenix.sig.ew.battle.BattleTextures;
import com.zenlenix.sig.ew.battle.FontLoader;
import com.zenlenix.sig.ew.battle.UnitRankUpgrader;
import com.zenlenix.sig.ew.battle2.UnitSprite;
import com.zenlenix.sig.ew.constants.CombatSounds;
import com.zenlenix.sig.ew.constants.Defaults;
import com.zenlenix.sig.ew.utils.ChartBoostHelper;
import com.zenlenix.sig.ew.utils.ErrorMessages;
import com.zenlenix.sig.ew.utils.FireImageType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.EngineOptions.ScreenOrientation;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.LoopEntityModifier;
import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.Scene.IOnSceneTouchListener;
import org.anddev.andengine.entity.sprite.BaseSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.opengl.view.RenderSurfaceView;
import org.anddev.andengine.ui.activity.BaseGameActivity;

/**
 * AndEngine's BaseGameActivity calls onLoadEngine, onSetContentView, onLoadResources, onLoadScene
 * and onLoadComplete in that order, so each hook below can use what the earlier ones built.
 */
public class EWBattleField extends BaseGameActivity implements IOnSceneTouchListener {

	/**
	 * Camera size in scene units, passed to both the Camera and ScreenConfig; device pixel sizes
	 * come separately from DisplayMetrics.
	 */
	public int screenWidth = 800;
	public int screenHeight = 480;
	public int sceneWidth = 500;
	public int sceneMargin = 50;
	
	Camera camera;	
	
	public int unitOffsetX = 100;
	public int unitOffsetY = 100;

	
	public Font font;
	private Texture fontTexture;
	private ScreenConfig screenConfig;
	protected PreferenceStore resourceLoader;
	
	private BattleTextures battleSetup;
	private TextureCache textureLoader;
	BattleScene battleController;
	private BattleStateAdapter attackController;
	Scene scene;
	private UnitRankPanel selectedUnit;
	private FontLoader unitController;
	/**
	 * Built at field initialisation with this activity; onLoadResources fills its rank table from
	 * the "unitRankList" extra.
	 */
	private UnitRankUpgrader eventHandler = new UnitRankUpgrader(this);
	
	/**
	 * While true, showConfirmDialog shows nothing, so any retry or exit prompt requested in that
	 * time is dropped.
	 */
	private boolean dialogOpen = false;
	private BattleMenu dialogCallback = null;
	
	private ChartBoostHelper cachedResource = null;

	public BattleAudioManager fightController;
	public RelativeLayout splashLayout;
	/**
	 * While true, touches on both player and enemy unit sprites are ignored; selectUnit sets it
	 * when an attack starts, and loadFightUnits, resetBattle and setTouchLocked clear it.
	 */
	boolean touchLocked = false;
	/**
	 * Stays -1 unless the launching Intent has a "trainingStep" extra; the value 6 turns on the
	 * tutorial arrows and the tutorial flags set in this class.
	 */
	public int trainingStep = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onSetContentView() {
		// Uses the layout's surface view instead of the default one; setEGLConfigChooser(false)
		// asks for a config without a depth buffer, and the renderer is the engine built in
		// onLoadEngine, which runs first; any failure here ends the activity through finish().
		try {

			super.setContentView(R.layout.main);
			Logger.debug("Main Game Activity - On onSetContentView");
			splashLayout = (RelativeLayout) findViewById(R.id.sig_rlt_splash);

			this.mRenderSurfaceView = (RenderSurfaceView) findViewById(R.id.sig_render_surface_view);
			this.mRenderSurfaceView.setEGLConfigChooser(false);
			this.mRenderSurfaceView.setRenderer(mEngine);
			((TextView) findViewById(R.id.textViewSignIn)).setText(" ");
			loadingImage = (ImageView) findViewById(R.id.imageViewanimation);
			// Hidden at start; startLoadingAnimation only shows it again while paused is true.
			loadingImage.setVisibility(View.GONE);
			progressContainer = (RelativeLayout) findViewById(R.id.rl_progressbar_container);
		} catch (Exception ex) {
			finish();
		}
	}

	/**
	 * Stores the device's pixel size and the 800x480 camera size in the ScreenConfig singleton; it
	 * runs inside onLoadEngine, so screenConfig exists before onLoadResources calls setApplication
	 * on it.
	 */
	private void configureScreenMetrics() {
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		screenConfig = ScreenConfig.getInstance();
		screenConfig.setScreenWidth(metrics.widthPixels);
		screenConfig.setScreenHeight(metrics.heightPixels);
		screenConfig.setCameraWidth(screenWidth);
		screenConfig.setCameraHeight(screenHeight);
	}

	@Override
	public Engine onLoadEngine() {
		// ScreenScale must be initialised before the camera and resolution policy, which read
		// ScreenScale.screenWidth (the short side, the height on the 800 scale).
		ScreenScale.updateScreenSize(this);
		configureScreenMetrics();
		this.camera = new Camera(0, 0, screenWidth, screenHeight);
		// The first argument asks for full screen; the resolution policy keeps the surface at the
		// ratio 800 to ScreenScale.screenWidth, scaling it to fit the device.
		final EngineOptions engineOptions = new EngineOptions(true,
				ScreenOrientation.LANDSCAPE,
				new RatioResolutionPolicy(800.0f, ScreenScale.screenWidth),
				this.camera);

		// Music and sound must be enabled in the options before BattleAudioManager loads its files
		// in onLoadResources.
		engineOptions.setNeedsMusic(true);
		engineOptions.setNeedsSound(true);
		// Makes the renderer use plain vertex arrays instead of the vertex buffer object
		// extension.
		engineOptions.getRenderOptions().disableExtensionVertexBufferObjects();

		this.mEngine = new Engine(engineOptions);
		return this.mEngine;
	}

	public Camera getBattleCamera() {
		return camera;
	}

	public Camera getGameCamera() {
		return camera;
	}

	public Hashtable<Integer, EWMission> getPvpMissions() {
		return pvpMissions;
	}

	/**
	 * A Handler built without a Looper binds to the thread that constructs the activity, the main
	 * thread, so the worker threads below post their UI work through it.
	 */
	public final Handler mainHandler = new Handler();

	public Sprite arrowSprite;

	public Sprite getArrowSprite() {
		return arrowSprite;
	}
	
	/**
	 * targetUserId 0 means no preselected opponent: onLoadScene then skips startFight and
	 * onLoadComplete opens the mission map instead.
	 */
	int targetUserId;
	UserInfo userInfo;
	List<UnitProgressInfo> unitList;
	public Hashtable<Integer, EWMission> pvpMissions;

	/**
	 * Shared by the startFight and startUnitLoad worker threads for their server calls.
	 */
	BattleServerClient serverClient = new BattleServerClient(this);
	
	public ImageView getLoadingImage() {
		return loadingImage;
	}


	public RelativeLayout getProgressContainer() {
		return progressContainer;
	}

	ImageView loadingImage;
	RelativeLayout progressContainer = null;
	
	@Override
	public void onLoadResources() {

		// Stores a freshly created secret key and a value read from an encrypted asset in static
		// GameConfig fields before the launch extras are read.
		GameConfig.secretKey = Crypto.createSecretKey();
		GameConfig.pendingValue = Crypto.readEncryptedAsset(this);
		screenConfig.setApplication(getApplication());
		screenConfig.setEngine(getEngine());

		// getExtras() must be non-null and "targetUser" present, because the cast result is
		// unboxed into an int; "userUnitInfo" is expected to be an ArrayList.
		userInfo = (UserInfo) getIntent().getExtras().getSerializable("userInfo");
		targetUserId = (Integer) getIntent().getExtras().get("targetUser");
		unitList = (ArrayList<UnitProgressInfo>) getIntent().getExtras().get("userUnitInfo");
		eventHandler.setRanks(new Hashtable<Integer, EWUnitRankDTO>((HashMap<Integer, EWUnitRankDTO>) getIntent()
				.getExtras().getSerializable("unitRankList")));
		
		botUser = getIntent().getExtras().getBoolean("botUser");
		isStoryBasedMission = getIntent().getExtras().getBoolean("isStoryBasedMission");
		HashMap<Integer, EWMission> hashMap;
		// A missing "pvpMissions" extra gives an empty table, so later lookups return null instead
		// of failing on the table itself.
		hashMap = (HashMap<Integer, EWMission>) getIntent().getExtras().getSerializable("pvpMissions");
		if(hashMap!=null){
			pvpMissions = new Hashtable<Integer, EWMission>(hashMap);
		}else {
			pvpMissions = new Hashtable<Integer, EWMission>();
		}
		
		// Without the extra, trainingStep keeps its default of -1.
		if (getIntent().getExtras().containsKey("trainingStep")) {
			trainingStep = getIntent().getExtras().getInt("trainingStep");
			
		}

		
		// BattleTextures loads its regions here, before onLoadScene's addBattleSprites reads the
		// theater backgrounds and divider from it.
		battleController = new BattleScene(this);
		battleSetup = new BattleTextures(this);
		battleSetup.loadAssets();
		textureLoader = new TextureCache(this);
		resourceLoader = new PreferenceStore(this);
		attackController = new BattleStateAdapter(this);
		unitController = new FontLoader(this);
		// A font loading failure is only logged, so the screen still comes up with the 24-point
		// font loaded next.
		try {
			unitController.loadFonts();
		} catch (Exception ex) {
			Logger.logException(ex);
		}
		loadFonts();
		initArrowSprite();
		
		// The HUD needs userInfo, so it is created only after the extras are read.
		battleSync = new BattleHud(this, userInfo);
		fightController = new BattleAudioManager(this);
		// Any exception while loading sounds or starting music is ignored, so the battle continues
		// without audio.
		try {
		fightController.loadMusicAndSounds(CombatSounds.soundFiles);
		fightController.playMusic(getResourceLoader().isBackgroundMusicEnabled());
		}catch (Exception e) {
		}
	}
	
	
	
	/**
	 * True while the scene's third layer has any child; createUnitSpriteBoxed's touch handler
	 * refuses enemy taps in that state.
	 */
	public boolean hasUnitsOnScene() {
		return scene.getChild(2).getChildCount() != 0;
	}

	/**
	 * Builds the single shared tutorial arrow from "bg_arrow.png" under the factory's current
	 * asset base path; attachArrowToUnit and attachArrowToSprite move this one sprite between
	 * units.
	 */
	public void initArrowSprite() {
		
		Texture texture = new Texture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		TextureRegion txtRegion = TextureRegionFactory.createFromAsset(texture, this, "bg_arrow.png",0,0 );
		arrowSprite = new Sprite(0, 0, txtRegion.getWidth(), txtRegion.getHeight(), txtRegion);
		
		this.getEngine().getTextureManager().loadTexture(texture);
	}
	
	/**
	 * Background music is paused before the engine pauses; any exception in this method, including
	 * from super.onPause(), is swallowed.
	 */
	@Override
	protected void onPause() {
		try {
			Logger.debug("inside onPause");
			if (fightController != null)
				fightController.pauseBackgroundMusic();

			super.onPause();
		} catch (Exception e) {
		}
	}

	/**
	 * Set through setActionToPerform; finish() sends 1 to 4 as they are and any other value as 0
	 * under "ACTION_TO_BE_PERFORMED".
	 */
	private int actionToPerform = 0;
	
	/**
	 * Starts an endless 0.5 s there, 0.5 s back bob from the sprite's current position, which is
	 * captured now so every loop returns to it. With flip false the sprite rises 50 units: at y =
	 * -128 it moves to -178 and back. With flip true it moves along x only, from x minus 0.75 of
	 * its height to x - 50: a sprite at x = 10 and 128 high goes from -86 to -40 and back.
	 */
	public void animateSprite(Sprite s, boolean flip) {
		float fromX = 0f, toX = 0f, fromY = 0f, toY = 0f;
		if(flip) {
			fromX = s.getX() - s.getHeight()*0.75f;
			toX = s.getX() - 50;
			fromY = s.getY();
			toY = s.getY();
		} else {
			fromX = s.getX();
			toX = s.getX();
			fromY = s.getY();
			toY = s.getY() - 50;
		}
		MoveModifier mm = new MoveModifier(0.5f, fromX, toX, fromY, toY);
		MoveModifier reverse = new MoveModifier(0.5f, toX, fromX, toY, fromY);
		LoopEntityModifier lm = new LoopEntityModifier(new SequenceEntityModifier(mm, reverse));
		s.registerEntityModifier(lm);
	}
	
	@Override
	protected void onResume() {
		Logger.debug("inside onResume");
		// Music restarts only as the stored background music preference allows.
		if (fightController != null)
			fightController.resumeBackgroundMusic(getResourceLoader().isBackgroundMusicEnabled());
		
		
		super.onResume();
	}

	@Override
	public org.anddev.andengine.entity.scene.Scene onLoadScene() {

		// Sets the static screen density before the scene is built.
		applyDefaultSettings();
		scene = new Scene();

		// layer 0 holds the backgrounds, layer 1 the units
		for (int i = 0; i < 3; i++) {
			scene.attachChild(new Entity());
		}

		// Two land backgrounds (theater 1) are drawn first; server data later adds the real
		// theater backgrounds on top in the same layer.
		mEngine.setScene(scene);

		getEngine().getCamera().setHUD(battleSync);
		addBattleSprites(true, scene, 1);
		addBattleSprites(false, scene, 1);

		// With a known target the server request starts at once; beginBattle then shows the
		// loading overlay, and with paused false, startLoadingAnimation only swaps the image's
		// drawable.
		if (targetUserId != 0)
			this.startFight(null);
		
		this.beginBattle();
		paused = false;
		startLoadingAnimation();
		return this.mEngine.getScene();

	}

	public void applyDefaultSettings() {
		// Forces the static density to 240 whatever the device reports.
		GameConfig.screenDensity = 240;

	}

	BattleHud battleSync;

	/**
	 * Shows the loading overlay, then asks the server for a fight against targetUserId on a new
	 * thread and handles the reply on the main thread. Status 130 with player units in the reply
	 * goes to applyServerFightData, dismissing callback in story mode; status 130 with no player
	 * units is checked by validateFightData and then handled by handleFightData. Any other status,
	 * a null reply or an exception shows a Retry/Exit prompt where Retry calls this method again
	 * with the same callback. callback may be null, as onLoadScene and resetBattle pass.
	 */
	public void startFight(final BattleMenu callback) {
		getBattleSync().setLoadingVisible(true);
		getBattleSync().showOverlay();

		Thread fightThread = new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					final SIGServerResponse serverResponse = serverClient.sendAttack(targetUserId, userInfo);
					mainHandler.post(new Runnable() {

						@Override
						public void run() {
							if (serverResponse != null && serverResponse.getStatusCode() == 130) {
								if (serverResponse.getData().getEWuserdata().getListUserUnits() != null
										&& serverResponse.getData().getEWuserdata().getListUserUnits().size() > 0) {
									if (isStoryBasedMission)
										callback.dismiss();
									applyServerFightData(serverResponse.getData().getEWuserdata());
								} else {
									if (validateFightData(serverResponse.getData().getEWuserdata(),callback))
										handleFightData(serverResponse.getData().getEWuserdata(),callback);
								}
							} else {
								showConfirmDialog(
										ErrorMessages.connectionError,
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(DialogInterface arg0, int arg1) {
												startFight(callback);

											}
										}, "Retry", new DialogInterface.OnClickListener() {

											@Override
											public void onClick(DialogInterface arg0, int arg1) {
												finish();
											}
										}, "Exit",getDialogCallback());
								

							}
						}
					});

				} catch (Exception e) {
					mainHandler.post(new Runnable() {

						@Override
						public void run() {
					showConfirmDialog(ErrorMessages.connectionError,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface arg0, int arg1) {
									startFight(callback);

								}
							}, "Retry",new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface arg0, int arg1) {
									
									finish();

								}
							}, "Exit",getDialogCallback());
						}
					});
					// This line runs on the worker thread after the dialog has been requested.
					if(trainingStep == 6)
						com.zenlenix.sig.ew.constants.GameConfig.tutorialFinished = true;
				} finally {
					getBattleSync().setLoadingVisible(false);
					getBattleSync().hideOverlay();
				}
			}
		});
		fightThread.start();

	}

	/**
	 * Scans the player's units and returns true at the first one whose LevelInfo, looked up by
	 * metaInfoId, has factoryId equal to theater and which is not engaged. With theater 2 and
	 * units [factory 1 free, factory 2 engaged] it returns false; an empty list also returns
	 * false.
	 */
	public boolean hasIdleUnit(Hashtable<Integer, LevelInfo> unitMetaPool, int theater) {
		for (int i = 0; i < getUnitList().size(); i++) {
			if (theater == unitMetaPool.get(getUnitList().get(i).metaInfoId).factoryId
					&& !getUnitList().get(i).getIsEngaged()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Used when the server reply has no player units. An empty or null target list ends in the
	 * "too weak" dialog, whose Ok finishes the activity. Otherwise it reloads the LevelInfo table,
	 * draws the target background for the reply's theater, and in story mode opens EWFightView if
	 * hasIdleUnit finds a free unit for the mission's user theater, or else offers
	 * confirmActionDialog with action 1; outside story mode it opens BattlefieldSelectScene.
	 * Target units are then placed on the right side.
	 */
	final void handleFightData(EWResponseData serverResponse, BattleMenu callback) {

		targetInfo = serverResponse.listTargetInfo;
		if (targetInfo != null && targetInfo.size() != 0) {
			try {
				unitTextures = new UnitLoader().loadUnits(this);
				addBattleSprites(false, scene, serverResponse.theater);
				if (isStoryBasedMission) {

					if (hasIdleUnit(this.unitTextures, pvpMissions.get(userInfo.getCurrStoryBasedMission())
							.getUserTheater())) {
						addBattleSprites(true, scene,
								pvpMissions.get(userInfo.getCurrStoryBasedMission()).getUserTheater());
						new EWFightView(this, callback, pvpMissions.get(userInfo.getCurrStoryBasedMission())
								.getUserTheater(), 5, pvpMissions.get(userInfo.getCurrStoryBasedMission())).show();

					} else {
						confirmActionDialog(
								getUnitLabel(pvpMissions.get(userInfo.getCurrStoryBasedMission()).getUserTheater()), 1);
					}
				} else {
					BattlefieldSelectScene battleSelectView = new BattlefieldSelectScene(this, callback);
					battleSelectView.show();
				}
				placeUnits(serverResponse.listTargetInfo, scene, unitTextures, true, false);

			} catch (IOException e) {

			}
		} else {
			showTargetTooWeakDialog();
		}
	}

	/**
	 * Posting through mainHandler lets callers on any thread hide the splash; the visibility test
	 * runs when the post executes.
	 */
	public void hideSplashLater() {

		mainHandler.post(new Runnable() {

			@Override
			public void run() {
				Logger.log("inside splash gone");
				if (splashLayout.getVisibility() != View.GONE)
					splashLayout.setVisibility(View.GONE);
			}
		});
	}

	public void showTargetTooWeakDialog() {
		Dialogs.showNegativeDialog(this, "Target is too weak to fight",new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				finish();
			}
		}, "Ok");

	}

	/**
	 * Handles a reply that already contains both sides. The battle id goes into the field and into
	 * fightSync, each side's background is picked by the factoryId of its first unit, targets go
	 * to the right slots and the player's units to the left, and unitsInBattle becomes the reply's
	 * player list. Any exception is only logged, leaving whatever was placed before it.
	 */
	private void applyServerFightData(EWResponseData serverResponse) {
		try {
			this.battleId = serverResponse.battleID;
			fightSync.battleId = serverResponse.battleID;
			fightSync.targetId = targetUserId;
			unitTextures = new UnitLoader().loadUnits(this);
			if (serverResponse.getListTargetUnits().size() > 0)
				addBattleSprites(false, scene, unitTextures.get(serverResponse.getListTargetUnits().get(0).metaInfoId).factoryId);
			if (serverResponse.getListUserUnits().size() > 0)
				addBattleSprites(true, scene, unitTextures.get(serverResponse.getListUserUnits().get(0).metaInfoId).factoryId);

			targetInfo = serverResponse.listTargetInfo;
			placeUnits(serverResponse.getListTargetUnits(), scene, unitTextures, true, true);
			unitsInBattle = serverResponse.getListUserUnits();
			placeUnits(serverResponse.getListUserUnits(), scene, unitTextures, false, true);
			getBattleSync().show();
			getBattleSync().hideDetails();
		} catch (Exception e) {
			Logger.logException(e);
		}
	}

	/**
	 * Adds sprites to layer 0 in draw order: a divider at 34% of the base width, then the theater
	 * background, at x 0 and turned 180 degrees about its centre for the flipped (player) side, or
	 * at 35% for the other side. Theater 1 is land, 3 is air, and 2 or any other value is sea. The
	 * flipped side adds a second divider so it draws over the turned background. Each call only
	 * adds; resetBattle clears the layer.
	 */
	public void addBattleSprites(boolean flipped, Scene scene, int theaterId) {

		int offset = 0;
		if (!flipped) {
			offset += ScreenScale.percentOfBase(35.0f);
		}

		scene.getChild(0).attachChild(new Sprite(ScreenScale.percentOfBase(34.0f),0, battleSetup.pvpDivider));

		Sprite sprite;

		switch (theaterId) {
		case 1:
			sprite = new Sprite(offset, 0, battleSetup.theaterBgLand);
			break;
		case 2:
			sprite = new Sprite(offset, 0, battleSetup.theaterBgSea);
			break;
		case 3:
			sprite = new Sprite(offset, 0, battleSetup.theaterBgAir);
			break;
		default:
			sprite = new Sprite(offset, 0, battleSetup.theaterBgSea);
		}

		if (flipped) {
			sprite.setRotation(180);
		}

		scene.getChild(0).attachChild(sprite);

		if (flipped) {
			scene.getChild(0).attachChild(new Sprite(ScreenScale.percentOfBase(34.0f), 0, battleSetup.pvpDivider));
		}
		
	}

	/**
	 * Depth first and from the last index down, so detaching a child never shifts the index of one
	 * not yet visited; ent itself stays attached.
	 */
	public void detachAllChildren(IEntity ent) {
		for (int i = ent.getChildCount() - 1; i >= 0; i--) {
			IEntity child = ent.getChild(i);
			detachAllChildren(child);
			ent.getChild(i).detachSelf();
		}
	}
	
	/**
	 * In tutorial step 6, the highest-ranked player sprite seen so far by attachArrowToUnit, which
	 * carries the shared arrow.
	 */
	public UnitSprite fallbackUnitSprite;
	
	/**
	 * Five slot positions as {percent of base width for x, percent of width for y}: left for
	 * player units, right for targets; slot i goes to the i-th unit in a list.
	 */
	int[][] unitSlotsLeft = { { 20, 27 }, { 4, 39 }, { 20, 45 }, { 2, 63 }, { 15, 58 } };
	int[][] unitSlotsRight = { { 65, 28 }, { 79, 32 }, { 67, 47 }, { 81, 55 }, { 71, 63 } };
	/**
	 * 0 when no battle is running; set from the server in applyServerFightData and startUnitLoad,
	 * and reset by resetBattle.
	 */
	int battleId = 0;

	/**
	 * Places at most five units from list. With flip true each becomes an enemy sprite at the
	 * right slot, so i = 2 lands at {67, 47}; otherwise a player sprite at the left slot.
	 * fromServer is passed on as the sprite's last constructor flag. Any exception stops the loop
	 * silently, keeping the sprites already added.
	 */
	public void placeUnits(List<UnitProgressInfo> list, Scene scene, Hashtable<Integer, LevelInfo> unitMetaPool,
			boolean flip, boolean fromServer) throws IOException {
		try {
			for (int i = 0; i < list.size() && i < 5; i++) {
				UnitSprite uSprite;
				int x = (i + 1) * 100 + 20;

				if (flip) {
					uSprite = createUnitSpriteBoxed(ScreenScale.percentOfBase(unitSlotsRight[i][0]),
							ScreenScale.percentOfWidth(unitSlotsRight[i][1]), list.get(i),
							unitMetaPool.get(list.get(i).metaInfoId), fromServer);
					// In the tutorial the last target placed becomes the sprite the arrow moves to
					// after the player taps one of their units.
					if(trainingStep == 6)
						tutorialUnitSprite = uSprite;
					
				} else {
					uSprite = createUnitSprite(ScreenScale.percentOfBase(unitSlotsLeft[i][0]),
							ScreenScale.percentOfWidth(unitSlotsLeft[i][1]), list.get(i),
							unitMetaPool.get(list.get(i).metaInfoId), fromServer);
				}
				addUnitToScene(uSprite, scene);

			}

			// Only placing the player's side starts the timed analytics event, so it starts once
			// per fight.
			if (!flip) {
				trackFightAnalytics(true);
			}
			hideSplashIfVisible();
			getBattleSync().setDetailsVisible(false);
		} catch (Exception e) {
		}
	}

	/**
	 * The check runs on the calling thread; the actual hide is posted to the main thread.
	 */
	public void hideSplashIfVisible() {
		if (splashLayout.getVisibility() != View.GONE) {
			hideSplashLater();
		}
	}

	protected void showSplash() {
		if (splashLayout.getVisibility() == View.GONE) {
			splashLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Player units actually fighting: set from the server in applyServerFightData, or emptied by
	 * startUnitLoad and filled by loadFightUnits.
	 */
	public List<UnitProgressInfo> unitsInBattle;
	/**
	 * Target list from the last server reply; startUnitLoad sends it back with the chosen units.
	 */
	public List<UnitProgressInfo> targetInfo;
	public boolean isStoryBasedMission;
	public boolean botUser;
	/**
	 * Changed only through setSyncPending, which ignores it outside story mode.
	 */
	public boolean syncPending;
	public UnitSprite tutorialUnitSprite;

	/**
	 * Sends the chosen units and targetInfo to the server on a new thread. Status 131 stores the
	 * battle id in both battleId and fightSync, posts loadFightUnits to the main thread, dismisses
	 * the mission map and callback and shows the HUD; any other status shows the no-target-units
	 * error. A CodedException shows a connection error but leaves callback open, and its return
	 * still runs the finally block; other exceptions also dismiss the map and callback.
	 */
	public void startUnitLoad(final ArrayList<UnitProgressInfo> list, final BattleMenu callback) {
		unitsInBattle = new ArrayList<UnitProgressInfo>();
		Thread fightThread = new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					final SIGServerResponse serverResponse = serverClient.sendAttackWithUnits(targetUserId, userInfo,
							list, targetInfo);
					if (serverResponse != null && serverResponse.getStatusCode() == 131) {
						fightSync.battleId = battleId = serverResponse.getData().getEWuserdata().battleID;
						fightSync.targetId = targetUserId;
						mainHandler.post(new Runnable() {

							@Override
							public void run() {
								loadFightUnits(list);
							}
						});

						stopSyncTask();
						callback.dismiss();
						getBattleSync().show();
					} else {
						Dialogs.showErrorDialogOnUiThread(EWBattleField.this,ErrorMessages.noTargetUnits);
					}
				} catch (CodedException e) {
					mainHandler.post(new Runnable() {

						@Override
						public void run() {
							Dialogs.showErrorDialogOnUiThread(EWBattleField.this,ErrorMessages.connectionError);
						}
					});
					return;

				} catch (Exception ex) {
					stopSyncTask();
					callback.dismiss();
					mainHandler.post(new Runnable() {

						@Override
						public void run() {
							Dialogs.showErrorDialogOnUiThread(EWBattleField.this,ErrorMessages.connectionError);
						}
					});
				} finally {
					getBattleSync().setLoadingVisible(false);
					getBattleSync().hideOverlay();
				}
			}
		});
		fightThread.start();
	}

	/**
	 * Dropping the reference after dismissing makes a second call do nothing.
	 */
	final void stopSyncTask() {
		if (fightSupport != null) {
			fightSupport.dismiss();
			fightSupport = null;
		}
	}

	/**
	 * Runs on the main thread after the server accepts the units. Touch is unlocked, then each
	 * unit is placed at left slot i; a unit is added to unitsInBattle only if its sprite was
	 * created, and a failed one is logged and skipped.
	 */
	public void loadFightUnits(ArrayList<UnitProgressInfo> list) {
		touchLocked = false;
		for (int i = 0; i < list.size(); i++) {
			try {

				UnitSprite uSprite = createUnitSprite(ScreenScale.percentOfBase(unitSlotsLeft[i][0]),
						ScreenScale.percentOfWidth(unitSlotsLeft[i][1]), list.get(i), unitTextures.get(list.get(i).metaInfoId),
						false);


				addUnitToScene(uSprite, scene);
				unitsInBattle.add(list.get(i));
			} catch (Exception e) {
				Logger.log("unit loading failed " + e);
			}
		}

		hideSplashIfVisible();
		getBattleSync().setDetailsVisible(false);
		trackFightAnalytics(true);

	}

	/**
	 * true starts a timed event, "Campaign, Fight" with the current story mission's id or "Random,
	 * Fight"; false ends the one with the same name, so isStoryBasedMission must not change
	 * between the two calls.
	 */
	final void trackFightAnalytics(boolean starting) {
		if (starting) {
			if (isStoryBasedMission) {
				HashMap<String, String> props = new HashMap<String, String>();
				props.put("Campaign ID",
						new StringBuilder(String.valueOf(pvpMissions.get(userInfo.getCurrStoryBasedMission())
								.getMissionId())).toString());
				Analytics.logTimedEventWithParams("Campaign, Fight", props);
			} else {
				Analytics.logTimedEvent("Random, Fight");
			}
		} else {
			if (isStoryBasedMission) {
				Analytics.endTimedEvent("Campaign, Fight");
			} else {
				Analytics.endTimedEvent("Random, Fight");
			}
		}
	}

	public void setTouchLocked(boolean value) {
		touchLocked = value;
	}

	/**
	 * Registering the sprite as a touch area is what makes its onAreaTouched run; the result is
	 * always true.
	 */
	public Boolean addUnitToScene(UnitSprite uSprite, Scene scene) {

		scene.getChild(1).attachChild(uSprite);
		scene.registerTouchArea(uSprite);
		return true;
	}

	/**
	 * Builds a player-side sprite, or returns null for a null unit. The unit image is cut into the
	 * meta info's rows and columns and the fire effect into 1 x 2 tiles.
	 */
	public UnitSprite createUnitSprite(float x, float y, UnitProgressInfo unit, LevelInfo metaInfo, boolean isMyUnit)
			throws IOException {
		UnitSprite unitSprite = null;
		if (unit == null) {

		} else {
			TiledTextureRegion region = new TextureCache(this).loadTiledRegion(metaInfo.getImageName(),
					metaInfo.getRowCount(), metaInfo.getColumnCount());
			TiledTextureRegion effectRegion = getTextureLoader().loadTiledRegion("bg_fire", 1, 2);

			unitSprite = new UnitSprite(x, y, metaInfo, unit, null, this, null, region, false, effectRegion,
					battleController.getUnitRegion(metaInfo.getFactoryId()),isMyUnit) {

				// Acts only on a visible, living sprite on ACTION_UP while touch is unlocked: the
				// sprite becomes the selected unit, the HUD timer hides and the HUD shows this
				// unit. Every touch is reported as handled, even ignored ones.
				@Override
				public boolean onAreaTouched(TouchEvent arg0, float arg1, float arg2) {
					if (this.isVisible() && this.getProgressBar().health > 0
							&& arg0.getAction() == TouchEvent.ACTION_UP && !touchLocked) {
						removeUnit(this);
						if (battleSync != null) {
							battleSync.setTimerVisible(false);
							battleSync.showItem(this);
						}
						logActivateUnit(this.getLevelInfo().getName());
						// In the tutorial, choosing a unit moves the arrow onto the target stored
						// by placeUnits.
						if(trainingStep == 6)
							attachArrowToSprite(tutorialUnitSprite);
					}
					return true;
				}
			};
			unitSprite.setFlippedHorizontal(true);
			attachArrowToUnit(unitSprite);

		}
		return unitSprite;
	}
	
	/**
	 * Runs on the update thread because it changes the scene graph. The arrow goes to the
	 * best-ranked sprite seen: the first becomes fallbackUnitSprite and a later one replaces it
	 * only with a strictly higher rank, so ranks 2, 3, 3 leave it on the second. The offset
	 * centres the arrow over the sprite's top edge, clamped at 0: width 200 with a 128 arrow gives
	 * x 36, width 100 gives 0, and y is minus the arrow height.
	 */
	private void attachArrowToUnit(final UnitSprite unitSprite) {
		if(trainingStep==6) {
			runOnUpdateThread(new Runnable() {				
				@Override
				public void run() {
					if (arrowSprite != null) {
						if (unitSprite != arrowSprite.getParent()) {
							arrowSprite.clearEntityModifiers();
							arrowSprite.detachSelf();
							if(fallbackUnitSprite == null) {
								fallbackUnitSprite = unitSprite;
							} else {
								if(fallbackUnitSprite.getUnitState().getRank() < unitSprite.getUnitState().getRank()) {
									fallbackUnitSprite = unitSprite;									
								}
							}
							fallbackUnitSprite.attachChild(arrowSprite);
						}
						float xPos = unitSprite.getWidth()/2 - arrowSprite.getWidth()/2;
						if(xPos < 0) xPos = 0;
						float yPos = 0 - arrowSprite.getHeight();
						arrowSprite.setPosition( xPos, yPos);
						animateSprite(arrowSprite, false);
					}
				}
			});
		}
		
	}
	
	/**
	 * Moves the shared arrow onto parent on the update thread, detaching it and clearing its bob
	 * only when the parent changes, then places it centred above parent, clamped at x 0, and
	 * starts a vertical bob.
	 */
	public void attachArrowToSprite(final BaseSprite parent) {
		if(trainingStep==6) {
			runOnUpdateThread(new Runnable() {				
				@Override
				public void run() {
					if (arrowSprite != null) {
						if (parent != arrowSprite.getParent()) {
							arrowSprite.clearEntityModifiers();
							arrowSprite.detachSelf();
							parent.attachChild(arrowSprite);
						}
						float xPos = parent.getWidth()/2 - arrowSprite.getWidth()/2;
						if(xPos < 0) xPos = 0;
						float yPos = 0 - arrowSprite.getHeight();
						arrowSprite.setPosition( xPos, yPos);
						animateSprite(arrowSprite, false);
					}
				}
			});
		}
		
		
	}
	
	public void attachArrowToSpriteSide(final BaseSprite parent, final boolean interactableIsPlayerUnit) {
		if(trainingStep==6) {
			runOnUpdateThread(new Runnable() {				
				@Override
				public void run() {
					// the side arrow gets its own sprite and texture
					Texture texture = new Texture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
					// The base path is switched to "gfx/" for this one load and left at
					// "gfx/images/" afterwards, which later asset loads use.
					TextureRegionFactory.setAssetBasePath("gfx/");
					TextureRegion txtRegion = TextureRegionFactory.createFromAsset(texture, EWBattleField.this,
							"bg_arrow.png", 0, 0);
					Sprite sideArrow = new Sprite(0, 0, txtRegion.getWidth(), txtRegion.getHeight(), txtRegion);
					getEngine().getTextureManager().loadTexture(texture);
					TextureRegionFactory.setAssetBasePath("gfx/images/");
					parent.attachChild(sideArrow);
					// For a player unit the arrow is turned -90 degrees, pinned at (0, 0) and bobs
					// sideways; otherwise it stays upright, centred above parent, and bobs
					// vertically.
					if(interactableIsPlayerUnit) {
						sideArrow.setRotation(-90f);
					} else {
						sideArrow.setRotation(0f);
					}
					float xPos = parent.getWidth()/2 - sideArrow.getWidth()/2;
					if(interactableIsPlayerUnit || xPos < 0) xPos = 0;
					float yPos = interactableIsPlayerUnit ? 0 : 0 - sideArrow.getHeight();
					sideArrow.setPosition( xPos, yPos);
					animateSprite(sideArrow, interactableIsPlayerUnit);
				}
			});
		}
	}

	/**
	 * Builds an enemy (target) sprite and registers it with the battle controller.
	 */
	public UnitSprite createUnitSpriteBoxed(Float x, Float y, UnitProgressInfo unit, LevelInfo metaInfo, boolean isMyUnit)
			throws IOException {
		UnitSprite unitSprite = null;
		if (unit == null) {

		} else {

			TiledTextureRegion region = new TextureCache(this).loadTiledRegion(metaInfo.getImageName(),
					metaInfo.getRowCount(), metaInfo.getColumnCount());
			getUnitRegion(unit.metaInfoId); 
			
			TiledTextureRegion effectRegion = getTextureLoader().loadTiledRegion("bg_fire", 1, 2);
			
			unitSprite = new UnitSprite(
					x,
					y, 
					metaInfo, 
					unit, 
					null, 
					this,
					null, 
					region, 
					true, 
					effectRegion,
					battleController.getUnitRegion(metaInfo.getFactoryId()), isMyUnit) {

				// An invisible sprite, or a non-empty third layer, returns false so the touch is
				// not consumed. Zero or negative energy offers action 4 through
				// confirmActionDialog; otherwise a living sprite is attacked on ACTION_UP while
				// touch is unlocked.
				@Override
				public boolean onAreaTouched(TouchEvent arg0, float arg1, float arg2) {
					if (!this.isVisible() || hasUnitsOnScene()) {
						return false;
					} else if (getUserInfo().getEnergy() <= 0) {
						confirmActionDialog(ErrorMessages.noEnergy,4);
						return true;
					} else if (this.getProgressBar().health > 0) {

						if (arg0.getAction() == TouchEvent.ACTION_UP && !touchLocked) {
							selectUnit(this);
							if(trainingStep == 6)
								fightSync.isTautorial=true;
						}

					}
					return true;
				}
			};
			
			battleController.addUnit(unitSprite);
		}
		return unitSprite;
	}
	
	
	
	private ReservedModel getUnitRegion(int metaInfoId) {
		return null;
	}

	/**
	 * Does nothing unless a player unit was already selected by tapping it; then touch stays
	 * locked until loadFightUnits, resetBattle or setTouchLocked clears it, while the energy
	 * attack runs on the tapped target.
	 */
	public void selectUnit(UnitSprite sprite) {

		if (battleController.getSelectedUnit() != null) {
			touchLocked = true;
			battleController.setTargetUnit(sprite);
			battleController.useEnergyAttack(sprite);
			logAttackUnit(sprite.getLevelInfo().getName());
		}
	}

	private void logAttackUnit(String name) {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		hashmap.put("UnitName", new StringBuilder(String.valueOf(name)).toString());

		if (isStoryBasedMission) {
			Analytics
					.logEventWithParams("Campaign Arena, Attack Enemy Unit", hashmap);
		} else {
			Analytics
					.logEventWithParams("Fight Arena, Attack Enemy Unit", hashmap);
		}

	}

	/**
	 * Marks the sprite as the battle's selected unit; createUnitSprite's touch handler calls it.
	 */
	public void removeUnit(UnitSprite sprite) {
		battleController.setSelectedUnit(sprite);
	}

	/**
	 * Passes the negated flag to applyDamage with unit id 0; setUnitLocked does the same for a
	 * given id.
	 */
	public void setUnitLockedDefault(Boolean seLock) {
		battleController.applyDamage(!seLock, 0);
	}

	public void setUnitLocked(Boolean locked, int unitId) {
		battleController.applyDamage(!locked, unitId);
	}

	/**
	 * After 3000 ms, on the Timer's own background thread, resets the tutorial flags to started
	 * and not finished, plays sound 4, hides the HUD details and shows the result scene. Each call
	 * creates a new Timer.
	 */
	public void scheduleBattleRestart(final boolean forced) {
		final Timer mtimer;
		TimerTask mtimerTask;
		mtimerTask = new TimerTask() {
			public void run() {
				com.zenlenix.sig.ew.constants.GameConfig.tutorialStarted = true;
				com.zenlenix.sig.ew.constants.GameConfig.tutorialFinished = false;
				BattleResultScene had = new BattleResultScene(EWBattleField.this,
						null, forced);
				fightController.playSound(4, false);
				battleSync.setDetailsVisible(false);
				had.show();
			}
		};
		mtimer = new Timer();
		mtimer.schedule(mtimerTask, 3000);
	}

	public List<UnitProgressInfo> getUnitList() {
		return unitList;
	}

	public void setUnitList(List<UnitProgressInfo> unitList) {
		this.unitList = unitList;
	}

	public Scene getScene() {
		return scene;
	}

	public BattleTextures getBattleSetup() {
		return battleSetup;
	}

	public BattleScene getBattleController() {
		return battleController;
	}

	public UnitRankUpgrader getEventHandler() {
		return eventHandler;
	}

	public BattleHud getBattleSync() {
		return battleSync;
	}

	public TextureCache getTextureLoader() {
		return textureLoader;
	}

	public FightSyncBO getFightSync() {
		return fightSync;
	}

	public void setFightSync(FightSyncBO fightSync) {
		this.fightSync = fightSync;
	}

	/**
	 * Starts as (0, 0); battle and target ids are filled once the server creates a battle, and the
	 * sync methods send it with the player's level. Cancel in syncAndRetryLeft replaces it with a
	 * new (0, 0).
	 */
	FightSyncBO fightSync = new FightSyncBO(0, 0);

	public Font getFont() {
		return this.font;
	}

	/**
	 * Both the texture and the font must be loaded into the engine's managers before any text is
	 * drawn with this font.
	 */
	public void loadFonts() {

		this.fontTexture = new Texture(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.font = new Font(this.fontTexture, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 24, true,
				Color.WHITE);

		this.getEngine().getTextureManager().loadTexture(this.fontTexture);
		this.getEngine().getFontManager().loadFont(this.font);

	}

	/**
	 * With no target, the mission map opens one second after loading and is kept in fightSupport
	 * so startUnitLoad and stopSyncTask can dismiss it.
	 */
	@Override
	public void onLoadComplete() {
		if (this.targetUserId == 0) {
			mainHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					fightSupport = new MissionMapScene(EWBattleField.this, null, false);
					fightSupport.show();
				}
			}, 1000);

		}
		
	}

	/**
	 * Back is always consumed; the exit prompt opens only when the splash is not VISIBLE, so while
	 * the splash shows, back does nothing.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent ev) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if(splashLayout.getVisibility() != View.VISIBLE)
			showExitDialog();
			return true;
		}
		return super.onKeyDown(keyCode, ev);
	}

	/**
	 * Yes syncs the fight through syncAndRetryRight, whose onResponse finishes the activity; No
	 * only closes the prompt.
	 */
	public void showExitDialog() {
		showConfirmDialog(ErrorMessages.exitPrompt,new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						syncAndRetryRight();
					}
				}, "Yes",new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
					}
				}, "No", getDialogCallback());	
	}

	/**
	 * Syncs fightSync without leaving the screen. onFinished ends the timed event; a success with
	 * status 137 needs nothing more, while any other status or an error offers Retry, which calls
	 * this again, or Cancel, which discards the sync data and clears the pending flag. A
	 * CodedException from syncFight is ignored.
	 */
	public void syncAndRetryLeft() {
		try {
			fightSync.setLevel(userInfo.getLevel());
			battleController.syncFight(fightSync, userInfo, new ServerResponseListener() {

				@Override
				public void onFinished() {
					trackFightAnalytics(false);
				}

				@Override
				public void onResponse(SIGServerResponse serverResponse) {
					Logger.log("sync finish");
				}

				@Override
				public void onError(Exception ex) {
					Logger.log("sync respone exception  "+ex);
					showConfirmDialog("Could not connect to internet, Do you want to Retry",new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface arg0, int arg1) {						 
							syncAndRetryLeft();				
						}
					}, "Retry",new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							
							setFightSync(new FightSyncBO(0, 0));
							setSyncPending(false);
						}
					},"Cancel", null);
					
				}

				@Override
				public void onSuccess(SIGServerResponse serverResponse) {
					if (serverResponse != null && serverResponse.getStatusCode() == 137) {

					}else{
						showConfirmDialog("Could not connect to internet, Do you want to Retry",new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								syncAndRetryLeft();
							}
						}, "Retry",new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								
								setFightSync(new FightSyncBO(0, 0));
								setSyncPending(false);
								
							}
						},"Cancel", null);
					}
				}
			});
		} catch (CodedException e) {
		}
	}
	
	

	/**
	 * Syncs fightSync and leaves: onResponse calls finish(), which reports actionToPerform to the
	 * caller. onFinished ends the timed event and shows the loading overlay. Retry repeats this
	 * method; Cancel keeps the current sync data.
	 */
	public void syncAndRetryRight() {
		try {
			fightSync.setLevel(userInfo.getLevel());
			battleController.syncFight(fightSync, userInfo, new ServerResponseListener() {

				@Override
				public void onFinished() {
					trackFightAnalytics(false);
					beginBattle();
				}

				@Override
				public void onResponse(SIGServerResponse serverResponse) {
					finish();
				}

				@Override
				public void onError(Exception ex) {
					Logger.log("sync respone exception  "+ex);
					showConfirmDialog("Could not connect to internet, Do you want to Retry",new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							syncAndRetryRight();
						}
					}, "Retry",new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
						}
					},"Cancel", null);
					
				}

				@Override
				public void onSuccess(SIGServerResponse serverResponse) {
					if (serverResponse != null && serverResponse.getStatusCode() == 137) {

					}else{
						showConfirmDialog("Could not connect to internet, Do you want to Retry",new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								syncAndRetryRight();
							}
						}, "Retry",new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								
							}
						},"Cancel", null);
					}
				}
			});
		} catch (CodedException e) {
		}
	}
	

	/**
	 * Clears selection and target, zeroes battleId and resets the controller. Layer 0 is hidden,
	 * while the update thread clears it, redraws land backgrounds on both sides and empties the
	 * unit layer; touch areas are cleared so old sprites cannot be tapped. With restart, story
	 * mode opens a fresh mission map and other modes request a new fight.
	 */
	public void resetBattle(boolean restart) {
		battleController.setTargetUnit(null);
		battleController.setSelectedUnit(null);
		battleId = 0;
		battleController.reset();
		scene.getChild(0).setVisible(false);
		runOnUpdateThread(new Runnable() {

			@Override
			public void run() {
				detachAllChildren(scene.getChild(0));
				addBattleSprites(true, scene, 1);
				addBattleSprites(false, scene, 1);
				detachAllChildren(scene.getChild(1));
				System.gc();
			}
		});
		scene.clearTouchAreas();
		if (restart) {
			if (isStoryBasedMission) {
				fightSupport = new MissionMapScene(this, null, true);
				fightSupport.show();
			} else {
				startFight(null);
			}
		}
		touchLocked = false;
		scene.getChild(0).setVisible(true);
	}

	@Override
	protected void onDestroy() {
		Logger.debug("in On Destroy");
		super.onDestroy();
		// The HUD timer is stopped only after the engine's own teardown in super.onDestroy().
		if (battleSync != null)
			battleSync.stopTimer();
	}

	public BattleServerClient getServerClient() {
		return serverClient;
	}

	public int getBattleId() {
		return battleId;
	}

	/**
	 * LevelInfo entries keyed by metaInfoId; handleFightData and applyServerFightData replace the
	 * table, and loadFightUnits and hasIdleUnit read it.
	 */
	Hashtable<Integer, LevelInfo> unitTextures = new Hashtable<Integer, LevelInfo>();
	Hashtable<String,FireImageType> fireImageTypes = new Hashtable<String, FireImageType>();

	public Hashtable<Integer, LevelInfo> getUnitTextures() {
		return unitTextures;
	}

	/**
	 * Set by onPauseGame and cleared in onLoadScene; startLoadingAnimation shows the loading image
	 * only while it is true.
	 */
	public boolean paused = false;
	
	@Override
	public void onPauseGame() {
		// Showing the splash here also makes the back key do nothing until it is hidden again.
		showSplash();
		paused = true;
		super.onPauseGame();
		
	}

	@Override
	public void onResumeGame() {
		if(paused)
			startLoadingAnimation();
		super.onResumeGame();
	}
	
	public BattleAudioManager getFightController() {
		return fightController;
	}

	public boolean isStoryBasedMission() {
		return isStoryBasedMission;
	}

	public boolean isBotUser() {
		return botUser;
	}

	public boolean isSyncPending() {
		return syncPending;
	}

	/**
	 * Outside story mode the flag never changes.
	 */
	public void setSyncPending(boolean syncPending) {
		if (isStoryBasedMission)
			this.syncPending = syncPending;
	}

	public MissionMapScene fightSupport;

	public PreferenceStore getResourceLoader() {
		return resourceLoader;
	}

	public void showConfirmDialog(String title, DialogInterface.OnClickListener okListener, String okButtonTitle,
			DialogInterface.OnClickListener cancelListener, String cancelButtonTitle,  final BattleMenu cb) {
		if(!isDialogOpen()) {
			new ConfirmDialog(this, title, okListener, okButtonTitle, cancelListener,	cancelButtonTitle, cb).show();
		}

	}

	public void setTargetUserId(int targetUserId) {
		this.targetUserId = targetUserId;
	}

	@Override
	public boolean onSceneTouchEvent(Scene scene, TouchEvent arg1) {
		return false;
	}


	/**
	 * Always returns RESULT_OK with the action code; outside story mode it also returns a copy of
	 * unitList and the current userInfo so the caller gets the updated values.
	 */
	@Override
	public void finish() {

		Intent returnIntent = new Intent();
		switch (actionToPerform) {
		case 1:
			returnIntent.putExtra("ACTION_TO_BE_PERFORMED", 1);
			break;
		case 2:
			returnIntent.putExtra("ACTION_TO_BE_PERFORMED", 2);
			break;
		case 3:
			returnIntent.putExtra("ACTION_TO_BE_PERFORMED", 3);
			break;
		case 4:
			returnIntent.putExtra("ACTION_TO_BE_PERFORMED", 4);
			break;
		default:
			returnIntent.putExtra("ACTION_TO_BE_PERFORMED", 0);
		}

		if (!isStoryBasedMission) {
			returnIntent.putExtra("userUnitInfo", new ArrayList<UnitProgressInfo>(unitList));
			returnIntent.putExtra("userInfo", userInfo);
		}
		setResult(RESULT_OK, returnIntent);
		super.finish();
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	/**
	 * Yes stores i as the action and syncs through syncAndRetryRight, which finishes on response;
	 * from handleFightData, i = 1 reaches the caller as ACTION_TO_BE_PERFORMED 1.
	 */
	public void confirmActionDialog(String message, final int i) {
		showConfirmDialog(message,new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				setActionToPerform(i);
				syncAndRetryRight();
			}
		}, "Yes",new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
			}
		}, "No", getDialogCallback());
		
	}

	public void setActionToPerform(int actionToPerform) {
		this.actionToPerform = actionToPerform;
	}

	/**
	 * Besides returning the message, theaters 1 to 3 set the static Defaults.defaultLevel to the
	 * same number; any other theater leaves it unchanged and returns a fixed text.
	 */
	public String getUnitLabel(int theater) {
		String message;
		switch (theater) {
		case 1:
			message = ErrorMessages.unitsTierOne;
			Defaults.defaultLevel = 1;
			break;
		case 2:
			message = ErrorMessages.unitsTierTwo;
			Defaults.defaultLevel = 2;
			break;
		case 3:
			message = ErrorMessages.unitsTierThree;
			Defaults.defaultLevel = 3;
			break;
		default:
			message = "You don't have units please go to your base and purchase some";
		}
		return message;
	}

	public boolean isDialogOpen() {
		return dialogOpen;
	}

	public void setDialogOpen(boolean dialogOpen) {
		this.dialogOpen = dialogOpen;
	}

	public BattleMenu getDialogCallback() {
		return dialogCallback;
	}

	public void setDialogCallback(BattleMenu dialogCallback) {
		this.dialogCallback = dialogCallback;
	}

	public BattleStateAdapter getAttackController() {
		return attackController;
	}
	
	public FontLoader getUnitMenu() {
		return unitController;
	}
	
	@Override
	protected void onStart() {
		Analytics.startSession(this);
		super.onStart();
	}

	@Override
	protected void onStop() {
		Analytics.endSession(this);
		super.onStop();
	}

	/**
	 * beginBattle and endBattle only show and hide the HUD's loading overlay.
	 */
	public void beginBattle() {		
		getBattleSync().setLoadingVisible(true);
		getBattleSync().showOverlay();
	}

	public void endBattle() {
		getBattleSync().setLoadingVisible(false);
		getBattleSync().hideOverlay();
	}

	/**
	 * A null reply or an empty target list returns false and offers Retry, which calls startFight
	 * again, or Cancel, which finishes the activity only outside story mode.
	 */
	public boolean validateFightData(EWResponseData serverResponse, final BattleMenu callback) {
		boolean isDataValid = true;
		if (serverResponse == null || serverResponse.listTargetInfo.size() <= 0) {
			isDataValid = false;
			showConfirmDialog(ErrorMessages.connectionError, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					startFight(callback);					
				}
			}, "Retry", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					if (!isStoryBasedMission)
						finish();
				}
			}, "Cancel",getDialogCallback());
		}

		return isDataValid;
	}

	public UnitRankPanel getSelectedUnit() {
		return selectedUnit;
	}

	public void setSelectedUnit(UnitRankPanel selectedUnit) {
		this.selectedUnit = selectedUnit;
	}

    private void logActivateUnit(String name) {
    	HashMap<String, String> hashmap = new HashMap<String, String>();
        hashmap.put("UnitName", new StringBuilder(String.valueOf(name)).toString());

    	if(isStoryBasedMission) {
    		 Analytics.logEventWithParams("Campaign Arena, Activate Fight Unit", hashmap);
    	}
    	else {
    		 Analytics.logEventWithParams("Fight Arena, Activate Fight Unit", hashmap);
    	}
        
    }

	/**
	 * The drawable read from the background before setBackgroundResource is the one started. Only
	 * while paused does it hide the progress container and show the image, on the UI thread.
	 */
	public void startLoadingAnimation() {
		AnimationDrawable frameAnimation = (AnimationDrawable) loadingImage.getBackground();
        loadingImage.setBackgroundResource(R.drawable.progressbaranimation);
        if(paused) {
        	runOnUiThread(new Runnable(){
     		   @Override
     		   public void run() {
     		  
     			   progressContainer.setVisibility(View.GONE);
  		    	  loadingImage.setVisibility(View.VISIBLE);            	
     		   }
     	   });
        	
        frameAnimation.start();
        }
	}

	

	/**
	 * As in startLoadingAnimation, the drawable fetched before the resource swap is the one
	 * stopped.
	 */
	public void stopLoadingAnimation() {
		AnimationDrawable frameAnimation = (AnimationDrawable) loadingImage.getBackground();
        loadingImage.setBackgroundResource(R.drawable.progressbaranimation);
            frameAnimation.stop();
            
	}
}
