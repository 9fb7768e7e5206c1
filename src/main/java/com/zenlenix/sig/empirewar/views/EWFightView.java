package com.zenlenix.sig.empirewar.views;

import android.content.Context;

import com.zenlenix.sig.dialog.BattleMenu;
import com.zenlenix.sig.engine.database.UnitLoader;
import com.zenlenix.sig.engine.dto.EWMission;
import com.zenlenix.sig.engine.dto.UnitProgressInfo;
import com.zenlenix.sig.engine.entities.LevelInfo;
import com.zenlenix.sig.engine.support.Analytics;
import com.zenlenix.sig.engine.support.Dialogs;
import com.zenlenix.sig.engine.support.Logger;
import com.zenlenix.sig.ew.utils.BattleUnitHud;
import com.zenlenix.sig.ew.utils.EWUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.BaseSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

import app.ui.scroll.clip.entity.ScrollArea;

/**
 * Represents the Battle Units panel. This panel is used for selecting the
 * fighting units and placing in the slots.
 */
public class EWFightView extends BattleMenu implements MapNodeFactory {
	/**
	 * Region of the inner panel that holds the unit icons; centered inside panel5.
	 */
	private TextureRegion panelRegion;

	// background of the slot bar
	private TextureRegion frameRegion;

	// background of the unit icons
	private TextureRegion unitRegion;

	// background of each slot
	private TextureRegion slotRegion;

	// the arrows on the edges of the inner panel
	private TextureRegion arrowRegion;

	// the outer panel holding the slots and units
	private Sprite panel5;

	// the inner panel holding the units
	private Sprite innerPanel;

	// the background holding the slots
	private Sprite slotBar;

	/**
	 * Root of everything this view builds; attached to the view once, at the end of buildLayout.
	 */
	private Entity root;

	/**
	 * Not read or written by any code in this view.
	 */
	int unitIndex = 0;

	/**
	 * Factory id of the player's side; only units whose meta info factoryId equals this are
	 * listed.
	 */
	int side = 1;

	/**
	 * Not read or written by any code in this view.
	 */
	int sideCount = 0;

	/**
	 * Rebuilt on every launchBattle from the non-null slotUnits, in slot order.
	 */
	ArrayList<UnitProgressInfo> selectedUnits = new ArrayList<UnitProgressInfo>();

	/**
	 * Unit held by each slot, or null when the slot is free; its length matches maxSlots.
	 */
	UnitProgressInfo[] slotUnits = new UnitProgressInfo[5];

	// unit icon sprite for each metaInfo id
	Hashtable<Integer, Entity> unitIcons = new Hashtable<Integer, Entity>();

	/**
	 * Units still available per meta info id; a unit leaves this list when it is placed and
	 * returns to it when removed.
	 */
	Hashtable<Integer, List<UnitProgressInfo>> unitsByMeta = new Hashtable<Integer, List<UnitProgressInfo>>();

	/**
	 * Stored from the constructor but not read by any code in this view.
	 */
	int battleSide = 0;

	// the hud for displaying the units in scroller area
	BattleUnitHud hud;

	/**
	 * Count of filled slots; tryPlaceUnit increments it before it searches for a free slot.
	 */
	private int placedCount = 0;

	// number of slots
	private int maxSlots = 5;

	// unit sprites placed in the slots
	Sprite[] placedSprites;

	/**
	 * X offset of the first unit icon from the inner panel's left edge; each later icon sits 10 px
	 * right of the one before it.
	 */
	private int iconStartX = 30;

	// vertical offset of the slot bar from the bottom of the inner panel
	private int barOffsetY = 32;

	// set when a unit icon is pressed
	boolean dragging = false;

	// used for ignoring the tap selection when sliding occurs
	boolean tapEnabled = true;

	/**
	 * Index of the icon that received the last ACTION_DOWN; an ACTION_UP on a different icon is
	 * ignored.
	 */
	int pressedIndex = 0;

	/**
	 * Meta info by id from UnitLoader; every unit's metaInfoId is expected to be present here.
	 */
	Hashtable<Integer, LevelInfo> metaInfos;

	// the Fight button
	AnimatedSprite fightButton;

	/**
	 * The same sprites as slots, held as a list and used by placeUnitSprite for sizing.
	 */
	private List<Sprite> slotList;

	// the list of unit icon sprites
	List<Sprite> unitSprites;

	/**
	 * May be null; the title then stays "FIGHT".
	 */
	EWMission mission;

