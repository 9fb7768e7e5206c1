/*
 * Draws the game's heads-up overlay and keeps the player's cash, coins, energy, XP and level
 * counters in step with their on-screen text and with a UserInfo record. init must run after
 * gameActivity is set, because createSprites reads every texture region through it and createTexts
 * positions its labels against sprites that createSprites has built. Tutorial steps in showState
 * switch touch areas, dialog text and a looping arrow sprite that can move between the HUD and a
 * building. Counter updates write into userInfo, so loadUserInfo, setUserInfo or syncFromServer
 * must come first. The Externalizable methods save only cash, coins, level, playerName and energy,
 * in a fixed order.
 */
package com.zenlenix.sig.engine.hud;

import android.os.Handler;

import com.zenlenix.sig.engine.dto.UserInfo;
import com.zenlenix.sig.engine.entities.BaseBuildingSprite;
import com.zenlenix.sig.engine.config.GameConfig;
import com.zenlenix.sig.engine.support.Analytics;
import com.zenlenix.sig.engine.support.Logger;
import com.zenlenix.sig.engine.support.TimeFormatter;
import com.zenlenix.sig.engine.support.UiMessages;
import com.zenlenix.sig.engine.views.DialogView;
import com.zenlenix.sig.engine.views.SIGMainGameActivity;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import org.anddev.andengine.engine.camera.hud.HUD;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.LoopEntityModifier;
import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.entity.text.Text;

/**
 * As an AndEngine HUD, its children are drawn over the camera view and do not scroll with the game
 * scene.
 */
public class MainHud extends HUD implements Externalizable {

	/**
	 * The looping bounce currently on arrowSprite; startArrowLoop and attachArrowTo replace it,
	 * while hideArrow and showArrow unregister and re-register this same instance.
	 */
	public IEntityModifier arrowModifier;

	public Sprite cashButton, coinsButton,
			energyButton, energyFrame,
			arrowSprite,
			mineBadge, xpBarFrame,
			upgradeButton, upgradeButtonTwo;

	public SIGMainGameActivity gameActivity;

	/** Set when a sync of the player's actions has answered. */
	public boolean syncResponseReceived;
	
	protected Sprite shopButton, infoButton, bottomLeftButton, topLeftButton;
	protected AnimatedSprite gemMeter;
	protected Sprite rightButton, energyFill, lowerLeftSprite, lowerRightSprite;
	protected AnimatedSprite mineIndicatorOne, mineIndicatorTwo, mineIndicatorThree,
	mineIndicatorFour, xpFill;
	
	public AnimatedSprite mineButton, mineButtonTwo;
	
	protected ChangeableText coinsText, energyText;
	
	protected ChangeableText cashText;
	protected Text versionText;
	protected ChangeableText debugText;
	protected ChangeableText dialogText;
	protected ChangeableText levelText;
	protected ChangeableText xpText;
	protected ChangeableText energyTimerText;
	
	protected Handler handler;

	protected UserInfo userInfo = null;

	/**
	 * Set by showMineMode and hideMineMode and exposed only through isHudVisible; it does not
	 * itself hide any sprite.
	 */
	private boolean hudVisible = true;
	public boolean enabled;
	private boolean active;
	
	/**
	 * While true, setMainButtonsVisible keeps both upgrade buttons hidden whatever visibility it
	 * is given.
	 */
	protected boolean hideExtras = true;

	/**
	 * Scales levelBgRegion to size xpBarFrame. For a 200x100 region the frame becomes 240x120.
	 */
	protected float xpBarFrameScale = 1.2f;
	/**
	 * textXRatio and textYRatio place dialogText inside xpBarFrame. With a 240x120 frame it sits
	 * at (88.8, 14.4).
	 */
	protected float textXRatio = 0.37f;
	protected float textYRatio = 0.12f;
	/**
	 * Size xpFill as a fraction of xpBarFrame; a 240x120 frame gives a 170.4x96 fill.
	 */
	protected float barWidthRatio = 0.71f;
	protected float barHeightRatio = 0.80f;
	
	
	/**
	 * Counters are kept as long but copied into userInfo through int casts, so values beyond int
	 * range wrap in that copy.
	 */
	private long cash = 0;
	private long coins = 0;
	protected long energy = 100;
	protected long xp = 0;
	protected long level = 1;
	private String playerName = "A";
	
	
	/**
	 * Fraction of energyFrame's scaled width that energyFill reaches at 100 percent.
	 */
	private float energyBarRatio = 0.48f;
	private float defaultBarHeight = 85f;


	/**
	 * Leaves gameActivity null, so init and every method that reaches the activity need it set
	 * first; Java serialization uses this public no-argument constructor before readExternal.
	 */
	public MainHud() {
		this.enabled = true;
		this.active=true;
		// A no-argument Handler binds to the constructing thread's Looper, so showLevelUp runs its
		// action on that thread.
		handler = new Handler();
	}
	
	/**
	 * The int arguments widen to the long counters; their text is not refreshed until createTexts
	 * and a later update run.
	 */
	public MainHud(SIGMainGameActivity gameActivity,
			 int cash, int coins, int level, int energy) {

		this.gameActivity = gameActivity;
		this.cash = cash;
		this.coins = coins;
		this.level = level;
		this.energy = energy;

		handler = new Handler();
		this.enabled = true;
		this.active=true;
	}

