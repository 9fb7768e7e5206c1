/*
 * Shows the level-up popup. On construction it loads what the new level unlocks, logs an analytics
 * event and builds the title banner, the panel body, a hidden reward strip and a cheering sprite,
 * then starts a user-performance sync with itself as the listener. The animations chain through
 * callbacks: when the cheering sprite's pulse ends, PulseSequence fills a hidden holder with up to
 * maxItemsShown icons, equipment first and then units, and drops the reward strip; when that drop
 * ends, RewardStripDrop slides the icon holder in. A timer adds the Continue button after seven
 * seconds; tapping it hides the panel and queues its detachment on the update thread, while a
 * failed sync offers a dialog whose OK saves and ends the process.
 */
package com.zenlenix.sig.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;

import com.zenlenix.sig.engine.config.LayerIds;
import com.zenlenix.sig.engine.database.GameObjectDao;
import com.zenlenix.sig.engine.database.UnitLoader;
import com.zenlenix.sig.engine.dto.SIGServerResponse;
import com.zenlenix.sig.engine.entities.LevelInfo;
import com.zenlenix.sig.engine.support.Analytics;
import com.zenlenix.sig.engine.support.Dialogs;
import com.zenlenix.sig.engine.support.GameDataStorage;
import com.zenlenix.sig.engine.support.ServerResponseListener;
import com.zenlenix.sig.engine.support.UiMessages;
import com.zenlenix.sig.engine.views.SIGMainGameActivity;
import com.zenlenix.sig.ew.battle.FontLoader;
import com.zenlenix.sig.ew.battle.ResourceLoadScreen;
import com.zenlenix.sig.ew.constants.GameConfig;
import com.zenlenix.sig.ew.utils.ConfettiEffect;
import com.zenlenix.sig.ew.utils.EWUtils;
import com.zenlenix.sig.empirewar.views.EWMain;
import com.zenlenix.sig.empirewar.views.GameHud;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.entity.modifier.ScaleAtModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.modifier.ease.EaseBounceInOut;

public class LevelUpPanel extends MissionPopup implements ServerResponseListener {

    // Containers
    Entity newItemsHolder;
    Entity rewardsHolder;
    
    // Helper classes
    ConfettiEffect itemHelper = new ConfettiEffect(activity);
    /**
     * Used once in the constructor to fetch what the new level unlocks; the results go to
     * unlockedItems and unlockedEquipment.
     */
    UnitLoader itemLoader;
    GameObjectDao skillLoader;
    private long level;

    // Displayed elements
    private Hashtable<Integer, LevelInfo> unlockedItems;
    private Hashtable<Integer, LevelInfo> unlockedEquipment;
    AnimatedSprite continueButton;

    // UI elements
    private TextureRegion boxRegion;
    private Font titleFont;
    Sprite titleBanner;
    Sprite panelSprite;
    private Text titleText3;

    // State
    private boolean errorShown;
    /**
     * Shared by getNodes and addItemSprites, so together they place at most maxItemsShown icons;
     * e.g. with 2 equipment entries, 4 units and a cap of 3, both equipment icons and 1 unit icon
     * are shown.
     */
    private int itemsShownCount;
    
    // Layout Constants - Spacing and Sizing
    private int maxItemsShown;
    private int iconPadding;
    private int itemSpacing;
    
    // Layout Constants - Offsets
    private int extraYOffset;
    private int panelXOffset;
    private int newItemsXOffset;
    private int iconXOffset;
    private int gapWidth;
    private int slideYOffset;
    private int buttonYOffset;
    private int titleXOffset;
    private int titleYOffset;
    private int titleOffset;
    
    // Layout Constants - Animation
    private float scaleFactor;
    /**
     * Used as a y coordinate (-200), the off-screen start height from which the reward strip and
     * icon holder drop in.
     */
    private float hiddenX;
    
    // Layout Constants - Font
    private String shadowColor;
    
    // Constants
    public final int maxVisible = 13;