	// the slot backgrounds in the slot bar
	Sprite[] slots;

	/**
	 * True for each slot that holds a unit; tryPlaceUnit takes the lowest free index.
	 */
	private boolean[] slotOccupied;

	/**
	 * Regions must be loaded before buildLayout because the layout sizes itself from them.
	 */
	public EWFightView(EWBattleField battleField, BattleMenu parent,
			int mySide, int battleSide, EWMission mission) {
		super(battleField, parent);
		this.side = mySide;
		this.battleSide = battleSide;
		this.mission = mission;
		// Both slot arrays must exist before buildLayout, since buildSlots fills slots.
		this.slotOccupied = new boolean[maxSlots];
		slots = new Sprite[maxSlots];
		loadRegions();
		buildLayout();
	}

	/**
	 * Releases the HUD nodes and then refreshes the parent MissionPanel's scroll list, if that is
	 * the parent.
	 */
	@Override
	public void hide() {
		super.hide();
		hud.clearItems();
		hud.unbindTouch();
		if (parentMenu instanceof MissionPanel) {
			((MissionPanel) parentMenu).refreshScroll();
		}
	}

	/**
	 * Order matters: slotBar must exist before buildSlots, and fightButton before addFightLabel.
	 * loadUnits needs innerPanel and root.
	 */
	private void buildLayout() {
		setLabelText("FIGHT");
		if (mission != null)
			setLabelText(mission.getMissionTitle());
		root = new Entity();
		// Centered horizontally on the panel and placed 20 px above its bottom edge.
		panel5 = new Sprite(getPanel().getX()
				+ (getPanel().getWidth() - battleField.getBattleSetup().bgPanel1
						.getWidth()) / 2, getPanel().getY() + getPanel().getHeight()
				- battleField.getBattleSetup().bgPanel1.getHeight() - 20,
				battleField.getBattleSetup().bgPanel1);
		root.attachChild(panel5);
		innerPanel = new Sprite(panel5.getX() + (panel5.getWidth() - panelRegion.getWidth())/2, 
				panel5.getY() + (panel5.getHeight() - panelRegion.getHeight())/2, panelRegion);
		root.attachChild(innerPanel);
		slotBar = new Sprite(innerPanel.getX()
				+ (innerPanel.getWidth() - frameRegion.getWidth()) / 2,
				innerPanel.getY() + innerPanel.getHeight()
						- frameRegion.getHeight() - barOffsetY, frameRegion);
		root.attachChild(slotBar);
		buildSlots();
		TiledTextureRegion region = battleField.getTextureLoader().loadTiledRegionFrom(
				"btn_animated", 1, 2, true);
		// Dividing by 1.6 rather than 2 shifts the button right of center.
		fightButton = new FightButtonSprite(this, panel5.getX()
				+ (panel5.getWidth() - region.getWidth()) / 1.6f,
				(panel5.getY() + panel5.getHeight() - region.getHeight()) - 35,
				region);

		addFightLabel();
		addEdgeArrows(innerPanel);
		fightButton.setScale(1.3f);
		// Frame 0 is the idle frame; FightButtonSprite shows frame 1 while the button is pressed.
		fightButton.stopAnimation(0);
		root.attachChild(fightButton);
		battleField.getScene().registerTouchArea(fightButton);
		children.add(fightButton);

		loadUnits();
		attachChild(root);
	}

	/**
	 * adds arrows on edges of a sprite.
	 */
	private void addEdgeArrows(Sprite sprite) {
		// Arrows use coordinates local to the sprite they are attached to; the right arrow is the
		// mirrored copy.
		Sprite leftArrow = new Sprite(-2, sprite.getHeight() * 0.06f,
				arrowRegion);
		Sprite rightArrow = new Sprite(sprite.getWidth() - leftArrow.getWidth(), 
				sprite.getHeight() * 0.06f, arrowRegion.clone());
		rightArrow.setFlippedHorizontal(true);
		sprite.attachChild(leftArrow);
		sprite.attachChild(rightArrow);
	}