	/**
	 * Returns xpFill, the progress-bar sprite inside xpBarFrame.
	 */
	public AnimatedSprite getMineSprite(){
		return xpFill;
	}
	
	public AnimatedSprite getMineButton() {
		return mineButton;
	}
	
	public boolean isHudVisible() {
		return hudVisible;
	}

	public void setHudVisible(boolean hudVisible) {
		this.hudVisible = hudVisible;
	}

	public void setHideExtras(boolean value){
		hideExtras = value;
	}

	/**
	 * Returns cashButton; the sprite held in shopButton is not exposed by any getter.
	 */
	public Sprite getShopButton() {
		return cashButton;
	}

	public Sprite getEnergyFrame() {
		return energyFrame;
	}

	public Sprite getBottomLeftButton(){
		return bottomLeftButton;
	}

	public void init() {
		createSprites();
		createTexts();
	}

	protected void createSprites() {
		float x = 0;
		float y = 0;

		// Layout assumes an 800-wide space and uses ScreenScale.screenWidth as the bottom edge. A
		// 64-wide tick tile gives x = 800 - 64 - 20 = 716, a 20 px margin from the right.
		x = 800 - gameActivity.getHudController().tickRegion.getTileWidth() - 20;
		y = ScreenScale.screenWidth - gameActivity.getHudController().tickRegion.getTileHeight() - 20;
		mineButton = new MineTapSprite(this,x,y,gameActivity.getHudController().tickRegion);
		
		x = mineButton.getX();
		// Stacks mineButtonTwo directly above mineButton with a 20 px gap, sharing its x.
		y = mineButton.getY() - 20 - gameActivity.getHudController().crossRegion.getTileHeight();
		mineButtonTwo = new MineTapSpriteTwo(this,x,y,gameActivity.getHudController().crossRegion);
		
		x = 800 - gameActivity.getHudController().menuBgRegion.getWidth() - 40;
		y = ScreenScale.screenWidth - gameActivity.getHudController().menuBgRegion.getHeight() - 20;
		shopButton = new PauseButton(this,x, y, gameActivity.getHudController().menuBgRegion);
		
		// infoButton sits left of shopButton, with a 40 px gap between them.
		x = shopButton.getX() - gameActivity.getHudController().fightBgRegion.getWidth() - 40;
		y = ScreenScale.screenWidth - gameActivity.getHudController().fightBgRegion.getHeight() - 20;
		infoButton = new InfoButton(this,x, y, gameActivity.getHudController().fightBgRegion);
		
		y = ScreenScale.screenWidth - gameActivity.getHudController().cameraBgRegion.getHeight() - 10;
		mineBadge = new EnergyIconButton(this,60,y,gameActivity.getHudController().cameraBgRegion);
		
		// The four corner sprites are placed flush with each corner by subtracting their tile
		// sizes from the edges.
		mineIndicatorOne = new AnimatedSprite(0,0,
				gameActivity.getHudController().upperLeftAngleRegion);
		
		x = 800 - gameActivity.getHudController().upperRightAngleRegion.getTileWidth();
		y=0;
		mineIndicatorTwo = new AnimatedSprite(x, y, gameActivity.getHudController().upperRightAngleRegion);
		
		x =0;
		y = ScreenScale.screenWidth- gameActivity.getHudController().lowerLeftAngleRegion.getTileHeight();
		mineIndicatorThree = new AnimatedSprite(x, y, gameActivity.getHudController().lowerLeftAngleRegion);
		
		x = 800 - gameActivity.getHudController().lowerRightAngleRegion.getTileWidth();
		y = ScreenScale.screenWidth - gameActivity.getHudController().lowerRightAngleRegion.getTileHeight();
		mineIndicatorFour = new AnimatedSprite(x, y, gameActivity.getHudController().lowerRightAngleRegion);
		
		
		// Top-row items all use y = 5; their x comes from ScreenScale.percentOfBase.
		x = ScreenScale.percentOfBase(0.36f);
		y = 5;
		
		cashButton = new CashButton(this, x, y, 
				gameActivity.getHudController().cashBgRegion);
		
		x = 800 - gameActivity.getHudController().zoomInRegion.getWidth() - 20;
		// The upgrade buttons form a right-hand column that starts 40 px below the top-row cash
		// button, with a 20 px gap between them.
		y = cashButton.getHeight() + 40;
		upgradeButton = new UpgradeSprite(this, x, y,  gameActivity.getHudController().zoomInRegion);
		
		x = 800 - gameActivity.getHudController().zoomOutRegion.getWidth() - 20;
		y = upgradeButton.getY() + upgradeButton.getHeight() + 20;
		upgradeButtonTwo = new UpgradeSprite(this, x, y,  gameActivity.getHudController().zoomOutRegion);
		
		
		x = ScreenScale.percentOfBase(25.4f);
		y = 5;
		
		coinsButton = new CoinsButton(this,x, y,
				gameActivity.getHudController().buyCoinsRegion);

		x = ScreenScale.percentOfBase(55.3f);
		y = 5;
		energyFrame = new EnergyFrame(this,x, y,
				gameActivity.getHudController().energyBgRegion);

		// energyFill is offset by 50 and 9 px from energyFrame's position so it draws inside the
		// frame.
		x = energyFrame.getX() + 50;
		y = energyFrame.getY() + 9;
		energyFill = new Sprite(x, y,
				gameActivity.getHudController().levelBarBgRegion);
		
		x = ScreenScale.percentOfBase(42.1f);
		y = 5;
		
		energyButton = new EnergyIcon(this,x, y,
				gameActivity.getHudController().expBgRegion);
		
		x = ScreenScale.percentOfBase(81.8f);
		y = 5;
		gemMeter = new GemMeter(this,x, y,
				gameActivity.getHudController().soundBgRegion);
		
		// With music off the gem meter starts on tile 1, the same frame toggleSound selects when
		// muting.
		if(!gameActivity.getUserInput().isBackgroundMusicEnabled()){
			startPulse();
		}
		
		// Uses the scaled width so rightButton abuts gemMeter even if the meter is scaled.
		x = gemMeter.getX() + gemMeter.getWidthScaled();
		y = 5;
		rightButton = new RightButton(this,x, y,
				gameActivity.getHudController().cashRegion);
		

		y = cashButton.getHeight() + 40;
		topLeftButton = new TopLeftButton(this,10, y, 
				gameActivity.getHudController().messageBgRegion);
		
		y = topLeftButton.getY() + topLeftButton.getHeight() + 40;
		bottomLeftButton = new BottomLeftButton(this,10, y, 
				gameActivity.getHudController().weaponsBgRegion);

		
		x = 10;
		// The frame sits a quarter of the camera height plus 50 px down the left side.
		y = (gameActivity.getZoomCamera().getHeight() / 4)+50;
		float width = gameActivity.getHudController().levelBgRegion.getWidth()*xpBarFrameScale;
		float height = gameActivity.getHudController().levelBgRegion.getHeight()*xpBarFrameScale;
		
		xpBarFrame = new Sprite(x,y,width,height,gameActivity.getHudController().levelBgRegion);
		
		// The arrow starts just above shopButton; startArrowLoop bounces around this initial
		// position.
		x = shopButton.getX();
		y = shopButton.getY()-gameActivity.getHudController().arrowBgRegion.getHeight();
		width  = gameActivity.getHudController().arrowBgRegion.getWidth();
		height = gameActivity.getHudController().arrowBgRegion.getHeight();
		arrowSprite = new Sprite( x,  y,  width, height,
				gameActivity.getHudController().arrowBgRegion);

		x = bottomLeftButton.getX();
		// Both lower sprites share bottomLeftButton's x and sit 10 px above the friends panel, so
		// they overlap and are shown one at a time through their setters.
		y = ScreenScale.screenWidth - gameActivity.getFriendsManager().getSprite().getHeight() - gameActivity.getHudController().moveBgRegion.getHeight() - 10;
		lowerLeftSprite = new Sprite( x,  y, 
				gameActivity.getHudController().moveBgRegion);

		x = bottomLeftButton.getX();
		y = ScreenScale.screenWidth - gameActivity.getFriendsManager().getSprite().getHeight() - gameActivity.getHudController().sellBgRegion.getHeight() - 10;
		lowerRightSprite = new Sprite( x,  y, 
				gameActivity.getHudController().sellBgRegion);
		
		
		width = xpBarFrame.getWidth()*barWidthRatio;
		height = xpBarFrame.getHeight()*barHeightRatio;
		
		// Sized from xpBarFrame by barWidthRatio and barHeightRatio; it is attached to the frame
		// below, so its position is relative to the frame.
		xpFill = new ProgressBarSprite(this,width,
				height,gameActivity.getHudController().animatedButtonRegion.getWidth(),gameActivity.getHudController().animatedButtonRegion.getHeight(),
				gameActivity.getHudController().animatedButtonRegion);
		

		// Move the friends panel from its previous parent onto this HUD
		gameActivity.getFriendsManager().getSprite().detachSelf();
		attachChild(gameActivity.getFriendsManager().getSprite());
		
		
		// Children draw in attach order, so the badge and corner sprites go first and the buttons
		// draw over them.
		attachChild(mineBadge);
		
		attachChild(mineIndicatorOne);
		attachChild(mineIndicatorTwo);
		attachChild(mineIndicatorThree);
		attachChild(mineIndicatorFour);
		
		
		attachChild(topLeftButton);
		registerTouchArea(topLeftButton);
		
		attachChild(bottomLeftButton);
		registerTouchArea(bottomLeftButton);
		
		// shopButton is attached without a touch area; setMainButtonsVisible and showMainButtons
		// register it later.
		attachChild(shopButton);
		
		attachChild(gemMeter);
		registerTouchArea(gemMeter);
		
		attachChild(cashButton);
		registerTouchArea(cashButton);
		attachChild(coinsButton);
		registerTouchArea(coinsButton);
		
		attachChild(energyButton);
		registerTouchArea(energyButton);
		attachChild(energyFrame);
		registerTouchArea(energyFrame);
		attachChild(energyFill);
		registerTouchArea(energyFill);
		
		attachChild(rightButton);
		registerTouchArea(rightButton);
		
		attachChild(infoButton);
		registerTouchArea(infoButton);
		
		attachChild(upgradeButton);
		registerTouchArea(upgradeButton);
		
		attachChild(upgradeButtonTwo);
		registerTouchArea(upgradeButtonTwo);
		
		attachChild(mineButton);
		registerTouchArea(mineButton);
		
		attachChild(mineButtonTwo);
		registerTouchArea(mineButtonTwo);
		
		attachChild(xpBarFrame);		
		// The frame stays hidden until resetTouchAreas shows it, and with it xpFill and
		// dialogText, which are its children.
		xpBarFrame.setVisible(false);
		
		xpBarFrame.attachChild(xpFill);		
		registerTouchArea(xpFill);
		
		attachChild(arrowSprite);
		arrowSprite.setVisible(false);
		

		attachChild(lowerLeftSprite);
		lowerLeftSprite.setVisible(false);
		
		
		attachChild(lowerRightSprite);
		lowerRightSprite.setVisible(false);
	}


