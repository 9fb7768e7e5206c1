/*
 * Battle menu that lists the sub-missions of one parent mission in a clipped scroll area. As a
 * MapNodeFactory, getNodes supplies the missions whose parent id matches, in ascending id order.
 * createNode builds each row and marks it completed, current or locked by comparing its id with
 * the user's current story mission. The current row's index goes into itemIndex so updateScroll
 * can bring that row to the top, and hide clears the rows and releases touch handling.
 */
package com.zenlenix.sig.empirewar.views;

import com.zenlenix.sig.dialog.BattleMenu;
import com.zenlenix.sig.engine.dto.EWMission;
import com.zenlenix.sig.ew.constants.GameConfig;
import com.zenlenix.sig.ew.utils.BattleUnitHud;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;
import java.util.TreeMap;

import javax.microedition.khronos.opengles.GL10;

import app.ui.scroll.clip.entity.ScrollArea;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class MissionPanel extends BattleMenu implements MapNodeFactory {

	private BattleUnitHud scrollHelper;
	private Entity container;
	/**
	 * Parent mission whose title becomes the panel label and whose children are listed.
	 */
	int parentMissionId = 0;
	/**
	 * Row index of the current story mission, set by createNode.
	 */
	int itemIndex = 0;
	int itemHeight = 0;

	private TextureRegion itemBackground = null;
	private Sprite footerSprite;

	private AnimatedSprite acceptButton;

	public MissionPanel(EWBattleField ewBattleField, BattleMenu parent,
			int i) {
		super(ewBattleField, parent);
		parentMissionId = i;
		initView();
		// At training step 6 the battles hint is shown here, and createNode also points the
		// tutorial arrow at the accept button.
		if (battleField.trainingStep == 6) {
			battleField.getBattleSync().showDialog(GameConfig.HINT_BATTLES);
		}
	}

	/**
	 * Initiate view.
	 */
	private void initView() {
		// itemBackground is loaded first because createNode and the itemHeight read below both use
		// it.
		loadBackground();
		// Create container for the scroll window
		container = new Entity();
		// The footer is centred horizontally in the panel, with its bottom 20 pixels above the
		// panel's bottom edge.
		footerSprite = new Sprite(getPanel().getX()
				+ (getPanel().getWidth() - battleField.getBattleSetup().bgPanel1
						.getWidth()) / 2,
				getPanel().getY()
						+
						(getPanel().getHeight()
								- battleField.getBattleSetup().bgPanel1.getHeight() - 20),
				battleField.getBattleSetup().bgPanel1);

		container.attachChild(footerSprite);
		scrollHelper = new BattleUnitHud(battleField, this, true);
		container.attachChild(createScrollArea());
		
		itemHeight = itemBackground.getHeight();
		updateScroll();
		// Attach window to panel
		this.attachChild(container);
	}

	public void updateScroll() {
		// Scrolls up by whole row heights so the current mission sits at the top: rows 90 high and
		// itemIndex 3 scroll to -270 and set the offset to 270.
		this.scrollHelper.scrollTo(this.scrollHelper.getScrollX(),
				-(itemHeight * itemIndex));
		this.scrollHelper.scrollOffset = itemHeight * itemIndex;
	}

	/**
	 * Create the scroll region
	 */
	private ScrollArea createScrollArea() {
		// The clipping window starts at 5% of the camera width and 25% of its height, and spans
		// the full width and 62% of the height. For an 800 by 480 camera that is x 40, y 120, 800
		// by 297.
		int xOffSet = (int) (battleField.camera.getWidth() * .05f);
		int yOffSet = (int) (battleField.camera.getHeight() * .25f);

		int widthClippingArea = (int) battleField.camera.getWidth();
		int heightClippingArea = (int) (battleField.camera.getHeight() * .62f);

		ScrollArea swl = new ScrollArea(battleField.getScene(), xOffSet,
				yOffSet, widthClippingArea, heightClippingArea);
		swl.attachChild(scrollHelper);
		return swl;
	}

	@Override
	public ArrayList<Object> getNodes() {
		Hashtable<Integer, EWMission> userUnits = battleField
				.getPvpMissions();
		// Copying into a TreeMap orders the missions by ascending id, so the rows follow mission
		// order.
		Map<Integer, EWMission> sortedUnits = new TreeMap<Integer, EWMission>(
				userUnits);

		// The parent mission must be in the table; its title becomes the panel label.
		setLabelText(sortedUnits.get(parentMissionId).getMissionTitle());
		ArrayList<Object> list = new ArrayList<Object>();
		try {
			for (int unitId : sortedUnits.keySet()) {
				if (sortedUnits.get(unitId).getParentMissionId() == parentMissionId) {
					list.add(sortedUnits.get(unitId));
				}
			}
		} catch (Exception e) {
		}
		return list;
	}

	@Override
	public Entity createNode(Object mobj, int i, int y) {
		Sprite itemBg = null;
		try {
			itemBg = new Sprite(120, y, itemBackground);
			EWMission mission = (EWMission) mobj;
			String missionTitleString = mission.getMissionTitle();
			String missionDetailString = mission.getMissionDetail();
			// Mission title
			ChangeableText missionTitle = new ChangeableText(0, 0,
					battleField.getUnitMenu().whiteFont,
					missionTitleString, missionTitleString.length());
			missionTitle.setPosition(itemBg.getWidth() * .1f,
					itemBg.getHeight() * .20f);

			// mission details
			ChangeableText missionDetail = new ChangeableText(0, 0,
					battleField.getUnitMenu().whiteFont,
					missionDetailString, missionDetailString.length());
			missionDetail.setPosition(itemBg.getWidth() * .1f,
					itemBg.getHeight() * .55f);
			missionDetail.setScale(0.7f);
			itemBg.attachChild(missionTitle);
			itemBg.attachChild(missionDetail);

			// Completed mission mark
			if (mission.getMissionId() < battleField.getUserInfo()
					.getCurrStoryBasedMission()) {
				// Ids below the user's current story mission are completed and get the yes icon,
				// right-aligned at 90% of the row width and vertically centred.
				TextureRegion uCountBg = battleField.getTextureLoader().loadTextureRegionFrom(
						"yes", true);
				itemBg.attachChild(new Sprite((itemBg.getWidth() * .90f)
						- uCountBg.getWidth(), (itemBg.getHeight() - uCountBg
						.getHeight()) / 2, uCountBg));

			} else if (mission.getMissionId() == battleField.getUserInfo()
					.getCurrStoryBasedMission()) {
				// The id equal to the current story mission is the playable row; its index is
				// saved for updateScroll.
				itemIndex = i;

				TiledTextureRegion upgradeReg = battleField.getTextureLoader()
						.loadTiledRegionFrom("btn_animated", 1, 2, true);
				acceptButton = new AcceptMissionButton(this, itemBg.getWidth() * 0.96f - (upgradeReg.getWidth() / 2),
						(itemBg.getHeight() - upgradeReg.getHeight()) / 2,
						upgradeReg, mission);
				// stopAnimation(0) holds the button on its first tile.
				acceptButton.stopAnimation(0);

				// The accept button is registered directly with the scene and added to children.
				battleField.getScene().registerTouchArea(acceptButton);
				children.add(acceptButton);
				// Accept label
				String acceptString = "ACCEPT";
				ChangeableText acceptLabel = new ChangeableText(0, 0,
						battleField.getUnitMenu().creamFont, acceptString, acceptString.length());
				acceptLabel.setColor(1, 1, 1);
				// The ACCEPT label is centred on the button and then scaled to 0.8.
				acceptLabel.setPosition(acceptButton.getWidth() / 2
						- acceptLabel.getWidth() / 2, acceptButton.getHeight()
						/ 2 - acceptLabel.getHeight() / 2);
				acceptLabel.setScale(0.8f);
				acceptButton.attachChild(acceptLabel);

				itemBg.attachChild(acceptButton);
				
				if (battleField.trainingStep == 6) {
					battleField.attachArrowToSpriteSide(acceptButton, true);
				}

			}else if (mission.getMissionId() > battleField.getUserInfo()
					.getCurrStoryBasedMission()) {
				// Ids above the current story mission are locked: a lock icon and a rectangle at
				// 0.4 alpha blended over the row dim it.
				TextureRegion uCountBg = battleField.getTextureLoader().loadTextureRegionFrom(
						"lock_pvp", true);
				Sprite checkSprite = new Sprite((itemBg.getWidth() * .90f)
						- uCountBg.getWidth(), (itemBg.getHeight() - uCountBg
						.getHeight()) / 2, uCountBg);


				Rectangle overLayer = new Rectangle(0, 0, itemBg.getWidth(),
						itemBg.getHeight());
				overLayer.setColor(217f, 205f, 193f, .4f);

				overLayer.setBlendFunction(GL10.GL_SRC_ALPHA,
						GL10.GL_ONE_MINUS_SRC_ALPHA);
				overLayer.setAlpha(0.4f);
				itemBg.attachChild(overLayer);


				itemBg.attachChild(checkSprite);
			}
		} catch (Exception e) {
		}
		return itemBg;
	}

	@Override
	public void hide() {
		// super.hide runs first; then the rows are cleared and scene touch is unbound from the
		// scroll helper.
		super.hide();
		scrollHelper.clearItems();
		scrollHelper.unbindTouch();

	}

	public void refreshScroll() {
		// updateScroll follows reload, so the scroll uses whatever itemIndex the rows now hold.
		scrollHelper.reload();
		updateScroll();
	}

	/**
	 * Load region for the UI Map Area
	 * 
	 */
	private void loadBackground() {
		itemBackground = battleField.getTextureLoader().loadTextureRegionFrom(
				"item_bg", true);
	}
	
	@Override
	public void createCloseButton() {
		// The close button goes at the panel's right edge using scaled widths, then is registered
		// for touch and added to children.
		closeButton = new MissionCloseButton(this, 0, 0, battleField.getBattleSetup().cross);
		closeButton.setPosition(panel.getWidthScaled() - closeButton.getWidthScaled(),
			panel.getScaleY());
		scene.registerTouchArea(closeButton);
		children.add(closeButton);
		this.attachChild(closeButton);
	}
}