    // Constructor
    public LevelUpPanel(SIGMainGameActivity game, MissionPopup parent, long level) {

        super(game, parent);
        
        // These layout values must be set before the positioning code below reads them; all are
        // pixels except scaleFactor.
        maxItemsShown = 3;
        extraYOffset = 0;
        panelXOffset = 150;
        newItemsXOffset = 150;
        iconXOffset = 0;
        gapWidth = 50;
        itemSpacing = 15;
        iconPadding = 20;
        buttonYOffset = 25;
        titleXOffset = 30;
        titleYOffset = 150;
        titleOffset = 20;
        slideYOffset = 15;
        scaleFactor = 0.2F;
        hiddenX = -200;
        
        shadowColor = "#000000";
        itemsShownCount = 0;
        errorShown = false;
        boxRegion = null;
        unlockedItems = null;
        itemLoader = null;
        skillLoader = null;

        // Background texture for the panel body that holds the icons and, later, the Continue
        // button.
        TextureRegion lbBgRegion2 = game.getTextureLoader().loadTextureRegionFrom("char_panel2_bg_brown_levelup", true);
        this.level = level;
        unlockedItems = null;
        itemLoader = new UnitLoader();
        skillLoader = new GameObjectDao();

        // Both lookups must finish here, because the title text just below reads their sizes and
        // PulseSequence later reads their entries.
        unlockedItems = itemLoader.loadUnitsByUnlockLevel(game, level);
        unlockedEquipment = skillLoader.loadObjectsByLevel(game, level);

        logLevelUp(level);

        titleFont = new Font(
                ((ResourceLoadScreen) activity.getHudController()).secondaryTexture,
                 Typeface.create(Typeface.DEFAULT,Typeface.BOLD), 13,true, Color.parseColor(shadowColor));

        // Stays empty when nothing is unlocked, so the third title line shows no text; e.g. 1 unit
        // plus 1 object gives a sum of 2 and the plural text.
        String newItemsString = "";
        if ((unlockedItems.size() + unlockedEquipment.size()) > 1) {
            newItemsString = "New Items Unlocked";
        } else if ((unlockedItems.size() + unlockedEquipment.size()) == 1) {
            newItemsString = "New Item Unlocked";
        }

        titleText3 = new Text(0, 0, ((FontLoader) activity.getDataController()).whiteFont, newItemsString);
        activity.getEngine().getFontManager().loadFont(titleFont);

        titleBanner = new Sprite(0, 0, ((ResourceLoadScreen) activity.getHudController()).panel1Bg);
        // x is half of (panel x + panel width - banner width), which centres the banner when the
        // panel sits at x 0; y puts the banner's lower edge titleOffset (20) above the panel's
        // lower edge in AndEngine's y-down coordinates.
        titleBanner.setPosition(0.5f * (getPanel().getX() + getPanel().getWidthScaled() - titleBanner.getWidth()),
                getPanel().getY() + getPanel().getHeightScaled() - titleBanner.getHeightScaled() - titleOffset);
   
        // Centres the text on the banner, then shifts it titleXOffset (30) right and titleYOffset
        // (150) down.
        titleText3.setPosition(titleBanner.getX() + titleBanner.getWidthScaled() / 2
                - titleText3.getWidthScaled() / 2 + titleXOffset, titleBanner.getY() + titleYOffset);

        panelSprite = new Sprite(0, 0, lbBgRegion2);
        // Centres the panel body on the banner horizontally (iconXOffset is 0) and halfway between
        // the banner's y and the panel height, nudged 5 up.
        panelSprite.setPosition(titleBanner.getX() + 0.5f * (titleBanner.getWidthScaled() - panelSprite.getWidth()) - iconXOffset,
                0.5f * (titleBanner.getY() + getPanel().getHeightScaled() - panelSprite.getHeightScaled())-5);
        
        // The icon frame region must exist before PulseSequence runs, since every icon uses it as
        // its background.
        loadBoxRegion();
        
        attachChild(titleBanner);
        attachChild(panelSprite);
        attachChild(titleText3);

        // Starts invisible at y = hiddenX, above the view; slideOutEntity later makes it visible
        // and drops it to the panel body's top plus slideYOffset.
        rewardsHolder = new Entity(panelSprite.getX() + panelXOffset, hiddenX);
        rewardsHolder.setVisible(false);
        attachChild(rewardsHolder);

        // The strip is laid out left to right: each background starts after the previous text's
        // scaled width plus gapWidth (50), with 50 more before the energy background.
        Sprite cashBg = new Sprite(20, 5, game.getHudController().cashBgRegion);

        Text bestCash = new Text(cashBg.getX() + cashBg.getWidth(), cashBg.getY() + cashBg.getHeightScaled() / 1.6f,
        		game.getDataController().posterFont,
                "" + GameConfig.maxEnergy);

        Sprite epBg = new Sprite(bestCash.getX() + bestCash.getWidthScaled() + gapWidth, 7, ((ResourceLoadScreen) activity.getHudController()).smallEpBg);
        epBg.setScale(1.6f);

        Text bestEP = new Text(epBg.getX() + epBg.getWidth(), epBg.getY()
                + epBg.getHeightScaled() / 1.4f, game.getDataController().posterFont,
                "" + GameConfig.startLevel);

        Sprite energyBg = new Sprite(bestEP.getX() + bestEP.getWidthScaled() + gapWidth + 50f, -5, game.getHudController().energyBgRegion);

        Text bestEnergy = new Text(energyBg.getX() + energyBg.getWidth() / 3, energyBg.getY()
                + energyBg.getHeightScaled() / 1.1f, game.getDataController().posterFont,
                "" + GameConfig.maxUnits + "%");

        rewardsHolder.attachChild(cashBg);
        rewardsHolder.attachChild(bestCash);
        rewardsHolder.attachChild(epBg);
        rewardsHolder.attachChild(bestEP);
        rewardsHolder.attachChild(energyBg);
        rewardsHolder.attachChild(bestEnergy);

        itemHelper.attachConfetti(this, getPanel());

        showLabel("You have reached at level " + level);

        Text levelUpStr = new Text(0, 0, ((FontLoader) activity.getDataController()).largeFont, GameConfig.MSG_TERRIFIC_JOB);

        // Coordinates are local to the panel because the text is attached to it: horizontally
        // centred on the panel width, 14 pixels above the banner's y.
        levelUpStr.setPosition(getPanel().getWidth() / 2 - levelUpStr.getWidth()
                / 2, titleBanner.getY() - 14);
        levelUpStr.setScale(0.8f);

        getPanel().attachChild(levelUpStr);
        
        Sprite girlBg = new Sprite(20, getY() + buttonYOffset, ((ResourceLoadScreen) activity.getHudController()).girlCheersBg);
        attachChild(girlBg);
        // The pulse finishing is the trigger that starts the item and reward animations (see
        // PulseSequence).
        pulseSprite(girlBg);

        // Fires on a timer thread after a fixed 7 s, independent of whether the animations have
        // finished.
        scheduleContinueButton();

        // Passes this panel as the ServerResponseListener for the sync; its callbacks below hide
        // the progress indicator or show the sync-failure dialog.
        activity.getUserPerformance().sequentialSync(this);
    }