	/**
	 * Removes touch handling from the four side buttons and both currency buttons while a tutorial
	 * step runs, and reveals the dialog frame; other registered buttons keep responding.
	 */
	public void resetTouchAreas() {
		unregisterTouchArea(energyFrame);
		unregisterTouchArea(rightButton);
		unregisterTouchArea(bottomLeftButton);
		unregisterTouchArea(topLeftButton);

		unregisterTouchArea(cashButton);
		unregisterTouchArea(coinsButton);

		xpBarFrame.setVisible(true);
	}

	/**
	 * Switches the HUD into the given tutorial step.
	 */
	public void showState(int state) {
		// Handles steps 0-7 and 9 only; 8 or any other value changes nothing. Steps 2 and 7 behave
		// identically.
		switch (state) {
		case 0:
			resetTouchAreas();

			setDialogText(UiMessages.WELCOME_TEXT);
			
			break;
		case 1:
			resetTouchAreas();
			startArrowLoop();
			setDialogText(UiMessages.BUSINESS_TUTORIAL);
			
			break;
		case 2:
			resetTouchAreas();
			
			startArrowLoop();
			
			setDialogText(UiMessages.FACTORY_TUTORIAL);
			break;
		case 7:
			resetTouchAreas();
			startArrowLoop();
			setDialogText(UiMessages.FACTORY_TUTORIAL);
			break;
		// Steps 3 to 5 also block shopButton and queue ShopAction on the engine's update thread.
		case 3:
			resetTouchAreas();
			
			unregisterTouchArea(shopButton);
			showTutorialHint();
			
			setDialogText(UiMessages.WEAPON_ORDER_TUTORIAL);
			
			break;
		case 4:
			resetTouchAreas();
			unregisterTouchArea(shopButton);
			showTutorialHint();
			setDialogText(UiMessages.PROTECTION_DUE_TUTORIAL);

			break;
		case 5:
			resetTouchAreas();
			
			unregisterTouchArea(shopButton);
			showTutorialHint();
			
			setDialogText(UiMessages.ORDER_READY_TEXT);
			
			break;
		// Step 6 queues PromptAction instead of ShopAction.
		case 6:
			resetTouchAreas();
			unregisterTouchArea(shopButton);
			unregisterTouchArea(shopButton);
			
			showPrompt();
			setDialogText(UiMessages.ATTACK_TUTORIAL);
			
			break;
		// Step 9 ends the tutorial: main buttons get touch again, the arrow is hidden when the
		// tutorial step is 9 or below, and a DialogView opens.
		case 9:
			resetTouchAreas();
			showMainButtons();
			
			setDialogText(UiMessages.TRAINING_DONE);
			
			DialogView dialog = new DialogView(gameActivity, null);
			dialog.show();
			
			break;
		}
	}

	
	
