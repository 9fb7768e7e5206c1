/*
 * Builds a read-only profile popup: a background panel, the player's name, a framed avatar, and
 * seven stat rows whose values are read from the HUD's UserInfo while the popup is built. The
 * constructor loads both textures before getNodes, since the sprites are created from them. The
 * stat labels are given fixed strings once, so the figures stay as they were when the popup
 * opened.
 */
package com.zenlenix.sig.empirewar.views;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

import com.zenlenix.sig.dialog.MissionPopup;
import com.zenlenix.sig.engine.support.Analytics;
import com.zenlenix.sig.ew.battle.FontLoader;
import com.zenlenix.sig.ew.battle.ResourceLoadScreen;

public class UserProfileScene extends MissionPopup {

	/**
	 * Vertical offset from the panel top to the stat rows' base line; row k sits k row gaps below
	 * it.
	 */
	int topOffset = 50;
	Entity rootEntity;
	Sprite backgroundSprite;
	TextureRegion userDudeRegion = null;
	TextureRegion panelRegion = null;

	public UserProfileScene(EWMain activity, MissionPopup parent) {
		super(activity, parent);
		userDudeRegion = activity.getTextureLoader().loadTextureRegionFrom(
				"user_dude", true);
		panelRegion = activity.getTextureLoader().loadTextureRegionFrom(
				"bg_panel1_userprofile", true);
		getNodes();
		Analytics.logEvent("User Profile Screen");
	}

	void getNodes() {
		rootEntity = new Entity();
		// Centred and placed 20 pixels above the popup's bottom using the HUD panel1Bg size rather
		// than panelRegion's, so it lines up exactly only when both regions share a size.
		float x = getPanel().getX()
				+ (getPanel().getWidth() - ((ResourceLoadScreen) activity.getHudController()).panel1Bg
						.getWidth()) / 2;
		float y = getPanel().getY() + getPanel().getHeight()
				- ((ResourceLoadScreen) activity.getHudController()).panel1Bg.getHeight() - 20;
		backgroundSprite = new Sprite(x, y, panelRegion);
		rootEntity.attachChild(backgroundSprite);
		addProfileTexts();
		addTitle();
		attachChild(rootEntity);
		activity.getEngine().getScene().setOnSceneTouchListener(activity);

	}

	@Override
	public void scheduleRemoval() {
		super.scheduleRemoval();
	}

