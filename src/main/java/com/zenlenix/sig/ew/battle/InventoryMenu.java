/*
 * Builds and runs a slide-in inventory panel with six tabs whose item slots are laid out in
 * two-row columns on a scrollable list. loadTextures must run first to create the regions and item
 * maps; show2 then attaches the panel, tabs and list, switches the current screen to this object
 * and slides the panel up, and the end of that slide calls selectTab to fill the chosen tab. Item
 * and tab sprites call back into shared fields here, such as the gesture x values, the tap flag
 * and restoreMenuState. Closing runs animateClose, whose listener clears the items at the start
 * and calls hide at the end, which queues MenuCloseRunnable to detach everything and restore the
 * previous screen.
 */
package com.zenlenix.sig.ew.battle;

import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.Toast;

import com.zenlenix.sig.engine.dto.EWMission;
import com.zenlenix.sig.engine.hud.ScreenScale;
import com.zenlenix.sig.engine.model.ResourceItem;
import com.zenlenix.sig.engine.entities.LevelInfo;
import com.zenlenix.sig.engine.config.LayerIds;
import com.zenlenix.sig.engine.support.Analytics;
import com.zenlenix.sig.engine.support.Logger;
import com.zenlenix.sig.ew.constants.Tunables;
import com.zenlenix.sig.ew.utils.GameActionController;
import com.zenlenix.sig.ew.utils.TouchLifecycle;
import com.zenlenix.sig.empirewar.views.EWMain;
import com.zenlenix.sig.empirewar.views.GameHud;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

import org.anddev.andengine.engine.camera.hud.HUD;
import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.entity.scene.Scene.ITouchArea;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.input.touch.detector.SurfaceScrollDetector;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.modifier.ease.EaseBounceInOut;

/**
 * Acts as the current TouchLifecycle screen while open: onPause and onResume toggle every touch
 * area recorded in touchAreas together with scene touch binding.
 */
public class InventoryMenu implements TouchLifecycle {

	/**
	 * Most recent slot slide made by moveItemIn; ItemMoveModifier and ClearItemChildrenRunnable
	 * unregister whatever this holds when they run, not necessarily the modifier of their own
	 * slot.
	 */
	MoveModifier slideModifier;

	// main app activity
	EWMain activity;

	// main menu sprite
	public Sprite panelSprite;

	// the list with items in it
	public ListPanel itemGrid;

	// touch areas on the panel
	public ArrayList<ITouchArea> touchAreas= new ArrayList<ITouchArea>();

	// touch manger for panel menu
	public TouchLifecycle previousTouchListener = null;

	// helper class for handling scaling and positioning
	GameActionController menuHelper = null;

	/**
	 * Textures and regions filled by loadTextures; show2, layoutTabs and the item builders read
	 * them, so they stay null until loadTextures has run.
	 */
	private Texture menuTexture;
	private Texture itemBackgroundTexture;
	private Texture buildTexture;
	private TextureRegion leftRegion;
	private TextureRegion itemBackgroundRegion;
	private TextureRegion buildRegion;
	private TextureRegion rightRegion;
	private TextureRegion dialogRegion;

	public List<TextureRegion> tabRegions= new ArrayList<TextureRegion>();
	/**
	 * One tiled region per tab in tab order, appended by loadTextures; layoutTabs reads entries 0
	 * to 5 by position.
	 */
	public List<TiledTextureRegion> tabTileRegions= new ArrayList<TiledTextureRegion>();
	/**
	 * Tab sprites in the same 0-based order; highlightTab maps a 1-based tab index onto this list,
	 * and hide empties it after queuing the removal of each sprite.
	 */
	public List<AnimatedSprite> tabSprites= new ArrayList<AnimatedSprite>();
	/**
	 * Every slot sprite built by the item methods, in build order; clearItems queues child cleanup
	 * and detachment for each entry.
	 */
	public List<Sprite> itemSprites= new ArrayList<Sprite>();
	/**
	 * Maps tab positions "1" to "6" onto the number used in that tab's asset name; its size of six
	 * sets how many tabs are loaded and laid out.
	 */
	private Hashtable<String, String> tabLabels = null;

	private ChangeableText noItemsText; // label to display when there are no items available.
	/**
	 * Each item map is replaced with the task controller's map whenever its tab is built; keys are
	 * iterated and each value supplies the id, name and balance.
	 */
	private HashMap<Integer, ResourceItem> unitItems= null;
	private HashMap<Integer, ResourceItem> housingItems= null;
	private HashMap<Integer, ResourceItem> decorationItems= null;
	private HashMap<Integer, ResourceItem> militaryItems= null;


	/**
	 * Camera zoom passed to show2, put back by MenuCloseRunnable when no panel or overlay remains.
	 */
	float savedZoomFactor = 1;
	/**
	 * Gesture state shared by all item buttons: the press x, the release x and whether the last
	 * release counted as a tap, which the handling button resets to false.
	 */
	public float touchDownX=0;
	public float touchUpX=0;
	public boolean isTapGesture=false;
	/**
	 * Upper bounds for an item icon's displayed size; icons are scaled down to fit but never
	 * enlarged, and the panel width is itemMaxWidth times 8, that is 800.
	 */
	private final float itemMaxHeight = 85;
	private final float itemMaxWidth = 100;

	/**
	 * Left and right side sprites on the menu HUD; created hidden by show2, detached by
	 * DetachEffectsRunnable and nulled by hide.
	 */
	public Sprite leftSprite,rightSprite;
	/**
	 * Menu HUD set on the zoom camera while open; MenuCloseRunnable nulls it after detaching it.
	 */
	HUD hud;
	/**
	 * Origin of the item list panel, computed by show2 from the camera center and the display
	 * scale.
	 */
	private int leftX,topY;

	/**
	 * Tutorial mission read by loadMission; null when there is none or the lookup fails, which
	 * makes hasNoMission true and every tab touchable.
	 */
	private EWMission mission = null;; // current mission info, if exists

	/**
	 * True while the NO ITEMS label is visible, so clearItems hides it only when needed.
	 */
	private boolean noItemsShown = false; // if the no items label is displayed.

    // marks if it's ok to restore the menu when it closes
	public boolean restoreMenuState = true;

	/**
	 * Stores the activity only; loadTextures must be called before show2 uses any region or map.
	 */
	public InventoryMenu(EWMain mainActivity) {
		super();
		this.activity = mainActivity;
	}

	/**
	 * Refreshes the mission on every show2; any exception, including a building controller that is
	 * not a TutorialController, is logged and leaves mission null.
	 */
	private void loadMission() {
		try {
			mission = ((TutorialController) activity.getBuildingController()).currentTutorialMission();
		}
		catch(Exception e) {
			mission = null;
			Logger.logException(e);
		}
	}