	/**
	 * Starts a move when the current job is 2, otherwise cancels placement; returns true in both
	 * branches, marking the tap as handled.
	 */
	public boolean onMenuTap() {
		
		if (gameActivity.getCurrentJob() == 2) {
			gameActivity.getBusinessController().startMove();
			
		} else {
			gameActivity.getBusinessController().cancelPlacement();
		}
		
		
		return true;
	}

	public void showMainButtons() {
		 registerTouchArea(energyFrame);
		 registerTouchArea(rightButton);
		 
		 registerTouchArea(shopButton);
		 
		 registerTouchArea(bottomLeftButton);
		 registerTouchArea( topLeftButton);
		 
		 
		 // Currency buttons stay untouchable even after the tutorial's main buttons are restored.
		 unregisterTouchArea(cashButton);
		 unregisterTouchArea(coinsButton);

		hideArrow();
	}

	/**
	 * Returns the arrow to the HUD and starts an endless bounce: 0.5 s up 50 px, then 0.5 s back.
	 * With an initial y of 300 it moves 300, 250, 300.
	 */
	public void startArrowLoop() {

		arrowSprite.clearEntityModifiers();

		// getChildIndex gives -1 when the arrow is not a HUD child, for example after
		// attachArrowTo put it on a building; it is detached from any current parent before
		// re-attaching.
		if (this.getChildIndex(arrowSprite) == -1) {
			arrowSprite.detachSelf();
			attachChild(arrowSprite);
		}

		arrowSprite.setVisible(true);

		arrowModifier = new LoopEntityModifier(new SequenceEntityModifier(
				new MoveModifier(0.5f, arrowSprite.getInitialX(), arrowSprite
						.getInitialX(), arrowSprite.getInitialY(), arrowSprite
						.getInitialY() - 50), new MoveModifier(0.5f,
						arrowSprite.getInitialX(), arrowSprite.getInitialX(),
						arrowSprite.getInitialY() - 50, arrowSprite
								.getInitialY())));

		arrowSprite.registerEntityModifier(arrowModifier);

	}
	
