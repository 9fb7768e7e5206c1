package com.zenlenix.sig.empirewar.views;

import com.zenlenix.sig.dialog.LevelUpPanel;
import com.zenlenix.sig.engine.config.LayerIds;
import com.zenlenix.sig.engine.hud.MainHud;
import com.zenlenix.sig.engine.hud.ScreenScale;
import com.zenlenix.sig.engine.misc.RatingPrompt;
import com.zenlenix.sig.engine.support.Logger;
import com.zenlenix.sig.engine.views.SIGMainGameActivity;
import com.zenlenix.sig.ew.battle.ResourceLoadScreen;
import com.zenlenix.sig.ew.battle.TutorialController;
import com.zenlenix.sig.ew.utils.EWUtils;

import java.io.IOException;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * The city HUD: the engine's buttons from MainHud plus a bar of the game's own buttons, which
 * open the build menu, the inventory, the campaign, the mission assistant and the move and sell
 * tools. Flags set before slideHudOut name the menu that opens once the bar has slid out.
 */
public class GameHud extends MainHud {

	/**
	 * Codes each bar button passes to onButtonTapped; any other value does nothing there.
	 */
	private static final int BUILD = 1;
	private static final int INVENTORY = 2;
	private static final int CAMPAIGN = 3;
	private static final int ASSISTANT = 4;
	private static final int TOOL = 5;
	private static final int MOVE = 6;
	private static final int SELL = 7;

	/** Build tab 2 holds the housing; 4 the units; 5 the resources, where energy is bought. */
	private static final int HOUSING_TAB = 2;
	private static final int UNITS_TAB = 4;
	private static final int RESOURCES_TAB = 5;

	/** How far the bar moves down, and how long it takes, when the HUD slides out. */
	private static final float SLIDE_DISTANCE = 150;
	private static final float SLIDE_DURATION = 0.5f;

	/** Energy is held in the inventory: the inventory opens, where it is moved to the player. */
	public boolean campaignOpen = false;
	/** Out of energy: the build menu opens on its resources tab. */
	public boolean buildOpen = false;
	/** An idle factory was tapped: the build menu opens on the units that factory trains. */
	public boolean assistantOpen = false;
	/** The object id of the factory assistantOpen opens the menu for. */
	public int pendingAction = 0;

	/**
	 * Parent of every bar button, toolbar included, so one MoveModifier slides them all together.
	 */
	private Entity buttonBar;
	private Sprite buildButton, inventoryButton, campaignButton, assistantButton;
	private Entity toolbar;
	private Sprite toolButton, moveButton, sellButton;
	/** Every button of the bar, for switching their touch areas together. */
	private Sprite[] buttons;
	private AnimatedSprite waitSprite;
	private Rectangle waitOverlay;
	/** The bar's button the tutorial's current step leads to; null when it leads elsewhere. */
	private IEntity tutorialTarget;

	public GameHud(SIGMainGameActivity gameActivity, int cash, int coins, int level, int energy) {
		super(gameActivity, cash, coins, level, energy);
	}

