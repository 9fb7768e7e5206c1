/*
 * Builds the end-of-battle overlay: a result panel with a win or loss badge, a headline, a
 * description, optional campaign rewards and a Continue button. The constructor records the
 * outcome on the battlefield and builds every element at once. show() later registers the Continue
 * button as a touch area. Pressing Continue logs analytics and calls hide(). hide() then opens the
 * mission map again for a campaign (outside training step 6) or otherwise finishes the
 * battlefield. A campaign win also grants cash and coins and advances the user's current story
 * mission index.
 */
package com.zenlenix.sig.empirewar.views;

import com.zenlenix.sig.dialog.BattleMenu;
import com.zenlenix.sig.engine.support.Analytics;
import com.zenlenix.sig.engine.dto.EWMission;
import com.zenlenix.sig.ew.utils.ConfettiEffect;
import com.zenlenix.sig.ew.utils.EWUtils;

import java.util.HashMap;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class BattleResultScene extends BattleMenu {

	/**
	 * Character image placed on panel2; it shows the cheering variant on a win and the plain one
	 * on a loss.
	 */
	protected Sprite resultBadge;
	/**
	 * Inner result panel centred on the menu panel; the Continue button, badge and rewards are
	 * attached to it as children, so their positions are relative to it.
	 */
	Sprite panel2;
	protected ChangeableText descriptionText;
	Entity resultLayer;
	private AnimatedSprite continueButton;
	public Font font2 = null;
	private final int titleTextSize = 25;
	private final int bodyTextSize = 22;
	private String	textColor			= "#FFFFFF";
	private final int rewardTextSize	= 30;
	/**
	 * Mission looked up in the constructor, before showResult advances the story index, so
	 * reportResult logs the mission that was just fought.
	 */
	private EWMission mission = null;
	boolean won = false;
	ChangeableText titleText4 = null;
	protected EWBattleField battleField2;
	private BattleMenu previousScene;
	ConfettiEffect resultEffect;
	
	
	
	public BattleResultScene(EWBattleField battleField, BattleMenu previousScene, boolean won) {
		super(battleField, previousScene);
		this.battleField2 = battleField;
		this.previousScene = previousScene;		
		resultEffect = new ConfettiEffect(battleField2);
		// Read before showResult runs, because a campaign win increments getCurrStoryBasedMission
		// inside it.
		mission = battleField2.getPvpMissions().get(battleField2.getUserInfo().getCurrStoryBasedMission());
		this.won = won;
		battleField2.getFightSync().setWon(won);
		// Only a win marks a sync as pending; a loss clears the flag.
		battleField2.setSyncPending(won);
		// Everything is built here in the constructor, so continueButton already exists when
		// show() registers it.
		showResult(won);
		
		
	}

	void showResult(boolean won) {
		resultLayer = new Entity();
		
		// Centres bgPanel3 inside the menu panel, then moves it 40 px lower.
		panel2 = new Sprite(getPanel().getX() + (getPanel().getWidth() - battleField2.getBattleSetup().bgPanel3.getWidth()) / 2, getPanel().getY() + (getPanel().getHeight() - battleField2.getBattleSetup().bgPanel3.getHeight()) / 2 + 40,
				battleField2.getBattleSetup().bgPanel3);
		resultLayer.attachChild(panel2);
		panel2.attachChild(createContinueButton());
		
		if (won) {
			resultEffect.attachConfetti(resultLayer, getPanel());
			resultBadge = new Sprite(getPanel().getX() - 10, getPanel().getY() - 18, battleField2.getBattleSetup().bgGirlCheers);
			resultBadge.setPosition(panel2.getX() - 10, panel2.getY() - 10);
			resultBadge.setScale(.6f);
			// This position is relative to panel2, so the badge overhangs its top-left corner by
			// about a quarter of its width and a third of its height, measured unscaled (a
			// 390-px-wide image sits at x = -100).
			resultBadge.setPosition(-(resultBadge.getWidth() / 3.9f), -(resultBadge.getHeight() / 3));
			panel2.attachChild(resultBadge);
		} else {
			resultBadge = new Sprite(getPanel().getX() - 10, getPanel().getY() - 18, battleField2.getBattleSetup().bgGirl);
			resultBadge.setScale(.6f);
			resultBadge.setPosition(-(resultBadge.getWidth() / 3.9f), -(resultBadge.getHeight() / 3));
			panel2.attachChild(resultBadge);
		}

		attachChild(resultLayer);
		showMessage(won);

		// Only a campaign win grants rewards. It also moves the user on to the next story mission,
		// which the map rebuilt in hide() then reads.
		if (battleField2.isStoryBasedMission && won) {
			
			showRewards(battleField2.getPvpMissions().get(battleField2.getUserInfo().getCurrStoryBasedMission()));
			battleField2.getUserInfo().setCurrStoryBasedMission(battleField2.getUserInfo().getCurrStoryBasedMission() + 1);				
		}
	}
	
	private AnimatedSprite createContinueButton(){
		continueButton = new ContinueButtonSprite(this, panel2.getX() + panel2.getWidth() - ( battleField2.getBattleSetup().fightContinueTiled.getWidth()/1.65f),
				(panel2.getY() + panel2.getHeight()) - battleField2.getBattleSetup().fightContinueTiled.getHeight() - 81, battleField2.getBattleSetup().fightContinueTiled);
		
		// ChangeableText capacity is 10 characters, enough for "Continue".
		ChangeableText continueText = new ChangeableText(0,0, battleField2.font, "Continue", 10);
	 
		continueText.setPosition((continueButton.getWidth() - continueText.getWidth()) / 2, (continueButton.getHeight() - continueText.getHeight()) / 2);
		continueButton.attachChild(continueText);		
		// Relative to panel2: centred horizontally, with its top 2.2 button heights above the
		// panel's bottom (panel 400 px high, button 50 px gives y = 290).
		continueButton.setPosition(panel2.getWidth() / 2 - continueButton.getWidth() / 2, panel2.getHeight() - (continueButton.getHeight() * 2.2f));
		// Frame 0 is the released look; the touch handler switches to frame 1 while pressed.
		continueButton.stopAnimation(0);
		return continueButton;
	}
	
	void showMessage(boolean won) {

		ChangeableText titleText3 = null;
		if (won){
			setLabelText("VICTORY !");
		} else {
			setLabelText("SORRY YOU LOST !");
		}
		if (won){
			titleText3 = new ChangeableText(0, 0, battleField2.font, "Congratulation", 18);
		}
		else{
			titleText3 = new ChangeableText(0, 0, battleField2.font, "Sorry", 18);
		}
 
		// Title is attached to resultLayer rather than panel2, so it is placed in layer
		// coordinates derived from panel2's position and size.
		titleText3.setPosition(panel2.getX() + (panel2.getX() + panel2.getWidth()) / 2.7f, panel2.getY() + (panel2.getY() + panel2.getHeight()) / 8);
		titleText3.setColor(0.2f, 0.2f, 0.2f);
		// On a campaign win the reward rows occupy the panel, so the title moves above panel2 and
		// turns white to stand out against the background.
		if (battleField2.isStoryBasedMission && won) {
			titleText3.setPosition(panel2.getX() + (panel2.getX() + panel2.getWidth()) / 2.7f, panel2.getY() - (titleText3.getHeight() + 9)); 
			titleText3.setColor(1, 1, 1);
		}
		titleText3.setScale(1.2f);
		resultLayer.attachChild(titleText3);

		if (won){
			descriptionText = new ChangeableText(0, 0, battleField2.font, "You have won the Battle.", 50);
		}else{
			// Capacity 100 covers this longer two-line message; the win text fits in 50.
			descriptionText = new ChangeableText(0, 0, battleField2.font, "Sometimes by losing a battle you find a\n new way to win the battle..", 100);
		}
		descriptionText.setPosition(panel2.getX() + (panel2.getX() + panel2.getWidth()) / 3.9f, panel2.getY() + (panel2.getHeight() - descriptionText.getHeight()) / 2);
		descriptionText.setColor(0.2f, 0.2f, 0.2f);
		descriptionText.setScaleCenter(0, 0);
		resultLayer.attachChild(descriptionText);
	
	}

	void showRewards(EWMission mission) {

		// Skips both granting and layout when the mission carries no positive reward of any kind.
		if (mission.getRewardCash() > 0 || mission.getRewardEmpirePoints() > 0 || mission.getRewardUnit() > 0 || mission.getRewardXp() > 0) {
			try {
				grantRewards(mission);
				layoutRewards(mission, panel2);
			} catch (Exception e) {

			}
		}

	}

	
	/**
	 * Stacks one row per positive reward, each a scaled "You earned N" label at x = 0 with its
	 * icon vertically centred on the label. labelEndY advances by each icon's scaled height,
	 * starting at 15. labelEndX keeps the widest scaled label. Afterwards every icon is shifted to
	 * the same column and the whole block is centred on the panel.
	 */
	private void layoutRewards(EWMission mission2, Sprite panel) {
		Sprite coinSprite = null;
		Sprite empireSprite = null;
		Sprite unitSprite = null;
		Sprite xpSprite = null;
		Entity rewardEntity = new Entity();
		int labelEndY = 15;
		float labelEndX = 0;
		if (mission2.getRewardCash() > 0) {
			coinSprite = new Sprite(0, 0, battleField2.getBattleSetup().bgCash);
			ChangeableText coinText = createRewardText(mission2.getRewardCash(), "Coins");
			coinText.setScaleCenter(0, 0);
			coinText.setScale(0.7f);
			coinText.setPosition(0, labelEndY);
			rewardEntity.attachChild(coinText);
			coinSprite.setScaleCenter(0, 0);
			coinSprite.setScale(0.5f);
			// This x is provisional; the alignment loop below moves every icon to 10 + labelEndX.
			coinSprite.setPosition(coinText.getWidth(), coinText.getY() + (coinText.getHeightScaled() / 2 - coinSprite.getHeightScaled() / 2));
			rewardEntity.attachChild(coinSprite);
			labelEndY = (int) (labelEndY + coinSprite.getHeightScaled());

			float miniX = coinText.getWidthScaled();
			labelEndX = miniX > labelEndX ? miniX : labelEndX;
		}
 
		if (mission2.getRewardEmpirePoints() > 0) {
			empireSprite = new Sprite(0, 0, battleField2.getBattleSetup().epIcon);
			ChangeableText empireText = createRewardText(mission2.getRewardEmpirePoints(), "Empire Points");
			empireText.setScaleCenter(0, 0);
			empireText.setScale(0.7f);
			empireText.setPosition(0, labelEndY);
			rewardEntity.attachChild(empireText);
			empireSprite.setScaleCenter(0, 0);
			empireSprite.setScale(0.5f);
			empireSprite.setPosition(empireText.getWidth(), empireText.getY() + (empireText.getHeightScaled() / 2 - empireSprite.getHeightScaled() / 2));
			rewardEntity.attachChild(empireSprite);
			labelEndY = (int) (labelEndY + empireSprite.getHeightScaled());

			float miniX = empireText.getWidthScaled();
			labelEndX = miniX > labelEndX ? miniX : labelEndX;
		}
 
		if (mission2.getRewardUnit() > 0) {
			TextureRegion unitTextureRegion  = null;
			try {
				// The unit icon is loaded by the unit-texture entry keyed by the reward unit
				// value; if this lookup or load throws, only this row is skipped and later rows
				// still use the unchanged labelEndY.
				unitTextureRegion = battleField2
						.getTextureLoader()
						.loadTextureRegion(
							battleField2
									.getUnitTextures()
									.get(mission2.getRewardUnit())
									.getImageName());

				unitSprite = new Sprite(0, 0, unitTextureRegion);
				ChangeableText unitText = createRewardText(mission2.getRewardUnit(),
						battleField2.getUnitTextures().get(mission2.getRewardUnit()).getImageName());
				unitText.setScaleCenter(0, 0);
				unitText.setScale(0.7f);
				unitText.setPosition(0, labelEndY);
				rewardEntity.attachChild(unitText);
				unitSprite.setScaleCenter(0, 0);
				unitSprite.setScale(0.3f);
				unitSprite.setPosition(unitText.getWidth(),unitText.getY() + (unitText.getHeightScaled() / 2 - unitSprite.getHeightScaled() / 2));
				rewardEntity.attachChild(unitSprite);
				
				labelEndY = (int) (labelEndY + unitSprite.getHeightScaled());

				float miniX = unitText.getWidthScaled();
				labelEndX = miniX > labelEndX ? miniX : labelEndX;
			} catch (Exception e) {
			
			}
		}
		// As the last row, it does not advance labelEndY.
		if (mission2.getRewardXp() > 0) {
			xpSprite = new Sprite(0, 0, battleField2.getBattleSetup().levelIcon);
			ChangeableText xpText = createRewardText(mission2.getRewardXp(), "Experience ");
			xpText.setScaleCenter(0, 0);
			xpText.setScale(0.7f);
			xpText.setPosition(0, labelEndY);
			rewardEntity.attachChild(xpSprite);
			xpSprite.setScaleCenter(0, 0);
			xpSprite.setScale(0.5f);
			xpSprite.setPosition(xpText.getWidth(), xpText.getY() + (xpText.getHeightScaled() / 2 - xpSprite.getHeightScaled() / 2));
			rewardEntity.attachChild(xpText);

			float miniX = xpText.getWidthScaled();
			labelEndX = miniX > labelEndX ? miniX : labelEndX;
		}

		// Line up all reward icons right of the widest label
		if (coinSprite != null) {
			coinSprite.setPosition(10+labelEndX, coinSprite.getY());
		}
		if (empireSprite != null) {
			empireSprite.setPosition(10+labelEndX, empireSprite.getY());
		}
		if (unitSprite != null) {
			unitSprite.setPosition(10+labelEndX, unitSprite.getY());
		}
		if (xpSprite != null) {
			xpSprite.setPosition(10+labelEndX, xpSprite.getY());
		}
		panel.attachChild(rewardEntity);
		// Centres the label column horizontally: with labelEndX = 180 the block starts at panel
		// width / 2 - 90.
		rewardEntity.setPosition(panel.getWidth() / 2 - labelEndX / 2, 0);
	}

	public void grantRewards(EWMission mission2) {
		// Adds the empire-point reward to coins and the cash reward to cash; unit and XP rewards
		// are only displayed by layoutRewards.
		battleField2.getUserInfo().setCoins(battleField2.getUserInfo().getCoins() + mission2.getRewardEmpirePoints());
		battleField2.getUserInfo().setCash(battleField2.getUserInfo().getCash() + mission2.getRewardCash());
	}

	ChangeableText createRewardText(int reward, String rewardLabel) {
		// Capacity 30 characters bounds the rendered "You earned N  " text.
		ChangeableText coinText = new ChangeableText(0, 0, battleField2.font, "You earned " + reward + "  ", 30);	
		 
		coinText.setColor(0.2f, 0.2f, 0.2f);
		return coinText;
	}

	private class ContinueButtonSprite extends AnimatedSprite {
		final BattleResultScene owner;
		ContinueButtonSprite(BattleResultScene owner, float pX, float pY, TiledTextureRegion pTextureRegion) {
			super(pX, pY, pTextureRegion);
			this.owner = owner;
		}

		/**
		 * A press shows frame 1 and consumes the touch only while the button is visible. A release
		 * restores frame 0 and runs the exit sequence: splash screen, analytics, sound 6, then
		 * owner.hide(). Any other action returns true.
		 */
		@Override
		public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {

					if (pSceneTouchEvent.isActionDown()) {
						stopAnimation(1);
						return isVisible();
					}else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
						stopAnimation(0);		
						EWUtils.markScreenClosed(BattleResultScene.class.getName());
						
						// The splash is shown for training step 6 or for a non-campaign fight, the
						// same cases in which hide() finishes the battlefield instead of reopening
						// the map.
						if(owner.battleField2.trainingStep == 6 || !owner.battleField2.isStoryBasedMission){
							owner.battleField2.showSplash();
						}
						owner.reportResult(owner.won);
						owner.battleField2.getFightController().playSound(6, false);
						owner.hide();
					}
			
			return true;
		}
	}
	
	/**
	 * Makes the button receive scene touches and also records it in the menu's children list.
	 */
	private void registerContinueButton(AnimatedSprite continueButton) {
		battleField2.getScene().registerTouchArea(continueButton);
		children.add(continueButton);
	}

	@Override
	public void createCloseButton() {
		// No close button; the continue button closes this menu.
	}
	
	@Override
	public void show() {
		super.show();
		// Resets the battle and runs the sync before the Continue button becomes touchable.
		battleField2.resetBattle(false);
		battleField2.syncAndRetryLeft();
		registerContinueButton(continueButton);
	}
	
	@Override
	public void hide() {
		if (savedHandler != null) {
			savedHandler.dismiss();
		}
		// A selected unit's panel is hidden so it does not stay over the next screen.
		if (battleField2.getSelectedUnit() != null) {
			battleField2.getSelectedUnit().hide();			
			savedHandler = null;
		}
		setVisible(false);
		super.hide();
		
		// Campaign battles outside training step 6 return to a new map that opens the latest
		// unlocked mission straight away; all other cases end the battlefield.
		if(battleField2.isStoryBasedMission && battleField2.trainingStep != 6){
			battleField2.fightSupport = new MissionMapScene(battleField2, null, true);
			battleField2.fightSupport.show();
		}else{
			battleField2.finish();
		}
		
	}
	
	/**
	 * Campaign results are logged with the mission id as a parameter; plain fights log a
	 * parameterless event.
	 */
	final void reportResult(boolean won) {
		HashMap<String, String> params = new HashMap<String, String>();
		if (battleField2.isStoryBasedMission()) {
			params.put("Campaign ID", mission.getMissionId() + "");
			if (won) {
				Analytics.logEventWithParams("Campaign Victory, Continue", params);
			} else {
				Analytics.logEventWithParams("Campaign Lost, Continue", params);
			}
		} else {
			if (won) {
				Analytics.logEvent("Fight Victory, Continue");
			} else {
				Analytics.logEvent("Fight Lost, Continue");
			}
		}
	}
}
