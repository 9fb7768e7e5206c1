/*
 * Builds and runs the build menu: a panel that slides onto the camera, a row of category tabs, and
 * cards for buildings, units, expansions, resource packs and social actions. loadTextures must run
 * first, since it fills the region lists, the per-category id arrays, the tab-to-category map and
 * the resource pack table that the layout methods index into. show creates the panel, container
 * and HUD, lays out the tabs and makes this object the current screen. selectTab maps a tab to a
 * category and calls one layout method, which places cards in two alternating rows and returns the
 * next free x. Touch areas go through addTouchArea, so onPause, onResume and hide can switch them
 * together, and scene-graph removals are queued on the engine's update thread.
 */
package com.zenlenix.sig.ew.battle;

import android.util.DisplayMetrics;
import android.view.Display;

import com.zenlenix.sig.engine.config.LayerIds;
import com.zenlenix.sig.engine.hud.ScreenScale;
import com.zenlenix.sig.engine.database.GameObjectDao;
import com.zenlenix.sig.engine.database.UnitLoader;
import com.zenlenix.sig.engine.dto.EWMission;
import com.zenlenix.sig.engine.dto.SIGGameObjectDTO;
import com.zenlenix.sig.engine.entities.LevelInfo;
import com.zenlenix.sig.engine.support.Analytics;
import com.zenlenix.sig.engine.support.Logger;
import com.zenlenix.sig.engine.support.TimeFormatter;
import com.zenlenix.sig.ew.battle2.CollectableBuilding;
import com.zenlenix.sig.ew.constants.Tunables;
import com.zenlenix.sig.ew.utils.GameActionController;
import com.zenlenix.sig.ew.utils.TouchLifecycle;
import com.zenlenix.sig.empirewar.views.EWMain;
import com.zenlenix.sig.empirewar.views.GameHud;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.anddev.andengine.engine.camera.hud.HUD;
import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.entity.scene.Scene.ITouchArea;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.input.touch.detector.SurfaceScrollDetector;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.modifier.ease.EaseBounceInOut;

/**
 * Implements TouchLifecycle so the screen switcher can pause and resume this menu's touch areas;
 * show stores the screen it replaces in previousListener before switching to this one.
 */
public class BuildMenu implements TouchLifecycle {

	/**
	 * Box the item art is fitted into; the layout methods use the same 100 and 85 as literals when
	 * they compute their shrink-only scale.
	 */
	private final float maxImageHeight = 85;
	private final float maxImageWidth = 100;
	private Texture menuTexture, itemBackgroundTexture, fontTexture,smallFontTexture;
	private TextureRegion menuLeftRegion, itemBackgroundRegion,menuRightRegion,dialogBackgroundRegion;
	private Font font,smallFont;

	/**
	 * Created in loadTextures and used for cost codes, the cash check and the map-edge test, so it
	 * is null until textures are loaded.
	 */
	GameActionController buildChecker = null;

	/**
	 * Building art loaded by the names "1" up to Tunables.rowHeight; a building id n reads its
	 * picture at index n - 1.
	 */
	public List<TextureRegion> itemRegions = new ArrayList<TextureRegion>();
	/**
	 * One tiled region per top tab, in tab order; all but the last are cut into two frames, which
	 * stopAnimation(0) and stopAnimation(1) switch between for the normal and selected look.
	 */
	public List<TiledTextureRegion> tabRegions = new ArrayList<TiledTextureRegion>();

	/**
	 * Unit pictures in the order of unit keys 1, 2, and so on; layoutUnits reads index i for unit
	 * key i + 1.
	 */
	public List<TextureRegion> unitRegions = new ArrayList<TextureRegion>();
	/**
	 * Holds the energy, coin and pass pack regions three times over; layoutResources reads only
	 * indices 0 to 2, by resource type minus one.
	 */
	public List<TextureRegion> resourceRegions = new ArrayList<TextureRegion>();
	/**
	 * Six icons whose order matches socialLabels; layoutSocial gives each button its position plus
	 * one.
	 */
	public List<TextureRegion> socialRegions = new ArrayList<TextureRegion>();
	/**
	 * The three side tabs from the HUD loader, then the back tab as fourth entry, which
	 * layoutSideTabs places at the far left.
	 */
	public List<TiledTextureRegion> sideTabRegions = new ArrayList<TiledTextureRegion>();
    
	/**
	 * Tab sprites now on the panel: the top tabs from layoutTabButtons, or the side tabs once
	 * layoutUnits has replaced them. For the top tabs, index k holds tab k + 1.
	 */
	public List<AnimatedSprite> menuButtons = new ArrayList<AnimatedSprite>();
	/**
	 * Every card a layout method placed; clearItems queues an unregister task and a detach task
	 * for each.
	 */
	public List<Sprite> itemSprites = new ArrayList<Sprite>();

	/**
	 * Resource packs keyed 1 to 10; layoutResources walks the keys in order and getResourceName
	 * turns the first value into a label.
	 */
	Hashtable<Integer, int[]> buildingConfigs;
	/**
	 * Category number as a string, mapped to the building ids of that category; filled in
	 * loadTextures for categories 1 up to Tunables.maxShift - 1.
	 */
	private Hashtable<String, int[]> tabItems = null;
	/**
	 * Top tab number as a string, mapped to a category string; selectTab goes from tab to category
	 * to tabItems.
	 */
	private Hashtable<String, String> tabIds = null;
	private ArrayList<String> socialLabels = new ArrayList<String>();
	UnitLoader dataSource = null;
	/**
	 * Created anew by each show at menuX, menuY; every card is attached to it, and it sits on the
	 * menu layer.
	 */
	public ListPanel menuContainer;
	public Sprite leftSprite;
	public Sprite rightSprite;
	public Sprite panelSprite;

	/**
	 * HUD built by each show to hold the left and right decorations; hide hands the camera back to
	 * the player HUD.
	 */
	public HUD hud;
	float ratio=1.0f;
	public float scrollX = 0;
	public float scrollY = 0;
	public boolean paused = false;
	public boolean attached = false;
	public boolean active = false;
	public boolean firstOpen = true;
	public boolean shown = true;
	/**
	 * Side tab, and so factory id, whose units layoutUnits shows; show sets it from requestedTab
	 * every time.
	 */
	int currentTab = 1;
	/**
	 * Side tabs before the back tab; layoutSideTabs places tabCount + 1 sprites.
	 */
	private int tabCount = 3;
	/**
	 * Current tutorial mission or null; reloaded on each show. When set, it limits which buttons
	 * and tabs get touch areas.
	 */
	private EWMission mission = null;
	/**
	 * Compared with buildChecker.getCostCode: code 2 shows the min value with a coin icon, code 1
	 * the max value with the smallEpBg badge.
	 */
	private int costTypeTwo = 2;
	private int costTypeOne = 1;
	TextureRegion decorationRegion;
	TextureRegion buttonBackground;
	MoveModifier moveModifier;
	EWMain activity;
	/**
	 * Shop object id whose stock picks which units layoutUnits shows; 0 means no filter.
	 * clearItems puts it back to 0.
	 */
	int filterObjectId = 0;
	/**
	 * Raised by clearItems and lowered again by waitForClear once it has seen it.
	 */
	private boolean clearing = false;
	boolean touchEnabled = true;
	/**
	 * Container offsets computed in show from the camera centre and the display metrics;
	 * layoutExpansions passes them to menuContainer.
	 */
	private int menuX;
	private int menuY;
	public BuildMenu(EWMain activity) {
		this.activity = activity;
		
	}

	public void setTouchEnabled(boolean touchEnabled) {
		this.touchEnabled = touchEnabled;
	}

	public GameActionController getBuildChecker() {
		return buildChecker;
	}

	/**
	 * The building controller is cast to TutorialController; if the cast or the lookup throws, the
	 * menu runs with no mission, and the layouts then register every button.
	 */
	private void loadMission() {
		try {
			TutorialController controller = (TutorialController) activity
					.getBuildingController();
			mission = controller.currentTutorialMission();
		} catch (Exception e) {
			mission = null;
			Logger.logException(e);
		}
	}