	/**
	 * MainHud's sprites first, then the button bar along the bottom edge and the wait indicator.
	 */
	@Override
	protected void createSprites() {
		// Must run first, because the mine buttons hidden below are created by MainHud's
		// createSprites.
		super.createSprites();
		// Nothing is being placed yet: the tick and the cross show once a building is picked up
		mineButton.setVisible(false);
		mineButtonTwo.setVisible(false);

		ResourceLoadScreen textures = (ResourceLoadScreen) gameActivity.getHudController();
		buttonBar = new Entity();
		attachChild(buttonBar);

		// Every button in the row shares this y, which sits the inventory button's height plus 10
		// above the bottom edge. The buttons go 20 apart to the right from x 140; with 100-wide
		// buttons they land at 140, 260, 380, 500 and 620.
		float y = ScreenScale.screenWidth - textures.inventoryBg.getHeight() - 10;
		buildButton = createButton(buttonBar, 140, y, textures.buildBg, BUILD);
		inventoryButton = createButton(buttonBar, buildButton.getX() + buildButton.getWidth() + 20, y,
				textures.inventoryBg, INVENTORY);
		campaignButton = createButton(buttonBar, inventoryButton.getX() + inventoryButton.getWidth() + 20,
				y, textures.scenarioBg, CAMPAIGN);
		assistantButton = createButton(buttonBar, campaignButton.getX() + campaignButton.getWidth() + 20,
				y, textures.pointerBg, ASSISTANT);
		// The badge on the assistant shows once the tutorial is over.
		AnimatedSprite badge = new AnimatedSprite(0, 0, textures.bgSparkle);
		badge.setVisible(false);
		assistantButton.attachChild(badge);

		// The tool button and its two options sit in their own entity, so restoreToolButton can
		// show them together while they still slide with the bar.
		toolbar = new Entity();
		buttonBar.attachChild(toolbar);
		toolButton = createButton(toolbar, assistantButton.getX() + assistantButton.getWidth() + 20, y,
				textures.defaultBg, TOOL);
		// Move and sell stack upward above the tool button at its x, 10 apart.
		moveButton = createButton(toolbar, toolButton.getX(), y - textures.iconMoveBg.getHeight() - 10,
				textures.iconMoveBg, MOVE);
		sellButton = createButton(toolbar, toolButton.getX(),
				moveButton.getY() - textures.iconSellBg.getHeight() - 10, textures.iconSellBg, SELL);
		// Starts with only the tool button showing; its tap opens the options.
		hideToolOptions(true);
		buttons = new Sprite[] { buildButton, inventoryButton, campaignButton, assistantButton,
				toolButton, moveButton, sellButton };

		TiledTextureRegion waitRegion = null;
		try {
			waitRegion = gameActivity.getTextureLoader().loadTiledRegion("wait", 3, 3);
		} catch (IOException e) {
			Logger.logException(e);
		}
		waitSprite = new AnimatedSprite(0, 0, waitRegion);
		// Centred on the point (ScreenScale.baseHeight, ScreenScale.halfWidth).
		waitSprite.setPosition(ScreenScale.baseHeight - waitSprite.getWidth() / 2,
				ScreenScale.halfWidth - waitSprite.getHeight() / 2);
		// Swallows touches while it is shown
		waitOverlay = new Rectangle(0, 0, 800, ScreenScale.screenWidth) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
					float pTouchAreaLocalY) {
				return isVisible();
			}
		};
		waitOverlay.setColor(0.2f, 0.2f, 0.2f, 0.5f);
		// Attached before waitSprite, so the spinner draws above the dimmed overlay.
		attachChild(waitOverlay);
		attachChild(waitSprite);
		// Both start hidden, and the overlay is not a touch area until setWaitVisible(true)
		// registers it.
		waitOverlay.setVisible(false);
		waitSprite.setVisible(false);
	}

	private Sprite createButton(Entity parent, float x, float y, TextureRegion region,
			final int button) {
		Sprite sprite = new Sprite(x, y, region) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
					float pTouchAreaLocalY) {
				// A hidden button returns false, so the touch goes on to whatever lies below.
				if (!isVisible()) {
					return false;
				}
				// The action fires on release only. Down and move events are still consumed, so
				// the map under the button never sees them.
				if (pSceneTouchEvent.isActionUp()) {
					onButtonTapped(button);
				}
				return true;
			}
		};
		parent.attachChild(sprite);
		registerTouchArea(sprite);
		return sprite;
	}

	private void onButtonTapped(int button) {
		EWMain main = (EWMain) gameActivity;
		switch (button) {
		case BUILD:
			openBuildMenu(HOUSING_TAB);
			break;
		case INVENTORY:
			main.getInventory().show2(gameActivity.getZoomCamera().getZoomFactor(), 1);
			break;
		case CAMPAIGN:
			main.startMissionSync(true, 0);
			break;
		case ASSISTANT:
			// The assistant shows the current mission; past the last one there is none
			if (main.getMissionManager().getMissions().get(main.getMissionManager().getCurrentMissionId()) != null) {
				new AssistantDialog(gameActivity, null).show();
			}
			break;
		case TOOL:
			// Opening the options swaps the tool button for move and sell; hideToolOptions swaps
			// them back.
			toolButton.setVisible(false);
			moveButton.setVisible(true);
			sellButton.setVisible(true);
			break;
		case MOVE:
			gameActivity.setCurrentJob(2);
			break;
		case SELL:
			gameActivity.setCurrentJob(3);
			break;
		default:
			break;
		}
	}

	/**
	 * The build menu opens at zoom 1 on the given tab; it puts the previous zoom back when it
	 * closes.
	 */
	private void openBuildMenu(int tab) {
		// Read before it is forced to 1, so the menu can put the player's zoom back when it
		// closes.
		float zoom = gameActivity.getZoomCamera().getZoomFactor();
		gameActivity.getZoomCamera().setZoomFactor(1f);
		((EWMain) gameActivity).setScrollTouchMode(true);
		((EWMain) gameActivity).getLeftMenu().show(zoom, tab);
	}

	/**
	 * After a battle: no idle units opens the units of the build menu, no Empire Points for a
	 * retreat the in-app offers, no energy the build menu's resources.
	 */
	public void handlePendingAction() {
		EWMain main = (EWMain) gameActivity;
		switch (main.pendingAction) {
		case 1:
			openBuildMenu(UNITS_TAB);
			break;
		case 2:
			new InAppOffersView(main, null).show();
			break;
		case 4:
			openBuildMenu(RESOURCES_TAB);
			break;
		default:
			break;
		}
		// Cleared whatever the value, unknown ones included, so each action runs at most once.
		// This is EWMain's pendingAction, not the HUD's field of the same name.
		main.pendingAction = 0;
	}

	/**
	 * A level reached: the level-up panel over the city, where the engine shows a message; the XP
	 * bar, the level text and the rate-app prompt as the engine has them. The panel waits until the
	 * popups open over the city (a mission's reward) are closed, so that each shows in its turn.
	 */
	@Override
	public void showLevelUp() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				// Re-checks every 500 ms with no limit, so the panel waits as long as any popup
				// stays open. For example, if a reward popup closes at 1.2 s, the panel shows at
				// the 1.5 s check.
				if (gameActivity.getScene().getChild(LayerIds.POPUP_LAYER).getChildCount() > 0) {
					handler.postDelayed(this, 500);
					return;
				}
				// The XP bar and level text change only once the popups are gone, together with
				// the panel.
				updateXpBar();
				refreshLevelText();
				new LevelUpPanel(gameActivity, null, level).show();
				new RatingPrompt(gameActivity).showIfDue();
			}
		});
	}

	/**
	 * Adds to the player's current population; a negative value takes away.
	 */
	public void addPopulation(int population) {
		// No bound is applied; for example, a current population of 5 given -8 stores -3.
		userInfo.setCurrentPopulation(userInfo.getCurrentPopulation() + population);
	}

	/**
	 * The frame that shows the tutorial and wait texts.
	 */
	public Sprite getInfoPanel() {
		return xpBarFrame;
	}

	public Entity getToolbar() {
		return toolbar;
	}

	public boolean isToolActive() {
		// The move button shows exactly while the tool options are open.
		return moveButton.isVisible();
	}

	/**
	 * Hides the move and sell options; the tool button shows again only when showButton is true.
	 */
	public void hideToolOptions(boolean showButton) {
		moveButton.setVisible(false);
		sellButton.setVisible(false);
		toolButton.setVisible(showButton);
	}

	/**
	 * The building is placed or put back: the bar, left off since the purchase closed the build
	 * menu, takes touches again.
	 */
	@Override
	public void hideMineButtons() {
		super.hideMineButtons();
		// This HUD's onPause is what makes the bar's buttons touchable again.
		onPause();
	}

	public void restoreToolButton() {
		// The toolbar entity itself may have been hidden, so both it and the button are shown.
		toolbar.setVisible(true);
		toolButton.setVisible(true);
	}

	/**
	 * A popup is about to open over the city: open tool options are closed first.
	 */
	public void advanceTurn() {
		if (isToolActive()) {
			hideToolOptions(true);
		}
	}

	public void setWaitVisible(boolean visible) {
		waitOverlay.setVisible(visible);
		waitSprite.setVisible(visible);
		if (visible) {
			// The overlay takes touches only while registered. Unregistering it when hidden lets
			// touches reach the bar and the map again.
			registerTouchArea(waitOverlay);
			// 300 ms per frame of the 3x3 wait animation.
			waitSprite.animate(300);
		} else {
			unregisterTouchArea(waitOverlay);
			waitSprite.stopAnimation();
		}
	}

	/**
	 * True while the wait indicator shows.
	 */
	public boolean isBusy() {
		return waitSprite.isVisible();
	}

	public Sprite getBuildMenuButton() {
		return buildButton;
	}

	public Sprite getInventoryButton() {
		return inventoryButton;
	}

	public Sprite getCampaignButton() {
		return campaignButton;
	}

	public Sprite getAssistantButton() {
		return assistantButton;
	}

	/**
	 * During a tutorial step only the target may be touched among the bar's buttons; a null target
	 * leaves none of them touchable. The target is kept for when a popup over the step closes.
	 */
	public void refreshTouchAreas(IEntity target) {
		// Kept even when null, so onPause later restores the same state.
		tutorialTarget = target;
		for (Sprite button : buttons) {
			// Unregistering first keeps a button from being registered twice.
			unregisterTouchArea(button);
			if (button == target) {
				registerTouchArea(button);
			}
		}
	}

	/**
	 * A menu or popup opens over the city: the bar's buttons stop taking touches.
	 */
	@Override
	public void onResume() {
		// Every bar button is dropped, the tutorial target included.
		super.onResume();
		for (Sprite button : buttons) {
			unregisterTouchArea(button);
		}
	}

	/**
	 * The menus and popups are closed: the bar's buttons take touches again (while the tutorial
	 * runs, only its step's target), and the view-reset button (the engine's camera badge) shows
	 * again.
	 */
	@Override
	public void onPause() {
		super.onPause();
		// During the tutorial only the stored target is re-registered; afterwards every button is.
		if (!((TutorialController) gameActivity.getBuildingController()).isFinished()) {
			refreshTouchAreas(tutorialTarget);
		} else {
			for (Sprite button : buttons) {
				// Unregister before register, so repeated onPause calls leave each button in the
				// touch list only once.
				unregisterTouchArea(button);
				registerTouchArea(button);
			}
		}
		setEnergyVisible(true);
	}

	/**
	 * As the friend city's HUD does: the first frame after a pause hides the splash the pause
	 * showed (and the wait dialog the resume showed), and touches on the map are let through
	 * 800 ms after the activity resumes.
	 */
	@Override
	protected void onManagedDraw(GL10 pGL, Camera pCamera) {
		super.onManagedDraw(pGL, pCamera);
		EWMain main = (EWMain) gameActivity;
		// sceneLoaded is cleared after use, so the splash and progress are hidden once per load,
		// not on every frame.
		if (main.sceneLoaded) {
			main.hideSplash();
			main.sceneLoaded = false;
			EWUtils.hideProgress(main);
		}
		// A ResetFlagsTask is posted, 800 ms out, on every frame drawn while main.resumed is true.
		if (main.resumed) {
			main.uiHandler.postDelayed(new ResetFlagsTask(main), 800);
		}
	}

	public boolean isModifierFinished(IEntityModifier modifier) {
		// A missing modifier counts as finished.
		return modifier == null || modifier.isFinished();
	}

	/**
	 * Moves the bar down off the screen, then opens what the flags ask for.
	 */
	public void slideHudOut() {
		// Always starts from y 0, so a slide-out begun mid-way jumps the bar back to the top
		// first; x stays fixed.
		MoveModifier slide = new MoveModifier(SLIDE_DURATION, buttonBar.getX(), buttonBar.getX(),
				0, SLIDE_DISTANCE) {
			@Override
			protected void onModifierFinished(IEntity pItem) {
				super.onModifierFinished(pItem);
				// The menu opens only after the bar is fully off the screen.
				openPending();
			}
		};
		// Removed when done, so modifiers do not pile up on the bar across slides.
		slide.setRemoveWhenFinished(true);
		buttonBar.registerEntityModifier(slide);
	}

	public void slideHudIn() {
		// The menus are closed: touches on the map pan and tap again instead of scrolling a list.
		((EWMain) gameActivity).setScrollTouchMode(false);
		// Starts from the bar's current y and ends at 0.
		MoveModifier slide = new MoveModifier(SLIDE_DURATION, buttonBar.getX(), buttonBar.getX(),
				buttonBar.getY(), 0);
		slide.setRemoveWhenFinished(true);
		buttonBar.registerEntityModifier(slide);
	}

	private void openPending() {
		float zoom = gameActivity.getZoomCamera().getZoomFactor();
		EWMain main = (EWMain) gameActivity;
		// Only the first set flag is honoured per slide, in this order; the others stay set for
		// the next slide.
		if (campaignOpen) {
			campaignOpen = false;
			main.getInventory().show2(zoom, 1);
		} else if (buildOpen) {
			buildOpen = false;
			openBuildMenu(RESOURCES_TAB);
		} else if (assistantOpen) {
			assistantOpen = false;
			// Works like openBuildMenu, but with a filter; zoom was read before the reset, so the
			// menu can restore it.
			gameActivity.getZoomCamera().setZoomFactor(1f);
			main.setScrollTouchMode(true);
			main.getLeftMenu().openWithFilter(zoom, UNITS_TAB, pendingAction);
		}
	}
}
