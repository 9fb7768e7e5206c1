/*
 * Menu scene that lets the player pick land, sea or air for a fight. The constructor loads four
 * texture regions, fills units from UnitLoader, then builds a centred panel with three button
 * sprites and their captions. Each button holds this scene and reads its units table and
 * battleField when tapped, and calls trackSelection after a successful choice. Button and caption
 * positions are local to frameSprite, so frameSprite must exist before buildButtons and addLabels
 * run.
 */
package com.zenlenix.sig.empirewar.views;

import java.io.IOException;
import java.util.HashMap;
import java.util.Hashtable;

import com.zenlenix.sig.dialog.BattleMenu;
import com.zenlenix.sig.engine.database.UnitLoader;
import com.zenlenix.sig.engine.entities.LevelInfo;
import com.zenlenix.sig.engine.support.Analytics;
import com.zenlenix.sig.engine.support.Logger;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.sprite.BaseSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class BattlefieldSelectScene extends BattleMenu {

	private Sprite seaButton;
	private Sprite landButton;
	private Sprite airButton;
	private Sprite armyPanel;
	private Sprite frameSprite;
	private TextureRegion landRegion;
	private TextureRegion seaRegion;
	private TextureRegion airRegion;
	private TextureRegion panelRegion;
	/**
	 * Keyed by Integer, and the button sprites pass this table to hasIdleUnit. The empty table
	 * created here is replaced in the constructor.
	 */
	Hashtable<Integer, LevelInfo> units = new Hashtable<Integer, LevelInfo>();
	private Entity root;

	public BattlefieldSelectScene(EWBattleField activity, BattleMenu parent) {
		super(activity, parent);

		// A failed load is only logged, which leaves the regions null for the layout built below.
		try {
			loadTextures();
		} catch (IOException e) {
			Logger.logException(e);
		}

		units = new UnitLoader().loadUnits(battleField);
		buildArmyPanel();

	}

	private void buildArmyPanel() {
		root = new Entity();

		this.setLabelText("SELECT ARMY");

		// Centred horizontally in the menu panel, with its bottom edge 20 above the panel's
		// bottom.
		armyPanel = new Sprite(
				this.getPanel().getX()
						+ (this.getPanel().getWidth() - battleField
								.getBattleSetup().bgPanel1.getWidth()) / 2,
				this.getPanel().getY()
						+ this.getPanel().getHeight()
						- battleField.getBattleSetup().bgPanel1.getHeight() - 20,
				battleField.getBattleSetup().bgPanel1);
		root.attachChild(armyPanel);

		// Centred on armyPanel. It is attached to root only at the end, after armyPanel, so it is
		// drawn over it.
		frameSprite = new Sprite(
				armyPanel.getX()
						+ (armyPanel.getWidth() - panelRegion.getWidth()) / 2,
				armyPanel.getY()
						+ (armyPanel.getHeight() - panelRegion.getHeight()) / 2,
				panelRegion);

		buildButtons();
		addLabels();

		// During training step 6 the arrow marks the land button, the only one of the three that
		// reacts then.
		if (battleField.trainingStep == 6) {
			battleField.attachArrowToSpriteSide((BaseSprite) landButton, false);
		}

		root.attachChild(frameSprite);

		attachChild(root);
	}

	private void addLabels() {
		Text landText = new Text(0, 0, battleField.font, "LAND");
		Text airText = new Text(0, 0, battleField.font, "AIR");
		Text seaText = new Text(0, 0, battleField.font, "SEA");

		// Each caption is centred over its button and sits 5% of the frame height below the
		// frame's top.
		landText.setPosition(
				landButton.getX()
						+ (landButton.getWidth() / 2 - landText.getWidth() / 2),
				frameSprite.getHeight() * 0.05f);
		airText.setPosition(
				airButton.getX()
						+ (airButton.getWidth() / 2 - airText.getWidth() / 2),
				frameSprite.getHeight() * 0.05f);
		seaText.setPosition(
				seaButton.getX()
						+ (seaButton.getWidth() / 2 - seaText.getWidth() / 2),
				frameSprite.getHeight() * 0.05f);

		frameSprite.attachChild(landText);
		frameSprite.attachChild(airText);
		frameSprite.attachChild(seaText);

		// Raises the land button above the captions' z index, so it draws over them after
		// sortChildren.
		landButton.setZIndex(landText.getZIndex() + 1);
		frameSprite.sortChildren();

	}

	private void buildButtons() {
		this.landButton = new LandButtonSprite(this, 0, 0, landRegion);
		this.seaButton = new SeaButtonSprite(this, 0, 0, seaRegion);
		this.airButton = new AirButtonSprite(this, 0, 0, airRegion);

		// Buttons are laid out left to right, 10 apart and vertically centred. For a 600-wide
		// frame and 150-wide buttons, land is at 30, air at 190 and sea at 350.
		this.landButton.setPosition(
				frameSprite.getWidth() * 0.05f,
				frameSprite.getHeight() / 2 - this.landButton.getHeight() / 2);
		this.airButton.setPosition(this.landButton.getX()
				+ this.landButton.getWidth() + 10,
				frameSprite.getHeight() / 2 - this.airButton.getHeight() / 2);
		this.seaButton.setPosition(
				this.airButton.getX() + this.airButton.getWidth() + 10,
				frameSprite.getHeight() / 2 - this.seaButton.getHeight() / 2);

		// Touch areas go on the battle field's current scene, because the sprites themselves are
		// only attached to frameSprite.
		battleField.getScene().registerTouchArea(landButton);
		battleField.getScene().registerTouchArea(seaButton);
		battleField.getScene().registerTouchArea(airButton);

		frameSprite.attachChild(landButton);
		frameSprite.attachChild(seaButton);
		frameSprite.attachChild(airButton);

		this.children.add(landButton);
		this.children.add(seaButton);
		this.children.add(airButton);
	}

	@Override
	public void scheduleRemoval() {
		super.scheduleRemoval();
	}

	/**
	 * Left empty so this menu gets no close button.
	 */
	@Override
	public void createCloseButton() {

	}

	private void loadTextures() throws IOException {
		panelRegion = battleField.getTextureLoader().loadTextureRegionFrom("bg_panel6", true);
		landRegion = battleField.getTextureLoader().loadTextureRegionFrom("theater_land", true);
		seaRegion = battleField.getTextureLoader().loadTextureRegionFrom("theater_sea", true);
		airRegion = battleField.getTextureLoader().loadTextureRegionFrom("theater_air", true);
	}

	/**
	 * Sends one analytics event whose Battlefield parameter is the chosen name.
	 */
	final void trackSelection(String field) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("Battlefield", field);
		Analytics.logEventWithParams("Fight, Select Army, Battlefield Selected",
				params);
	}

}
