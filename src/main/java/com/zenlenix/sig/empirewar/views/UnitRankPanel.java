/*
 * A battle menu panel that lists each unit rank with its icon, its name and its health and attack
 * bonus percentages. The constructor loads the background texture before `buildPanel` runs,
 * because the panel sprite is built from it. Rows hang off a single child entity of that sprite.
 * Closing the panel through its cross button records the screen as closed. The panel then hides,
 * and the battle sync view is shown again only when no saved handler is set.
 */
package com.zenlenix.sig.empirewar.views;

import com.zenlenix.sig.dialog.BattleMenu;
import com.zenlenix.sig.engine.dto.EWUnitRankDTO;
import com.zenlenix.sig.ew.utils.EWUtils;

import java.util.Hashtable;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class UnitRankPanel extends BattleMenu {

	

	Sprite panelSprite;

	Entity rowsEntity;

	TextureRegion background = null;

	public UnitRankPanel(EWBattleField scene, BattleMenu parent) {
		super(scene, parent);
		background = battleField.getTextureLoader().loadTextureRegionFrom("bg_panel1_userprofile", true);
		buildPanel();
	}

	void buildPanel() { 
		
		this.rowsEntity = new Entity();
		// The sprite is centred using `bgPanel1`'s size rather than the loaded region's. For a
		// panel 800 wide and `bgPanel1` 600 wide, x is the panel's x plus 100. Its bottom sits 20
		// above the panel's bottom.
		panelSprite = new Sprite(getPanel().getX()
				+ (getPanel().getWidth() - battleField.getBattleSetup().bgPanel1.getWidth()) / 2,
				getPanel().getY() + getPanel().getHeight()
						- battleField.getBattleSetup().bgPanel1.getHeight() - 20, background);
		panelSprite.attachChild(this.rowsEntity);
		addRankRows();
		addTitle();
		this.attachChild(panelSprite);
	}

	@Override
	public void scheduleRemoval() {
		
		super.scheduleRemoval();
	}

	@Override
	public void hide() {
		super.hide();
			// The battle sync view reappears only when `savedHandler` is null.
			if(savedHandler==null)
				battleField.getBattleSync().show();
	}

	// contains all the rows
	private void addRankRows() {
		Hashtable<Integer, EWUnitRankDTO> unitRanks = battleField.getEventHandler().getRanks();

		
		ChangeableText t = createText(panelSprite.getWidthScaled() * 0.15f, panelSprite.getHeightScaled() * 0.12f,
				"Increases your unit rank and get attack and \nhealth upgrades by killing maximum. ",
				1f);
		this.rowsEntity.attachChild(t);

		int lineNo = 0;
		// `Hashtable` iteration order is not sorted, so row order follows the table's internal
		// order rather than ascending rank ids.
		for (Integer rankId : unitRanks.keySet()) {
			EWUnitRankDTO rankDTO = unitRanks.get(rankId);
			
			// Each row sits at a height fraction of `lineNo*0.1 + 0.3`, so row 0 is at 30% and row
			// 2 at 50%. Columns are fixed fractions of the panel width: icon 0.15, name 0.2,
			// health 0.5/0.53 and attack 0.65/0.68. Text positions also get the 13-unit shift
			// added in `createText`.
			ChangeableText rankName = createText(panelSprite.getWidthScaled() * 0.2f, panelSprite
					.getHeightScaled() * (lineNo * .1f + 0.3f), EWUtils.getRankName(rankId.intValue()), 1f);
			this.rowsEntity.attachChild(rankName);
			
			Sprite rankicons = new Sprite(panelSprite.getWidthScaled() * 0.15f, panelSprite
					.getHeightScaled() * (lineNo * .1f + 0.3f), battleField.getBattleController().getRankRegion(rankId.intValue()));
			this.rowsEntity.attachChild(rankicons);
			

			Sprite healthSprite = new Sprite(panelSprite.getWidthScaled() * 0.5f, panelSprite
					.getHeightScaled() * (lineNo * .1f + 0.3f), battleField.getBattleSetup().bgHealth);
			this.rowsEntity.attachChild(healthSprite);

			ChangeableText  healthText = createText(panelSprite.getWidthScaled() * 0.53f, panelSprite
					.getHeightScaled() * (lineNo * .1f + 0.3f), "+"+rankDTO.health+" %", 1f);
			this.rowsEntity.attachChild(healthText);

			Sprite attackSprite = new Sprite(panelSprite.getWidthScaled() * 0.65f, panelSprite
					.getHeightScaled() * (lineNo * .1f + 0.3f), battleField.getBattleSetup().bgAttack);
			this.rowsEntity.attachChild(attackSprite);
			
			ChangeableText  atkText = createText(panelSprite.getWidthScaled() * 0.68f, panelSprite
					.getHeightScaled() * (lineNo * .1f + 0.3f), "+"+rankDTO.attack+" %", 1f);
			this.rowsEntity.attachChild(atkText);

			lineNo++;
		}
	}

	private void addTitle() {
		setLabelText("Unit Ranks");
	}

	private ChangeableText createText(float x, float y, String s, float scale) {
		// The text's capacity equals the initial string's length, so later changes through
		// `setText` cannot make it longer. The position is set after construction, shifted 13
		// units right.
		ChangeableText text = new ChangeableText(0, 0, battleField.getUnitMenu().whiteFont,
				s, s.length());
		text.setColor(0.2f, 0.2f, 0.2f);
		text.setPosition(13+x, y);
		text.setScale(scale);
		return text;
	}
	@Override
	public void createCloseButton() {
		closeButton = new Sprite(0, 0, battleField.getBattleSetup().cross) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				// Only the finger-up action closes the panel. Returning true consumes every touch
				// on the button, including down and move.
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					EWUtils.markScreenClosed(UnitRankPanel.class.getName());
					hide();
				}
				return true;
			};
		};
		// The cross is placed flush against the panel's right edge.
		closeButton.setPosition(
				panel.getWidthScaled() - closeButton.getWidthScaled(),
				panel.getScaleY());
		// Without registering the touch area, `onAreaTouched` would never be called.
		scene.registerTouchArea(closeButton);
		children.add(closeButton);
		attachChild(closeButton);		
	}
}