	/**
	 * Creates the menu helper, loads the panel, side, tab, slot background and label graphics into
	 * textures, and makes empty item maps. Assets resolve under gfx/ while loading, and the static
	 * asset base path is left at gfx/images/ on return, which affects later asset loads.
	 */
	public void loadTextures(){
		menuHelper = new GameActionController(activity);
		TextureRegionFactory.setAssetBasePath("gfx/");
		Texture tex = new Texture(1024, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		dialogRegion = TextureRegionFactory.createFromAsset(tex, activity, "dialog_bg.png", 0, 0);
		activity.getEngine().getTextureManager().loadTexture(tex);
		menuTexture = new Texture(128, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		leftRegion = TextureRegionFactory.createFromAsset(menuTexture, activity, "menu_left.png", 0, 0);
		rightRegion = TextureRegionFactory.createFromAsset(menuTexture, activity, "menu_right.png", 50, 50);
		activity.getEngine().getTextureManager().loadTexture(menuTexture);
		//file names of all tab graphics
		tabLabels =new Hashtable<String, String>();
		tabLabels.put("1", "2");
		tabLabels.put("2", "3");
		tabLabels.put("3", "4");
		tabLabels.put("4","5");
		tabLabels.put("5", "6");
		tabLabels.put("6","9");

		// Tabs Loading
		for (int i=1;i<=tabLabels.size();i++){
			Logger.logInfo("tab loading "+i);
			// Each tab gets its own 256 by 64 texture; tab 1 loads tab2.png split into two
			// columns, while the sixth loads tab9.png as a single tile.
			Texture t = new Texture(256, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			TiledTextureRegion region;
			// the last tab has a single tile, the others have a normal and a pressed tile
			if(i==tabLabels.size()){
				region = TextureRegionFactory.createTiledFromAsset(t, activity, "tab"+tabLabels.get(String.valueOf(i))+".png", 0, 0, 1, 1);	

			}else{
				region = TextureRegionFactory.createTiledFromAsset(t, activity, "tab"+tabLabels.get(String.valueOf(i))+".png", 0, 0, 2, 1);	
			}

			activity.getEngine().getTextureManager().loadTexture(t);  
			// Regions are appended, so a second call adds six more after the first six that
			// layoutTabs uses.
			tabTileRegions.add(region);

		}

		itemBackgroundTexture = new Texture(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		itemBackgroundRegion =TextureRegionFactory.createFromAsset(itemBackgroundTexture, activity, "itembackgorund.png", 0, 0);
		activity.getEngine().getTextureManager().loadTexture(itemBackgroundTexture);

		// building label
		buildTexture = new Texture(128, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		buildRegion = TextureRegionFactory.createFromAsset(buildTexture, activity, "build.png", 0, 0);
		activity.getEngine().getTextureManager().loadTexture(buildTexture);
		TextureRegionFactory.setAssetBasePath("gfx/images/");
		unitItems=new HashMap<Integer, ResourceItem>();
		housingItems=new HashMap<Integer, ResourceItem>();
		decorationItems=new HashMap<Integer, ResourceItem>();
		militaryItems=new HashMap<Integer, ResourceItem>();
	}

	/**
	 * Opens the menu and returns before the panel arrives: zoom is the camera zoom to restore on
	 * close, and screen is the 1-based tab that ColumnSlideModifier selects when the 0.8 second
	 * slide ends. Order matters: layoutTabs needs panelSprite, addNoItemsLabel attaches to it, and
	 * the current screen is saved into previousTouchListener before switchScreen replaces it.
	 */
	public void show2(float zoom, int screen) {
        // View mode 1 is entered only once; on entry the main HUD buttons are hidden.
        if(activity.getViewMode() != 1) {
            activity.getPlayerHud().setMainButtonsVisible(false);
            activity.setViewMode(1);
        }

        loadMission();

		savedZoomFactor = zoom;
        restoreMenuState = true;

		Display display = activity.getWindowManager().getDefaultDisplay();
		float screenW = display.getWidth();
		float screenH = display.getHeight();

	
		// getting device metrics
		DisplayMetrics metrics = new DisplayMetrics();
		// winscale is widthPixels divided by the display width, so with both at 800 it is 1 and
		// leftX and w use the unscaled values.
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

		//scale factor between the real pixel width and the display width
		float winscale = metrics.widthPixels / screenW;

		// move the camera to the menu area
		activity.getZoomCamera().setCenter(176, 1560);
		Logger.debug("cliper cureent y 800 curent x "+activity.getZoomCamera().getMaxX());

		// leftX is the camera center x minus 87 percent of it (85 percent when the screen is
		// taller than 320), truncated and scaled by winscale, e.g. a center x of 176 gives 22 at
		// winscale 1; topY is the camera's max y minus the center y plus 0.75046 times
		// screenWidth.
		leftX =(int) ((int)(activity.getZoomCamera().getCenterX()-activity.getZoomCamera().getCenterX()*0.87f)*winscale);
		topY =(int)(activity.getZoomCamera().getMaxY()-  ((int) activity.getZoomCamera().getCenterY()+ScreenScale.screenWidth*0.75046));
		
		// Width is 94.25 percent of the display width, e.g. 800 gives 754 at winscale 1; height is
		// twice the display height.
		int w = (int)((int)(0.9425f * screenW)*winscale);
		int h =(int)(2 * screenH);
		

		if(screenH>320){
			leftX =(int) ((int)(activity.getZoomCamera().getCenterX()-activity.getZoomCamera().getCenterX()*0.85f)*winscale);	
		}
		int x=leftX;
		int y=topY;
		
		// initialize the item list
		itemGrid = new ListPanel(x,y,w,h);

		// The panel starts one screenWidth below the camera center, outside the view, and is sized
		// 800 wide by screenWidth high.
		float x1 = activity.getZoomCamera().getCenterX() - 400.02002f;
		float y1 = activity.getZoomCamera().getCenterY() + ScreenScale.screenWidth;
		panelSprite = new DitheredPanelSprite(this, x1, y1, dialogRegion);
		panelSprite.setSize(itemMaxWidth*8, ScreenScale.screenWidth);

		activity.getEngine().getScene().getChild(LayerIds.PANEL_LAYER).attachChild(panelSprite);

		// A new scroll detector is installed and scene touches are routed to the activity with
		// area and listener binding turned on.
		activity.scrollDetector2 =new SurfaceScrollDetector( activity);
		activity.getEngine().getScene().setOnSceneTouchListener(activity);
		activity.getEngine().getScene().setTouchAreaBindingEnabled(true);
		activity.getEngine().getScene().setOnSceneTouchListenerBindingEnabled(true);
		// hide() turned the menus' input off; the tabs take taps again while the menu shows.
		activity.inputEnabled = true;

		layoutTabs();

		float itemX = activity.getZoomCamera().getCenterX() - 400.02002f;
		float itemInOut = activity.getZoomCamera().getCenterX() - 400.02002f;
		float itemY = activity.getZoomCamera().getCenterY() + ScreenScale.screenWidth;
		// The slide keeps x fixed and moves y from the center plus screenWidth to the center minus
		// screenWidth/2.0111, about half a screen above the center; animateClose runs the same
		// path in reverse.
		float itemOut = activity.getZoomCamera().getCenterY() - ScreenScale.screenWidth/2.0111f;
		MoveModifier slideToPosition = new ColumnSlideModifier(this, 0.8f,
				itemX, itemInOut, itemY, itemOut, screen);
		panelSprite.registerEntityModifier(slideToPosition);
		slideToPosition.setRemoveWhenFinished(true);

		addNoItemsLabel();

		Tunables.offsetD=activity.getZoomCamera().getMaxX();

		// Both side sprites are vertically centered within screenWidth; the right one sits flush
		// with x 800.
		float leftSpritePostionY=ScreenScale.screenWidth/2 -leftRegion.getHeight()/2;
		leftSprite = new Sprite(0, leftSpritePostionY, leftRegion);
		float rightSpritePostionX=800-rightRegion.getWidth();
		float rightSpritePostionY=ScreenScale.screenWidth/2 -rightRegion.getHeight()/2;
		rightSprite = new Sprite(rightSpritePostionX, rightSpritePostionY, rightRegion);

		hud = new MenuHud(this);
		hud.attachChild(leftSprite);
		hud.attachChild(rightSprite);
		
		leftSprite.setVisible(false);
		rightSprite.setVisible(false);
		activity.getZoomCamera().setHUD(hud); 
        float posX;
		// Tunables.enabled is consumed once: that open places the menu layer at the center x minus
		// 400.002, and later opens place it 80 further left until the flag is set again.
		if(Tunables.enabled){
			posX=activity.getZoomCamera().getCenterX()-400.002f;

			Tunables.enabled=false;
		}else{
			posX=activity.getZoomCamera().getCenterX()-400.002f-80.0f;

		}
		
        activity.getScene().getChild(LayerIds.MENU_LAYER).setPosition(posX, activity.getScene().getChild(LayerIds.MENU_LAYER).getY());
  
        activity.getScene().getChild(LayerIds.MENU_LAYER).attachChild(itemGrid);

		((GameHud)activity.getPlayerHud()).onResume();
		// Saves the screen that had touch before switching to this menu; MenuCloseRunnable shows
		// it again.
		previousTouchListener= activity.getCurrentScreen().getScreen();
		activity.getCurrentScreen().switchScreen(this);
		activity.getScene().getChild(LayerIds.MENU_LAYER).setVisible(true);

	}

	/**
	 * Runs from ModifierCallbacks when the close slide ends. It hides the menu layer, turns input
	 * and scene touch binding off, resets the scroll tunables, queues removal of each tab and then
	 * MenuCloseRunnable on the update thread, and puts the player HUD back on the camera.
	 */
	public void hide(){
		
		// hiding menu
		activity.getScene().getChild(LayerIds.MENU_LAYER).setVisible(false);

		activity.inputEnabled=false;

		Tunables.step=1;
		Tunables.offsetE=0;
		Tunables.offsetC=0;

		stopTabAnimations();
		activity.getEngine().getScene().setTouchAreaBindingEnabled(false);
		activity.getEngine().getScene().setOnSceneTouchListenerBindingEnabled(false);
		leftSprite = null;
		rightSprite = null;
		activity.getEngine().runOnUpdateThread(new MenuCloseRunnable(this));

		// The list can be emptied now because each queued RemoveTabAnimationRunnable already holds
		// its own sprite reference.
		tabSprites.clear();
		activity.getZoomCamera().setHUD(activity.getPlayerHud());


	}

	/**
	 * Queues, for each tab, removal of its touch area and detachment from the panel, done later on
	 * the update thread.
	 */
	public void stopTabAnimations(){
		for(AnimatedSprite s:tabSprites){
			activity.getEngine().runOnUpdateThread(new RemoveTabAnimationRunnable(this, s));
		}
	}

	/**
	 * Empties the list before another tab is filled or the menu closes. The work is queued on the
	 * update thread, with child cleanup for every slot queued ahead of every detach, and the menu
	 * layer is moved right away to the center x minus 460.002.
	 */
	public void clearItems(){
		if(noItemsShown){
			hideNoItems();
		}
		Tunables.offsetC=0;
		Tunables.offsetE=0;
		 
		for(Sprite ss:itemSprites){
			activity.getEngine().runOnUpdateThread(new ClearItemChildrenRunnable(this, ss));
		}
		for(Sprite s:itemSprites){
			activity.getEngine().runOnUpdateThread(new DetachItemRunnable(this, s));
			
		}
		Logger.logInfo("clear colunm sprite and rest position menu touch");
	
		// resetting menu scene

      	activity.getScene().getChild(LayerIds.MENU_LAYER).setPosition(activity.getZoomCamera().getCenterX()-400.002f-60.0f, activity.getScene().getChild(LayerIds.MENU_LAYER).getY());
	}

	/**
	 * Slides the panel back below the view over 0.8 seconds; ModifierCallbacks clears the items at
	 * the start and calls hide at the end, so calling this runs the whole close sequence.
	 */
	public void animateClose() {
		MoveModifier slideToPosition = new MoveModifier(0.8f, activity.getZoomCamera().getCenterX() - 400.02002f,
				activity.getZoomCamera().getCenterX() - 400.02002f,   activity.getZoomCamera().getCenterY() -ScreenScale.screenWidth/2.0111f,
				activity.getZoomCamera().getCenterY() + ScreenScale.screenWidth, new ModifierCallbacks(this));
		panelSprite.registerEntityModifier(slideToPosition);

	}

	/**
	 * Shows frame 0 on every tab without removing any, unlike stopTabAnimations.
	 */
	public void stopTabAnimation(){
		for(AnimatedSprite sprTab:tabSprites)
			sprTab.stopAnimation(0);
	}

	/**
	 * Slides a slot up by one screenWidth into place at x posX over 0.8 seconds with a bounce
	 * ease. Only slots 0 to 7 get a slide; later slots are built at their final place by the
	 * caller, and slideModifier keeps the last modifier made here.
	 */
	public void moveItemIn(int i,int posX,float y,Sprite s){

		if(i<8){
			slideModifier = new ItemMoveModifier(this, 0.8f,
					posX, posX, y+ScreenScale.screenWidth, y, EaseBounceInOut.getInstance(), s);
			s.registerEntityModifier(slideModifier);
		}

		slideModifier.setRemoveWhenFinished(true);
	} 


	/*
	 * Main Selection of Tabs
	 */
	public void selectTab(int index) {
		// Fills the list for a 1-based tab index, starting x at the previous Tunables.limit before
		// limit is set to 120. Rows sit at the center minus screenWidth/3.5555 and the center plus
		// 50. Index 1 shows the tools map, 2 the materials map, 3 the consumables, 4 the passes
		// and energy slots and 5 the equipment map; 6 matches none and adds nothing.
		highlightTab(index);
		
		int space=Tunables.limit;
		float yTemp=activity.getZoomCamera().getCenterY() -ScreenScale.screenWidth/8.0f;;
		Tunables.limit=120;
		float yTempCamera=activity.getZoomCamera().getCenterY()+50;
		float yTempCamera1=activity.getZoomCamera().getCenterY() - ScreenScale.screenWidth/3.5555f;
		if(index==1){ // Housing Tab

			space=addHousingItems(space,yTempCamera1,3.5555f,yTempCamera);
			Analytics.logEvent("Inventory, Housing Tab");

		}
		if(index==2){// Decoration Tab

			space=addMilitaryItems( space,yTempCamera1,3.5555f,yTempCamera);

			Analytics.logEvent("Inventory,Decorations Tab");
		}
		if(index==5){// Military Tab

			space=addDecorationItems( space,yTempCamera1,3.5555f,yTempCamera);
			
			Analytics.logEvent("Inventory,Military Tab");
		}
		if(index==3){// Units Tab

			space=addUnitItems( space,yTempCamera1,3.5555f,yTempCamera);
			
			Analytics.logEvent("Inventory,Units Tab");
		}
		if(index==4){// Resources Tab

			space=addResourceItems( space,yTempCamera1,3.5555f,yTempCamera);
			
			Analytics.logEvent("Inventory,Resources Tab");
		} 

		// offsetC is how far the list can scroll: the end x minus the 800 wide view plus the 120
		// margin, e.g. an end x of 1000 gives 320.
		Tunables.offsetC=space-800+Tunables.limit;

	}

	/*
	 * Show Inventory Items in Resource Tab for user
	 */
	public int addResourceItems(int space,float y,float swipeLimit,float fromY){

		// setting Resources Titles

		int columns = 2;
		// Builds exactly two resource slots in one column, passes then energy, with di[i][1] as
		// the value shown on the button. Each button is an EnergyTransferSprite numbered by
		// btnCount, so passes get 1 and energy 2, the only number that triggers a transfer.
		int rows = 3;

		String[][] di = new String[columns][rows];
		di[0][0] = "Passes";
		di[0][1] = String.valueOf(activity.getPlayerHud().getUserInfo().getPasses());

		di[1][0] = "Energy";
		di[1][1] = String.valueOf(activity.getPlayerHud().getUserInfo().getEnergyInInventory());

		Sprite bk;
		int btnCount=1;

		for(int i=0;i<2;i++){
			int g = 2;
			// Slot 0 uses resource region 2 and slot 1 uses region 0.
			if ((i +1) == 2) {
				g = 0;
			}

			float posX = space;
			bk = new Sprite(posX,y,((ResourceLoadScreen)activity.getHudController()).slotRegion);
			Sprite levelSprite1 = new Sprite(bk.getWidth() / 2f - activity.getLeftMenu().resourceRegions.get(g).getWidth() / 2,bk.getHeight()*0.2f,activity.getLeftMenu().resourceRegions.get(g));

			ChangeableText itemName =new ChangeableText(0, 0, ((FontLoader)activity.getDataController()).creamFont,di[i][1],di[i][1].length());
			AnimatedSprite btnTouch = new EnergyTransferSprite(this,bk.getWidth()*0.14f,bk.getHeight()*0.8f,((ResourceLoadScreen)activity.getHudController()).btnAnimated.clone(), btnCount);
			btnTouch.setPosition(0.5f*(bk.getWidth()-btnTouch.getWidth()), bk.getHeight()*0.75f);
			btnTouch.stopAnimation(1);
			btnCount++;
			bk.attachChild(btnTouch);

			bk.attachChild(levelSprite1);

			levelSprite1.setPosition(bk.getWidth() / 2.0f - levelSprite1.getWidth() / 2.0f,levelSprite1.getY()+10);
			itemName.setPosition(btnTouch.getWidth()*0.40f,btnTouch.getHeight()*0.10f);
		
			ChangeableText resName = new ChangeableText(bk.getWidth()*0.05f,bk.getHeight()*0.05f,((FontLoader)activity.getDataController()).creamFont,di[i][0],"FPS............".length());

			btnTouch.attachChild(itemName);

			itemGrid.attachChild(bk);

			moveItemIn( i, space, y, bk);
			itemSprites.add(bk);
			addTouchArea(btnTouch);

			// After the second slot the column ends: y returns to the first row and x advances by
			// limit plus half a slot width.
			if( (i+1)%2 == 0){
				y= activity.getZoomCamera().getCenterY()-ScreenScale.screenWidth/swipeLimit;
				space = (int) (space+ (Tunables.limit +bk.getWidth() / 2f)) ;
			}
			else
				y=fromY;

		}
		return space;		
	}

	/*
	 * Show Inventory Items for user
	 */
	public int addMilitaryItems(int space,float y,float swipeLimit,float fromY){

		// Lays out one slot per entry of the task controller's materials map, two per column, and
		// returns the x after the last full column. Slot k goes to the first row for even k and
		// the second for odd k; after each odd k, x grows by Tunables.limit plus half the slot
		// width. Example with limit 120, slot width 200 and start 120: slots 0 and 1 sit at x 120,
		// slots 2 and 3 at x 340.
		int k=0;
		militaryItems=activity.getTaskController().getMaterials();
		float xPos=activity.getZoomCamera().getCenterX();
		float yPos=y+ScreenScale.screenWidth;
		Sprite bk;
		int btnCount=1;
		// An empty map shows the NO ITEMS label and the loop adds nothing, so the start x is
		// returned.
		if(activity.getTaskController().getMaterials().size()==0){
			showNoItems();
		}
		for (Integer key: activity.getTaskController().getMaterials().keySet()){
			int itemId=militaryItems.get(key).getId();
			LevelInfo levels=activity.getShopController().getObjectTable().get(militaryItems.get(key).getId());

			// From the ninth slot on, slots are created at their final x and y since moveItemIn no
			// longer slides them; earlier slots start at the camera center x one screenWidth low
			// and their slide moves them.
			if(k>=8){
				yPos=y;
				xPos=space;
			}

			bk = new Sprite(xPos,yPos,((ResourceLoadScreen)activity.getHudController()).slotRegion);
			// Icons come from itemRegions at id minus 1, so item ids are 1-based positions in that
			// list.
			Sprite levelSprite1 = new Sprite(bk.getWidth() / 2f - activity.getLeftMenu().itemRegions.get(militaryItems.get(key).getId()-1).getWidth() / 2,bk.getHeight()/2.4f - activity.getLeftMenu().itemRegions.get(militaryItems.get(key).getId()-1).getHeight()/2,activity.getLeftMenu().itemRegions.get(militaryItems.get(key).getId()-1));

			AnimatedSprite btnTouch = new MilitaryItemSprite(this,0, 0,((ResourceLoadScreen)activity.getHudController()).btnAnimated.clone(), itemId);

			btnTouch.stopAnimation(1);
			// Scale factors fit the icon into 100 by 85 and are capped at 1, e.g. a 200 wide icon
			// gets 0.5 and a 60 wide icon keeps 1.
			float objScaleX=itemMaxWidth/levelSprite1.getWidth();// Fixed Max Item Width 
			float objScaleY=itemMaxHeight/levelSprite1.getHeight();// Fixed Max Item Height 
			float finalX = objScaleX < 1 ? objScaleX : 1;
			float finalY = objScaleY < 1 ? objScaleY : 1;
			levelSprite1.setPosition(bk.getWidth()/2f -levelSprite1.getWidth()/2f,0.5f*(bk.getHeight()-levelSprite1.getHeight()));
			levelSprite1.setScale(finalX, finalY);
			float updTxtX=0.20f*btnTouch.getWidth();
			
			float updTxtY=0.05f*btnTouch.getHeight();

			ChangeableText buildText = new ChangeableText(updTxtX, updTxtY,
					((FontLoader)activity.getDataController()).creamFont,"Place");
			buildText.setPosition(btnTouch.getWidth()/2.0f-buildText.getWidth()/2.0f, btnTouch.getHeight()/2.0f-buildText.getHeight()/2.0f);
			buildText.setColor(1, 1, 1);
			btnTouch.attachChild(buildText); 
			btnCount++;

			bk.attachChild(levelSprite1);
			bk.attachChild(btnTouch);
			btnTouch.setPosition(0.5f*(bk.getWidth()-btnTouch.getWidth()), bk.getHeight()*0.75f);

			// point the tutorial arrow at the button of the building the mission asks for
			if(hasNoMission() == false){
				if (mission.getBuildingID() == itemId && mission.getMissionType() == 9) {
					((TutorialController) activity.getBuildingController()).pointArrowAt(btnTouch, false);
				}
			}

			// Balance text capacity is four characters, the length of "FPS.".
			ChangeableText itemLevel = new ChangeableText(bk.getWidth()*0.80f,bk.getHeight()*0.60f,
					((FontLoader)activity.getDataController()).brownFont,String.valueOf(militaryItems.get(key).getBalance()),"FPS.".length());
			itemLevel.setScale(1.3f);

			ChangeableText itemName1 = new ChangeableText(bk.getWidth() * 0.18f,bk.getHeight() * 0.05f,
					((FontLoader)activity.getDataController()).whiteFont,militaryItems.get(key).getName(),"FPS............".length());
			// Centers the name horizontally and within a band that starts at 3.432 percent of the
			// slot height and is 21.63 percent tall.
			itemName1.setPosition(0.5f * (bk.getWidth() - itemName1.getWidth()),bk.getHeight() * 0.03432f +
					(((bk.getHeight() * 0.2163f) / 2.0f)-(itemName1.getHeight() / 2.0f)));

			bk.attachChild(itemLevel);
			bk.attachChild(itemName1);
			itemGrid.attachChild(bk);

			moveItemIn(k, space, y, bk);
			itemSprites.add(bk);
			addTouchArea( btnTouch);


			if( (k+1)%2 == 0){
				y= activity.getZoomCamera().getCenterY()-ScreenScale.screenWidth/swipeLimit;
				space = (int) (space+(Tunables.limit + bk.getWidth() / 2));
			}
			else
				y=fromY;
			k++;




		}
		return space;		
	}

	/*
	 * Show Inventory Items for user
	 */
	public int addDecorationItems(int space,float y,float swipeLimit,float fromY){

		// Same column layout as addMilitaryItems, fed by the task controller's equipment map and
		// using DecorationItemSprite buttons.
		int k=0;
		decorationItems=activity.getTaskController().getEquipment();
		if(activity.getTaskController().getEquipment().size()==0){
			showNoItems();
		}
		float xPos=activity.getZoomCamera().getCenterX();
		float yPos=y+ScreenScale.screenWidth;
		Sprite bk;
		int btnCount=1;
		for (Integer key: activity.getTaskController().getEquipment().keySet()){
			int itemId=decorationItems.get(key).getId();
			LevelInfo levels=activity.getShopController().getObjectTable().get(decorationItems.get(key).getId());
			if(k>=8){
				yPos=y;
				xPos=space;
			}

			bk = new Sprite(xPos,yPos,((ResourceLoadScreen)activity.getHudController()).slotRegion);
			Sprite levelSprite1 = new Sprite(bk.getWidth() /3f - activity.getLeftMenu().itemRegions.get(decorationItems.get(key).getId()-1).getWidth() / 2-10,bk.getHeight()/2.4f - activity.getLeftMenu().itemRegions.get(decorationItems.get(key).getId()-1).getHeight()/2,activity.getLeftMenu().itemRegions.get(decorationItems.get(key).getId()-1));

			AnimatedSprite btnTouch = new DecorationItemSprite(this,0.02f*bk.getWidth(), 0.7f*bk.getHeight(),((ResourceLoadScreen)activity.getHudController()).btnAnimated.clone(), itemId);

			btnTouch.stopAnimation(1);
			// The extra 10 pixels shrink the fit slightly: a 140 wide icon scales to 100/150,
			// about 0.67.
			float objScaleX=itemMaxWidth/(levelSprite1.getWidth()+10);// Fixed Max Item Width 
			
			
			float objScaleY=itemMaxHeight/(levelSprite1.getHeight()+10);// Fixed Max Item Height 
			float finalX = objScaleX < 1 ? objScaleX : 1;
			float finalY = objScaleY < 1 ? objScaleY : 1;
			levelSprite1.setPosition(bk.getWidth() /2f - levelSprite1.getWidth()/2f,0.5f*(bk.getHeight()-levelSprite1.getHeight()));
			levelSprite1.setScale(finalX, finalY);
			float updTxtX=0.20f*btnTouch.getWidth();
			
			float updTxtY=0.05f*btnTouch.getHeight();


			ChangeableText buildText = new ChangeableText(updTxtX, updTxtY,
					((FontLoader)activity.getDataController()).creamFont,"PLACE");
			buildText.setPosition(btnTouch.getWidth()/2.0f-buildText.getWidth()/2.0f, btnTouch.getHeight()/2.0f-buildText.getHeight()/2.0f);
			buildText.setColor(1, 1, 1);

			btnTouch.attachChild(buildText); 
			btnCount++;

			bk.attachChild(btnTouch);
			bk.attachChild(levelSprite1);

			btnTouch.setPosition(0.5f*(bk.getWidth()-btnTouch.getWidth()), bk.getHeight()*0.75f);

			ChangeableText itemLevel = new ChangeableText(bk.getWidth()*0.80f,bk.getHeight()*0.60f,
					((FontLoader)activity.getDataController()).brownFont,String.valueOf(decorationItems.get(key).getBalance()),"FPS.".length());
			itemLevel.setScale(1.3f);

			// Name capacity equals the name's own length, so the text cannot later grow beyond it.
			ChangeableText itemName1 = new ChangeableText(bk.getWidth() * 0.05f,bk.getHeight() * 0.05f,
					((FontLoader)activity.getDataController()).whiteFont,decorationItems.get(key).getName(),decorationItems.get(key).getName().length());
			itemName1.setPosition(0.5f * (bk.getWidth() - itemName1.getWidth()),bk.getHeight() * 0.03432f +                  (((bk.getHeight() * 0.2163f) / 2.0f)-(itemName1.getHeight() / 2.0f)));

			bk.attachChild(itemLevel);
		
			bk.attachChild(itemName1);
			itemGrid.attachChild(bk);
			moveItemIn(k, space, y, bk);
			itemSprites.add(bk);

			addTouchArea(btnTouch);
			if( (k+1)%2 == 0){
				y= activity.getZoomCamera().getCenterY()-ScreenScale.screenWidth/swipeLimit;
				space = (int) (space+ (Tunables.limit + bk.getWidth()/2)) ;
			}
			else
				y=fromY;
			k++;


		}
		return space;		
	}

	/*
	 * Show Inventory Items for user
	 */
	public int addHousingItems(int space,float y,float swipeLimit,float fromY){

		// Same column layout, fed by the task controller's tools map and using HousingItemSprite
		// buttons.
		int k=0;
		housingItems=activity.getTaskController().getTools();
		// Its for Showing the Message When no Housing 
		if(activity.getTaskController().getTools().size()==0){
			showNoItems();
		}
		float xPos=activity.getZoomCamera().getCenterX();
		float yPos=y+ScreenScale.screenWidth;
		Sprite bk;
		int btnCount=1;
		for (Integer key: activity.getTaskController().getTools().keySet()){
			int itemId=housingItems.get(key).getId();
			LevelInfo levels=activity.getShopController().getObjectTable().get(housingItems.get(key).getId());
			if(k>=8){
				yPos=y;
				xPos=space;
			}

			bk = new Sprite(xPos,yPos,((ResourceLoadScreen)activity.getHudController()).slotRegion);
			Sprite levelSprite1 = new Sprite(bk.getWidth() /3f - activity.getLeftMenu().itemRegions.get(housingItems.get(key).getId()-1).getWidth() / 2-10,bk.getHeight()/2.4f - activity.getLeftMenu().itemRegions.get(housingItems.get(key).getId()-1).getHeight()/2,activity.getLeftMenu().itemRegions.get(housingItems.get(key).getId()-1));

			AnimatedSprite btnTouch = new HousingItemSprite(this,0.02f*bk.getWidth(), 0.7f*bk.getHeight(),((ResourceLoadScreen)activity.getHudController()).btnAnimated.clone(), itemId);

			btnTouch.stopAnimation(1);
			
			float objScaleX=itemMaxWidth/(levelSprite1.getWidth()+10);// Fixed Max Item Width 
			float objScaleY=itemMaxHeight/(levelSprite1.getHeight()+10);// Fixed Max Item Height 
			float finalX = objScaleX < 1 ? objScaleX : 1;
			float finalY = objScaleY < 1 ? objScaleY : 1;
			levelSprite1.setPosition(bk.getWidth() /2f - levelSprite1.getWidth()/2f,0.5f*(bk.getHeight()-levelSprite1.getHeight()));
			levelSprite1.setScale(finalX, finalY);
			float updTxtX=0.20f*btnTouch.getWidth();
			
			float updTxtY=0.05f*btnTouch.getHeight();


			ChangeableText buildText = new ChangeableText(updTxtX, updTxtY,
					((FontLoader)activity.getDataController()).creamFont,"PLACE");
			buildText.setPosition(btnTouch.getWidth()/2.0f-buildText.getWidth()/2.0f, btnTouch.getHeight()/2.0f-buildText.getHeight()/2.0f);
			buildText.setColor(1, 1, 1);

			btnTouch.attachChild(buildText); 
			btnCount++;

			bk.attachChild(btnTouch);
			bk.attachChild(levelSprite1);

			btnTouch.setPosition(0.5f*(bk.getWidth()-btnTouch.getWidth()), bk.getHeight()*0.75f);

			ChangeableText itemLevel = new ChangeableText(bk.getWidth()*0.80f,bk.getHeight()*0.60f,
					((FontLoader)activity.getDataController()).brownFont,String.valueOf(housingItems.get(key).getBalance()),"FPS.".length());
			
			itemLevel.setScale(1.3f);

			ChangeableText itemName1 = new ChangeableText(bk.getWidth() * 0.1f,bk.getHeight() * 0.05f,
					((FontLoader)activity.getDataController()).whiteFont,housingItems.get(key).getName(),housingItems.get(key).getName().length());
			itemName1.setPosition(0.5f * (bk.getWidth() - itemName1.getWidth()),bk.getHeight() * 0.03432f +                  (((bk.getHeight() * 0.2163f) / 2.0f)-(itemName1.getHeight() / 2.0f)));

			bk.attachChild(itemLevel);
			bk.attachChild(itemName1);
			itemGrid.attachChild(bk);
			moveItemIn(k, space, y, bk);
			itemSprites.add(bk);


			addTouchArea(btnTouch);
			if( (k+1)%2 == 0){
				y= activity.getZoomCamera().getCenterY()-ScreenScale.screenWidth/swipeLimit;
				space = (int) (space+ (Tunables.limit + bk.getWidth()/2)) ;
			}
			else
				y=fromY;
			k++;


		}
		return space;		
	}

	/**
	 * Creates the hidden NO ITEMS label as a child of the panel at twice its size, placed 80
	 * percent of the way across the free panel width and at half the panel height.
	 */
	private void addNoItemsLabel() {
		noItemsText = new ChangeableText(0, 0, ((FontLoader)activity.getDataController()).creamFont,
				"NO ITEMS");
		noItemsText.setPosition(panelSprite.getX() + (0.8f * (panelSprite.getWidthScaled()
			- noItemsText.getWidthScaled())),
			panelSprite.getHeight() / 2f);
		noItemsText.setScale(2);
		noItemsText.setVisible(false);

		panelSprite.attachChild(noItemsText);
	}

	/**
	 * Called by an item builder when its source map is empty.
	 */
	private void showNoItems() {
		noItemsText.setVisible(true);
		noItemsShown = true;
	}

	/**
	 * Called only through clearItems in this code.
	 */
	private void hideNoItems() {
		noItemsText.setVisible(false);
		noItemsShown = false;
	}

	/**
	 * Same column layout, fed by the consumables map; each button carries the unit's LevelInfo
	 * from the user unit manager and starts on frame 0 rather than 1. Icons come from unitRegions
	 * at id minus 1.
	 */
	public int addUnitItems(int space,float y,float swipeLimit,float fromY){
		int k=0;
		unitItems=activity.getTaskController().getConsumables();
		Logger.debug("unit inventory "+unitItems.size());
		if(activity.getTaskController().getConsumables().size()==0){
			showNoItems();
		}
		float xPos=activity.getZoomCamera().getCenterX();
		float yPos=y+ScreenScale.screenWidth;
		Sprite bk;
		int btnCount=1;
		for (Integer key: activity.getTaskController().getConsumables().keySet()){
			int itemId=unitItems.get(key).getId();
			LevelInfo unit = activity.getUserUnitManager().getUnits().get(unitItems.get(key).getId());
			if(k>=8){
				yPos=y;
				xPos=space;
			}
			bk = new Sprite(xPos,yPos,((ResourceLoadScreen)activity.getHudController()).slotRegion);
			Sprite levelSprite1 = new Sprite(bk.getWidth() /3f - activity.getLeftMenu().unitRegions.get(unitItems.get(key).getId()-1).getWidth() / 2-10,bk.getHeight()/2.4f - activity.getLeftMenu().unitRegions.get(unitItems.get(key).getId()-1).getHeight()/2,activity.getLeftMenu().unitRegions.get(unitItems.get(key).getId()-1));

			AnimatedSprite btnTouch = new UnitItemSprite(this,0.02f*bk.getWidth(), 0.7f*bk.getHeight(),((ResourceLoadScreen)activity.getHudController()).btnAnimated.clone(), unit, itemId);
			btnTouch.stopAnimation(0);
			
			float objScaleX=itemMaxWidth/(levelSprite1.getWidth()+10);// Fixed Max Item Width 
			
			
			float objScaleY=itemMaxHeight/(levelSprite1.getHeight()+10);// Fixed Max Item Height 
			float finalX = objScaleX < 1 ? objScaleX : 1;
			float finalY = objScaleY < 1 ? objScaleY : 1;
			levelSprite1.setPosition(bk.getWidth() /2f - levelSprite1.getWidth()/2f,0.5f*(bk.getHeight()-levelSprite1.getHeight()));
			levelSprite1.setScale(finalX, finalY);
			float updTxtX=0.20f*btnTouch.getWidth();
			
			float updTxtY=0.05f*btnTouch.getHeight();


			ChangeableText buildText = new ChangeableText(updTxtX, updTxtY,
					((FontLoader)activity.getDataController()).creamFont,"PLACE");
			buildText.setPosition(btnTouch.getWidth()/2.0f-buildText.getWidth()/2.0f, btnTouch.getHeight()/2.0f-buildText.getHeight()/2.0f);
			buildText.setColor(1, 1, 1);

			btnTouch.attachChild(buildText); 
			btnCount++;

			bk.attachChild(btnTouch);
			bk.attachChild(levelSprite1);

			btnTouch.setPosition(0.5f*(bk.getWidth()-btnTouch.getWidth()), bk.getHeight()*0.75f);

			// A failure building the balance or name text is logged, and the slot is still added
			// without them.
			try {

				ChangeableText itemLevel = new ChangeableText(bk.getWidth()*0.80f,bk.getHeight()*0.60f,
						((FontLoader)activity.getDataController()).brownFont,String.valueOf(unitItems.get(key).getBalance()),"FPS.".length());
				itemLevel.setScale(1.3f);

			ChangeableText itemName = new ChangeableText(bk.getWidth() * 0.05f,bk.getHeight() * 0.05f,
					((FontLoader)activity.getDataController()).whiteFont, unitItems.get(key).getName(), unitItems.get(key).getName().length());
			itemName.setPosition(0.5f * (bk.getWidth() - itemName.getWidth()), bk.getHeight() * 0.03432f + (((bk.getHeight() * 0.2163f) / 2.0f) - (itemName.getHeight() / 2.0f)));

			bk.attachChild(itemLevel);
			
			bk.attachChild(itemName);
			}catch (Exception e) {
				Logger.logException(e);
			}
			itemGrid.attachChild(bk);

			moveItemIn(k, space, y, bk);
			itemSprites.add(bk);

			addTouchArea(btnTouch);
			if( (k+1)%2 == 0){
				y= activity.getZoomCamera().getCenterY()-ScreenScale.screenWidth/swipeLimit;
				space = (int) (space+ (Tunables.limit + bk.getWidth()/2)) ;



			}
			else
				y=fromY;
			k++;

		}
		return space;		
	}

	/**
	 * Moves up to 10 energy units from the inventory to the current energy.
	 */
	final void transferEnergy() {
		//amount of energy to transfer
		int energyInInventory = activity.getPlayerHud().getUserInfo().getEnergyInInventory();
		// Amount is the smaller of 10 and the stock, e.g. a stock of 7 moves 7. The energy check
		// is strict: energy 90 plus amount 10 with a max of 100 gives 100, which is not below 100,
		// so the move is refused even though it would just reach the max.
		int amount = 10;

		if (energyInInventory < amount) {
			amount = energyInInventory;
		}

		if (amount <= 0) {
			Toast.makeText(activity, " You don't have energy ", Toast.LENGTH_LONG).show();
		}
		else {
			try {
				if (activity.getPlayerHud().getUserInfo().getEnergy() + amount < activity.getPlayerHud().getUserInfo().getMaxEnergy()) {
					// On success the HUD energy, the inventory stock, the task count and the
					// performance stats each change by the same amount.
					activity.getPlayerHud().addEnergy((long)amount);
					activity.getPlayerHud().getUserInfo().setEnergyInInventory(activity.getPlayerHud().getUserInfo().getEnergyInInventory() - amount);
					activity.getTaskController().decreaseCount(amount);
					activity.getUserPerformance().UpdateInevntoryEnergy(-amount);
					activity.getUserPerformance().energyGained(amount);
					Toast.makeText(activity, amount + " InventoryEnergy Move to Energy.. ", Toast.LENGTH_LONG).show();
					Analytics.logEvent("Inventory,Resources Tab , Use Stock Enegry");
				}
				else {
					Toast.makeText(activity, " You can't increase from Max Energy Limit.. ", Toast.LENGTH_LONG).show();
				}
			}
			catch (Exception e1) {
				Logger.logException(e1);
			}
		}
	}

	/**
	 * Attaches six tab sprites to the panel starting at 25 percent of its width, each next one
	 * placed its width plus 14 to the right, with the last moved to 94 percent of the width and
	 * then 5 right and 20 up. Tabs get 1-based indexes and the first shows frame 1. Without a
	 * mission every tab is touchable; with one, only the close tab and the tab highlightMissionTab
	 * picks take touches.
	 */
	public void layoutTabs() {
		// offsetB is screenWidth/60, e.g. 8 for a screenWidth of 480.
		Tunables.offsetB=0.016666668f*ScreenScale.screenWidth;

		float xPos=panelSprite.getWidth()*0.25f;

		Tunables.minShift = 30;

		int z = 1;
		for(int t= 0;t<tabLabels.size();t++) {


			if((t+1==tabLabels.size())) {
				xPos =  panelSprite.getWidth()*0.94f;

			}
			AnimatedSprite sprTab = new TabButtonSprite(this, xPos, 0.05f*panelSprite.getHeight(), tabTileRegions.get(t), z);
			sprTab.stopAnimation(0);
			z++;
			if(t==0){
				sprTab.stopAnimation(1);

			}
			panelSprite.attachChild(sprTab);

			if(hasNoMission()){
				addTouchArea(sprTab);
			}

			tabSprites.add(sprTab);
			xPos += sprTab.getWidth() + 14;
		}
		tabSprites.get(tabLabels.size()-1).setPosition(5+tabSprites.get(tabLabels.size()-1).getX(), tabSprites.get(tabLabels.size()-1).getY()-20);

		if (hasNoMission() == false) {
			highlightMissionTab();
		}

		// The sixth tab closes the menu, so this keeps closing possible even during a mission.
		addTouchArea(tabSprites.get(5));
	}

	public boolean hasNoMission() {
		return (mission == null);

	}

	/**
	 * Requires a non-null mission. For mission type 9, building type 1, 2 or 4 selects the first,
	 * second or third tab, which gets the tutorial arrow and a touch area; the result tells
	 * whether a tab was chosen.
	 */
	public boolean highlightMissionTab() {
		boolean visible = false;
		addTouchArea(tabSprites.get(5));

		int buildingType = mission.getBuildingType();
		int itemID = mission.getBuildingID();


		if (buildingType == 1
			&& mission.getMissionType() == 9) {
			((TutorialController) activity.getBuildingController()).pointArrowAt(tabSprites.get(0), true);
			addTouchArea(tabSprites.get(0));
			visible = true;
		}
		else if (buildingType == 2
			&& mission.getMissionType() == 9){
			((TutorialController) activity.getBuildingController()).pointArrowAt(tabSprites.get(1), true);
			addTouchArea(tabSprites.get(1));
			visible = true;
		}
		else if (buildingType == 4
			&& mission.getMissionType() == 9) {
			((TutorialController) activity.getBuildingController()).pointArrowAt(tabSprites.get(2), true);
			addTouchArea(tabSprites.get(2));
			visible = true;
		}

		return visible;
	}

	/**
	 * Called when this menu becomes the current screen again: re-registers every recorded touch
	 * area and turns input and scene binding on.
	 */
	@Override
	public void onResume() {
		registerTouchAreas();
		enableTouchInput();
	}

	/**
	 * Called when another screen takes over; the areas stay in touchAreas so onResume can restore
	 * them.
	 */
	@Override
	public void onPause() {
		unregisterTouchAreas();
		disableTouchInput();
	}

	public void registerTouchAreas() {
		for(int i =0;i<touchAreas.size();i++)
			activity.getScene().registerTouchArea(touchAreas.get(i));
	}

	public void unregisterTouchAreas() {
		for(int i=0;i<touchAreas.size();i++)
			activity.getScene().unregisterTouchArea(touchAreas.get(i));		
	}

	/**
	 * Registers the area with the scene and records it, so that onPause and onResume can
	 * toggle it later.
	 */
	public void addTouchArea(ITouchArea touchArea) {
		activity.getScene().registerTouchArea(touchArea);
		touchAreas.add(touchArea);
	}

	/**
	 * Unregisters the area and drops the first recorded copy of it from touchAreas.
	 */
	public void removeTouchArea(ITouchArea touchArea) {
		activity.getScene().unregisterTouchArea(touchArea);
		touchAreas.remove(touchArea);
	}

	private void disableTouchInput() {
		activity.inputEnabled = false;
		activity.getEngine().getScene().setTouchAreaBindingEnabled(false);
		activity.getEngine().getScene().setOnSceneTouchListenerBindingEnabled(false);
	}

	private void enableTouchInput() {
		activity.inputEnabled = true;
		activity.getEngine().getScene().setTouchAreaBindingEnabled(true);
		activity.getEngine().getScene().setOnSceneTouchListenerBindingEnabled(true);
	}

	/**
	 *
	 * @param index 1-based tab index
	 */
	private void highlightTab(int index) {
		// Resets all tabs to frame 0, then shows frame 1 on the tab at index minus 1.
		stopTabAnimation();
		AnimatedSprite tabSprite = tabSprites.get(index - 1);
		tabSprite.stopAnimation(1);
    }
}