	/**
	 * runOnUpdateThread defers the action to the engine's update thread, so scene changes happen
	 * between frames rather than during one.
	 */
	public void showTutorialHint() {
		gameActivity.getEngine().runOnUpdateThread(new ShopAction(this));
	}

	
	public void showTutorialStep() {
		gameActivity.getEngine().runOnUpdateThread(new TutorialAction(this));	
	}
	
	/**
	 * Detaches the arrow from the HUD and re-attaches it to the active building. With no active
	 * building the arrow is left detached; any exception is logged, not thrown.
	 */
	protected synchronized void refreshArrowAttachment() {
		try {
			if (getChildIndex(arrowSprite) != -1) {
				detachChild(arrowSprite);
			}
			BaseBuildingSprite item = gameActivity.getBuildingController().getActiveBuilding();

			if (item != null) {
				attachArrowTo(item);
			}

		} catch (Exception e) {
			Logger.logException(e);
		}
	}

	/**
	 * Also stops the bounce; the arrow stays unattached until startArrowLoop or an attach method
	 * runs.
	 */
	public void detachArrowFrom(BaseBuildingSprite building) {
		building.detachChild(arrowSprite);
		arrowSprite.unregisterEntityModifier(arrowModifier);
	}


	public void showPrompt() {
		gameActivity.getEngine().runOnUpdateThread(new PromptAction(this));
	}

	/**
	 * The arrow becomes a child of the building, so the coordinates are relative to it. For a
	 * 120-wide building, a 40-wide arrow and a HUD at (0,0), x stays 40, centring it, while y
	 * swings between -50 and -100 above the building's top.
	 */
	public void attachArrowTo(BaseBuildingSprite item) {

		arrowSprite.setVisible(true);
		
		arrowSprite.clearEntityModifiers();

		item.attachChild(arrowSprite);
		arrowSprite.setVisible(true);

		arrowModifier = new LoopEntityModifier(new SequenceEntityModifier(
				new MoveModifier(0.5f, item.getWidth() / 2 + this.getX()
						- arrowSprite.getWidth()/2,
						item.getWidth()/2 + this.getX() - arrowSprite.getWidth() / 2,
						this.getY()-50, this.getY()-100),
				new MoveModifier(0.5f, item.getWidth()/2 + this.getX()-arrowSprite.getWidth()/2,
						item.getWidth()/2 + this.getX() - arrowSprite.getWidth() / 2,
						this.getY() - 100, this.getY()-50)));

		arrowSprite.registerEntityModifier(arrowModifier);
		
	}
	
	/**
	 * Same placement and bounce as attachArrowTo, for an animated sprite target.
	 */
	public void attachArrowToSprite(AnimatedSprite item) {

		arrowSprite.setVisible(true);
		
		arrowSprite.clearEntityModifiers();

		item.attachChild(arrowSprite);
		arrowSprite.setVisible(true);

		arrowModifier = new LoopEntityModifier(new SequenceEntityModifier(
				new MoveModifier(0.5f, item.getWidth() / 2 + this.getX()
						- arrowSprite.getWidth()/2,
						item.getWidth()/2 + this.getX() - arrowSprite.getWidth() / 2,
						this.getY()-50, this.getY()-100),
				new MoveModifier(0.5f, item.getWidth()/2 + this.getX()-arrowSprite.getWidth()/2,
						item.getWidth()/2 + this.getX() - arrowSprite.getWidth() / 2,
						this.getY() - 100, this.getY()-50)));

		arrowSprite.registerEntityModifier(arrowModifier);
		
	}
	

	/**
	 * Shows the main buttons but hides the badge, corner sprites and both mine buttons; exceptions
	 * are discarded.
	 */
	public void showMineMode() {
		try {
			hudVisible = true;
			setMainButtonsVisible(true);
			setEnergyVisible(false);
			
			mineButton.setVisible(false);
			mineButtonTwo.setVisible(false);
			
		} catch (Exception e) {
		}
	}

	public void hideMineMode() {
		hudVisible = false;
		// Corner sprites go back to tile 0 before being made visible by setEnergyVisible.
		mineIndicatorOne.setCurrentTileIndex(0);
		mineIndicatorTwo.setCurrentTileIndex(0);
		mineIndicatorThree.setCurrentTileIndex(0);
		mineIndicatorFour.setCurrentTileIndex(0);
		
		setMainButtonsVisible(false);
		
		setEnergyVisible(true);

	}
	
	public void hideMineBadges() {
		try {
			setMainButtonsVisible(false);
			setEnergyVisible(false);

		} catch (Exception e) {
		}
	}

	
	