	private void addProfileTexts() {
		// The name sits one twelfth of the panel width in and 80 pixels down; the int casts divide
		// the width as a whole number.
		rootEntity.attachChild(createLabel((int) backgroundSprite.getX()
				+ (int) (backgroundSprite.getWidth()) / 12,
				(int) backgroundSprite.getY() + 80, activity.getPlayerHud()
						.getUserInfo().getName(), 1));
		float x = backgroundSprite.getX() + (int) backgroundSprite.getWidth()
				/ 9;
		x = x + 10;
		float y = backgroundSprite.getY() + 140;
		// The avatar frame sits one ninth of the width plus 10 in and 140 down, stretched 1.5 by
		// 1.7; the avatar is centred on the frame's unscaled width and scaled height, then raised
		// 15 pixels.
		Sprite bgSprite = new Sprite(x, y,
				((ResourceLoadScreen) activity.getHudController()).boxBg);
		bgSprite.setScale(1.5f, 1.7f);
		rootEntity.attachChild(bgSprite);

		x = bgSprite.getX() + (bgSprite.getWidth() - userDudeRegion.getWidth())
				/ 2;
		y = bgSprite.getY()
				+ (bgSprite.getHeightScaled() - userDudeRegion.getHeight()) / 2;
		y -= 15;
		Sprite userSprite = new Sprite(x, y, userDudeRegion);
		rootEntity.attachChild(userSprite);

		// add profile user stats
		int baseLabelX = (int) backgroundSprite.getX()
				+ (int) backgroundSprite.getWidthScaled() / 2;
		baseLabelX -= 30;
		int baseLabelY = (int) backgroundSprite.getY() + topOffset;

		// Rows are one eleventh of the panel height apart: with a 440-pixel panel the gap is 40,
		// so rows 1 to 7 fall 90, 130, ... 330 pixels below the panel top given topOffset 50.
		final int labelPadding = (int) backgroundSprite.getHeightScaled() / 11;
		int labelCount = 1;
		// Values start at 80 percent of the panel width; names start 30 pixels left of the panel's
		// centre.
		int valueLabelX = (int) backgroundSprite.getX()
				+ (int) (backgroundSprite.getWidthScaled() * 0.8f);
		rootEntity.attachChild(createLabel(baseLabelX, baseLabelY
				+ (labelCount * labelPadding), "EP", 1));
		rootEntity.attachChild(createLabel(baseLabelX, baseLabelY
				+ (++labelCount * labelPadding), "Coins", 1));
		rootEntity.attachChild(createLabel(baseLabelX, baseLabelY
				+ (++labelCount * labelPadding), "Level", 1));
		rootEntity.attachChild(createLabel(baseLabelX, baseLabelY
				+ (++labelCount * labelPadding), "Current XP", 1));
		rootEntity.attachChild(createLabel(baseLabelX, baseLabelY
				+ (++labelCount * labelPadding), "More XP to Level Up", 1));
		rootEntity.attachChild(createLabel(baseLabelX, baseLabelY
				+ (++labelCount * labelPadding), "Passes", 1));
		rootEntity.attachChild(createLabel(baseLabelX, baseLabelY
				+ (++labelCount * labelPadding), "Population", 1));

		// Values restart labelCount at 1 so each lands on its name's row; the "EP" row shows
		// getCoins and the "Coins" row shows getCash.
		baseLabelX = valueLabelX;
		labelCount = 1;
		rootEntity.attachChild(createLabel(baseLabelX, baseLabelY
				+ (labelCount * labelPadding), activity.getPlayerHud()
				.getUserInfo().getCoins()
				+ "", 1));
		rootEntity.attachChild(createLabel(baseLabelX, baseLabelY
				+ (++labelCount * labelPadding), activity.getPlayerHud()
				.getUserInfo().getCash()
				+ "", 1));
		rootEntity.attachChild(createLabel(baseLabelX, baseLabelY
				+ (++labelCount * labelPadding), activity.getPlayerHud()
				.getUserInfo().getLevel()
				+ "", 1));
		rootEntity.attachChild(createLabel(baseLabelX, baseLabelY
				+ (++labelCount * labelPadding), activity.getPlayerHud()
				.getUserInfo().getXp()
				+ "", 1));
		// Remaining XP is getMaxXP minus getXp.
		rootEntity.attachChild(createLabel(baseLabelX, baseLabelY
				+ (++labelCount * labelPadding), (activity.getPlayerHud()
				.getUserInfo().getMaxXP() - activity.getPlayerHud()
				.getUserInfo().getXp())
				+ "", 1));
		rootEntity.attachChild(createLabel(baseLabelX, baseLabelY
				+ (++labelCount * labelPadding), activity.getPlayerHud()
				.getUserInfo().getPasses()
				+ "", 1));
		rootEntity.attachChild(createLabel(baseLabelX,
				baseLabelY + (++labelCount * labelPadding), activity.getPlayerHud()
						.getUserInfo().getCurrentPopulation()
						+ "", 1));
	}

	private void addTitle() {
		showLabel("User Profile");
	}

	/**
	 * Brown-font text with capacity equal to the string's length, placed 13 pixels right of x.
	 */
	private ChangeableText createLabel(int x, int y, String string, float scale) {
		ChangeableText text = new ChangeableText(0, 0, ((FontLoader) activity.getDataController()).brownFont,
				string, string.length());
		text.setPosition(x + 13, y);
		return text;
	}

}