	/**
	 * Slots are laid out left to right, 2 px apart, starting 2.5% of the bar width in. With a 400
	 * px bar the margin is 10 px.
	 */
	private void buildSlots() {
		slotList = new ArrayList<Sprite>();
		for (int i = 0; i < slots.length; i++) {
			slots[i] = new Sprite(0, 0, slotRegion);
			slotList.add(slots[i]);
		}
		// set the x,y for the slots and add them to scene
		final float SLOT_MARGIN_X = slotBar.getWidth() * 0.025f;
		slots[0].setPosition(SLOT_MARGIN_X, slotBar.getHeight() / 2
				- slots[0].getHeight() / 2);
		slotBar.attachChild(slots[0]);

		for (int i = 1; i < slots.length; i++) {
			final float MINOR_SPACING = 2;
			slots[i].setPosition(
					slots[i - 1].getX() + slots[i].getWidth() + MINOR_SPACING,
					slots[i - 1].getY());
			slotBar.attachChild(slots[i]);
		}
	}

	private void addFightLabel() {
		ChangeableText fightlabel = new ChangeableText(0, 0, battleField
				.getUnitMenu().labelFont, "FIGHT");
		fightlabel.setPosition(
				fightButton.getWidth() / 2 - fightlabel.getWidth() / 2,
				fightButton.getHeight() / 2 - fightlabel.getHeight() / 2);
		fightButton.attachChild(fightlabel);
	}

	/**
	 * creates a sprite scrolling area for the units
	 */
	private ScrollArea createScrollArea() {
		final int scrollX, scrollY, scrollCx, scrollCy;
		// The scroll area spans from 20% to 80% of the camera width, and from 10% of its height
		// for a height of 62%.
		scrollX = (int) ((battleField.camera.getWidth() * 0.20f));
		scrollY = (int) ((battleField.camera.getHeight() * 0.1f));
		float fracSide = (int) battleField.camera.getWidth() * 0.6f;
		scrollCx = (int) (fracSide);
		scrollCy = (int) (battleField.camera.getHeight() * 0.62f);
		ScrollArea scrollArea = new ScrollArea(battleField.getScene(), scrollX,
				scrollY, scrollCx, scrollCy);
		scrollArea.attachChild(hud);
		return scrollArea;
	}

	/**
	 * Loads units to the scrolling HUD area for units
	 */
	private void loadUnits() {
		metaInfos = new UnitLoader().loadUnits(battleField);
		placedSprites = new Sprite[maxSlots];

		unitSprites = new ArrayList<Sprite>();
		float iconX = innerPanel.getX() + iconStartX;
		final float SPACING_Y = 15;
		float iconY = innerPanel.getY() + SPACING_Y;
		int iconIndex = 0;
		// One failing unit is logged and skipped so the other units can still load.
		for (int i = 0; i < battleField.getUnitList().size(); i++) {
			if ((side == metaInfos.get(
					battleField.getUnitList().get(i).metaInfoId).factoryId)
					&& !battleField.getUnitList().get(i).getIsEngaged()) {
				try {
					// if there's more than 1 units with same MetaInfo id then
					// we
					// increase
					// the count and don't load the icon again
					if (unitIcons.containsKey(battleField.getUnitList().get(i).metaInfoId)) {
						ChangeableText countText = (ChangeableText) unitIcons
								.get(battleField.getUnitList().get(i).metaInfoId).getChild(1);
						int newCount = Integer.parseInt(countText.getText()) + 1;
						countText.setText("" + newCount);
					} else { // otherwise load a new icon for this unit in
								// scrolling area
						if (iconIndex > 0) {
							final float previousX = unitSprites.get(iconIndex - 1).getX();
									
							iconX = previousX + unitSprites.get(iconIndex - 1).getWidth() + 10;
						}
						unitIcons.put(battleField.getUnitList().get(i).metaInfoId,
									createUnitIcon(iconIndex,battleField.getUnitList().get(i).metaInfoId, iconX,iconY));
						iconIndex++;
					}

					if (!unitsByMeta.containsKey(battleField.getUnitList().get(i).metaInfoId)) {
						unitsByMeta.put(battleField.getUnitList().get(i).metaInfoId,
									new ArrayList<UnitProgressInfo>());
					}
					unitsByMeta.get(battleField.getUnitList().get(i).metaInfoId).add(
								battleField.getUnitList().get(i));
				} catch (Exception e) {
					Logger.logException(e);
				}
			}
		}
		// An empty list only triggers a toast; the view is still shown.
		if (iconIndex == 0) {
			Dialogs.showToast((Context) battleField,
					"You don't have Battle units for this fight");
		}

		// point the arrow sprite to the units sprite if training step = 6
		if (battleField.trainingStep == 6 && unitSprites.size() > 0) {
			battleField.attachArrowToSprite((BaseSprite) unitSprites.get(0));
		}

		// The HUD is created after the icons because it pulls unitSprites through getNodes.
		hud = new BattleUnitHud(battleField, this, false);
		ScrollArea scrollArea = createScrollArea();
		root.attachChild(scrollArea);
	}