	/**
	 * The badge's touch registration follows its visibility; the corner sprites only change
	 * visibility.
	 */
	public void setEnergyVisible(boolean visible) {		
		mineBadge.setVisible(visible);
		if (!mineBadge.isVisible()) {
			unregisterTouchArea(mineBadge);
		}else {
			registerTouchArea(mineBadge);
		}
		
		mineIndicatorOne.setVisible(visible);
		mineIndicatorTwo.setVisible(visible);
		mineIndicatorThree.setVisible(visible);
		mineIndicatorFour.setVisible(visible);
	}

	/**
	 * mineButtonTwo becomes usable only from tutorial step 10. mineButton is reset to tile 0, step
	 * 1 queues TutorialAction, and the call ends by hiding the main buttons and badges.
	 */
	public void restoreMineButtons() {
		
		registerTouchArea(mineButton);
		if (gameActivity.getBuildingController().getTutorialStep() >= 10) {
			registerTouchArea(mineButtonTwo);	
		}
		
		if (arrowSprite.isVisible()) {
			hideArrow();
		}

		mineButton.stopAnimation(0);
		mineButton.setVisible(true);

		if (gameActivity.getBuildingController().getTutorialStep() == 1) {
			showTutorialStep();
		}

		if (gameActivity.getBuildingController().getTutorialStep() >= 10) {
			mineButtonTwo.setVisible(true);	
		}
		
		hideMineBadges();
	}
	
	/**
	 * stopAnimation with an index stops the animation on that tile: 1 here, 0 in
	 * resetMineAnimation.
	 */
	public void stopMineAnimation() {
		mineButton.stopAnimation(1);
	}
	
	public void resetMineAnimation() {
		mineButton.stopAnimation(0);
	}

	public void hideMineButtons() {
		unregisterTouchArea(mineButton);
		unregisterTouchArea(mineButtonTwo);
		mineButton.setVisible(false);
		mineButtonTwo.setVisible(false);
		
		setMainButtonsVisible(true);

	}

	/**
	 * Only shopButton's touch area follows visibility here; other buttons keep whatever
	 * registration they had. Needs createTexts to have run, since it also toggles the counter
	 * texts.
	 */
	public void setMainButtonsVisible(boolean visible) {

		topLeftButton.setVisible(visible);
		bottomLeftButton.setVisible(visible);
		
		if (!hideExtras) {
			setUpgradeVisible(visible);
		}else {
			setUpgradeVisible(false);
		}
		
		shopButton.setVisible(visible);
		if (!shopButton.isVisible()) {
			unregisterTouchArea(shopButton);
		}else {
			registerTouchArea(shopButton);
		}
		
		gemMeter.setVisible(visible);
		
		cashButton.setVisible(visible);
		coinsButton.setVisible(visible);
		energyButton.setVisible(visible);
		energyFrame.setVisible(visible);
		energyFill.setVisible(visible);
		rightButton.setVisible(visible);
		infoButton.setVisible(visible);
		
		cashText.setVisible(visible);
		coinsText.setVisible(visible);
		xpText.setVisible(visible);
		levelText.setVisible(visible);
		
		energyText.setVisible(visible);
		energyTimerText.setVisible(visible);
		
	}

	/**
	 * From tutorial step 10 onward the arrow is left as it is.
	 */
	protected void hideArrow() {
		if (gameActivity.getBuildingController().getTutorialStep() <= 9) {
			arrowSprite.setVisible(false);
			arrowSprite.unregisterEntityModifier(arrowModifier);		
		}

	}

	/**
	 * Re-registers the stored arrowModifier instead of building a new one, so it resumes the
	 * bounce last set up.
	 */
	public void showArrow() {
		if (gameActivity.getBuildingController().getTutorialStep() <= 9) {
			arrowSprite.registerEntityModifier(arrowModifier);
			arrowSprite.setVisible(true);
		}
	}