	/**
	 * Must run once before show. It loads the dialog, decoration, tab and item textures, creates
	 * buildChecker, and builds the lookup tables and region lists that the layouts index into.
	 */
	public void loadTextures() {
		Texture mTexture = new Texture(1024, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);//large single background menu resource
	    this.dialogBackgroundRegion = TextureRegionFactory.createFromAsset(mTexture, activity, "dialog_bg.png", 0, 0);
	    activity.getEngine().getTextureManager().loadTexture(mTexture);
		menuTexture = new Texture(128, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);//left and right menu decorations
		menuLeftRegion = TextureRegionFactory.createFromAsset(menuTexture,
				activity, "menu_left.png", 0, 0);
		
		// The right decoration is packed into the same texture as the left one, at offset 50, 50
		// instead of 0, 0.
		menuRightRegion = TextureRegionFactory.createFromAsset(menuTexture,
				activity, "menu_right.png", 50, 50);
		
		this.activity.getEngine().getTextureManager().loadTexture(menuTexture);

		// One texture per tab, loaded as tab1.png up to tabN.png with N = Tunables.maxShift; the
		// last is cut as a single tile, the others as two side-by-side frames.
		for (int i = 1; i <= Tunables.maxShift; i++) {
			Texture tabTexture = new Texture(256, 64,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			TiledTextureRegion tabRegion = null;
			if (i == Tunables.maxShift) {
				tabRegion = TextureRegionFactory.createTiledFromAsset(
						tabTexture, activity, "tab" + i + ".png", 0, 0, 1, 1);
			} else {
				tabRegion = TextureRegionFactory.createTiledFromAsset(
						tabTexture, activity, "tab" + i + ".png", 0, 0, 2, 1);
			}
			activity.getEngine().getTextureManager()
					.loadTexture(tabTexture);
			tabRegions.add(tabRegion);
		}		
		itemBackgroundTexture = new Texture(256, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		itemBackgroundRegion = TextureRegionFactory.createFromAsset(
				itemBackgroundTexture, activity, "itembackgorund.png", 0, 0);
		activity.getEngine().getTextureManager()
				.loadTexture(itemBackgroundTexture);
		buildChecker = new GameActionController(activity);

		// The base path is a static setting of TextureRegionFactory, so it stays in force for
		// asset loads made after this call.
		TextureRegionFactory.setAssetBasePath("gfx/images/");
		// A failed image is logged and skipped, which shifts every later region down one index.
		for (int i = 1; i <= Tunables.rowHeight; i++) {
			try {
				itemRegions.add(this.activity.getTextureLoader().loadTextureRegion(i + ""));
			} catch (IOException e) {
				Logger.logException(e);
			}
		}
		GameObjectDao loader = new GameObjectDao();
		tabItems = new Hashtable<String, int[]>();
		// Loads category i and stores each object's image name, parsed as an int, as its id; a
		// clone of the array goes into tabItems.
		for (int i = 1; i < Tunables.maxShift; i++) {
			ArrayList<SIGGameObjectDTO> objectArray = loader
					.loadObjectDtos(this.activity, i);
			// category 2 leaves out the object with id 38
			int[] ids = new int[i == 2 ? objectArray.size() - 1
					: objectArray.size()];
			if (objectArray != null && objectArray.size() > 0) {
				for (int j = 0, tr = 0; j < objectArray.size(); j++) {
					if (objectArray.get(j).getId() != 38) {
						ids[tr] = Integer.parseInt(objectArray.get(j)
								.getImageName());
						tr++;
					}
				}
			}
			tabItems.put(Integer.toString(i), ids.clone());
		}
		// menu tab number -> object category
		tabIds = new Hashtable<String, String>();
		// For example, tab 1 opens category 6, and tab 4 opens category 4, which selectTab lays
		// out as units.
		tabIds.put("1", "6");
		tabIds.put("2", "1");
		tabIds.put("3", "2");
		tabIds.put("4", "4");
		tabIds.put("5", "5");
		tabIds.put("6", "3");
		tabIds.put("7", "7");
		tabIds.put("8", "8");
		tabIds.put("9", "9");
		
		
		// Unit keys run from 1 to the table size, so the table must be keyed from 1 without gaps;
		// a failed image is logged and skipped.
		for (int i = 1; i <= this.activity.getUserUnitManager().getUnits()
				.size(); i++) {
			try {
				unitRegions.add(this.activity.getTextureLoader().loadTextureRegion(
						this.activity.getUserUnitManager().getUnits().get(i).getImageName() + ""));
			} catch (IOException e) {
				Logger.logException(e);
			}
		}
		// { resource type, amount, price }
		buildingConfigs = new Hashtable<Integer, int[]>();
		// Keys 1 to 4 are resource type 1, keys 5 to 7 type 2 and keys 8 to 10 type 3, as
		// getResourceName names them Energy, Coins and Passes.
		buildingConfigs.put(1, new int[] { 1, 5, 5 });
		buildingConfigs.put(2, new int[] { 1, 10, 10 });
		buildingConfigs.put(3, new int[] { 1, 15, 15 });
		buildingConfigs.put(4, new int[] { 1, 25, 25 });

		buildingConfigs.put(5, new int[] { 2, 550, 10 });
		buildingConfigs.put(6, new int[] { 2, 1000, 15 });
		buildingConfigs.put(7, new int[] { 2, 2500, 35 });
		buildingConfigs.put(8, new int[] { 3, 2, 10 });
		buildingConfigs.put(9, new int[] { 3, 5, 20 });
		buildingConfigs.put(10, new int[] { 3, 10, 35 });
		// Three passes add each pack region three times; only the first three entries are read.
		for (int i = 1; i <= 3; i++) {
			resourceRegions
					.add(((ResourceLoadScreen) this.activity.getHudController()).energyPackRegion);
			resourceRegions.add(((ResourceLoadScreen) this.activity
					.getHudController()).coinPackRegion);
			resourceRegions
					.add(((ResourceLoadScreen) this.activity.getHudController()).passPackRegion);

		}

		socialRegions.add(((ResourceLoadScreen) this.activity.getHudController()).neighborIconRegion);
		socialRegions.add(((ResourceLoadScreen) this.activity.getHudController()).addNeighborIconRegion);
		socialRegions.add(((ResourceLoadScreen) this.activity.getHudController()).newsIconRegion);
		socialRegions.add(((ResourceLoadScreen) this.activity.getHudController()).facebookIconRegion);
		socialRegions.add(((ResourceLoadScreen) this.activity.getHudController()).smsIconRegion);
		socialRegions.add(((ResourceLoadScreen) this.activity.getHudController()).emailIconRegion);

		// Labels pair by index with the six regions above.
		socialLabels.add("Neighbor");
		socialLabels.add("Add ");
		socialLabels.add("News");
		socialLabels.add("FaceBook");
		socialLabels.add("SMS");
		socialLabels.add("E-Mail");

		// The back tab is loaded as a 1 by 2 tiled region and appended last, after the three
		// category side tabs.
		TiledTextureRegion ww = this.activity.getTextureLoader().loadTiledRegionFrom(
				"tab_back", 1, 2, true);
		sideTabRegions.add(((ResourceLoadScreen) this.activity
				.getHudController()).artilleryTabRegion);
		sideTabRegions.add(((ResourceLoadScreen) this.activity
				.getHudController()).navyTabRegion);
		sideTabRegions.add(((ResourceLoadScreen) this.activity
				.getHudController()).airTabRegion);
		sideTabRegions.add(ww);
		
	   fontTexture = new Texture(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	   // Both font fields take the data controller's white font; only the second is then
	   // registered with the font manager here.
	   font = ((FontLoader) activity.getDataController()).whiteFont;
	   activity.getEngine().getTextureManager().loadTexture(fontTexture);
	   
	   
	   smallFontTexture = new Texture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	   smallFont = ((FontLoader) activity.getDataController()).whiteFont;
	   activity.getEngine().getTextureManager().loadTexture(smallFontTexture);
	   activity.getEngine().getFontManager().loadFont(smallFont);

	   // Must run before any layout, since layoutBuildingsWithImages reads buttonBackground's
	   // width.
	   loadDecorations();
	}
	/**
	 * Drops the previous regions, then loads the decoration and the button background through the
	 * activity's texture loader.
	 */
	public void loadDecorations(){
		buttonBackground= null;
		decorationRegion= null;
	
		decorationRegion = activity.getTextureLoader().loadTextureRegionFrom("box6_bg_decoratin",true);		
		buttonBackground = activity.getTextureLoader().loadTextureRegionFrom("bg_button4", true);

	}


	/**
	 * One-shot side-tab request: openWithTab sets it, and show copies it into currentTab and
	 * resets it to 1, so a plain show starts on side tab 1.
	 */
	private int requestedTab = 1;
	
	/**
	 * The filter stays until clearItems resets it; while it is set, layoutUnits keeps the top tabs
	 * and shows only units whose storage matches the object's stock.
	 */
	public void openWithFilter(float ratio, int tab,int filterObjectId) {
		this.filterObjectId= filterObjectId;
		show(ratio, tab);
		
	}
	/**
	 * tab becomes the side tab in currentTab, while mTab becomes the top tab shown as selected.
	 */
	public void openWithTab(int tab, float ratio, int mTab) {
		requestedTab = tab;
		show(ratio, mTab);
	}
	
	/**
	 * Builds the whole menu for one opening in this order: mission, sizes, container, panel, tabs,
	 * slide-in, HUD, menu layer, then the screen switch. Each call creates a new panel, container
	 * and HUD.
	 */
	public void show(float ratio, int tab) {
		// Switches to view mode 1 and hides the main HUD buttons only when not already in that
		// mode.
		if(activity.getViewMode()!=1){
			activity.getPlayerHud().setMainButtonsVisible(false);
			activity.setViewMode(1);
		}
		// The mission has to be loaded before layoutTabButtons, which picks touch areas by it.
		loadMission();

		this.ratio = ratio;
		this.selectedTab = tab;
		touchEnabled = true;
		currentTab = requestedTab;
		requestedTab = 1;
		firstOpen = true;
		shown = true;
		
		//get real screen dimensions
		Display display = activity.getWindowManager().getDefaultDisplay();
		float width = display.getWidth();
		float height = display.getHeight();
		// newRatio compares the metric width in pixels with the display width; when they match it
		// is 1 and the offsets below stay in display units.
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		float newRatio = metrics.widthPixels / width;
		
		// The camera is centred at a fixed 176, 1560, so every position below is derived from that
		// centre.
		activity.getZoomCamera().setCenter(176,1560);
		Logger.debug("cliper cureent y 800 curent x "+activity.getZoomCamera().getMaxX());
		
		// menuX = int(centreX - centreX * 0.87) * newRatio; with centreX 176 that is int(22.88) =
		// 22 times newRatio. Displays taller than 320 use 0.85 instead, which gives int(26.4) =
		// 26.
		menuX = (int) ((int) (activity.getZoomCamera().getCenterX()-activity.getZoomCamera().getCenterX()*.87f)*newRatio);
		// menuY is the camera's max y less the int centre y and 0.75046 of
		// ScreenScale.screenWidth.
		menuY = (int) (activity.getZoomCamera().getMaxY() 
				-((int)activity.getZoomCamera().getCenterY()+0.75046*ScreenScale.screenWidth));
		// For a display 800 wide, the container is int(754.0) = 754 times newRatio wide and twice
		// the display height tall.
		int sWidth = (int) ((int) (width*.9425f)*newRatio);
		int sHeight =   (int) (height*2);
		
		if(height>320)	
			menuX = (int) ((int) (activity.getZoomCamera().getCenterX()-activity.getZoomCamera().getCenterX()*.85f)*newRatio);
		
		int sleft = menuX;
		int stop = menuY;
		menuContainer = new ListPanel(sleft, stop, sWidth, sHeight);
		// The panel is placed 400.02 left of the centre and a full screenWidth below the centre's
		// y, then sized 800 wide and screenWidth tall.
		float xPos = activity.getZoomCamera().getCenterX() - 400.02002f;
		float yPos = activity.getZoomCamera().getCenterY() + ScreenScale.screenWidth;
		panelSprite = new CityDitherSprite(this, xPos, yPos, dialogBackgroundRegion);//top menu
		panelSprite.setSize(800, ScreenScale.screenWidth);
		this.activity.getEngine().getScene().getChild(LayerIds.PANEL_LAYER)
		.attachChild(panelSprite);
				
		// A new scroll detector for each opening; the scene touch listener and both bindings are
		// turned on so the menu receives drags and taps.
		this.activity.scrollDetector2 = new SurfaceScrollDetector(
				this.activity);
		this.activity.getEngine().getScene()
				.setOnSceneTouchListener(this.activity);
		this.activity.getEngine().getScene()
				.setTouchAreaBindingEnabled(true);
		this.activity.getEngine().getScene()
				.setOnSceneTouchListenerBindingEnabled(true);
		// hide() turned the menus' input off; the tabs take taps again while the menu shows.
		this.activity.inputEnabled = true;
		
		// Tabs are laid out before the slide starts; they are children of panelSprite and move
		// with it.
		layoutTabButtons();
		float startX = this.activity.getZoomCamera().getCenterX() - 400.02002f;
		float endX = this.activity.getZoomCamera().getCenterX() - 400.02002f;
		float sy = this.activity.getZoomCamera().getCenterY()+ScreenScale.screenWidth;
		// The panel slides over 0.8 seconds from centreY + screenWidth to centreY - screenWidth /
		// 2.0111, with x unchanged; the modifier is removed when it finishes.
		float ey = this.activity.getZoomCamera().getCenterY()-ScreenScale.screenWidth/2.0111f;

		MoveModifier modifier = new CityMoveModifier(this,
				.8f, startX, endX, 
				sy, ey);
		panelSprite
				.registerEntityModifier(modifier);
		modifier.setRemoveWhenFinished(true);
		Tunables.offsetD = activity.getZoomCamera().getMaxX();
		
		 // The decorations sit at the left and right edges of an 800-wide HUD, centred vertically
		 // on screenWidth / 2, and start hidden.
		 leftSprite = new Sprite(0,
				ScreenScale.screenWidth/2-menuLeftRegion.getHeight()/2,
				menuLeftRegion);
		 rightSprite = new Sprite(800-menuRightRegion.getWidth(),
					ScreenScale.screenWidth/2-menuRightRegion.getHeight()/2,
					menuRightRegion);

		hud = new CityHud(this);
		hud.attachChild(leftSprite);
		hud.attachChild(rightSprite);
		leftSprite.setVisible(false);
		rightSprite.setVisible(false);
		activity.getZoomCamera().setHUD(hud);
		float surfAdjust ;
		// On the first opening while Tunables.enabled is set, the menu layer goes to centreX -
		// 400.002 and the flag is cleared, so later openings place it 80 further left.
		if(Tunables.enabled){
			  surfAdjust =activity.getZoomCamera().getCenterX()-400.002f;
			  Tunables.enabled = false;
		}else{
			surfAdjust =(activity.getZoomCamera().getCenterX()-400.002f)-80;
		}
		this.activity.getScene().getChild(LayerIds.MENU_LAYER)
		.setPosition(surfAdjust, this.activity.getScene().getChild(LayerIds.MENU_LAYER).getY());
		this.activity.getScene().getChild(LayerIds.MENU_LAYER)
		.attachChild(menuContainer);
		// Marks the container as attached to the menu layer.
		attached = true;
		((GameHud)activity.getPlayerHud()).onResume();

		 // The replaced screen is kept in previousListener before this menu becomes the current
		 // screen.
		 previousListener =  this.activity.getCurrentScreen().getScreen();
		 activity.getCurrentScreen().switchScreen(this);
		
		this.activity.getScene().getChild(LayerIds.MENU_LAYER).setVisible(true);
	}

	/**
	 * Holds each area registered through addTouchArea, duplicates included, until removeTouchArea
	 * drops one copy.
	 */
	public ArrayList<ITouchArea> touchAreas = new ArrayList<ITouchArea>();
	public TouchLifecycle previousListener = null;

	/**
	 * Input is cut off and the layer hidden at once, while the tab detaches and the close task run
	 * later on the update thread.
	 */
	public void hide() {
		activity.getScene().getChild(LayerIds.MENU_LAYER).setVisible(false);
		// Clears the same two offsets that clearItems clears, and puts step back to 1.
		Tunables.offsetE = 0;
		Tunables.offsetC = 0;
		Tunables.step = 1;
			
		removeMenuButtons();
		this.disableTouchBinding();
		leftSprite=null;
		rightSprite=null;
			this.activity.getEngine().runOnUpdateThread(
					new CityCloseTask(this));
		// removeMenuButtons has already emptied this list; each queued detach task holds its own
		// sprite reference.
		menuButtons.clear();
		// The camera's HUD goes back to the player HUD, dropping the menu HUD and its decorations.
		activity.getZoomCamera().setHUD(activity.getPlayerHud());

	}

	/**
	 * Detaching is queued with runOnUpdateThread, so the scene graph does not change while the
	 * engine updates it; the list itself is cleared right away.
	 */
	public void removeMenuButtons() {
		for (AnimatedSprite entity : menuButtons) {
			this.activity.getEngine().runOnUpdateThread(
					new CityDetachSpriteTask(this, (AnimatedSprite) entity));
		}
		menuButtons.clear();
	}

	/**
	 * Puts every tab back on frame 0, the unselected look.
	 */
	public void stopMenuAnimations() {
		for (AnimatedSprite entity : menuButtons) {
			((AnimatedSprite) entity).stopAnimation(0);
		}
	}

	
	/**
	 * Resets the filter, offsets and modifier, queues unregister and detach tasks for every card,
	 * then raises clearing and moves the menu layer to centreX - 400.002 - 60.
	 */
	public void clearItems() {
		Tunables.offsetC = 0;
		Tunables.offsetE = 0;
		moveModifier = null;
		filterObjectId=0;
		
		// Two passes: all unregister tasks are queued before any detach task, and the update
		// thread runs them in that order.
		for (Sprite item : itemSprites) {
			this.activity.getEngine().runOnUpdateThread(
					new CityUnregisterTask(this, item));
		}
		for (Sprite item : itemSprites) {
			try{
				this.activity.getEngine().runOnUpdateThread(
						new DetachSpriteTask(this,(Sprite) item));
			}catch(Exception e){
				Logger.logError(e+"unregistering touch area");
			}
			
		}
		clearing= true;
		Logger.logError("clear colunm sprite and rest position menu touch");
		this.activity.getScene().getChild(LayerIds.MENU_LAYER)
		.setPosition(activity.getZoomCamera().getCenterX()-400.002f-60
				, this.activity.getScene().getChild(LayerIds.MENU_LAYER).getY());
		System.gc();

	}

	/**
	 * Reverses the slide from show, moving the panel from centreY - screenWidth / 2.0111 back to
	 * centreY + screenWidth over 0.8 seconds; CityModifierListener receives the end of the move.
	 */
	public void slideOut() {
		MoveModifier modifier = new MoveModifier(.8f, 
				activity.getZoomCamera().getCenterX()-400.02002f, 
				activity.getZoomCamera().getCenterX()-400.02002f, 
				activity.getZoomCamera().getCenterY()-ScreenScale.screenWidth/2.0111f, activity.getZoomCamera().getCenterY()+ScreenScale.screenWidth,
				
			new  CityModifierListener(this));
		panelSprite.registerEntityModifier(modifier);
		modifier.setRemoveWhenFinished(true);
	}

	/**
	 * Turns a top tab number into a category through tabIds and then into building ids through
	 * tabItems, and calls the layout for that category. A tab whose category has no tabItems entry
	 * only moves the highlight.
	 */
	public void selectTab(int tab) {
		
		
		selectTabAnimation(tab);
		// parseInt throws if tab is outside tabIds' keys 1 to 9, and by then the highlight has
		// already moved.
		int selectedType = Integer.parseInt(tabIds.get(String.valueOf(tab)))	;
		
		
		int[] catId = tabItems.get(Integer.toString(selectedType));
		
		
		 int startX = 0;
		 float sy = 0;
		 float ey = 0;

		if (catId != null) {
			// startX takes the current Tunables.limit before limit is set to 120, so the first
			// column starts at the old value while later column steps use 120.
			startX = Tunables.limit;
			sy = this.activity.getZoomCamera().getCenterY() - ScreenScale.screenWidth/8.0f;
			Tunables.limit = 120;
			// The rows passed on are sy = centreY + 50 and ey = centreY - screenWidth / 3.5555;
			// with centreY 1560 and screenWidth 480 these are 1610 and 1425.
			sy = this.activity.getZoomCamera().getCenterY() + 50;
			ey = this.activity.getZoomCamera().getCenterY()-ScreenScale.screenWidth/3.5555f;
			
		} else {
			return;
		}
		// Categories 1 to 3 are buildings: category 1 uses layoutBuildings, and categories 2 and 3
		// use layoutBuildingsWithImages.
		if (selectedType >= 1 && selectedType <= 3) {
			
			if (selectedType == 1) {
				Analytics
						.logEvent("Build,Housing Tab");
			} else if (selectedType == 2) {
				Analytics
						.logEvent("Build,Military Tab");
			} else if (selectedType == 3) {
				Analytics
						.logEvent("Build,Decorations Tab");
			}
			
		    if(selectedType==1){
		    	
		    	startX = layoutBuildings(catId,startX,ey,3.5555f,sy, selectedType);
		    }
		    else if (selectedType == 2||selectedType == 3) {
		    	startX = layoutBuildingsWithImages(catId,
		    			startX,ey,3.5555f,sy, selectedType);
		    }
			
			
			
		} else if (selectedType == 4) {
			Analytics
					.logEvent("Build,Units Tab");
			startX = layoutUnits(startX,ey,3.5555f,sy);
		} 
		else if (selectedType == 7) {
			Analytics
					.logEvent("Build,Expansions Tab");
			
			
			startX = layoutExpansions(startX,ey,3.5555f,sy);
		}
		else if (selectedType == 5) {
			Analytics.logEvent("Build,Resources Tab");
			startX = layoutResources(startX,ey,3.5555f,sy);
		} else if (selectedType == 8) {
			Analytics.logEvent("Build,Social Tab");
			startX = layoutSocial(startX,ey,3.5555f,sy);
		} else if (selectedType == 0) {
			Analytics.logEvent("Build,New Items Tab");
		}

		// offsetC = returned x + maxShift - 800 + limit, with 800 the panel width; for example, x
		// 1000, maxShift 9 and limit 120 give 329.
		Tunables.offsetC = startX + Tunables.maxShift - 800 + Tunables.limit;
	}

	/**
	 * Cards 0 to 7 drop from endY + screenWidth to endY at x startX over 0.8 seconds with a bounce
	 * ease; the layouts place later cards directly at their column and row.
	 */
	public void slideItemIn(int count, int startX, float endY, Sprite item) {

		float sy = 0;
		float ey = 0;
		if (count < 8) {
			sy = endY + ScreenScale.screenWidth;
			ey = endY;
			moveModifier = new CityMoveToSpriteModifier(this,
					.8f, startX, startX,
					sy, ey,EaseBounceInOut.getInstance(), item);
			item.registerEntityModifier(moveModifier);
		}
		moveModifier.setRemoveWhenFinished(true);
	}

	public boolean hasFilter() {
		return filterObjectId!=0;
	}
	
	/**
	 * Items fill two rows column by column: odd positions go to the top row (sy) and even ones to
	 * the lower row (camera centre minus screenWidth / rowDivisor), and after each pair startX moves
	 * right by limit + 20 + half the card width. Returns the x just past the last column.
	 */
	public int layoutBuildings(int[] catIds, int startX, float sy2, float rowDivisor,float sy, int tabIndex) {
		// Cards are created at centreX, centreY - 500, and slideItemIn then moves the first eight
		// into place.
		float xPos = activity.getZoomCamera().getCenterX();
		float yPos = activity.getZoomCamera().getCenterY()-500;
		int cardIndex = 0;
		for (int i = 0; i < catIds.length; i++) {
			int id = catIds[i];
			// Objects with max level 0 are left out but still advance cardIndex, so each button keeps
			// the position index of its config entry.
			if (activity.getShopController().getObjectTable().get(id).getMaxLevel() == 0) {
				cardIndex++;
				continue;
			}
			// i counts skipped ids too, so from the ninth id on each card is created at its final
			// column and row.
			if (i >= 8) {
				yPos = sy2;
				xPos = startX;
			}
			
			Sprite aSprite = new Sprite(xPos, yPos,
					((ResourceLoadScreen) activity.getHudController()).itemCardRegion);
			// The item picture comes from index id - 1; it is registered as a touch area on every
			// card, locked or not.
			Sprite bgSprite = new CityScaleButtonB(this, 
					0, 0, itemRegions.get(catIds[i] - 1));
			
			// The buy button is frozen on frame 1 and given the tab category, the object id and
			// the card index.
			AnimatedSprite button = new CityHousingButton(this,
					0 ,
					0,
					((ResourceLoadScreen) activity.getHudController()).btnAnimated.clone(), tabIndex, id,cardIndex);
			button.stopAnimation(1);
			
			// Shrink-only fit to 100 by 85 with 10 of padding: art 140 wide gives 100 / 150 =
			// 0.67, while art 60 wide gives 1.43, which is capped to 1.
			float newScaleX = 100 / (bgSprite.getWidth()+10);
			float newScaleY = 85 / (bgSprite.getHeight()+10);
			
			if(!(newScaleX<1))
				newScaleX = 1;
			if(!(newScaleY<1))
				newScaleY = 1;
			
			
			bgSprite.setScale(newScaleX,newScaleY);
			
			cardIndex++;

				ChangeableText cText = null;
				
				// A failure while building the cost or name labels is logged, and the card still
				// gets its picture, button and stats.
				try {
					String cost = "";
					// Any cost code other than 1 or 2 leaves the cost text empty and adds no icon.
					if (buildChecker.getCostCode(activity.getShopController().getObjectTable()
									.get(id)) == costTypeTwo) {

						cost = String.valueOf(activity.getShopController().getObjectTable().get(id)
								.getMinValue());
						Sprite coinSprite = new Sprite(button.getWidth()*0.1f,
		                           button.getHeight()*0.07f,
								((ResourceLoadScreen) activity.getHudController()).coinIconRegion);
					button.attachChild(coinSprite);
					} else if (buildChecker.getCostCode(activity.getShopController().getObjectTable()
									.get(id)) == costTypeOne) {
						
						cost = String.valueOf(activity.getShopController().getObjectTable().get(id)
								.getMaxValue());
						Sprite empirePointSprite = new Sprite(button.getWidth()*0.1f,
	                           button.getHeight()*0.07f,
								((ResourceLoadScreen) activity.getHudController()).smallEpBg);
					button.attachChild(empirePointSprite);

					}
					
					String name = activity.getShopController().getObjectTable().get(id)
					.getName();

			 cText = new ChangeableText(0, 0,
					((FontLoader) activity.getDataController()).whiteFont,
					cost, cost.length());
			 ChangeableText nText  = new ChangeableText(0, 0,
						((FontLoader) activity.getDataController()).whiteFont,
						name, name.length());
			 button.attachChild(cText);
			 // The cost text is centred on the button and raised by 2.
			 cText.setPosition(button.getWidth()/2 - cText.getWidth()/2
						, (button.getHeight()/2 - cText.getHeight()/2)-2);

			 aSprite.attachChild(nText);
			 // The name is centred across the card in a header band: 0.03432 of the card height,
			 // plus half of 0.2163 of it, less half the text height.
			 nText.setPosition(0.5f*(aSprite.getWidth()-nText.getWidth()),
					 aSprite.getHeight()*0.03432f+(aSprite.getHeight()*0.2163f/2
							 -nText.getHeight()/2) );
				} catch (Exception e) {
					Logger.logException(e);
				}

		
			aSprite.attachChild(bgSprite);//2 picture
			// The picture is centred in the left half of the card, shifted 13 right, and centred
			// on the card's vertical middle.
			bgSprite.setPosition(
					0.5f * ((aSprite.getWidth() / 2) - bgSprite
							.getWidth())+13,
					(aSprite.getHeight() * 0.5f) - 
					(bgSprite.getHeight() * 0.5f));
            aSprite.attachChild(button);//1 button
            button.setPosition(0.5f * (aSprite.getWidth()
					- button.getWidth()), (aSprite.getHeight() * 0.75f));
            // When the mission is a type 1 mission for this id, the tutorial arrow points at its
            // button.
            if (!hasNoMission()) {
    			if (mission.getBuildingID() == id
    					&& mission.getMissionType() == 1) {
    				((TutorialController) this.activity.getBuildingController())
    						.pointArrowAt(button, false);
    			}
    		}

        
            
            // Three stat rows at 0.36, 0.5 and 0.6 of card height: damage, health, and getArmor
            // formatted as a compact duration next to the build-time icon.
            Sprite armorLabel = new Sprite(aSprite.getWidth()*0.58f, 
            		aSprite.getHeight()*0.36f,
					((ResourceLoadScreen) activity.getHudController()).damageIconRegion);
			Sprite hpLabel = new Sprite(aSprite.getWidth()*0.58f,
					aSprite.getHeight()*0.5f,
					((ResourceLoadScreen) activity.getHudController()).healthIconRegion);
			Sprite timeLabel = new Sprite(aSprite.getWidth()*0.58f, 
					aSprite.getHeight()*0.6f,
					((ResourceLoadScreen) activity.getHudController()).buildTimeIconRegion);
			
			aSprite.attachChild(armorLabel);
			aSprite.attachChild(hpLabel);
			aSprite.attachChild(timeLabel);
			
			
			String hpText = String.valueOf(activity.getShopController().getObjectTable().get(id)
							.getDamage());
			
			ChangeableText  hpTextLabel = new ChangeableText(0, aSprite.getHeight()*0.33f,
						     ((FontLoader) activity.getDataController()).brownFont,
							  hpText );
			
			// Scaling about 0, 0 keeps the left edge fixed, so x = 0.88 * card width - scaled
			// width right-aligns the text; a 200-wide card with a scaled width of 30 gives 146.
			hpTextLabel.setScaleCenter(0, 0);
			hpTextLabel.setScale(.7f);
			
			hpTextLabel.setPosition(aSprite.getWidth()*0.88f - hpTextLabel.getWidthScaled()
			, hpTextLabel.getY());
			aSprite.attachChild(hpTextLabel);
			
			/**
			 * Set Health Stats
			 */
			
			String hpText1 = String.valueOf(activity.getShopController().getObjectTable().get(id)
							.getHealth());
			
			ChangeableText  hpTextLabel1 = new ChangeableText(0, aSprite.getHeight()*0.46f,
						     ((FontLoader) activity.getDataController()).brownFont,
							  hpText1 );
			
			
			hpTextLabel1.setScaleCenter(0, 0);

			hpTextLabel1.setScale(.7f);
	
			hpTextLabel1.setPosition(aSprite.getWidth()*0.88f-hpTextLabel1.getWidthScaled()
					, hpTextLabel1.getY());
			aSprite.attachChild(hpTextLabel1);
			
			
			String diceText1 = TimeFormatter.formatCompactDuration(activity.getShopController().getObjectTable().get(id)
					.getArmor());
			
			ChangeableText  armTextLabel = new ChangeableText(0, aSprite.getHeight()*0.59f,
						     ((FontLoader) activity.getDataController()).brownFont,
							  diceText1.trim() );
			armTextLabel.setScaleCenter(0, 0);
			armTextLabel.setScale(.7f);
			
			armTextLabel.setPosition(aSprite.getWidth()*0.88f - armTextLabel.getWidthScaled(), 
					armTextLabel.getY());
			aSprite.attachChild(armTextLabel);
			
			menuContainer.attachChild(aSprite);
			// The card slides to the current column startX and row sy2.
			slideItemIn(i, startX, sy2, aSprite);
			addTouchArea(bgSprite);
			itemSprites.add(aSprite);
			Logger.debug("object required level" + activity.getShopController().getObjectTable()
					.get(id).getBonus()
					+ "current level"
					+ activity.getPlayerHud()
							.getUserInfo().getLevel());
			// Unlocked when getBonus() is at most the player level; the button is then touchable
			// when there is no mission, or when a type 1 mission names this id.
			if (this.activity.getShopController().getObjectTable().get(id).getBonus() <= activity
					.getPlayerHud().getUserInfo().getLevel()) {
				
				if (hasNoMission())
					
					addTouchArea(button);
				if (!hasNoMission()) {
					if (mission.getBuildingID() == id
							&& mission.getMissionType() == 1)
						addTouchArea(button);
				}
				
			} else {
				/**
				 * Level and purchase disabled
				 */
				button.setVisible(false);

				// A locked card hides its button and shows a banner reading LEVEL with the
				// required getBonus() value.
				Sprite lockSprite = new Sprite(0, 0,
						((ResourceLoadScreen) activity.getHudController()).lockedBannerRegion);
				aSprite.attachChild(lockSprite);

				String rLvMax = String.valueOf(activity.getShopController().getObjectTable()
						.get(id).getBonus());
				ChangeableText cp = new ChangeableText(0, 0,
							((FontLoader) activity.getDataController()).strokeFont,
							"LEVEL " +  rLvMax );
				 lockSprite.attachChild(cp);
				float cure = cp.getWidth();
				// The banner text is centred and set in the banner's header band: half of 0.2168
				// of the banner height less half the text height, plus 0.0542 of the banner
				// height.
				cp.setPosition(
						lockSprite.getWidth()/2 - cure/2, (lockSprite.getHeight() * 0.2168f/2
						 -cp.getHeight()/2)
						
						+(lockSprite.getHeight() * 0.0542f));

			}
			// This layout and layoutBuildingsWithImages add 20 to each column step; the other
			// layouts step by limit plus half the card width only.
			if ((i + 1) % 2 == 0) {
				sy2 = this.activity.getZoomCamera().getCenterY() - ScreenScale.screenWidth/rowDivisor;
				startX = (int) (startX + (Tunables.limit + 20 + aSprite.getWidth() / 2));
			} else
				sy2 = sy;
		}
		// The final x gets maxShift added once more, and selectTab then folds this x into offsetC.
		startX = startX + Tunables.maxShift;
		return startX;
	}

	/**
	 * Follows the card flow of layoutBuildings for categories 2 and 3, but the picture and button
	 * are placed through constructor arguments, the picture is scaled without the 10 padding, and
	 * no stat rows are added.
	 */
	private int layoutBuildingsWithImages(int[] catIds, int startX, float sy2, float rowDivisor,float sy, int tabIndex) {
		float xPos = activity.getZoomCamera().getCenterX();
		float yPos = activity.getZoomCamera().getCenterY()-500;
		int cardIndex = 0;
		for (int i = 0; i < catIds.length; i++) {
			int id = catIds[i];
			if (activity.getShopController().getObjectTable().get(id).getMaxLevel() == 0) {
				cardIndex++;
				continue;
			}
			if (i >= 8) {
				yPos = sy2;
				xPos = startX;
			}
			
			Sprite aSprite = new Sprite(xPos, yPos,
					((ResourceLoadScreen) activity.getHudController()).itemCardRegion);
			// The picture is centred on the card using its region size before any scaling.
			Sprite bgSprite = new CityScaleButtonA(this, 
					aSprite.getWidth()/2 - itemRegions.get(catIds[i] - 1).getWidth()/2.0f
					, aSprite.getHeight()/2 - itemRegions.get(catIds[i] - 1).getHeight()/2
					, itemRegions.get(catIds[i] - 1));
			// The button x is first taken from buttonBackground's width and then re-centred on the
			// button's own width; its y is 0.78 of the card height.
			AnimatedSprite button = new CityMilitaryButton(this,aSprite.getWidth()/2 - buttonBackground.getWidth()/2,
					0.78f*aSprite.getHeight(),((ResourceLoadScreen) activity.getHudController()).btnAnimated.clone(),
					tabIndex,id, cardIndex);
			
			button.stopAnimation(1);
			
			
			// 100 / width with no padding; a zero width gives infinity, which the !(x < 1) test
			// also caps to 1.
			float newScaleX = 100 / bgSprite.getWidth();
			float newScaleY = 85 / bgSprite.getHeight();
			if(!(newScaleX<1))
				newScaleX = 1;
			if(!(newScaleY<1))
				newScaleY = 1;
			
			bgSprite.setScale(newScaleX,newScaleY);
			cardIndex++;
			button.setPosition(aSprite.getWidth()/2 -button.getWidth()/2, button.getY());
				ChangeableText cText = null;
				try {
					String cost = "";
					if (buildChecker.getCostCode(activity.getShopController().getObjectTable()
									.get(id)) == costTypeTwo) {
						cost = String.valueOf(activity.getShopController().getObjectTable().get(id)
								.getMinValue());
						Sprite coinSprite = new Sprite(button.getWidth()*0.1f,button.getHeight()*0.08f,
								((ResourceLoadScreen) activity.getHudController()).coinIconRegion);
						button.attachChild(coinSprite);
					} else if (buildChecker.getCostCode(activity.getShopController().getObjectTable()
									.get(id)) == costTypeOne) {
						cost = String.valueOf(activity.getShopController().getObjectTable().get(id)
								.getMaxValue());
						Sprite empirePointSprite = new Sprite(button.getWidth()*0.1f,button.getHeight()*0.08f,
								((ResourceLoadScreen) activity.getHudController()).smallEpBg);
						button.attachChild(empirePointSprite);
					}
					String name =  activity.getShopController().getObjectTable().get(id)
					.getName();
			
					cText = new ChangeableText(button.getWidth()*.5f,0,
							((FontLoader) activity.getDataController()).whiteFont,
							cost, cost.length());
					ChangeableText nText = new ChangeableText(aSprite.getWidth()*0.08f,aSprite.getHeight()*0.03f,
							((FontLoader) activity.getDataController()).whiteFont,
							name, name.length());
					// The name is centred in the same header band that layoutBuildings uses.
					nText.setPosition(aSprite.getWidth()/2-nText.getWidth()/2,
							aSprite.getHeight()*0.03432f+(aSprite.getHeight()*0.2163f/2
							 -nText.getHeight()/2) );
					button.attachChild(cText);
					cText.setPosition(button.getWidth()/2-cText.getWidth()/2
							                  , button.getHeight()/2-cText.getHeight()/2-2);
					aSprite.attachChild(nText);
				} catch (Exception e) {
					Logger.logException(e);
				}
			aSprite.attachChild(bgSprite);//2 picture
            aSprite.attachChild(button);//1 button
             if(!hasNoMission()){
     			if(mission.getBuildingID()==id
     					&&mission.getMissionType()==1){
     				((TutorialController)this.activity.getBuildingController()).pointArrowAt(button,false);
     			}
     		}
			menuContainer.attachChild(aSprite);
			slideItemIn(i, startX, sy2, aSprite);
			addTouchArea(bgSprite);
			itemSprites.add(aSprite);
			Logger.debug("object required level" + activity.getShopController().getObjectTable()
					.get(id).getBonus()
					+ "current level"
					+ activity.getPlayerHud()
							.getUserInfo().getLevel());
			// The same unlock and mission rules apply as in layoutBuildings, and locked cards get
			// the same LEVEL banner.
			if (this.activity.getShopController().getObjectTable().get(id).getBonus() <= activity
					.getPlayerHud().getUserInfo().getLevel()) {
				

				if (hasNoMission())
					
					addTouchArea(button);
				if (!hasNoMission()) {
					if (mission.getBuildingID() == id
							&& mission.getMissionType() == 1)
						addTouchArea(button);
				}
				
			} else {
				/**
				 * Level and purchase disabled
				 */
				button.setVisible(false);
				Sprite lockSprite = new Sprite(0, 0,
						((ResourceLoadScreen) activity.getHudController()).lockedBannerRegion);
				aSprite.attachChild(lockSprite);

				String rLvMax = String.valueOf(activity.getShopController().getObjectTable()
						.get(id).getBonus());

				ChangeableText cp = new ChangeableText(0, 0,
							((FontLoader) activity.getDataController()).strokeFont,
							"LEVEL " +  rLvMax );
				 lockSprite.attachChild(cp);
				float cure = cp.getWidth();
				cp.setPosition(
						lockSprite.getWidth()/2 - cure/2, (lockSprite.getHeight() * 0.2168f/2
						 -cp.getHeight()/2)
						
						+(lockSprite.getHeight() * 0.0542f));

			}
			if ((i + 1) % 2 == 0) {
				sy2 = this.activity.getZoomCamera().getCenterY() - ScreenScale.screenWidth/rowDivisor;
				startX = (int) (startX + (Tunables.limit + 20 + aSprite.getWidth() / 2));
			} else
				sy2 = sy;
		}
		startX = startX + Tunables.maxShift;
		return startX;
	}

	/**
	 * Lays out unit cards for the current side tab or, with filterObjectId set, every unit whose
	 * storage equals the filter object's stock, whatever its factory. Without a filter, the top
	 * tabs are first replaced by the side tabs.
	 */
	public int layoutUnits(int startX, float sy2, float rowDivisor,float sy) {

		if (!hasFilter()) {
			removeMenuButtons();
			layoutSideTabs();
		}
		float xPos = activity.getZoomCamera().getCenterX();
		float yPos = activity.getZoomCamera().getCenterY()-500;
		int cardIndex = 0;
		// j is the 1-based unit key and rises on every pass, so j is always i + 1 and
		// unitRegions.get(i) is unit j's picture.
		Hashtable<Integer, LevelInfo> unitConfiguration = activity.getUserUnitManager()
				.getUnits();
		int j = 1;
		for (int i = 0; i < unitRegions.size(); i++) {
			// with a filter only units matching the selected factory are shown
			if (unitConfiguration.get(j).getMaxLevel() != 0
					&& (filterObjectId == 0 || activity.getShopController().getActiveObjects().get(filterObjectId)
							.getLevelInfo().getStock() == unitConfiguration.get(j).getStorage())) {
				// Without a filter, only units of factory currentTab get a card; skipped units
				// still advance j but not cardIndex, so the next card takes their slot.
				if (activity.getUserUnitManager().getUnits().get(j).getFactoryId() == currentTab || hasFilter()) {
				
				// Uses cardIndex, the count of cards actually placed, instead of i, because units that
				// are filtered out leave gaps in i.
				if (cardIndex >= 8) {
					yPos = sy2;
					xPos = startX;
				}
				Sprite aSprite = new Sprite(xPos,
						yPos, ((ResourceLoadScreen) activity.getHudController()).itemCardRegion);
				// The picture starts left of centre, at a third of the card width, and is moved
				// again once it is attached.
				Sprite bgSprite = new  Sprite(
						aSprite.getWidth() / 3 - unitRegions.get(i).getWidth()/2 - 10
						, aSprite.getHeight() /2.3f - unitRegions.get(i).getHeight()/2 
						, unitRegions.get(i));
				// The unit button receives unit key j and the whole unit table.
				AnimatedSprite button = new CityUnitButton(this, 
						0,
						(0.75f*aSprite.getHeight()),
						((ResourceLoadScreen) activity.getHudController()).btnAnimated.clone(), j,
						unitConfiguration);
				button.stopAnimation(1);
				float newScaleX = 100 / bgSprite.getWidth();
				float newScaleY = 85 / bgSprite.getHeight();
				if(!(newScaleX<1))
					newScaleX = 1;
				if(!(newScaleY<1))
					newScaleY = 1;
				
				
				bgSprite.setScale(newScaleX,newScaleY);

				ChangeableText cText = null;
				// With a filter, the button price is getPower with the smallEpBg badge; without
				// one, it is getMinValue with a coin icon.
				if(hasFilter()){
						String cost = String.valueOf(activity.getUserUnitManager().getUnits().get(j)
							.getPower());
					    cText = new ChangeableText(0, 0,
								((FontLoader) activity.getDataController()).whiteFont,
								cost );

						button.attachChild(cText);
						  
						cText.setPosition(button.getWidth()/2 - cText.getWidth()/2
						, button.getHeight()/2 - cText.getHeight()/2-2);
						Sprite empirePointSprite = new Sprite(button.getWidth()*0.1f,button.getHeight()*0.08f,
								((ResourceLoadScreen) activity.getHudController()).smallEpBg);
						button.attachChild(empirePointSprite);
					}else {
						String cost = String.valueOf(activity.getUserUnitManager().getUnits().get(j)
								.getMinValue());
						 cText = new ChangeableText(0, 0,
									((FontLoader) activity.getDataController()).whiteFont,
									cost );

						button.attachChild(cText);
						  
						cText.setPosition(button.getWidth()/2 - cText.getWidth()/2
						, button.getHeight()/2 - cText.getHeight()/2-2);
						Sprite coinSprite = new Sprite(button.getWidth()*0.1f,button.getHeight()*0.08f,
								((ResourceLoadScreen) activity.getHudController()).coinIconRegion);
						button.attachChild(coinSprite);
					}

				String.valueOf(activity.getUserUnitManager().getUnits().get(j).getCapacity());
				
            aSprite.attachChild(bgSprite);
            bgSprite.setPosition(0.5f
					* ((aSprite.getWidth() / 2) - bgSprite.getWidth())+5,
					(aSprite.getHeight() * 0.5f) - (bgSprite.getHeight() * 0.5f));
            aSprite.attachChild(button);
			button.setPosition(aSprite.getWidth()/2 - button.getWidth()/2 , button.getY());

				/**
				 * Set negative level
				 */
				String level = "Level "+ String.valueOf(activity.getUserUnitManager().getUnits().get(j).getDuration());
				// The text reads Level and getDuration(), the player level the unit needs; it goes
				// on the banner only when a filter is set and getFlags() lacks j.
				ChangeableText levelLabel = new ChangeableText(0,0,
						((FontLoader) activity.getDataController()).strokeFont, level);
				Sprite lockSprite = new Sprite(0, 0,
						((ResourceLoadScreen) activity.getHudController()).lockedBannerRegion);
 
				
				if(filterObjectId !=0 && !activity.getUserUnitManager().getFlags().containsKey(j)){
					lockSprite.attachChild(levelLabel);
					levelLabel.setPosition(lockSprite.getWidth()/2 - levelLabel.getWidth()/2
							, (lockSprite.getHeight() * 0.2168f/2
							 -levelLabel.getHeight()/2)+(lockSprite.getHeight() * 0.0542f));
			
				}
		
				// With a filter, a unit above the player level has its button hidden here and its
				// touch area removed further down.
				if(filterObjectId !=0 && activity.getUserUnitManager().getUnits().get(j)
						.getDuration() > activity
						.getPlayerHud().getUserInfo().getLevel()){
					
					button.setVisible(false);
						
				}
				if (!hasNoMission()) {
					if (mission.getBuildingID() == j
							&& mission.getMissionType() == 2) {
						((TutorialController) this.activity.getBuildingController())
								.pointArrowAt(button, false);
					}
				}
				
				// Two stats, getLevel next to the damage icon and getTileRow next to the tile-row
				// icon, both right-aligned at 0.88 of the card width.
				Sprite armorLabel = new Sprite(aSprite.getWidth()*0.55f, 
						aSprite.getHeight()*0.32f,
						((ResourceLoadScreen) activity.getHudController()).damageIconRegion);
				Sprite hpLabel = new Sprite(aSprite.getWidth()*0.55f,
						aSprite.getHeight()*0.5f,
						((ResourceLoadScreen) activity.getHudController()).unitTileRowIconRegion);
				 
			     String attackText = String.valueOf(activity.getUserUnitManager().getUnits().get(j)
							.getLevel());
			     
			     
			     ChangeableText  attackTextLabel = new ChangeableText(aSprite.getWidth()*0.75f, 
			    		 aSprite.getHeight()*0.33f,
							((FontLoader) activity.getDataController()).brownFont,
							  attackText);
				    
				  attackTextLabel.setScaleCenter(0, 0);
				    attackTextLabel.setScale(.7f);
					attackTextLabel.setPosition(aSprite.getWidth()*0.88f
							- attackTextLabel.getWidthScaled(), attackTextLabel.getY());
				    
				    String diceText = String.valueOf(activity.getUserUnitManager().getUnits().get(j)
							.getTileRow());
					
					ChangeableText  diceTextLabel = new ChangeableText(
							aSprite.getWidth()*0.75f, 
			    		 aSprite.getHeight()*0.54f,
							((FontLoader) activity.getDataController()).brownFont,
							diceText);
				    
					diceTextLabel.setScaleCenter(0, 0);
					diceTextLabel.setScale(.7f);

					diceTextLabel.setPosition(aSprite.getWidth()*0.88f
					- diceTextLabel.getWidthScaled(), diceTextLabel.getY());
	  			    
					aSprite.attachChild(diceTextLabel);
					aSprite.attachChild(attackTextLabel);
					aSprite.attachChild(armorLabel);
					aSprite.attachChild(hpLabel);
					
				    String nameText = String.valueOf(activity.getUserUnitManager().getUnits().get(j)
							.getName());
					
			         ChangeableText nText = new ChangeableText(0, 0,
				      ((FontLoader) activity.getDataController()).whiteFont,
					  nameText, String.valueOf(nameText).length());
					aSprite.attachChild(nText);
					nText.setPosition(0.5f*(aSprite.getWidth()-nText.getWidth()),
							aSprite.getHeight()*0.03432f+(aSprite.getHeight()*0.2163f/2
									 -nText.getHeight()/2) );
					
			// The lock banner is attached only with a filter, and starts hidden; the flag and
			// level checks below decide whether it shows.
			if(filterObjectId !=0){
				lockSprite.setVisible(false);
				aSprite.attachChild(lockSprite);
			}
			
			menuContainer.attachChild(aSprite);
			
			
			
			slideItemIn(cardIndex, startX, sy2, aSprite);
			cardIndex++;
			itemSprites.add(aSprite);
			// With no mission, every placed unit button is touchable; with a mission, only unit j
			// named by a type 2 mission is touchable, and the arrow above points at it.
			if (hasNoMission()) {
				addTouchArea(button);
				
				
			}
			if (!hasNoMission()) {
				if (mission.getBuildingID() == j 
						&& mission.getMissionType() == 2) {
					addTouchArea(button);
				}
			}
			
			// With a filter and no flag for j, the stats are hidden and the lock banner is shown.
			if(filterObjectId !=0){
				
				if(!activity.getUserUnitManager().getFlags().containsKey(j)){
				    diceTextLabel.setVisible(false);
					   attackTextLabel.setVisible(false);
					 armorLabel.setVisible(false);	 
					 hpLabel.setVisible(false);
					 lockSprite.setVisible(true);
				}
			}
			if(filterObjectId !=0&&activity.getUserUnitManager().getUnits().get(j)
					.getDuration() > activity
					.getPlayerHud().getUserInfo().getLevel()){
             removeTouchArea(button);
		}
			// This runs after the level check, so with no mission and a filter, a flagged unit has
			// its button shown and its touch area added again even above the player level.
			if(hasNoMission()){
				  if(filterObjectId !=0){
						
						if(activity.getUserUnitManager().getFlags().containsKey(j)){
							button.setVisible(true);
							   addTouchArea(button);

							 }

					}
			  }
			  
			  // A unit whose getDuration() is at most the player level ends with its stats shown
			  // and the banner hidden, whatever the flag checks above set.
			  if(activity.getUserUnitManager().getUnits().get(j)
						.getDuration() <= activity
						.getPlayerHud().getUserInfo().getLevel()){
              levelLabel.setVisible(false);
              diceTextLabel.setVisible(true);
              attackTextLabel.setVisible(true);
              armorLabel.setVisible(true);
              hpLabel.setVisible(true);
	           lockSprite.setVisible(false);
			}
			
			// cardIndex has already been incremented here, so this test matches the (i + 1) % 2 test in
			// the other layouts.
			if ((cardIndex) % 2 == 0) {
				sy2 = this.activity.getZoomCamera().getCenterY() - ScreenScale.screenWidth/rowDivisor;
				// Units step by limit plus half the card width, without the extra 20; a limit of
				// 120 and a card 200 wide give 220.
				startX = (int) (startX + (Tunables.limit + aSprite.getWidth() / 2));
			} else {
				sy2 = sy;
			}
		

				}
				j++;
			} else {
				// Reached for units with max level 0, or when a filter is set and the stock does
				// not match; the factory is only logged when a filter is set.
				if (hasFilter())
					Logger.debug("factory theator  " +activity.getShopController().getActiveObjects().get(filterObjectId).getLevelInfo().getFactoryId());
				j++;
			}

		}
		// Returns the next column's x, without the maxShift that the building layouts add.
		return startX;
	}

			
	/**
	 * Logs two events with the same params: first "Build, Coins Buy", or "Build, Empire Points
	 * Buy" when costType is above 0, then the same key with ", Success" or ", Failure" appended.
	 */
	public void trackBuyEvent(final String buildItemId, final String tabScreen,
			int cost, final int costType, final boolean purchaseFlag) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("Tab Screen", tabScreen);
		params.put("Build Item Id", buildItemId);
		String key = "";
		String type = "Coins Buy";
		if (costType > 0) {
			type = "Empire Points Buy";
		}
		key += "Build, " + type;
		Analytics.logEventWithParams(key, params);
		key += purchaseFlag ? ", Success" : ", Failure";
		Analytics.logEventWithParams(key, params);
	}

	/**
	 * Logs by the unit's factory id, where 1, 2 and 3 each have an event name and any other id
	 * logs nothing; level is the unit key.
	 */
	void trackTrainEvent(int level, Map<String, String> params) {
		switch (activity.getUserUnitManager().getUnits().get(level).getFactoryId()) {
		case 1:
			Analytics.logEventWithParams(
					"Train Artillery Unit", params);
			break;
		case 2:
			Analytics.logEventWithParams(
					"Train Neavy Unit",
					params);
			break;
		case 3:
			Analytics.logEventWithParams("Train Air Unit",
					params);
			break;
		}
	}

	/**
	 * Returns true only when the cash check passes and the task controller accepts the order; the
	 * tutorial arrow then moves to the sprite and its animation is refreshed. Any exception is
	 * logged and yields false.
	 */
	public boolean tryBuild(LevelInfo data, CollectableBuilding sprite) {
		boolean b = false;
		try {
			if (buildChecker.checkCashCost(data, this)) {
				
				if(activity.getTaskController().placeOrder(data, sprite)){
					TutorialController controller = (TutorialController) this.activity.getBuildingController();
					controller.pointArrowAt(sprite, false);
					sprite.refreshAnimation();
					
					// Checked against the scene's own list, so a sprite that is already registered
					// is not added again.
					if(!activity.getScene().getTouchAreas().contains(sprite))
						this.addTouchArea(sprite);
					b = true;
				}
			
			}
		} catch (Exception e) {
			Logger.logException(e);
		}
		
		return b;
	}

	/**
	 * Always lays out two expansion cards, with i as 1 and 2 and j from 0; the container offsets
	 * are first set from show's menuX and menuY.
	 */
	public int layoutExpansions(int startX, float sy2, float rowDivisor,float sy) {
		float xPos = activity.getZoomCamera().getCenterX();
		float yPos = 0;
		
		menuContainer.setLeftOffset(menuX);
		menuContainer.setTopOffset(menuY);
		for (int i = 1,j=0; j<2; j++,i++) {

			if (j >= 8) {
				yPos = sy2;
				xPos = startX;
				
			}
			
		Sprite aSprite = new Sprite(xPos, yPos,
					((ResourceLoadScreen) activity.getHudController()).itemCardRegion);
			
			// The expansion icon is the touch target and carries i.
			Sprite button = new CityExpansionButton(this, 
					aSprite.getWidth()/2 - ((ResourceLoadScreen) activity.getHudController()).expansionIconRegion.getWidth()/2,
					0.4f*aSprite.getHeight(),
							((ResourceLoadScreen) activity.getHudController()).expansionIconRegion, i);//image

			

			// Card 1 shows the stone cost next to the coin icon.
			if(i==1){
				
				
				Sprite stoneSprite = new Sprite(aSprite.getWidth()*0.58f, 
	            		aSprite.getHeight()*0.36f,
						((ResourceLoadScreen) activity.getHudController()).coinIconRegion);
				
				String stoneText = (""+((FenceMapLayer)activity.getMenuController())
												.getStoneCost());
				
				ChangeableText stoneTextLabel = new ChangeableText(0,
						aSprite.getHeight() * 0.36f,
						((FontLoader) activity.getDataController()).brownFont, stoneText);
				
				// This label is positioned by its unscaled width and then scaled by 0.7 about its
				// default centre, while the card 2 labels scale from 0, 0.
				stoneTextLabel.setPosition(
						aSprite.getWidth() * 0.88f- stoneTextLabel.getWidth()
						, stoneTextLabel.getY());
				stoneTextLabel.setScale(.7f);
				
				String nameText = ("Expansion");
			    ChangeableText nText = new ChangeableText(0,0,
					      ((FontLoader) activity.getDataController()).whiteFont,
						  nameText, String.valueOf(nameText).length());
					nText.setPosition(0.5f*(aSprite.getWidth()-nText.getWidth()),
							aSprite.getHeight()*0.03432f+(aSprite.getHeight()*0.2163f/2
									 -nText.getHeight()/2) );
				
				if(!buildChecker.isNearMapEdge()){
					aSprite.attachChild(stoneTextLabel);
					aSprite.attachChild(stoneSprite);
					aSprite.attachChild(nText);
				}
			}
			// Card 2 shows the gold reward, the material cost and the wood cost, each
			// right-aligned at 0.88 of the card width.
			if(i==2){
				Sprite coinSprite = new Sprite(aSprite.getWidth()*0.58f, 
	            		aSprite.getHeight()*0.36f,
						((ResourceLoadScreen) activity.getHudController()).goldIconRegion);
				
				String coinText = (""+((FenceMapLayer)activity.getMenuController())
						.getGoldReward());
				
				ChangeableText coinTextLabel = new ChangeableText(0,
						aSprite.getHeight() * 0.35f,
						((FontLoader) activity.getDataController()).brownFont,
						coinText);
				coinTextLabel.setScaleCenter(0, 0);
				coinTextLabel.setScale(.7f);
				coinTextLabel.setPosition(aSprite.getWidth()*0.88f - coinTextLabel.getWidthScaled(), 
						coinTextLabel.getY());
				
				
				Sprite empirePointSprite = new Sprite(aSprite.getWidth()*0.58f,
						aSprite.getHeight()*0.5f,
						((ResourceLoadScreen) activity.getHudController()).healthIconRegion);
				
				String empirePointText = (""+((FenceMapLayer)activity.getMenuController())
						.getMaterialCost());
				ChangeableText empirePointTextLabel = new ChangeableText(0,aSprite.getHeight()*0.46f,
						((FontLoader) activity.getDataController()).brownFont,
						empirePointText);
				
				empirePointTextLabel.setScaleCenter(0, 0);
				empirePointTextLabel.setScale(.7f);
				empirePointTextLabel.setPosition(aSprite.getWidth()*0.88f - empirePointTextLabel.getWidthScaled(),
						empirePointTextLabel.getY());
				
				Sprite stoneSprite = new Sprite(aSprite.getWidth()*0.58f,
						aSprite.getHeight()*0.6f,
						((ResourceLoadScreen) activity.getHudController()).woodIconRegion);
				
				String stoneText = (""+((FenceMapLayer)activity.getMenuController())
						.getWoodCost());
				ChangeableText stoneTextLabel = new ChangeableText(0,aSprite.getHeight()*0.59f,
						((FontLoader) activity.getDataController()).brownFont,
						stoneText);
				
				stoneTextLabel.setScaleCenter(0, 0);
				stoneTextLabel.setScale(.7f);
				stoneTextLabel.setPosition(aSprite.getWidth()*0.88f - stoneTextLabel.getWidthScaled(), 
						stoneTextLabel.getY());

                String nameText = ("Expansion");
			    ChangeableText nText = new ChangeableText(0, 0,
					      ((FontLoader) activity.getDataController()).whiteFont,
						  nameText, String.valueOf(nameText).length());
					nText.setPosition(0.5f*(aSprite.getWidth()-nText.getWidth()),
							aSprite.getHeight()*0.03432f+(aSprite.getHeight()*0.2163f/2
									 -nText.getHeight()/2) );
				
				if(!buildChecker.isNearMapEdge()){
					aSprite.attachChild(stoneTextLabel);
					aSprite.attachChild(stoneSprite);
					aSprite.attachChild(coinTextLabel);
					aSprite.attachChild(coinSprite);
					aSprite.attachChild(empirePointTextLabel);
					aSprite.attachChild(empirePointSprite);
					aSprite.attachChild(nText);
				}
			}
			
			// Near the map edge, no stats or name are attached, the card reads Full, and the
			// button gets no touch area.
			if(this.buildChecker.isNearMapEdge()){
               String purchaseText = "Full";	
               ChangeableText pText = new ChangeableText(aSprite.getWidth()*.5f,aSprite.getHeight()*0.08f,
						((FontLoader) activity.getDataController()).whiteFont,
						purchaseText);
               pText.setPosition(aSprite.getWidth()/2 - pText.getWidth()/2, pText.getY());
               aSprite.attachChild(pText);
			}

			aSprite.attachChild(button);
			// The button is centred in the left half of the card plus 13, on the card's vertical
			// middle, replacing its constructor position.
			button.setPosition(0.5f
					* ((aSprite.getWidth() / 2) - button.getWidth())+13,
					 (aSprite.getHeight() * 0.5f) - (button.getHeight() * 0.5f));
			
			menuContainer.attachChild(aSprite);
			
			slideItemIn(j, startX, sy2, aSprite);
			itemSprites.add(aSprite);
			if(!buildChecker.isNearMapEdge()){
				addTouchArea(button);	
			}
			
			if ((j + 1) % 2 == 0) {
				sy2 = this.activity.getZoomCamera().getCenterY() - ScreenScale.screenWidth/rowDivisor;
				startX = (int) (startX + (Tunables.limit + aSprite.getWidth() / 2));
			} else {
				sy2 = sy;
			}

		}
		
		return startX;
	}

	/**
	 * One card per buildingConfigs entry, with key i = j + 1 from 1 to 10; there are no mission
	 * checks, so every button is touchable.
	 */
	public int layoutResources(int startX, float sy2, float rowDivisor,float sy) {
		float xPos = activity.getZoomCamera().getCenterX();
		float yPos = 0;

		for (int i = 1, j = 0; j < buildingConfigs.size(); j++, i++) {

			if (j >= 8) {
				yPos = sy2;
				xPos = startX;
			}

			Sprite aSprite = new Sprite(xPos, yPos,
					((ResourceLoadScreen) activity.getHudController()).itemCardRegion);
			
			AnimatedSprite button = new CityResourcesButton(this, 
										aSprite.getWidth()*0.13f,
										0.8f*aSprite.getHeight(),
								((ResourceLoadScreen) activity.getHudController()).btnAnimated.clone(), i);
			   
			 button.stopAnimation(1);

			// The button shows the price, the third value.
			ChangeableText cText = new ChangeableText(0, 0,
					((FontLoader) activity.getDataController()).whiteFont,
					String.valueOf(buildingConfigs.get(i)[2]),
					String.valueOf(buildingConfigs.get(i)[2]).length());

			button.attachChild(cText);
			  
			cText.setPosition(button.getWidth()/2
					- cText.getWidth()/2, button.getHeight()/2 - cText.getHeight()/2-2);
			// The icon comes from resourceRegions at resource type - 1; for example, key 5, { 2,
			// 550, 10 }, gives a button reading 10, the coin pack icon at index 1 and the label
			// "550 Coins".
			Sprite bgSprite = new Sprite(aSprite.getWidth()/2
					-resourceRegions.get(buildingConfigs.get(j + 1)[0] - 1).getWidth()/2,
							aSprite.getHeight()*0.2f
					, resourceRegions.get(buildingConfigs.get(j + 1)[0] - 1));
			
			String name = " "+ getResourceName(buildingConfigs.get(i)[0]);
			
			String dispText = buildingConfigs.get(i)[1] + name;

			 ChangeableText dText = new ChangeableText(aSprite.getWidth()*0.4f, aSprite.getHeight()*0.03f,
					((FontLoader) activity.getDataController()).whiteFont, dispText,
					String.valueOf(dispText).length());
			 dText.setPosition(aSprite.getWidth()/2 - dText.getWidth()/2, 
					 aSprite.getHeight()*0.03432f+(aSprite.getHeight()*0.2163f/2
								 -dText.getHeight()/2) );
			
			aSprite.attachChild(button);
			button.setPosition(aSprite.getWidth()/2 - button.getWidth()/2, button.getY());
			aSprite.attachChild(bgSprite);
			// The icon is re-centred horizontally and moved 10 below its constructor y of 0.2 card
			// height.
			bgSprite.setPosition(aSprite.getWidth()/2 - bgSprite.getWidth()/2,
					bgSprite.getY()+10);
			
			aSprite.attachChild(dText);
			button.attachChild(new Sprite(button.getWidth()*0.1f, button.getHeight()*0.08f,
					((ResourceLoadScreen) activity.getHudController()).coinIconRegion));
			
			menuContainer.attachChild(aSprite);
			
			slideItemIn(j, startX, sy2, aSprite);

			itemSprites.add(aSprite);
			addTouchArea(button);
			

			if ((j + 1) % 2 == 0) {
				sy2 = this.activity.getZoomCamera().getCenterY() - ScreenScale.screenWidth/rowDivisor;
				startX = (int) (startX + (Tunables.limit + aSprite.getWidth() / 2));
			} else {
				sy2 = sy;
			}

		}
		return startX;
	}

	/**
	 * Label for a resource type: 1 gives Energy, 2 Coins and 3 Passes, and any other code gives an
	 * empty string.
	 */
	String getResourceName(int code) {
		String name = "";
		switch (code) {
		case 1:
			name = "Energy";
			break;
		case 2:
			name = "Coins";
			break;
		case 3:
			name = "Passes";
			break;
		}
		return name;
	}

	/**
	 * Six social cards, one per socialRegions entry and labelled from socialLabels; the 1-based i
	 * becomes the button's id and is matched against mission.getBuildingType().
	 */
	public int layoutSocial(int startX, float sy2, float rowDivisor,float sy) {
		float xPos = activity.getZoomCamera().getCenterX();
		float yPos = 0;
		int j = 0;
		for (int i = 1; j < socialRegions.size(); j++, i++) {
			
			Logger.debug("social type");
			
			if (j >= 8) {
				yPos = sy2;
				xPos = startX;
			}

			
			Sprite aSprite = new Sprite(xPos, yPos,
					((ResourceLoadScreen) activity.getHudController()).itemCardRegion);
			
			ChangeableText dText = new ChangeableText(aSprite.getWidth()*0.3f, aSprite.getHeight()*0.07f,
					((FontLoader) activity.getDataController()).whiteFont,
					socialLabels.get(j), String.valueOf(socialLabels.get(j)).length());
			dText.setPosition(aSprite.getWidth()/2 - dText.getWidth()/2, dText.getY());
			CitySocialButton button = new CitySocialButton(this, 
					aSprite.getWidth()/2 - socialRegions.get(j).getWidth()/2,
					0.3f*aSprite.getHeight(),
					socialRegions.get(j), i);
			// With a mission, only the button whose i equals the mission's building type gets the
			// arrow and a touch area.
			if (!hasNoMission()) {
				if (mission.getBuildingType() == i) {
					((TutorialController) this.activity.getBuildingController())
							.pointArrowAt(button, false);
				}
			}
			if (hasNoMission())
				addTouchArea(button);
			if (!hasNoMission()) {
				if (mission.getBuildingType() == i) 
					addTouchArea(button);
				}
			aSprite.attachChild(dText);
			aSprite.attachChild(button);
			menuContainer.attachChild(aSprite);
			slideItemIn(j, startX, sy2, aSprite);
			itemSprites.add(aSprite);

			if ((j + 1) % 2 == 0) {
				sy2 = this.activity.getZoomCamera().getCenterY() - ScreenScale.screenWidth/rowDivisor;
				startX = (int) (startX + (Tunables.limit + aSprite.getWidth() / 2));
			} else
				sy2 = sy;

		}
		return startX;
	}

	/**
	 * Places Tunables.maxShift top tabs on the panel from 0.06 of the panel width, each next x
	 * being the previous x plus the tab width plus 12. With no mission every tab is touchable;
	 * otherwise only highlightMissionTarget's choice and tab 9 are.
	 */
	public void layoutTabButtons() {
		
		// Sets the shared offsetB to screenWidth / 60 and minShift to 30.
		Tunables.offsetB = 0.016666668f*ScreenScale.screenWidth;
		float tabLimit = panelSprite.getWidth()*0.06f;
		Tunables.minShift = 30;
		int index = 1;
		for (int i = 0; i < Tunables.maxShift; i++) {
			AnimatedSprite tab = new CityBuildingButton(this, 
					tabLimit, 0.05f*panelSprite.getHeight(),
					tabRegions.get(i), index);
			tab.stopAnimation(0);index++;
			// selectedTab is 1-based, and that tab shows frame 1.
			if (selectedTab == i + 1)
				tab.stopAnimation(1);
			panelSprite.attachChild(tab);
			
			if (hasNoMission()) 
				
				addTouchArea(tab);
			menuButtons.add(tab);
			tabLimit =  tab.getWidth()+12+ tabLimit;
		}
		// Tab 9, at index 8, is moved 5 right and 20 up and is always touchable, so
		// Tunables.maxShift has to be at least 9.
		menuButtons.get(8).setPosition(5+menuButtons.get(8).getX(),menuButtons.get(8).getY()-20);
		
		
		if (!hasNoMission())
			highlightMissionTarget();
		addTouchArea(menuButtons.get(8));
	}

	public boolean hasNoMission() {

		return mission == null;
	}

	/**
	 * Must only be called when mission is not null. Building type 1 or 2 with mission type 1
	 * highlights tab 2 or 3, mission type 8 highlights tab 8; the unit case highlights tab 4.
	 */
	public boolean highlightMissionTarget() {
		boolean hasMission = false;
		addTouchArea(menuButtons.get(8));
		mission.getBuildingID();
		
		if (mission.getBuildingType() == 1
				&& mission.getMissionType() == 1) {
			((TutorialController) this.activity.getBuildingController()).pointArrowAt(
					menuButtons.get(1), true);
			// menuButtons index k is tab k + 1, so index 1 is tab 2, which tabIds maps to category
			// 1.
			addTouchArea(menuButtons.get(1));
			hasMission = true;

		} else if (mission.getBuildingType() == 2 &&
				mission.getMissionType() == 1) {
			((TutorialController) this.activity.getBuildingController()).pointArrowAt(
					menuButtons.get(2), true);
			// Index 2 is tab 3, category 2.
			addTouchArea(menuButtons.get(2));
			hasMission = true;
		} else if (mission.getBuildingType() == 4
				&& mission.getMissionType() == 2) {
			((TutorialController) this.activity.getBuildingController()).pointArrowAt(
					menuButtons.get(3), true);
			// Index 3 is tab 4, category 4, the units layout.
			addTouchArea(menuButtons.get(3));
			hasMission = true;
		}else if(mission.getMissionType() == 8){
			((TutorialController) this.activity.getBuildingController()).pointArrowAt(
					menuButtons.get(7), true);
			// Index 7 is tab 8, category 8, the social layout.
			addTouchArea(menuButtons.get(7));
			hasMission = true;
		}
		// False when none of the four cases matches, which leaves only tab 9 touchable.
		return hasMission;
	}

	/**
	 * Adds tabCount + 1 side tabs to the panel: the first tabCount start at 0.3 of the panel
	 * width, each next x being the previous x plus the tab width plus minShift, and the back tab
	 * goes to 0.07 of the width. Buttons get indices 1 to 4, and the tab equal to currentTab shows
	 * frame 1.
	 */
	public void layoutSideTabs() {
		Tunables.offsetB = 0.016666668f*ScreenScale.screenWidth;
		float tabLimit = panelSprite.getWidth()*0.3f;
		Tunables.minShift = 30;
		int index = 1;
		for (int i = 0; i < tabCount+1; i++) {
			if(i==tabCount)	{
				tabLimit = panelSprite.getWidth()*0.07f;
			}
			AnimatedSprite tab = new CityTabButton(this,
					tabLimit, 0.05f*panelSprite.getHeight(),
					sideTabRegions.get(i), index);
			index++;
			tab.stopAnimation(0);
			if (i + 1 == currentTab)
				tab.stopAnimation(1);
			panelSprite.attachChild(tab);
			addTouchArea(tab);
			menuButtons.add(tab);
			tabLimit =  tab.getWidth()+Tunables.minShift+ tabLimit;
		}

	}

	// spins until clearItems() has run
	final void waitForClear() {
		while (!clearing) {
		}
		clearing = false;
	}

	/**
	 * Unregisters every remembered area and turns off input and both scene bindings; onResume
	 * re-registers them in the same list order.
	 */
	@Override
	public void onPause() {
		unregisterTouchAreas();
		disableTouchBinding();
	}

	@Override
	public void onResume() {
		registerTouchAreas();
		enableTouchBinding();
	}

	public void registerTouchAreas() {
		for (int i = 0; i < touchAreas.size(); i++) {
			this.activity.getScene().registerTouchArea(
					touchAreas.get(i));
		}
	}

	public void unregisterTouchAreas() {
		for (int i = 0; i < touchAreas.size(); i++) {
			this.activity.getScene().unregisterTouchArea(
					touchAreas.get(i));
		}
	}

	/**
	 * Registers at once and remembers the area, so onPause and onResume can switch all
	 * menu touch areas off and on together.
	 */
	public void addTouchArea(ITouchArea area) {
		this.activity.getScene().registerTouchArea(area);
		touchAreas.add(area);
	}

	/**
	 * List.remove drops only the first match, so an area added twice stays in touchAreas once.
	 */
	public void removeTouchArea(ITouchArea area) {
		this.activity.getScene().unregisterTouchArea(area);
		touchAreas.remove(area);
	}

	/**
	 * 1-based top tab shown as selected, set by show and by selectTabAnimation.
	 */
	int selectedTab;

	/**
	 * Clears the activity's inputEnabled flag as well as both scene bindings.
	 */
	private void disableTouchBinding() {
		this.activity.inputEnabled = false;
		this.activity.getEngine().getScene().setTouchAreaBindingEnabled(false);
		this.activity.getEngine().getScene()
				.setOnSceneTouchListenerBindingEnabled(false);
	}

	private void enableTouchBinding() {

		this.activity.inputEnabled = true;
		this.activity.getEngine().getScene().setTouchAreaBindingEnabled(true);
		this.activity.getEngine().getScene()
				.setOnSceneTouchListenerBindingEnabled(true);
	}

	/**
	 * index is 1-based: every tab goes to frame 0, then menuButtons at index - 1 goes to frame 1.
	 */
	private void selectTabAnimation(int index) {
		selectedTab = index;
	
		stopMenuAnimations();
		((AnimatedSprite) menuButtons.get(index - 1)).stopAnimation(1);
	}
}