	/**
	 * Creates a sprite as an icon for the given unit type
	 */
	private Entity createUnitIcon(int index, int metaInfoId, float x, float y) {
		Entity icon;
		try {
			final int MAX_COUNT_LENGTH = 3;
			LevelInfo levelInfo = metaInfos.get(metaInfoId);
			TextureRegion iconRegion = battleField.getTextureLoader().loadTextureRegion(
					levelInfo.getImageName());
			UnitIconSprite unitIcon = new UnitIconSprite(this,x, y, unitRegion,index,metaInfoId,iconRegion);
			unitIcon.attachChild(EWUtils.createCenteredSprite(unitIcon, iconRegion, 0, 0));

			// the countText
			ChangeableText countText = new ChangeableText(13, 4, battleField
					.getUnitMenu().whiteFont, "1", MAX_COUNT_LENGTH);
			unitIcon.attachChild(countText);
			unitSprites.add(unitIcon);
			icon = unitSprites.get(index);
		} catch (Exception ex) {
			icon = null;
			Logger.logException(ex);
		}
		return icon;
	}

	/**
	 * 
	 * Tries to place units from currently selected group into a free slot on
	 * the grid.
	 * 
	 * @return true if unit was placed
	 */
	boolean tryPlaceUnit(int metaInfoId, int index, TextureRegion iconRegion) {
		int i;
		boolean result = false;
		try {
			if (placedCount < maxSlots) {
				placedCount++;

				// reserve a slot for this unit
				for (i = 0; i < slotOccupied.length; i++) {
					if (!slotOccupied[i]) {
						slotOccupied[i] = true;
						// point the selected unit in a new slot
						if (unitsByMeta.get(metaInfoId).size() > 0) {
							int strongest = findStrongestUnit(metaInfoId);
							slotUnits[i] = unitsByMeta.get(metaInfoId).get(
									strongest);
							unitsByMeta.get(metaInfoId).remove(strongest);
						}
						// place the unit sprite in the current slot of
						// panel
						placeUnitSprite(i, metaInfoId, iconRegion,
								slotUnits[i].rank);
						result = true;
						break;
					}
				}

				// The loop ran without finding a free slot.
				if (i == slotOccupied.length) {
					Dialogs.showToast((Context) battleField, "full");
				}
			}
		} catch (Exception ex) {
			Logger.logException(ex);
		}

		return result;
	}

	/**
	 * places the given unit into the given slot
	 */
	private void placeUnitSprite(int slot, int metaInfoId, TextureRegion img,
			int rank) {
		// Scales the image down to fit inside the slot with 10 px to spare; smaller images keep
		// their own size.
		int h;
		h = fitHeight(slotList.get(slot), img);
		int w;
		w = fitWidth(slotList.get(slot), img);
		final float x, y;
		x = slotList.get(slot).getX() + (slotList.get(slot).getWidth() - w) / 2;
		y = slotList.get(slot).getY() + (slotList.get(slot).getHeight() - h)
				/ 2;
		placedSprites[slot] = new PlacedUnitSprite(this, x, y, img, slot,metaInfoId);

		// The rank badge and the unit sprite are both children of the slot, so RemoveUnitTask's
		// detachChildren clears both.
		Sprite rank_sgn = new Sprite(slots[slot].getWidth() * 0.09f, 5,
				battleField.getBattleController().getRankRegion(rank));
		slots[slot].attachChild(rank_sgn);

		// add attachments to slot background
		slots[slot].attachChild(EWUtils.positionIcon(slots[slot], placedSprites[slot], 0, 0));
		battleField.getScene().registerTouchArea(placedSprites[slot]);
		children.add(placedSprites[slot]);
	}

	/**
	 * called from the touch of the unit in the slot area
	 */
	void removeUnit(int slot, int metaInfoId) {
		if (placedCount >= 0) {
			placedCount--;
			// update the counter of sprite text
			ChangeableText countText = (ChangeableText) unitIcons.get(metaInfoId)
					.getChild(1);
			int count = Integer.parseInt(countText.getText());
			count += 1;
			countText.setText("" + count);

			slotOccupied[slot] = false;
			unitsByMeta.get(slotUnits[slot].metaInfoId).add(slotUnits[slot]);
			slotUnits[slot] = null;
			try {
				battleField.getEngine().runOnUpdateThread(new RemoveUnitTask(this, slot));
			} catch (Exception e) {
				Logger.logException(e);
			}
		}
	}