	protected void createTexts() {

		// The last argument fixes the text's character capacity: 10 for cash, 5 for coins and
		// energy, 6 for the timer, 9 for level, 10 for XP and 500 for dialog.
		cashText = new ChangeableText(0, 0, gameActivity.getDataController().posterFont, "0", 10);
		// Vertically centred on the button. For a button at y 5 and 60 px tall with 24 px text, y
		// = 5 + 30 - 12 = 23.
		cashText.setPosition(cashButton.getX() + 53, cashButton.getY() + 
				cashButton.getHeightScaled() / 2 - (cashText.getHeightScaled() / 2));

		
		attachChild(cashText);

		coinsText = new ChangeableText(0, 0, gameActivity.getDataController().posterFont, "0", 5);
		coinsText.setPosition(coinsButton.getX() + 60, coinsButton.getY() + coinsButton.getHeightScaled() / 2
				- (coinsText.getHeightScaled() / 2));
		
		
		attachChild(coinsText);

		energyText = new ChangeableText(0, 0, gameActivity.getDataController().posterFont, "150", 5);
		// Its vertical position comes from coinsButton and coinsText, so it lines up with the
		// coins count.
		energyText.setPosition(energyButton.getX() + 50, coinsButton.getY() + coinsButton.getHeightScaled() / 2
				- (coinsText.getHeightScaled() / 2));
		
		
		attachChild(energyText);

		energyTimerText = new ChangeableText(0,0,gameActivity.getDataController().posterFont,"",6);
		energyTimerText.setScale(0.8f);
		energyTimerText.setPosition(energyButton.getX() + 47, energyButton.getY() + energyButton.getHeightScaled() -  
				(energyTimerText.getHeightScaled() + 3));
		attachChild(energyTimerText);
		
		levelText = new ChangeableText(0,0,gameActivity.getDataController().posterFont,"0/65",9);		
		levelText.setPosition(energyFrame.getX() + 155, energyFrame.getY() + energyFrame.getHeightScaled()/2 
				-(levelText.getHeightScaled()/2));
		attachChild(levelText);
		
		xpText = new ChangeableText(0,0,gameActivity.getDataController().posterFont,"0",10);		
		xpText.setPosition(energyFrame.getX() + 52, energyFrame.getY() + energyFrame.getHeightScaled()/2 
				-(levelText.getHeightScaled()/2));
		attachChild(xpText);
		
		
		float width = xpBarFrame.getWidth()*textXRatio;
		float height = xpBarFrame.getHeight()*textYRatio;
		dialogText = new ChangeableText(width, height, gameActivity.getDataController().labelFont, "", 500);
		
		xpBarFrame.attachChild(dialogText);
		
		// Right-aligns the version label 5 px from the right and bottom edges using the font's
		// measured width and line height.
		float x = 800 - gameActivity.getDataController().posterFont.getStringWidth("v 1.1") - 5;
		float y = ScreenScale.screenWidth - gameActivity.getDataController().posterFont.getLineHeight() - 5;
		
		versionText = new Text(x, y, gameActivity.getDataController().posterFont, "v 1.1");
		attachChild(versionText);
		
		// The debug text is positioned but not attached to the HUD
		debugText = new ChangeableText(0,0,gameActivity.getDataController().posterFont,"123456");
		debugText.setPosition(0, ScreenScale.screenWidth - debugText.getHeight());

	}


	public void setDebugText(String text) {
		debugText.setText(text);
		
	}

	/**
	 * Only changes text; callers update the cash field and userInfo first.
	 */
	private void refreshCashText() {
		cashText.setText(cash + "");
	}

	/**
	 * Requires userInfo to be set; accepts negative amounts without clamping.
	 */
	public void addCash(long cash) {
		this.cash = this.cash + cash;
		userInfo.setCash((int)this.cash);
		refreshCashText();
	}
	public void setCash(long cash) {
		this.cash = cash;
		userInfo.setCash((int)this.cash);
		refreshCashText();
	}

	public long getCash() {
		return this.cash;
	}

	public void addCoins(long coins) {
		this.coins = this.coins + coins;
		userInfo.setCoins((int)this.coins);
		refreshCoinsText();
	}
	
	/**
	 * Updates only the field, leaving userInfo and coinsText unchanged until a later addCoins or
	 * refresh.
	 */
	public void setCoins(long coins) {
		this.coins = coins;
	}
	
	private void refreshCoinsText() {
		coinsText.setText(coins + "");
	}
	
	public void stopPulse(){
		gemMeter.stopAnimation(0);
	}
	/**
	 * Stops the gem meter on tile 1; stopPulse puts it back on tile 0.
	 */
	public void startPulse(){
		
		gemMeter.stopAnimation(1);
	}

	public void setDialogText(String msg) {
		dialogText.setText(msg);
		
	}
	
	/**
	 * No upper cap here; tickEnergyTimer is where maxEnergy is checked.
	 */
	public void addEnergy(long energy) {
		this.energy = this.energy + energy;

		userInfo.setEnergy((int)this.energy);
		
		refreshEnergyText();
	
	}

	/**
	 * Clamps only above 100 before scaling energyFill. With min 100, max 200, xp 150 the percent
	 * is 50, and a 300-wide frame gives a 144 max width, so the fill is 72.
	 */
	public void updateXpBar() {
		
		float percentXP = computeXpPercent();
		
		if (percentXP > 100) {
			percentXP = 100.0f;
		}
		
		energyFill.setWidth((percentXP/100.0f) * getXpBarMaxWidth());
		
	}


	protected float getXpBarMaxWidth() {
		return energyBarRatio * energyFrame.getWidthScaled();
	}
	
	/**
	 * Measures progress from minXP to maxXP. xp 150 with min 100 and max 200 gives (50*100)/100 =
	 * 50.
	 */
	public float computeXpPercent() {
		return (this.xp - userInfo.getMinXP())*100/(userInfo.getMaxXP() - userInfo.getMinXP());
	}
	
	protected void refreshXpText() {
		xpText.setText(this.xp+"");
	
	}
	
	public UserInfo getUserInfo() {
		return userInfo;
	}
	
	/**
	 * Copies counters from the record and refreshes each text. addEnergy(0) writes energy back
	 * into userInfo, while level is set without the level-up effect.
	 */
	public void loadUserInfo(UserInfo userInfo2) {

		userInfo = userInfo2;

		coins = userInfo2.getCoins();
		refreshCoinsText();
		
		cash = userInfo2.getCash();
		refreshCashText();
		
		energy = userInfo2.getEnergy();

		refreshEnergyText();
		
		addEnergy(0);
		
		userInfo.setMaxXP(userInfo2.getMaxXP());
		userInfo.setMinXP(userInfo2.getMinXP());
		setXp(userInfo2.getXp());
		
		level=userInfo2.getLevel();
		
		refreshLevelText();
		
	}
	
