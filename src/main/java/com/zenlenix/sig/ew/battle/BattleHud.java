/*
 * Builds and runs the battle screen's heads-up display: cash, XP, coins and energy meters with
 * their numbers, pause and restart buttons, animated badges, a message dialog with an OK button, a
 * unit details panel, and a dimming overlay with a loading spinner. The two-argument constructor
 * runs initSprites and then initTexts. The texts are positioned against sprites that must already
 * exist, so this order matters. It then calls every add method with 0 to sync the meters with the
 * battlefield's UserInfo, and starts a one-second timer. The add methods change that shared
 * UserInfo and then redraw the matching text and bar. updateEnergyTimer counts down the static
 * GameConfig.energyTimerSeconds and grants one energy each time it reaches zero. onManagedDraw
 * checks battlefield flags on every frame to close the splash screen.
 */
package com.zenlenix.sig.ew.battle;

import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;

import com.zenlenix.sig.empirewar.views.EWBattleField;
import com.zenlenix.sig.ew.constants.GameConfig;
import com.zenlenix.sig.engine.database.UnitLoader;
import com.zenlenix.sig.engine.dto.UserInfo;
import com.zenlenix.sig.engine.entities.LevelInfo;
import com.zenlenix.sig.engine.hud.ScreenScale;
import com.zenlenix.sig.engine.support.Analytics;
import com.zenlenix.sig.engine.support.Logger;
import com.zenlenix.sig.engine.support.TimeFormatter;
import com.zenlenix.sig.ew.battle2.UnitSprite;
import com.zenlenix.sig.ew.utils.ErrorMessages;
import com.zenlenix.sig.ew.utils.EWUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Hashtable;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.camera.hud.HUD;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class BattleHud extends HUD
{

	/**
	 * Creates only the UI handler and builds no sprites or texts, so every method that touches
	 * them needs init to have run first.
	 */
	public BattleHud()
	{
		uiHandler = new Handler();
	}

	protected AnimatedSprite okButton;

	protected ChangeableText levelText, cashText, timerText, xpText,
			extraText, nameText, coinsText, energyText, healthLabel,
			attackLabel, defenseLabel;

	protected ChangeableText descriptionText;

	/**
	 * Null until the first showItem call; each later call builds a new sprite instead of reusing
	 * this one.
	 */
	protected Sprite itemIcon;

	private AnimatedSprite loadingSpinner;

	protected AnimatedSprite rightBadgeAnim, levelBadgeAnim;

	/**
	 * iconScale enlarges the dialog panel. textLeftRatio and textTopRatio place the description
	 * text as fractions of the panel's width and height. okHeightRatio places the OK button's top
	 * edge as a fraction of the panel's height.
	 */
	protected float iconScale = 1.2f, textTopRatio = 0.12f,
			textLeftRatio = 0.34f, okHeightRatio = 0.8f;

	/**
	 * Share of the energy bar's scaled width that the fill covers at 100 percent energy.
	 */
	private float energyBarRatio = 0.63f;

	/**
	 * Filled by UnitLoader in initSprites and keyed by stock id. loadItemRegion reads it to find
	 * an item's image name.
	 */
	Hashtable<Integer, LevelInfo> itemsById;

	private Rectangle overlay;

	private boolean hudReady = true, hudActive = true, hudPaused = true;

	protected Handler uiHandler;

	protected Sprite healthIcon, defenseIcon, attackIcon, detailsPanel,
			cashIcon, xpFill, xpBarFrame, cashBar, cashBarFill, levelBar,
			xpBarBg, xpBar, topBar, nameBadge, rightBadge, separator,
			retreatButton, menuButton, dialogPanel, energyIcon, coinsBar,
			energyBar, coinsDecor, energyDecor, energyFill;

	/**
	 * Multiplier on xpBarBg's scaled width that gives the XP fill's width at 100 percent.
	 */
	private float xpBarScale = 1.95f;

	/**
	 * lastLevel is the highest level updateUser has seen, and it only rises. totalXpGained adds up
	 * every amount passed to addXp, including negative ones. lastTimerMillis set to -1 tells
	 * updateEnergyTimer that it has not taken its first timestamp yet.
	 */
	private long pendingXp = 0, lastLevel = 1, totalXpGained = 0,
			energyRegenSeconds = 70, lastTimerMillis = -1, timerOffset = 0;

	protected EWBattleField battleField;

	/**
	 * cashBarMaxWidth is the cash fill's width at 20000 cash or more. badgeYOffset lowers each
	 * animated badge so it overlaps the top of its base sprite by this many pixels.
	 */
	private float cashBarMaxWidth = 85f, badgeYOffset = 7f;

	/**
	 * An Android Handler bound to the Looper of the thread that builds the HUD. timerTask runs on
	 * that thread.
	 */
	private final Handler timerHandler = new Handler();

	/**
	 * startTimer and updateEnergyTimer post this task after a one-second delay, and stopTimer
	 * removes any post still pending.
	 */
	Runnable timerTask = new ActionRunnable(this);

	public BattleHud(final EWBattleField battleField, final UserInfo user)
	{
		this.battleField = battleField;

		uiHandler = new Handler();

		// init must come before the add calls, because those calls write to texts and bars that
		// init creates.
		init();

		// An amount of 0 changes nothing in UserInfo but forces each text and bar to show the
		// current values.
		addCash(0);
		addXp(0);
		addEnergy(0);
		addCoins(0);

		startTimer();
		// Sets the level number only after initTexts has created levelText.
		setLevelText("" + battleField.getUserInfo().getLevel());

	}

	public void hideDialog()
	{
		// The null check lets this run before initSprites has built the dialog.
		if (dialogPanel != null)
		{
			dialogPanel.setVisible(false);
		}

	}

	protected void initSprites()
	{
		final UnitLoader loader = new UnitLoader();
		// The unit table loaded here is needed later to map a unit's stock id to its icon image.
		itemsById = loader.loadUnits(battleField);

		topBar = new Sprite(ScreenScale.percentOfBase(2.5f),
				ScreenScale.screenWidth
						- battleField.getBattleSetup().hudBottomBg.getHeight(),
				battleField.getBattleSetup().hudBottomBg);
		// Replaces the y given to the constructor so the bar sits flush with the camera's bottom
		// edge (maxY minus the bar's height).
		topBar.setPosition(
				topBar.getX(),
				battleField.getBattleCamera().getMaxY() - topBar.getHeight());

		nameBadge = new Sprite(
				topBar.getX() + 10,
				ScreenScale.screenWidth
						- battleField.getBattleSetup().flagBaseBg.getHeight(),
				battleField.getBattleSetup().flagBaseBg);

		nameBadge.setPosition(
				nameBadge.getX(),
				battleField.getBattleCamera().getMaxY() - nameBadge.getHeight());

		separator = new Sprite(
				ScreenScale.percentOfBase(12),
				ScreenScale.screenWidth
						- battleField.getBattleSetup().userImage.getHeight()
						- 5,
				battleField.getBattleSetup().userImage);

		separator.setPosition(
				separator.getX(),
				battleField.getBattleCamera().getCenterY()
						+ ScreenScale.screenWidth / 3f);

		levelBadgeAnim = new AnimatedSprite(nameBadge.getX()
				+ nameBadge.getWidth() / 2 - 20,
				nameBadge.getY() - battleField.getBattleSetup().flageBgTiled
						.getHeight(), battleField.getBattleSetup().flageBgTiled);
		// The badge becomes a child of nameBadge further down, so this replaces the earlier
		// position with coordinates relative to nameBadge. It is centred plus 12 px, and raised by
		// its own height less badgeYOffset. For example, a height of 40 gives y = -33, so 7 px
		// overlap the base.
		levelBadgeAnim.setPosition(nameBadge.getWidth() / 2
				- levelBadgeAnim.getWidth() / 2 + 12,
				-levelBadgeAnim.getHeight() + badgeYOffset);
		// In AndEngine, animate(200) shows each tile of the tiled region for 200 ms, looping.
		levelBadgeAnim.animate(200);

		cashIcon = new Sprite(ScreenScale.percentOfBase(0),
				ScreenScale.percentOfWidth(0),
				battleField.getBattleSetup().hudTopBar);

		cashBar = new Sprite(
				ScreenScale.percentOfBase(2),
				battleField.getBattleSetup().hudTopBar.getHeight() + 5,
				battleField.getBattleSetup().energyBar);
		xpBarFrame = new Sprite(
				5,
				battleField.getBattleSetup().hudTopBar.getHeight() + 5 - 3,
				battleField.getBattleSetup().bgCash);

		xpBar = new Sprite(
				ScreenScale.percentOfBase(25),
				battleField.getBattleSetup().hudTopBar.getHeight() + 5,
				battleField.getBattleSetup().energyBar);
		xpBarBg = new Sprite(
				ScreenScale.percentOfBase(25) - 10,
				battleField.getBattleSetup().hudTopBar.getHeight() + 5 - 3,
				battleField.getBattleSetup().bgLvl);
		// Child of xpBar at offset (23, 8). updateXpBar only sets its width, so it grows to the
		// right from this fixed left edge.
		xpFill = new Sprite(23, 8, battleField.getBattleSetup().levelBarD);
		xpBar.attachChild(xpFill);

		// addCash sets this fill's width in proportion to the cash.
		cashBarFill = new Sprite(xpBarFrame.getX() + 50, xpBarFrame.getY() + 9,
				battleField.getBattleSetup().levelBarD);
		// On release, plays sound 6 and opens the exit dialog. Returning true consumes every touch
		// on the button, including down and move events.
		menuButton = new Sprite(ScreenScale.percentOfBase(74),
				topBar.getY() + 30,
				battleField.getBattleSetup().btnPause)
		{
			@Override
			public boolean onAreaTouched(final TouchEvent event,
					final float positionX, final float positionY)
			{
				switch (event.getAction())
				{
					case TouchEvent.ACTION_UP:

						battleField.getFightController().playSound(6, false);
						battleField.showExitDialog();

						break;
				}

				return true;
			}
		};

		// Same pattern as the pause button, except that a release goes through confirmRetreat,
		// which checks the coin balance.
		retreatButton = new Sprite(ScreenScale.percentOfBase(55),
				topBar.getY() + 30,
				battleField.getBattleSetup().btnRestart)
		{
			@Override
			public boolean onAreaTouched(final TouchEvent event,
					final float positionX, final float positionY)
			{
				switch (event.getAction())
				{

					case TouchEvent.ACTION_UP:

						battleField.getFightController().playSound(6, false);
						confirmRetreat();

						break;
				}

				return true;
			}
		};

		coinsBar = new Sprite(
				ScreenScale.percentOfBase(55),
				battleField.getBattleSetup().hudTopBar.getHeight() - 5,
				battleField.getBattleSetup().bgCoins);
		energyBar = new Sprite(ScreenScale.percentOfBase(75),
				battleField.getBattleSetup().hudTopBar.getHeight() + 5,
				battleField.getBattleSetup().energyBar);
		energyDecor = new Sprite(
				ScreenScale.percentOfBase(75) - 5,
				battleField.getBattleSetup().hudTopBar.getHeight() + 5 - 3,
				battleField.getBattleSetup().bgEnergy);
		// Offset by 20 percent of the bar's scaled size. Because it is a child of energyBar, these
		// coordinates are relative to the bar.
		energyFill = new Sprite(
				energyBar.getWidthScaled() * 0.2f,
				energyBar.getHeightScaled() * 0.2f,
				battleField.getBattleSetup().bgEnergyBar);

		energyBar.attachChild(energyFill);

		// Anchored 32 px right of energyDecor and hanging 10 px above its bottom edge. initTexts
		// centres timerText against this icon.
		energyIcon = new Sprite(
				energyDecor.getX() + 32,
				energyDecor.getY() + energyDecor.getHeight() - 10,
				battleField.getBattleSetup().timerBg);
		this.attachChild(energyIcon);

		coinsDecor = new Sprite(coinsBar.getX() + 50, coinsBar.getY() + 4,
				battleField.getBattleSetup().levelBarD);

		rightBadge = new Sprite(topBar.getX() + topBar.getWidth()
				- battleField.getBattleSetup().flagBaseBg.getWidth(),
				ScreenScale.screenWidth
						- battleField.getBattleSetup().flagBaseBg.getHeight(),
				battleField.getBattleSetup().flagBaseBg);

		// Both badges use the flagBaseBg texture, so using nameBadge's height here gives the same
		// y as using rightBadge's own height.
		rightBadge.setPosition(
				topBar.getWidth() - rightBadge.getWidth() + 10,
				battleField.getBattleCamera().getMaxY() - nameBadge.getHeight());
		rightBadgeAnim = new AnimatedSprite(rightBadge.getX()
				+ rightBadge.getWidth() / 2 - 20, rightBadge.getY()
				- battleField.getBattleSetup().flageBgTiled.getHeight(),
				battleField.getBattleSetup().flageBgTiled);
		// Uses nameBadge's width, which equals rightBadge's width because both use the same
		// texture. The badge is centred the same way as levelBadgeAnim.
		rightBadgeAnim.setPosition(
				nameBadge.getWidth() / 2 - rightBadgeAnim.getWidth() / 2 + 12,
				-rightBadgeAnim.getHeight() + badgeYOffset);
		rightBadgeAnim.animate(200);

		// The explicit width and height scale the tutorial background by iconScale (1.2) instead
		// of calling setScale, so getWidth and getHeight below return the enlarged size.
		dialogPanel = new Sprite(
				10,
				battleField.getGameCamera().getHeight() / 4 + 50,
				battleField.getBattleSetup().bgTutorial.getWidth() * iconScale,
				battleField.getBattleSetup().bgTutorial.getHeight() * iconScale,
				battleField.getBattleSetup().bgTutorial);
		// Capacity is 500 characters, so the wrapped message passed to showDialog, including its
		// line breaks, must fit in that.
		descriptionText = new ChangeableText(dialogPanel.getWidth()
				* textLeftRatio, dialogPanel.getHeight() * textTopRatio,
				battleField.getUnitMenu().whiteFont, "", 500);
		descriptionText.setScale(0.8f);
		dialogPanel.attachChild(descriptionText);
		final Sprite girlIcon = new Sprite(0, 0,
				battleField.getBattleSetup().bgGirlCheers);
		girlIcon.setScale(0.6f);
		dialogPanel.attachChild(girlIcon);

		// Moves the icon left by half its scaled width less 10, and up by 20 percent of its
		// unscaled width, so it hangs over the panel's top-left corner.
		girlIcon.setPosition(0 - (girlIcon.getWidthScaled() / 2 - 10), 0
				- girlIcon.getWidth() * 0.2f);

		levelBar = new Sprite(xpBar.getX() + xpBar.getWidth() * 0.7f,
				xpBar.getY() - 10, battleField.getBattleSetup().levelIcon);

		// A release while the dialog is visible hides it and shows tile 1. A touch that
		// EWUtils.shouldIgnoreTouch rejects also shows tile 1, while a press that it accepts shows
		// tile 0. Every event returns true.
		okButton = new AnimatedSprite(0, 0,
				battleField.getBattleSetup().btnAnimatedTiled)
		{
			@Override
			public boolean onAreaTouched(final TouchEvent event,
					final float positionX, final float positionY)
			{

				if (event.isActionUp())
				{
					if (dialogPanel.isVisible())
					{
						stopAnimation(1);
						dialogPanel.setVisible(false);
					}

				}

				if (EWUtils.shouldIgnoreTouch(this, positionX, positionY))
				{
					stopAnimation(1);
				}
				else
				{
					if (event.isActionDown())
					{
						stopAnimation(0);
					}

				}

				return true;
			}
		};

		// Placed in dialogPanel's coordinates, 50 px in from the right edge, with its top at
		// okHeightRatio (0.8) of the panel's height.
		okButton.setPosition(dialogPanel.getWidth() - okButton.getWidthScaled()
				- 50, dialogPanel.getHeight()
				* okHeightRatio);
		okButton.stopAnimation(1);

		this.attachChild(dialogPanel);
		// The dialog starts hidden, and only showDialog reveals it.
		dialogPanel.setVisible(false);

		final Text okText = new Text(0, 0, battleField.getUnitMenu().creamFont, "OK");
		okButton.attachChild(okText);
		// Centres the OK label on the button and raises it 2 px.
		okText.setPosition(
				(okButton.getWidthScaled() - okText.getWidthScaled()) / 2,
				(okButton.getHeightScaled() - okText.getHeightScaled()) / 2 - 2);
		dialogPanel.attachChild(okButton);
		// Registered on the HUD although it is a child of dialogPanel. It stays registered while
		// the dialog is hidden, and its handler then only changes the button's tile.
		this.registerTouchArea(okButton);

		// AndEngine draws children in the order they are attached, so sprites attached later
		// appear over the ones attached earlier.
		this.attachChild(topBar);
		this.attachChild(nameBadge);
		this.attachChild(separator);
		nameBadge.attachChild(levelBadgeAnim);
		this.attachChild(cashIcon);
		this.attachChild(cashBar);
		this.attachChild(xpBarFrame);
		this.attachChild(xpBar);

		this.attachChild(xpBarBg);
		this.attachChild(levelBar);
		this.attachChild(retreatButton);
		this.attachChild(menuButton);
		this.attachChild(energyBar);
		this.attachChild(energyDecor);
		this.attachChild(coinsBar);
		this.attachChild(rightBadge);
		rightBadge.attachChild(rightBadgeAnim);

		this.registerTouchArea(retreatButton);
		this.registerTouchArea(menuButton);

		// initPanel must run before initTexts, which places the stat labels beside healthIcon,
		// attackIcon and defenseIcon. The overlay and spinner are attached after every sprite
		// above, so they are drawn over them.
		initPanel();

		initLoading();
	}

	public void showDialog(String msg)
	{
		if (dialogPanel != null)
		{

			dialogPanel.setVisible(true);
			// The message is wrapped using EWUtils.wrapText with 22 as its width argument.
			descriptionText.setText(EWUtils.wrapText(msg, 22));
		}

	}

	private void setLevelText(String level)
	{
		// The text is re-centred inside levelBar after each change because its width depends on
		// the digits.
		levelText.setText(level);
		levelText.setPosition((levelBar.getWidth() - levelText.getWidth()) / 2,
				(levelBar.getHeight() - levelText.getHeight()) / 2);
	}

	public void init()
	{
		// initTexts reads positions from sprites that initSprites creates, so swapping these two
		// calls breaks the layout.
		initSprites();
		initTexts();

	}

	public void addCoins(int amount)
	{
		// A negative amount spends coins. No upper or lower bound is applied.
		battleField.getUserInfo().setCoins(
				battleField.getUserInfo().getCoins() + amount);
		coinsText.setText("" + battleField.getUserInfo().getCoins());
	}

	public void addEnergy(int amount)
	{
		// Energy is not capped at getMaxEnergy here. updateEnergyBar only limits the drawn fill to
		// 100 percent.
		battleField.getUserInfo().setEnergy(
				battleField.getUserInfo().getEnergy() + amount);
		energyText.setText("" + battleField.getUserInfo().getEnergy());
		updateEnergyBar();
	}

	public void addCash(final int amount)
	{

		battleField.getUserInfo().setCash(
				battleField.getUserInfo().getCash() + amount);
		// Fill width is 85 times cash / 20000, capped at 85. For example, 10000 cash gives 42.5
		// and 30000 gives 127.5, which is cut to 85.
		float targetBarScale = (float) (cashBarMaxWidth * ((float) battleField
				.getUserInfo().getCash() / 20000));
		if (targetBarScale > cashBarMaxWidth)
		{
			targetBarScale = cashBarMaxWidth;
		}

		cashBarFill.setWidth(targetBarScale);
		cashText.setText("" + battleField.getUserInfo().getCash());

	}

	public void addXp(int amount)
	{

		// Counts every amount, including those passed during the zero-valued refresh calls.
		totalXpGained += amount;

		battleField.getUserInfo().setXp(
				battleField.getUserInfo().getXp() + amount);
		xpText.setText("" + battleField.getUserInfo().getXp());
		// At most one level-up happens per call, even when the XP passes several thresholds. An
		// addXp(0) refresh can also trigger a level-up if the stored XP is already at maxXP.
		if (battleField.getUserInfo().getXp() >= battleField.getUserInfo()
				.getMaxXP())
		{

			battleField.getUserInfo().setLevel(
					battleField.getUserInfo().getLevel() + 1);
			setLevelText("" + battleField.getUserInfo().getLevel());
			// The old threshold becomes the new level's floor, so the bar measures progress within
			// the current level only.
			battleField.getUserInfo().setMinXP(
					battleField.getUserInfo().getMaxXP());

			// If the level just became 3, nextLevel is 4 and the quadratic branch gives 2.5*16 + 6
			// - 4 = 42. If it became 12, nextLevel is 13 and the second branch gives 1352 - 1248 +
			// 340 = 444.
			int nextLevel = battleField.getUserInfo().getLevel() + 1;

			// XP threshold of the following level
			int newXp = nextLevel <= 12 ? (int) (2.5 * Math.pow(nextLevel, 2)
					+ 1.5 * nextLevel - 4) : (int) (8 * Math.pow(nextLevel, 2)
					- (96 * nextLevel) + 340);
			battleField.getUserInfo().setMaxXP(newXp);

		}

		updateXpBar();
	}

	protected void updateXpBar()
	{
		float xpPercent = computeXpPercent();

		// XP beyond maxXP is drawn as a full bar, not an overflowing one.
		xpPercent = xpPercent > 100f ? 100f : xpPercent;

		xpFill.setWidth((xpPercent / 100) * getXpBarWidth());
	}

	private float computeXpPercent()
	{
		// Progress within the level as a percentage. For example, minXP 20, maxXP 42 and xp 31
		// give 11 * 100 / 22 = 50.
		return (battleField.getUserInfo().getXp() - battleField.getUserInfo()
				.getMinXP())
				* 100
				/ (battleField.getUserInfo().getMaxXP() - battleField
						.getUserInfo().getMinXP());
	}

	protected float getXpBarWidth()
	{
		return xpBarScale * xpBarBg.getWidthScaled();
	}

	public void updateUser(final UserInfo fetchedUser)
	{
		// Replaces the shared UserInfo, then uses the zero-amount add calls to redraw every text
		// and bar from it.
		battleField.setUserInfo(fetchedUser);
		addCash(0);
		addCoins(0);
		addEnergy(0);
		addXp(0);

		// refreshHud runs only when the level rises past the highest one seen so far.
		if (lastLevel < battleField.getUserInfo().getLevel())
		{
			lastLevel = battleField.getUserInfo().getLevel();

			refreshHud();
		}
	}

	public void refreshHud()
	{
		// The level text is set inside a Runnable passed to battleField.runOnUiThread, not
		// directly on the calling thread.
		battleField.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				setLevelText("" + battleField.getUserInfo().getLevel());
			}
		});
	}

	protected void initTexts()
	{

		// Each meter text is a child of its bar, centred on it and then moved 5 px up and left. It
		// holds at most 10 characters.
		cashText = new ChangeableText(0, 0, battleField.getUnitMenu().posterFont,
				"0", 10);
		cashText.setText("" + battleField.getUserInfo().getCash());
		cashText.setPosition(cashBar.getWidth() / 2 - cashText.getWidth() / 2
				- 5, cashBar.getHeight() / 2 - cashText.getHeight() / 2 - 5);

		cashBar.attachChild(cashText);

		xpText = new ChangeableText(0, 0, battleField.getUnitMenu().posterFont, "0",
				10);
		xpText.setText("" + battleField.getUserInfo().getXp());
		xpText.setPosition(xpBar.getWidth() / 2 - xpText.getWidth() / 2 - 5,
				xpBar.getHeight() / 2 - xpText.getHeight() / 2 - 5);

		xpBar.attachChild(xpText);

		nameText = new ChangeableText(0, 0, battleField.getUnitMenu().posterFont,
				"0", 20);
		nameText.setPosition(ScreenScale.percentOfBase(20),
				separator.getY() + 15);
		this.attachChild(nameText);
		nameText.setText("" + battleField.getUserInfo().getName());

		energyText = new ChangeableText(0, 0, battleField.getUnitMenu().posterFont,
				"0", 10);
		energyText.setText("" + battleField.getUserInfo().getEnergy());
		energyText.setPosition(energyBar.getWidth() / 2
				- energyText.getWidth() / 2 - 5, energyBar.getHeight() / 2
				- energyText.getHeight() / 2 - 5);

		energyBar.attachChild(energyText);

		coinsText = new ChangeableText(0, 0, battleField.getUnitMenu().posterFont,
				"0", 10);
		coinsText.setText("" + battleField.getUserInfo().getCoins());
		// The coins text is shifted 15 px right instead of 5 px left, and is not raised.
		coinsText.setPosition(coinsBar.getWidth() / 2 - coinsText.getWidth()
				/ 2 + 15, coinsBar.getHeight() / 2 - coinsText.getHeight() / 2);

		coinsBar.attachChild(coinsText);

		// The three stat labels stay hidden until showItemDetails fills them and setDetailsVisible
		// shows them.
		healthLabel = new ChangeableText(0, 0, battleField.getUnitMenu().posterFont,
				"Health", 10);
		healthLabel.setScale(0.6f);
		healthLabel.setPosition(
				healthIcon.getX() + healthIcon.getWidthScaled() + 10,
				topBar.getY() + topBar.getHeightScaled() * 0.2f);
		this.attachChild(healthLabel);
		healthLabel.setVisible(false);

		attackLabel = new ChangeableText(0, 0, battleField.getUnitMenu().posterFont,
				"Attack", 10);
		attackLabel.setScale(0.6f);
		attackLabel.setPosition(
				attackIcon.getX() + attackIcon.getWidthScaled() + 10,
				topBar.getY() + topBar.getHeightScaled() * 0.5f);
		this.attachChild(attackLabel);
		attackLabel.setVisible(false);

		defenseLabel = new ChangeableText(0, 0, battleField.getUnitMenu().posterFont,
				"Defense", 10);
		defenseLabel.setScale(0.6f);
		defenseLabel.setPosition(
				defenseIcon.getX() + defenseIcon.getWidthScaled() + 10,
				topBar.getY() + topBar.getHeightScaled() * 0.7f);
		this.attachChild(defenseLabel);
		defenseLabel.setVisible(false);

		timerText = new ChangeableText(0, 0, battleField.getUnitMenu().posterFont,
				"", 6);
		// Centred on the energy icon, then moved 28 px left and 4 px up. At this point the text is
		// still empty, so its width adds almost nothing to the centring.
		timerText.setPosition(
				energyIcon.getX()
						+ (energyIcon.getWidthScaled() - timerText
								.getWidthScaled()) / 2 - 28,
				energyIcon.getY() + energyIcon.getHeightScaled() / 2
						- timerText.getHeightScaled() / 2 - 4);

		timerText.setScale(0.8f);

		// Scaling about (0, 0) shrinks the text toward its top-left corner, so the position
		// computed above stays the anchor.
		timerText.setScaleCenter(0, 0);
		this.attachChild(timerText);

		levelText = new ChangeableText(0, 0, battleField.getUnitMenu().posterFont,
				"", 6);

		levelBar.attachChild(levelText);
		levelText.setPosition((levelBar.getWidth() - levelText.getWidth()) / 2,
				(levelBar.getHeight() - levelText.getHeight()) / 2);

	}

	public void startTimer()
	{
		// Removing first means repeated calls never queue two posts of timerTask.
		stopTimer();
		Logger.log("Register Main Collection Timer");
		timerHandler.postDelayed(timerTask, 1000);

	}

	public void stopTimer()
	{
		try
		{
			Logger.log("Unregister Main Time Handler");
			// removeCallbacks only drops posts that are still pending, not a run already in
			// progress.
			timerHandler.removeCallbacks(timerTask);
		}
		catch (final Exception e)
		{
			Logger.logException(e);
		}
	}

	public void updateEnergyTimer()
	{
		// The first call only records a timestamp and schedules the next tick, and does not count
		// down.
		if (lastTimerMillis == -1)
		{
			lastTimerMillis = System.currentTimeMillis();
			timerHandler.postDelayed(timerTask, 1000);
		}
		else
		{
			// Only whole seconds count, and lastTimerMillis is reset to now. For example, after
			// 1.9 s this subtracts 1 and the remaining 0.9 s is not carried over.
			final int timerTotal = (int) ((System.currentTimeMillis() - lastTimerMillis) / 1000);

			lastTimerMillis = System.currentTimeMillis();

			// At full energy the countdown pauses, keeping its current value, and the clock text
			// is cleared.
			if (battleField.getUserInfo().getEnergy() < battleField
					.getUserInfo().getMaxEnergy())
			{
				// energyTimerSeconds is a static field in GameConfig, so the countdown carries
				// over to any later HUD instance.
				GameConfig.energyTimerSeconds = GameConfig.energyTimerSeconds - timerTotal;

				if (GameConfig.energyTimerSeconds <= 0)
				{
					// One energy is granted per tick, however far below zero the countdown went,
					// and the overshoot is dropped when the timer is reset to energyRechargeTime.
					addEnergy(1);

					GameConfig.energyTimerSeconds = GameConfig.energyRechargeTime;
					battleField.getFightSync().addEnergy(1);
				}

				timerText.setText(TimeFormatter
						.formatClock(GameConfig.energyTimerSeconds));
			}
			else
			{
				timerText.setText("");
			}

			timerHandler.postDelayed(timerTask, 1000);

		}

	}

	public void showItem(final UnitSprite priorityUnit)
	{
		if (itemIcon != null)
		{
			// An existing icon is swapped on the engine's update thread through runOnUpdateThread,
			// so the scene is not changed during a frame. showItemDetails below runs immediately,
			// so the old icon can still show until the queued swap runs.
			battleField.getEngine().runOnUpdateThread(new Runnable()
			{
				@Override
				public void run()
				{
					detailsPanel.detachChild(itemIcon);

					setItemIcon(loadItemRegion(priorityUnit.getLevelInfo()
							.getStock()));
				}

			});
		}
		else
		{
			setItemIcon(loadItemRegion(priorityUnit.getLevelInfo().getStock()));
		}

		showItemDetails(priorityUnit);
		battleField.getFightController().playSound(2, false);

	}

	void setItemIcon(final TextureRegion region)
	{
		// Requires initPanel to have built detailsPanel. The new sprite is always attached, even
		// when the region is null.
		itemIcon = new Sprite(0, 0, region);
		EWUtils.positionIcon(detailsPanel, itemIcon, 0, 0);
		detailsPanel.attachChild(itemIcon);
	}

	final TextureRegion loadItemRegion(final int itemId)
	{
		TextureRegion region = null;
		try
		{
			// Returns null when loading throws IOException. A stock id missing from itemsById
			// throws NullPointerException at the getImageName call.
			region = battleField.getTextureLoader().loadTextureRegion(
					itemsById.get(itemId).getImageName());
		}
		catch (final IOException e)
		{
			Logger.logException(e);
		}
		return region;
	}

	private void showItemDetails(UnitSprite selectedUnit)
	{
		setDetailsVisible(true);

		// The health label shows the unit's progress-bar health, the attack label shows its rank
		// points, and the defense label is blank.
		healthLabel.setText("" + selectedUnit.getProgressBar().health);
		attackLabel.setText("" + selectedUnit.getProgressBar().getRankPoints());
		defenseLabel.setText("");

	}

	public void setDetailsVisible(boolean isVisible)
	{
		detailsPanel.setVisible(isVisible);
		healthIcon.setVisible(isVisible);
		// The defense icon is always hidden, whatever the argument.
		defenseIcon.setVisible(false);
		attackIcon.setVisible(isVisible);
		if (itemIcon != null)
		{
			itemIcon.setVisible(isVisible);
		}
		if (healthLabel != null)
		{
			healthLabel.setVisible(isVisible);
		}
		if (attackLabel != null)
		{
			attackLabel.setVisible(isVisible);
		}
		if (defenseLabel != null)
		{
			defenseLabel.setVisible(isVisible);
		}

	}

	public void setTimerVisible(boolean b)
	{
		// Toggles the separator and the player name text.
		separator.setVisible(b);
		nameText.setVisible(b);
	}

	private void initPanel()
	{
		// Vertically centred in topBar's height and then moved 5 px down.
		detailsPanel = new Sprite(
				ScreenScale.percentOfBase(12),
				topBar.getY()
						+ (((topBar.getHeight() - battleField.getBattleSetup().boxBg
								.getHeight()) / 2) + 5),
				battleField.getBattleSetup().boxBg);
		this.attachChild(detailsPanel);
		detailsPanel.setVisible(false);

		// The three stat icons sit 30 px right of the separator, at 20, 40 and 50 percent of the
		// top bar's scaled height.
		healthIcon = new Sprite(separator.getX() + separator.getWidthScaled()
				+ 30, topBar.getY() + topBar.getHeightScaled() * 0.2f,
				battleField.getBattleSetup().bgHealth);
		this.attachChild(healthIcon);
		healthIcon.setVisible(false);
		defenseIcon = new Sprite(separator.getX() + separator.getWidthScaled()
				+ 30, topBar.getY() + topBar.getHeightScaled() * 0.4f,
				battleField.getBattleSetup().bgDefence);
		this.attachChild(defenseIcon);
		defenseIcon.setVisible(false);

		attackIcon = new Sprite(separator.getX() + separator.getWidthScaled()
				+ 30, topBar.getY() + topBar.getHeightScaled() * 0.5f,
				battleField.getBattleSetup().bgAttack);
		this.attachChild(attackIcon);
		attackIcon.setVisible(false);

	}

	public void hide()
	{
		setHudVisible(false);
		disableTouch();
	}

	public void show()
	{
		setHudVisible(true);
		// Touch is re-enabled first, then taken away again during training step 6.
		enableTouch();
		disableRetreatTouch();
	}

	public void disableTouch()
	{
		// Only the menu and restart buttons are affected. The OK button and the overlay keep their
		// registrations.
		this.unregisterTouchArea(menuButton);
		this.unregisterTouchArea(retreatButton);
	}

	public void enableTouch()
	{
		this.registerTouchArea(menuButton);
		this.registerTouchArea(retreatButton);

	}

	public void setHudVisible(final boolean isVisible)
	{
		cashIcon.setVisible(isVisible);
		xpFill.setVisible(isVisible);
		xpBarFrame.setVisible(isVisible);
		cashBar.setVisible(isVisible);
		cashBarFill.setVisible(isVisible);
		xpBarBg.setVisible(isVisible);
		levelBar.setVisible(isVisible);
		levelText.setVisible(isVisible);
		xpBar.setVisible(isVisible);
		topBar.setVisible(isVisible);
		nameBadge.setVisible(isVisible);
		rightBadge.setVisible(isVisible);
		separator.setVisible(isVisible);
		retreatButton.setVisible(isVisible);
		menuButton.setVisible(isVisible);
		coinsBar.setVisible(isVisible);
		energyBar.setVisible(isVisible);
		coinsDecor.setVisible(isVisible);
		energyDecor.setVisible(isVisible);
		timerText.setVisible(isVisible);
		energyIcon.setVisible(isVisible);
		// The details panel, stat icons, item icon and stat labels are hidden even when isVisible
		// is true. They only appear again through setDetailsVisible.
		if (itemIcon != null)
		{
			itemIcon.setVisible(false);
		}
		if (detailsPanel != null)
		{
			detailsPanel.setVisible(false);
		}
		if (healthIcon != null)
		{
			healthIcon.setVisible(false);
		}
		if (defenseIcon != null)
		{
			defenseIcon.setVisible(false);
		}
		if (attackIcon != null)
		{
			attackIcon.setVisible(false);
		}

		cashText.setVisible(isVisible);
		xpText.setVisible(isVisible);
		nameText.setVisible(isVisible);
		coinsText.setVisible(isVisible);
		energyText.setVisible(isVisible);

		if (healthLabel != null)
		{
			healthLabel.setVisible(false);
		}
		if (attackLabel != null)
		{
			attackLabel.setVisible(false);
		}
		if (defenseLabel != null)
		{
			defenseLabel.setVisible(false);
		}

		if (extraText != null)
		{
			extraText.setVisible(isVisible);
		}
	}

	public void hideDetails()
	{

		// Every piece is null-checked, so this can run before initPanel or initTexts.
		if (healthLabel != null)
		{
			healthLabel.setVisible(false);
		}
		if (attackLabel != null)
		{
			attackLabel.setVisible(false);
		}
		if (defenseLabel != null)
		{
			defenseLabel.setVisible(false);
		}

		if (extraText != null)
		{
			extraText.setVisible(false);
		}

		if (itemIcon != null)
		{
			itemIcon.setVisible(false);
		}
		if (detailsPanel != null)
		{
			detailsPanel.setVisible(false);
		}
		if (healthIcon != null)
		{

			healthIcon.setVisible(false);
		}
		if (defenseIcon != null)
		{
			defenseIcon.setVisible(false);
		}
		if (attackIcon != null)
		{

			attackIcon.setVisible(false);
		}

	}

	private void initLoading()
	{
		TiledTextureRegion resource = null;
		try
		{

			// Loads the "wait" image as a 3 by 3 tile grid. If loading fails, resource stays null
			// and the IOException is only logged.
			resource = battleField.getTextureLoader().loadTiledRegion("wait", 3,
					3);
		}
		catch (final IOException e)
		{
			Logger.logException(e);
		}

		// A 48 by 48 sprite centred on the point (baseHeight, halfWidth), then drawn three times
		// larger.
		loadingSpinner = new AnimatedSprite(ScreenScale.baseHeight,
				ScreenScale.halfWidth, 48, 48, resource);
		loadingSpinner.setPosition(ScreenScale.baseHeight
				- loadingSpinner.getWidth() / 2, ScreenScale.halfWidth
				- loadingSpinner.getHeight() / 2);
		loadingSpinner.setScale(3f);
		// Swallows touches while it is shown
		overlay = new Rectangle(0, 0, 800, ScreenScale.screenWidth)
		{
			@Override
			public boolean onAreaTouched(final TouchEvent event,
					final float positionX, final float positionY)
			{
				return isVisible();
			}
		};
		// A dark grey at half alpha, blended over the scene with standard source-alpha blending.
		overlay.setColor(0.2f, 0.2f, 0.2f, 0.5f);
		overlay.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

		overlay.setAlpha(0.5f);
		loadingSpinner.animate(100);

		attachChild(overlay);
		attachChild(loadingSpinner);
		overlay.setVisible(false);
		loadingSpinner.setVisible(false);
	}

	public void showOverlay()
	{
		overlay.setVisible(true);
		// Registering the overlay makes it catch touches so they do not reach the areas under it.
		this.registerTouchArea(overlay);
	}

	public void hideOverlay()
	{
		overlay.setVisible(false);
		this.unregisterTouchArea(overlay);

	}

	public void setLoadingVisible(final boolean isVisible)
	{
		loadingSpinner.setVisible(isVisible);
	}

	/**
	 * Retreat is offered only when the coins cover GameConfig.retreatCost. Otherwise the dialog
	 * offers to buy points, and "Yes" sets action 2 and finishes the battlefield.
	 */
	final void confirmRetreat()
	{

		// Coins equal to retreatCost are enough to retreat. This method does not change the coin
		// count itself.
		if (GameConfig.retreatCost <= battleField.getUserInfo().getCoins())
		{
			battleField.showConfirmDialog(ErrorMessages.retreatMessage,
					new DialogInterface.OnClickListener()
					{

						@Override
						public void onClick(final DialogInterface dialog,
								final int which)
						{

							trackRetreat(battleField.getUserInfo()
									.getCurrStoryBasedMission() + "");
							battleField.getBattleController().retreat();
						}

					}, "Yes", new DialogInterface.OnClickListener()
					{

						// The "No" choice does nothing here. The battlefield's dialog callback is
						// passed on as the last argument.
						@Override
						public void onClick(final DialogInterface dialog,
								final int which)
						{
						}

					}, "No", battleField.getDialogCallback());

		}
		else
		{
			battleField
					.showConfirmDialog(ErrorMessages.buyPointsMessage,

					new DialogInterface.OnClickListener()
					{

						@Override
						public void onClick(final DialogInterface dialog,
								final int which)
						{
							EWUtils.trackDialogChoice(
									"Confirmaiton Dialog, Buy Empire Points",
									true);
							// "Yes" sets action 2 on the battlefield and then calls finish on it.
							battleField.setActionToPerform(2);
							battleField.finish();
						}
					}, "Yes", new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(final DialogInterface dialog,
								final int which)
						{
							EWUtils.trackDialogChoice(
									"Confirmaiton Dialog, Buy Empire Points",
									false);
						}
					}, "No", battleField.getDialogCallback());
		}

	}

	/**
	 * Tracks the retreat of a given fight.
	 * 
	 * @param mission
	 *            is the mission ID being tracked.
	 */
	private void trackRetreat(final String mission)
	{
		final HashMap<String, String> params = new HashMap<String, String>();
		// Story missions log a campaign event with the mission id as a parameter, and other fights
		// log a plain retreat event.
		if (battleField.isStoryBasedMission())
		{
			params.put("Campaign ID", mission + "");
			Analytics.logEventWithParams("Campaign Arena, retreat", params);
		}
		else
		{
			Analytics.logEvent("Fight, retreat");

		}
	}

	private void disableRetreatTouch()
	{
		// During training step 6, both the restart and menu buttons are made untouchable.
		if (battleField.trainingStep == 6)
		{
			this.unregisterTouchArea(retreatButton);
			this.unregisterTouchArea(menuButton);
		}
	}

	protected void updateEnergyBar()
	{
		float energyPercent = computeEnergyPercent();

		energyPercent = energyPercent > 100f ? 100f : energyPercent;

		// For example, 7 of 10 energy gives 70 percent, so the fill spans 0.7 * 0.63 of the bar's
		// scaled width.
		energyFill.setWidth((energyPercent / 100) * getEnergyBarWidth());

	}

	protected float getEnergyBarWidth()
	{
		return energyBarRatio * energyBar.getWidthScaled();
	}

	private float computeEnergyPercent()
	{
		// Current energy as a percentage of maximum energy. It can exceed 100, because addEnergy
		// does not cap the value.
		return battleField.getUserInfo().getEnergy()
				* 100
				/ battleField.getUserInfo().getMaxEnergy();

	}

	@Override
	protected void onManagedDraw(GL10 pGL, Camera pCamera)
	{
		// Runs on every frame that draws the HUD.
		super.onManagedDraw(pGL, pCamera);

		// A one-shot flag. The first frame after it is set hides the splash, clears the flag, and
		// posts the Android view changes through runOnUiThread.
		if (battleField.paused)
		{
			battleField.hideSplashIfVisible();
			battleField.paused = false;

			battleField.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					battleField.getLoadingImage().setVisibility(View.GONE);
					battleField.getProgressContainer().setVisibility(
							View.VISIBLE);
					battleField.stopLoadingAnimation();
				}
			});

		}

		// Checked on every frame. If splashLayout's visibility is still not GONE on a later frame,
		// both the hide and the endBattle calls run again.
		if (battleField.splashLayout.getVisibility() != View.GONE)
		{
			battleField.hideSplashIfVisible();
			battleField.endBattle();
		}
	}

	public void setHealthText(final int health)
	{
		// The null check lets callers set the text before initTexts has created the label.
		if (healthLabel != null)
		{
			healthLabel.setText("" + health);
		}
	}

	public void setAttackText(final int attack)
	{
		if (attackLabel != null)
		{
			attackLabel.setText("" + attack);
		}
	}

}