	/**
	 * Example: an 80 px slot with a 75 px image gives 70, since 75 + 10 exceeds 80.
	 */
	private int fitHeight(Sprite slot, TextureRegion img) {
		if (img.getHeight() + 10 > slot.getHeight()) {

			return (int) (slot.getHeightScaled()) - 10;
		} else {
			return img.getHeight();
		}
	}

	private int fitWidth(Sprite slot, TextureRegion img) {
		if (img.getWidth() + 10 > slot.getWidth()) {

			return (int) (slot.getWidth()) - 10;
		} else {
			return img.getWidth();
		}
	}

	/**
	 * Used by the Start Fight button. Starts the battle according to the groups
	 * or units placed inside the slots
	 */
	final void startFight() {
		if (placedCount > 0) {
			launchBattle();
		} else {
			Dialogs.showToast((Context) battleField,
					"Battle units you selected to fight are not enough");
		}
	}

	/**
	 * initiates the units battle according to user's tap on "Fight" button
	 */
	private void launchBattle() {
		// prepareFight runs before the placedCount check.
		this.battleField.beginBattle();
		if (placedCount > 0) {
			selectedUnits = new ArrayList<UnitProgressInfo>();
			for (int i = 0; i < slotUnits.length; i++) {
				if (slotUnits[i] != null) {
					selectedUnits.add(slotUnits[i]);
					trackSelection(metaInfos.get(slotUnits[i].metaInfoId)
							.getName());
				}
			}
			battleField.startUnitLoad(selectedUnits, this);
		} else {
			Dialogs.showToast((Context) battleField,
					"Battle units you selected to fight are not enough");
		}
	}

	/**
	 * Creates the close button
	 */
	@Override
	public void createCloseButton() {
		closeButton = new CloseButtonSprite(this,0,0,battleField.getBattleSetup().cross);
		// The Y position is the panel's vertical scale factor, not a pixel coordinate.
		closeButton.setPosition(panel.getWidthScaled()
				- closeButton.getWidthScaled(),
				panel.getScaleY());
		scene.registerTouchArea(closeButton);
		children.add(closeButton);
		attachChild(closeButton);
	}

	// method from MapNodeFactory interface
	@Override
	public ArrayList<Object> getNodes() {
		ArrayList<Object> memento = new ArrayList<Object>();
		memento.addAll(unitSprites);
		return memento;
	}

	@Override
	public Entity createNode(Object mapObject, int row, int column) {
		Sprite sprite = (Sprite) mapObject;
		battleField.getScene().registerTouchArea(sprite);
		children.add(sprite);
		return sprite;
	}

	private void loadRegions() {
		panelRegion = battleField.getTextureLoader().loadTextureRegionFrom("bg_panel5", true);
		frameRegion = battleField.getTextureLoader().loadTextureRegionFrom(
				"bg_panel3_brown_new", true);
		unitRegion = battleField.getTextureLoader().loadTextureRegionFrom("box7_bg_new",
				true);
		slotRegion = battleField.getTextureLoader().loadTextureRegionFrom("box7_bg_new",
				true);
		arrowRegion = battleField.getTextureLoader().loadTextureRegionFrom("next-button",
				true);
	}

	// index of the highest ranked unit of the given type
	private int findStrongestUnit(int metaInfo) {
		int strongest = 0;
		int strength = 0;
		for (int i = 0; i < unitsByMeta.get(metaInfo).size(); i++) {
			if (unitsByMeta.get(metaInfo).get(i).rank > strength) {
				strength = unitsByMeta.get(metaInfo).get(i).rank;
				strongest = i;
			}
		}
		return strongest;
	}

	private void trackSelection(String unitName) {
		HashMap<String, String> artifact = new HashMap<String, String>();
		artifact.put("UnitName", unitName + "");
		if (battleField.isStoryBasedMission()) {
			Analytics.logEventWithParams(
					"Campaign, Select fighting Unit", artifact);
		} else {
			Analytics.logEventWithParams("Fight, Select fighting Unit",
					artifact);
		}
	}
}