	public void setUserInfo(UserInfo userInfo2) {
		userInfo = userInfo2;
	
	}
	
	public void refreshLevelText() {
		
		levelText.setText(level+"");
		
	}
	
	/**
	 * addCoins(0) and addCash(0) write the new values back into userInfo and refresh their text.
	 * The energy timer takes the server's remaining time. Only a higher server level replaces the
	 * local level and triggers showLevelUp; a lower one is ignored.
	 */
	public void syncFromServer(UserInfo userInfo2) {

		userInfo = userInfo2;

		coins = userInfo2.getCoins();
		addCoins(0);
		
		cash = userInfo2.getCash();
		addCash(0);

		energy = userInfo2.getEnergy();
		
		addEnergy(0);
		
		userInfo.setMaxXP(userInfo2.getMaxXP());
		userInfo.setMinXP(userInfo2.getMinXP());
		setXp(userInfo2.getXp());
		
		GameConfig.energyTimerSeconds = (int) userInfo2.getEnergyRemainingTime();
		
		if (level < userInfo2.getLevel()) {
			level = userInfo2.getLevel();
			showLevelUp();	
			
		}
		
	}
	
	protected void refreshEnergyText() {
		energyText.setText(energy + "");
	}
	
	/**
	 * Does not write into userInfo; addXp does.
	 */
	public void setXp(long xp2) {
		this.xp = xp2;
		updateXpBar();
		refreshXpText();
	}
	
	
	/**
	 * Reaching maxXP starts a threaded sync. With max 200, xp 190 plus 15 gives 205 and triggers
	 * it.
	 */
	public void addXp(int value) {
		this.xp = this.xp + value;
		getUserInfo().setXp((int) xp);
		updateXpBar();
		refreshXpText();
		
		if (xp >= userInfo.getMaxXP()) {
			gameActivity.getUserPerformance().syncDataToSeverThreaded();
		}
		
	}
	
	public void showLevelUp(){
		handler.post(new LevelUpAction(this));
	}
	
	public void setEnergyTimerText(String value){
		energyTimerText.setText(value);
	}
	
	/**
	 * Counts down the energy recharge timer and grants one energy point each time it runs out.
	 */
	public void tickEnergyTimer(int elapsedSeconds) {

		// At or above maxEnergy the timer does not count down and its text is cleared.
		if (energy < getUserInfo().getMaxEnergy()) {
			GameConfig.energyTimerSeconds = GameConfig.energyTimerSeconds - elapsedSeconds;
			
			// At most one energy point per call, and leftover seconds are dropped. Timer 5 with 7
			// seconds elapsed reaches -2, grants one point and resets to energyRechargeTime.
			if (GameConfig.energyTimerSeconds<=0) {
				addEnergy(1);
				GameConfig.energyTimerSeconds = GameConfig.energyRechargeTime;
				
				gameActivity.getUserPerformance().energyGained(1);
			}

			// Checked again because the point just granted may have reached maxEnergy.
			if (energy < getUserInfo().getMaxEnergy()) {
				setEnergyTimerText(TimeFormatter.formatClock(GameConfig.energyTimerSeconds));
			}else {
				setEnergyTimerText("");
			}
			
		}else {
			setEnergyTimerText("");
		}
	}
	
	public void onPause() {
		
	}
	
	public void onResume() {
		
	}

	
	/**
	 * Must read fields in exactly the order writeExternal writes them; xp, userInfo and all
	 * sprites are not restored.
	 */
	@Override
	public void readExternal(ObjectInput in) throws IOException,
			ClassNotFoundException {
		cash = in.readLong();
		coins = in.readLong();
		level = in.readLong();
		playerName = in.readUTF();
		energy = in.readLong();
	}
	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		out.writeLong(cash);
		out.writeLong(coins);
		out.writeLong(level);
		out.writeUTF(playerName);
		out.writeLong(energy);
	}


	public void setLowerLeftVisible(boolean visible) {
		lowerLeftSprite.setVisible(visible);
	}

	public void setLowerRightVisible(boolean visible) {
		lowerRightSprite.setVisible(visible);
		
	}


	public void setUpgradeVisible(boolean visible) {
		upgradeButton.setVisible(visible);
		upgradeButtonTwo.setVisible(visible);
	}


	public void showSettings() {
		gameActivity.createMenuView().show();
	}


	/**
	 * Chooses the branch from whether music is playing now, stores the new preference and then
	 * toggles playback; muting puts the gem meter on tile 1. Exceptions are logged.
	 */
	public void toggleSound() {
		try {
			if (gameActivity.getSoundManager().getBackgroundMusic().isPlaying()) {
				Analytics.logEvent("HUD - Sound Off Button");
				startPulse();
				gameActivity.getUserInput().setBackgroundMusicEnabled(false);
			} else {
				Analytics.logEvent("HUD - Sound On Button");
				stopPulse();
				gameActivity.getUserInput().setBackgroundMusicEnabled(true);
			}
			gameActivity.getSoundManager().toggleBackgroundMusic();

		} catch (Exception e) {
			Logger.logException(e);
		}
	}

}