    /**
     * Logs a "LevelUp" event whose "Level Stage" parameter is the level as text, e.g. level 5
     * gives "5".
     */
    private void logLevelUp(long level) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("Level Stage", "" + level);
        Analytics.logEventWithParams("LevelUp", params);
    }

    @Override
    public void createViews() {
       super.createViews();
    }

    @Override
    public void hide() {
        scheduleRemoval();
        ((EWMain) activity).getCurrentScreen().showScreen(previousHandler);
        activity.getScene().getChild(LayerIds.HUD_LAYER).setVisible(true);
        int popCount = scene.getChild(LayerIds.POPUP_LAYER).getChildCount();
        int overlayCount = scene.getChild(LayerIds.OVERLAY_LAYER).getChildCount();
        // Discounts this panel itself; e.g. with no popups and only this panel on the overlay
        // layer, 0 + 1 - 1 = 0, so the zoom saved in show() is restored.
        if (getParent() == scene.getChild(LayerIds.OVERLAY_LAYER)) {
            overlayCount--;
        }

        if (popCount + overlayCount <= 0) {
            activity.getZoomCamera().setZoomFactor(savedZoom);
        }
        
        // The confetti helper is not touched again once the panel is hidden.
        itemHelper = null;
    }
    
    /**
     * Adds the unlocked equipment icons to a new, hidden holder.
     * 
     * @return the x position for the next icon, or 0 if adding the icons failed
     */
    public float getNodes() {
    	
    	// The first icon starts 10 pixels in, and each icon advances X by its frame width plus
    	// itemSpacing (15); e.g. 80-pixel frames sit at 10, 105 and 200.
    	float X = 10f;
    	
    	try {
	        // The holder is created here rather than in the constructor, so addItemSprites must
	        // run after this method; RewardStripDrop later slides it in from hiddenX.
	        newItemsHolder = new Entity(panelSprite.getX() + newItemsXOffset, 0);
	        newItemsHolder.setVisible(false);

	        attachChild(newItemsHolder);

	        Iterator<Integer> iterator = unlockedEquipment.keySet().iterator();

	        int index = 0;
	        
	        // Both index and the shared itemsShownCount cap the loop at maxItemsShown (3).
	        while (iterator.hasNext() && index < maxItemsShown && itemsShownCount < maxItemsShown) {
	            Integer key = iterator.next();
	            LevelInfo item = unlockedEquipment.get(key);
	            
	            Sprite background = new Sprite(X, 0, boxRegion);
	            TextureRegion objectRegion = activity.getTextureLoader().loadTextureRegion(item.getImageName());
	            Sprite unitPortrait = new Sprite(0,0, objectRegion);
	            unitPortrait.setPosition(background.getWidth() / 2 - unitPortrait.getWidth() / 2, 
	            						 background.getHeight() / 2 - unitPortrait.getHeight() / 2);
	            // Scales the portrait to the frame size minus iconPadding (20) on each axis
	            // independently; e.g. a 100x100 frame and a 40x50 image give scales of 2.0 and
	            // 1.6.
	            float requiredWidth = background.getWidthScaled() - iconPadding;
	            float requiredHeight = background.getHeightScaled() - iconPadding;
	            unitPortrait.setScale(requiredWidth / unitPortrait.getWidthScaled(), 
	                    			  requiredHeight / unitPortrait.getHeightScaled());
	            // Every frame sits at y 40 inside the holder; the portrait's position is relative
	            // to its frame.
	            background.setPosition(X, 40);
	            background.attachChild(unitPortrait);
	            X = X + background.getWidth() + itemSpacing;
	            newItemsHolder.attachChild(background);
	            itemsShownCount++;
	            index++;
	        }
    	} catch (Exception ex) {
    		// Any failure returns 0, so addItemSprites then starts its icons at the holder's left
    		// edge.
    		X = 0f;
    	}
    	
    	return X;
    }

    /**
     * Continues the row with unit icons from the X that getNodes returned, sharing itemsShownCount
     * so the whole row stays within maxItemsShown; it relies on newItemsHolder from getNodes. An
     * exception ends the loop early and keeps the icons already added.
     */
    public void addItemSprites(float X) {
    	try {
	        Iterator<Integer> iterator = unlockedItems.keySet().iterator();
        
	        int index = 0;
	        
	        while (iterator.hasNext() && index < maxItemsShown && itemsShownCount < maxItemsShown) {
	            Integer key = iterator.next();
	            LevelInfo item = unlockedItems.get(key);
	
	            Sprite background = new Sprite(X, 0, boxRegion);
	            TextureRegion objectRegion = activity.getTextureLoader().loadTextureRegion(item.getImageName());
	            Sprite unitPortrait = new Sprite(0,0, objectRegion);
	            unitPortrait.setPosition(background.getWidth() / 2 - unitPortrait.getWidth() / 2, 
	            						 background.getHeight() / 2 - unitPortrait.getHeight() / 2);
	            float requiredWidth = background.getWidthScaled() - iconPadding;
	            float requiredHeight = background.getHeightScaled() - iconPadding;
	            unitPortrait.setScale(requiredWidth / unitPortrait.getWidthScaled(), 
	                    			  requiredHeight / unitPortrait.getHeightScaled());
	            background.setPosition(X, 40);
	            background.attachChild(unitPortrait);
	            X = X + background.getWidth() + itemSpacing;
	            newItemsHolder.attachChild(background);
	            itemsShownCount++;
	            index++;
	        }
    	} catch (Exception ex) {
    		
    	}
    }

    /**
     * Keeps the entity's x and bounces it down over 1 s from y hiddenX to where a box2Bg-sized
     * item is vertically centred on the panel body, plus extraYOffset (0); the modifier removes
     * itself when done.
     */
    private void slideInEntity(Entity entity) {

        float fromX = entity.getX();
        float toX = entity.getX();
        float fromY = hiddenX;
        float toY = panelSprite.getY() + panelSprite.getHeightScaled() / 2 -
                ((ResourceLoadScreen) activity.getHudController()).box2Bg.getHeight() / 2 + extraYOffset;

        EaseBounceInOut bounce = EaseBounceInOut.getInstance();

        SequenceEntityModifier sequentialModifiers = new SequenceEntityModifier(
                new MoveModifier(1.0f, fromX, toX, fromY, toY, bounce));

        sequentialModifiers.setRemoveWhenFinished(true);
        entity.registerEntityModifier(sequentialModifiers);
        entity.setVisible(true);
    }

    /**
     * Grows the sprite from 1.0 to 1.2 and back, 0.5 s each, about its scale centre, so
     * PulseSequence's callback fires about 1 s after the constructor registers it.
     */
    private void pulseSprite(final Sprite sprite) {

        ScaleAtModifier scaleUp = new ScaleAtModifier(0.5f, 1.0f, 1.2f,
                sprite.getScaleCenterX(), sprite.getScaleCenterY());

        ScaleAtModifier scaleDown = new ScaleAtModifier(0.5f, 1.2f, 1.0f,
                sprite.getScaleCenterX(), sprite.getScaleCenterY());

        SequenceEntityModifier sequentialModifiers = new PulseSequence(this, scaleUp, scaleDown);

        sequentialModifiers.setRemoveWhenFinished(true);
        sprite.registerEntityModifier(sequentialModifiers);
    }

    /**
     * Drops the entity into place, then slides in the new items holder.
     * 
     * @param entity
     */
    private void slideOutEntity(Entity entity) {

        // Keeps x and moves y from hiddenX (-200) to the panel body's top plus slideYOffset (15)
        // over 1 s with a bounce ease.
        MoveModifier moveUp = new MoveModifier(1.0f, entity.getX(), entity.getX(), hiddenX,
                panelSprite.getY() + slideYOffset, EaseBounceInOut.getInstance());

        SequenceEntityModifier sequentialModifiers = new RewardStripDrop(this, moveUp);

        sequentialModifiers.setRemoveWhenFinished(true);
        entity.registerEntityModifier(sequentialModifiers);
        entity.setVisible(true);
    }

    /**
     * Each call creates its own Timer; the task runs once on that timer's thread after 7000 ms and
     * attaches the built button to panelSprite.
     */
    private void scheduleContinueButton() {

        final long delay = 7000L; // Delay in milliseconds

        Timer continueTimer = new Timer();

        TimerTask scheduledTask = new ContinueButtonTask(this);
        
        continueTimer.schedule(scheduledTask, delay);
    }

    /**
     * Frame 1 is the button's idle look and frame 0 its pressed look (see ContinueButton).
     */
    final AnimatedSprite createContinueButton() {

        continueButton = new ContinueButton(this, 0, 0,
        							((ResourceLoadScreen) activity.getHudController()).btnAnimated.clone());

        continueButton.stopAnimation(1);
        // Uses panelSprite's local coordinates, since ContinueButtonTask attaches the button
        // there: centred horizontally, with the button's middle 10 pixels above the panel body's
        // lower edge.
        continueButton.setPosition(panelSprite.getWidth() / 2 - continueButton.getWidth() / 2,
                panelSprite.getHeight() - continueButton.getHeightScaled() / 2 - 10);

        if (!errorShown) {

            registerAndAddTouchArea((Scene.ITouchArea) continueButton);
        }

        continueButton.setScale(1.5f);

        ChangeableText bestEP = new ChangeableText(0, 0, ((FontLoader) activity.getDataController()).whiteFont,
                "Continue", 10);
        bestEP.setScale(0.9f);
        // Centres the label on the button's unscaled size, 3 pixels up, so it scales along with
        // its parent button.
        bestEP.setPosition((continueButton.getWidth() - bestEP.getWidth()) / 2,
                (continueButton.getHeight() - bestEP.getHeight()) / 2 - 3);
        continueButton.attachChild(bestEP);

        continueButton.setScale(1.4f);

        return continueButton;
    }

    /**
     * Adds nothing, so this popup gets no close button of its own.
     */
    @Override
    public void createCloseButton() {

    }

    /**
     * Saves the current zoom for hide() to restore, sets the zoom to 1 and centres the panel on
     * the camera, remembers the current screen handler for hide() before switching to this panel,
     * and attaches to the overlay layer; flagBoxed is cleared again by RemovalTask once no popups
     * remain.
     */
    @Override
    public void show() {
        savedZoom = activity.getZoomCamera().getZoomFactor();
        activity.getZoomCamera().setZoomFactor(1);
        activity.flagBoxed = true;
        float px = activity.getZoomCamera().getCenterX() - panel.getWidthScaled() / 2;
        float py = activity.getZoomCamera().getCenterY() - panel.getHeightScaled() / 2;
        setPosition(px, py);

        // Hide the game menu
        ((GameHud) this.activity.getPlayerHud()).getInfoPanel().setVisible(false);
        this.activity.getPlayerHud().hideMineBadges();
        this.activity.getPlayerHud().onResume();

        previousHandler = ((EWMain) activity).getCurrentScreen().getScreen();
        ((EWMain) activity).getCurrentScreen().switchScreen(this);
        scene.getChild(LayerIds.OVERLAY_LAYER).attachChild(this);
    }

    @Override
    public void scheduleRemoval() {
        // Runs RemovalTask on the engine's update thread, where AndEngine expects changes to the
        // scene graph.
        activity.runOnUpdateThread(new RemovalTask(this));
    }

    private void loadBoxRegion() {
        boxRegion = activity.getTextureLoader().loadTextureRegionFrom("box_7_levelUp", true);
    }

    @Override
    public void onResponse(SIGServerResponse response) {
        // Hides the progress indicator that the Continue button shows while a sync is still
        // running.
        EWUtils.hideProgress(activity);
    }

    @Override
    public void onFinished() {

    }

    @Override
    public void onSuccess(SIGServerResponse resp) {
        // A null response or status code 12 is handled like onError, with the same dialog and exit
        // path.
        if (resp == null || resp.getStatusCode() == 12) {
            errorShown = true;
            Dialogs.showUserMessageDialog(activity, UiMessages.SYNC_FAILED,
                        new SyncFailureExit(this), "OK", null, "No", true);
        }
    }

    @Override
    public void onError(Exception ex) {
        errorShown = true;
        Dialogs.showUserMessageDialog(activity, UiMessages.SYNC_FAILED,
                new SyncFailureExit(this), "OK", null, "No", true);
    }

    /**
     * Runs when the reward strip's drop ends, so the icon holder enters only after the strip has
     * landed.
     */
    private static final class RewardStripDrop extends SequenceEntityModifier {
        final LevelUpPanel panel;

        RewardStripDrop(LevelUpPanel levelUpPanel, IEntityModifier... iEntityModifiers)
                throws IllegalArgumentException {
            super(iEntityModifiers);
            panel = levelUpPanel;
        }

        @Override
        protected void onModifierFinished(IEntity pItem) {
            panel.slideInEntity(panel.newItemsHolder);
        }
    }

    /**
     * Timer task that builds the Continue button and attaches it to the panel body.
     */
    private static final class ContinueButtonTask extends TimerTask {
        final LevelUpPanel panel;

        ContinueButtonTask(LevelUpPanel levelUpPanel) {
            panel = levelUpPanel;
        }

        @Override
        public void run() {
            panel.panelSprite.attachChild(panel.createContinueButton());
        }
    }

    /**
     * Runs when the cheering sprite's pulse ends; getNodes must come first because it creates the
     * holder that addItemSprites fills, starting at the x it returns.
     */
    private static final class PulseSequence extends SequenceEntityModifier {
        final LevelUpPanel panel;

        PulseSequence(LevelUpPanel levelUpPanel, IEntityModifier... iEntityModifiers)
                throws IllegalArgumentException {
            super(iEntityModifiers);
            panel = levelUpPanel;
        }

        @Override
        protected void onModifierFinished(IEntity pItem) {

            float newX = panel.getNodes();

            panel.addItemSprites(newX);
            panel.slideOutEntity(panel.rewardsHolder);
        }
    }

    /**
     * The OK action of the sync-failure dialogs (onSuccess's and onError's) saves the game and then
     * ends the process.
     */
    private static final class SyncFailureExit implements DialogInterface.OnClickListener {
        final LevelUpPanel panel;

        SyncFailureExit(LevelUpPanel levelUpPanel) {
            panel = levelUpPanel;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Saves before the process is ended on the next lines.
            GameDataStorage.saveGame(panel.activity, panel.activity.getUserPerformance());
            panel.activity.exitProcess();
            android.os.Process.killProcess(android.os.Process.myPid());
            panel.activity.finish();
        }
    }

    /**
     * Shows frame 0 while pressed and frame 1 otherwise; on release it hides the panel and, if the
     * sync is still running, shows progress until onResponse hides it.
     */
    private static final class ContinueButton extends AnimatedSprite {
        final LevelUpPanel panel;

        ContinueButton(LevelUpPanel levelUpPanel, float f, float f2,
                TiledTextureRegion tiledTextureRegion) {
            super(f, f2, tiledTextureRegion);
            panel = levelUpPanel;
        }

        @Override
        public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
                float pTouchAreaLocalY) {
            boolean returnVal = false;

            if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
                stopAnimation(1);
                panel.hide();

                if (panel.activity.getUserPerformance().isSyncInProgress()) {
                    EWUtils.showProgress(panel.activity);

                    Analytics.logEvent("Levelup, Continue");
                }
            }

            // A press is consumed only while the button is visible; every other action, including
            // the release, reports the touch as handled.
            if (pSceneTouchEvent.isActionDown()) {
                stopAnimation(0);
                returnVal = isVisible();
            } else {
                returnVal = true;
            }

            return returnVal;
        }
    }

    private static final class RemovalTask implements Runnable {
        final LevelUpPanel panel;

        RemovalTask(LevelUpPanel levelUpPanel) {
            panel = levelUpPanel;
        }

        @Override
        public void run() {
            // Clears the children and leaves the overlay layer; only when no popups or overlays
            // remain does it clear flagBoxed and restore scene touch handling, the HUD buttons and
            // the HUD slide-in.
            panel.detachChildren();

            panel.scene.getChild(LayerIds.OVERLAY_LAYER).detachChild(panel);

            if (panel.scene.getChild(LayerIds.POPUP_LAYER).getChildCount()
                    + panel.scene.getChild(LayerIds.OVERLAY_LAYER).getChildCount() <= 0) {
                panel.activity.flagBoxed = false;

                panel.scene.setOnSceneTouchListener(panel.activity);
                panel.activity.getPlayerHud().setMainButtonsVisible(true);

                ((GameHud) panel.activity.getPlayerHud()).slideHudIn();
                panel.activity.getPlayerHud().onPause();
            }
        }
    }
}
