/*
 * Shows a promotional offer popup in which the player picks three units from up to five offered
 * boxes, sees a running discounted price, and buys them through a server call. The constructor
 * loads the textures and then builds the node tree. The "Add" labels must exist before any box is
 * touched, because free slots are found from their visibility. Box touches go through
 * onUnitSelected, which updates offerUnitIds, selectedCount and totalCost together, and touches on
 * slot sprites undo those three. The accept button runs confirmPurchase, which sends the picked
 * IDs on a worker thread and applies the reply on the handler's thread.
 */
package com.zenlenix.sig.empirewar.views;

import android.os.Handler;
import android.widget.Toast;

import com.zenlenix.sig.dialog.MissionPopup;
import com.zenlenix.sig.engine.dto.AvailOffersBO;
import com.zenlenix.sig.engine.dto.CallParamsBO;
import com.zenlenix.sig.engine.dto.SIGServerResponse;
import com.zenlenix.sig.engine.dto.UserInfo;
import com.zenlenix.sig.engine.entities.LevelInfo;
import com.zenlenix.sig.engine.error.CodedException;
import com.zenlenix.sig.engine.model.ResourceItem;
import com.zenlenix.sig.engine.hud.ServerClient;
import com.zenlenix.sig.engine.support.Analytics;
import com.zenlenix.sig.engine.support.Dialogs;
import com.zenlenix.sig.engine.support.Logger;
import com.zenlenix.sig.ew.battle.FontLoader;
import com.zenlenix.sig.ew.battle.ResourceLoadScreen;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class AvailOfferScene extends MissionPopup {
	private AvailOffersBO offer;
	private TextureRegion panelRegion, brownPanelRegion, boxRegion,
			slotRegion, badgeRegion;
	/**
	 * Unit sprite shown in each of the three slots, indexed by slot 0 to 2; an entry keeps its
	 * sprite after that sprite is detached.
	 */
	Sprite[] selectedSprites;
	private Sprite slot1, slot2, slot3, slotsPanel, offerPanel, innerPanel;
	/**
	 * The three slot backgrounds in left-to-right order, so placeUnitInSlot can reach a slot by
	 * index.
	 */
	private List<Sprite> slotSprites;
	List<Sprite> offerSprites;
	/**
	 * Picked unit IDs in the order they were picked; a unit picked twice appears twice, and
	 * confirmPurchase hands this list to the offer before sending.
	 */
	private List<Integer> offerUnitIds;
	/**
	 * Created on the thread that constructs the scene, so the request thread posts its results
	 * back to that thread's looper.
	 */
	final Handler handler = new Handler();
	/**
	 * selectedCount counts picks toward the offer's minimum; totalCost is the undiscounted sum of
	 * the picked units' getMinValue, kept in step by computeDiscountedPrice.
	 */
	private int selectedCount = 0, totalCost = 0;
	private ChangeableText priceText, descriptionText, addText1, addText2,
			addText3;
	AnimatedSprite acceptButton;
	private Entity rootEntity;

	public AvailOfferScene(EWMain activity1, MissionPopup parent,
			AvailOffersBO offer) {
		super(activity1, parent);
		// A null offer builds nothing and closes the popup at once.
		if (offer != null) {
			this.offer = offer;
			// Textures come first because getNodes builds its sprites from these regions.
			loadTextures();
			getNodes();
			HashMap<String, String> loggerMap = new HashMap<String, String>();
			loggerMap.put("ItemID", offer.getOfferType()+"");
			Analytics.logEventWithParams("Promtional Offer , Viewed",
					loggerMap);
		} else
			dismiss();
	}

	private void getNodes() {
		rootEntity = new Entity();
		// Centres the HUD panel1Bg horizontally on the popup panel and places it 20 pixels above
		// the panel's bottom edge.
		float x = getPanel().getX()
				+ (getPanel().getWidth() - ((ResourceLoadScreen) activity.getHudController()).panel1Bg
						.getWidth()) / 2;
		float y = getPanel().getY() + getPanel().getHeight()
				- ((ResourceLoadScreen) activity.getHudController()).panel1Bg.getHeight() - 20;
		offerPanel = new Sprite(x, y, ((ResourceLoadScreen) activity.getHudController()).panel1Bg);
		rootEntity.attachChild(offerPanel);

		// The inner panel is centred both ways inside the offer panel; the brown slots panel is
		// centred horizontally inside the inner panel and sits 19 pixels above its bottom.
		x = offerPanel.getX()
				+ (offerPanel.getWidth() - panelRegion.getWidth()) / 2;
		y = offerPanel.getY()
				+ (offerPanel.getHeight() - panelRegion.getHeight()) / 2;
		innerPanel = new Sprite(x, y, panelRegion);
		rootEntity.attachChild(innerPanel);

		x = innerPanel.getX()
				+ (innerPanel.getWidth() - brownPanelRegion.getWidth()) / 2;
		y = innerPanel.getY() + innerPanel.getHeight()
				- brownPanelRegion.getHeight() - 19;
		slotsPanel = new Sprite(x, y, brownPanelRegion);
		rootEntity.attachChild(slotsPanel);
		activity.getZoomCamera().setCenter(200, 1560);
		// createSlots needs slotsPanel, since the slots are attached to it and placed in its local
		// coordinates.
		createSlots();

		// The accept button is centred horizontally on the offer panel, 32 pixels up from its
		// bottom.
		x = offerPanel.getX()
				+ (offerPanel.getWidth() - ((ResourceLoadScreen) activity.getHudController()).acceptBtn
						.getWidth()) / 2;
		y = offerPanel.getY() + offerPanel.getHeight()
				- ((ResourceLoadScreen) activity.getHudController()).acceptBtn.getHeight() - 32;
		TiledTextureRegion clonedRegion = ((ResourceLoadScreen) activity.getHudController()).btnAnimated
				.clone();
		acceptButton = new AnimatedSprite(x, y, clonedRegion) {
			public boolean onAreaTouched(TouchEvent touchEvent,
					float touchAreaLocalX, float touchAreaLocalY) {
				// A press dims and enlarges the button's parent entity, a cancel restores it, and
				// a release runs confirmPurchase before restoring; every path returns false.
				switch (touchEvent.getAction()) {
				case TouchEvent.ACTION_DOWN:
					try {
						getParent().setColor(0.7f, 0.7f, 0.7f);
						getParent().setScale(1.3f);
					} catch (Exception e) {
						Logger.logException(e);
					}
					break;
				case TouchEvent.ACTION_MOVE:
					break;
				case TouchEvent.ACTION_CANCEL:
					try {
						getParent().setColor(1f, 1f, 1f);
						getParent().setScale(1f);
					} catch (Exception e) {
						Logger.logException(e);
					}
					break;
				case TouchEvent.ACTION_UP:
					confirmPurchase();
					try {
						getParent().setColor(1f, 1f, 1f);
						getParent().setScale(1f);
						return false;
					} catch (Exception e) {
						Logger.logException(e);
					}
					break;
				}
				return false;
			}
		};
		// Holds the button on frame 1 of its tiled region and enlarges it by 1.3.
		acceptButton.stopAnimation(1);
		acceptButton.setScale(1.3f);
		Font font = ((FontLoader) activity.getDataController()).whiteFont;
		Text text = new Text(0, 0, font, "Accept");
		text.setPosition(acceptButton.getWidth() / 2 - text.getWidth() / 2,
				acceptButton.getHeight() / 2 - text.getHeight() / 2);
		acceptButton.attachChild(text);
		rootEntity.attachChild(acceptButton);
		registerAndAddTouchArea(acceptButton);

		// Units and labels come after the panels because both position themselves against
		// innerPanel and slotsPanel.
		addOfferUnits(offer.getOfferUnits());
		addLabels();
		attachChild(rootEntity);
		// The badge is the last child added to rootEntity, so it draws above the rest.
		rootEntity.attachChild(createBadge());
		activity.getEngine().getScene().setOnSceneTouchListener(activity);
	}

	private void createSlots() {
		slot1 = new Sprite(0, 0, slotRegion);
		// Spaces the three equal slots 13 pixels apart around the panel centre: with a 400-wide
		// panel and 100-wide slots, slot1 x = 200 - 150 - 10 = 40, slot2 = 153, slot3 = 266.
		slot1.setPosition(slotsPanel.getWidth() / 2 - slot1.getWidth() * 3 / 2
				- 10, slotsPanel.getHeight() / 2 - slot1.getHeight() / 2 - 5);
		slotsPanel.attachChild(slot1);
		slot2 = new Sprite(0, 0, slotRegion);
		slot2.setPosition(slot1.getX() + slot2.getWidth() + 13, slot1.getY());
		slotsPanel.attachChild(slot2);

		slot3 = new Sprite(0, 0, slotRegion);
		slot3.setPosition(slot2.getX() + slot3.getWidth() + 13, slot1.getY());
		slotsPanel.attachChild(slot3);
		slotSprites = new ArrayList<Sprite>();
		slotSprites.add(slot1);
		slotSprites.add(slot2);
		slotSprites.add(slot3);
	}

	private Sprite createBadge() {
		// Places the badge so it overhangs the popup panel's top-left corner by one eighth of its
		// own width and height.
		Sprite badgeSprtie = new Sprite(0, 0, badgeRegion);
		badgeSprtie.setPosition(getPanel().getX() - badgeSprtie.getWidth() / 8,
				getPanel().getY() - badgeSprtie.getHeight() / 8);
		return badgeSprtie;
	}

	@Override
	public void scheduleRemoval() {
		// After the normal removal, MissionPopup.currPopup is cleared on the engine's update
		// thread.
		super.scheduleRemoval();
		scheduleUpdate();
	}

	/**
	 * Needs exactly three selected units and enough coins for the discounted price; otherwise
	 * shows a toast and, when short of coins, the in-app purchase view.
	 */
	final void confirmPurchase() {
		((EWMain) activity).getSoundManager().playSound(5, false);
		if (selectedCount == 3) {
			// Coins are checked against the discounted price shown on the label.
			if (activity.getPlayerHud().getUserInfo().getCoins() >= (int) Math
					.floor(totalCost - (totalCost / 100f) * offer.getDiscount())) {
				HashMap<String, String> loggerMap = new HashMap<String, String>();
				loggerMap.put("ItemID", offer.getOfferType()+"");
				Analytics.logEventWithParams(
						"Promtional Offer , Availed", loggerMap);

				((GameHud) activity.getPlayerHud()).setWaitVisible(true);
				// offers is the same object as offer, so the offer's own unit list becomes the
				// picked IDs; handleResponse relies on offer.getOfferUnits() matching offerUnitIds
				// index by index.
				AvailOffersBO offers = offer;
				offers.setOfferUnits(offerUnitIds);
				sendOfferRequest(offers);
				// The popup closes right away, and the purchase result arrives later through
				// handleResponse.
				dismiss();
			} else {
				Dialogs.showToast(activity,
						"Please Buy EP to avail offer");
				InAppOffersView inAppOffersView = new InAppOffersView(
						(EWMain) activity, null);
				inAppOffersView.show();
			}
		} else
			Dialogs.showToast(activity, "Please Select 3 units.");
	}

	private void scheduleUpdate() {
		try {
			activity.getEngine().runOnUpdateThread(new Runnable() {
				public void run() {
					MissionPopup.currPopup = null;
				}
			});
		} catch (Exception e) {
			Logger.logException(e);
		}
	}

	private void addLabels() {
		showLabel("OFFER");
		// The description's capacity is its own length; it is scaled to 0.8, centred on innerPanel
		// and placed 5 pixels below its top.
		descriptionText = new ChangeableText(0, 0, ((FontLoader) activity.getDataController()).whiteFont,
				offer.getDescription(), offer.getDescription().length());
		descriptionText.setScale(0.8f);
		descriptionText.setPosition(innerPanel.getX()
				+ (innerPanel.getWidth() - descriptionText.getWidth()) / 2,
				innerPanel.getY() + 5);
		rootEntity.attachChild(descriptionText);
		// Capacity 20 holds " Buy for " and " EP" plus up to eight digits; the price is centred on
		// slotsPanel, 10 pixels above its bottom.
		priceText = new ChangeableText(0, 0, ((FontLoader) activity.getDataController()).whiteFont,
				" Buy for  0  EP ", 20);
		priceText.setPosition(slotsPanel.getX()
				+ (slotsPanel.getWidthScaled() - priceText.getWidth()) / 2,
				slotsPanel.getY() + slotsPanel.getHeightScaled()
						- priceText.getHeight() - 10);
		rootEntity.attachChild(priceText);

		// add button label
		addText1 = new ChangeableText(0, 0, ((FontLoader) activity.getDataController()).creamFont, "Add",
				3);
		addText1.setColor(0.2f, 0.2f, 0.2f);
		addText1.setScale(0.6f);
		addText1.setPosition(slot1.getWidth() / 2 - addText1.getWidth() / 2,
				slot1.getHeight() / 2 - addText1.getHeight() / 2);
		slot1.attachChild(addText1);
		addText2 = new ChangeableText(0, 0, ((FontLoader) activity.getDataController()).creamFont, "Add",
				3);
		addText2.setColor(0.2f, 0.2f, 0.2f);
		addText2.setScale(0.6f);
		addText2.setPosition(slot2.getWidth() / 2 - addText2.getWidth() / 2,
				slot2.getHeight() / 2 - addText2.getHeight() / 2);
		slot2.attachChild(addText2);
		addText3 = new ChangeableText(0, 0, ((FontLoader) activity.getDataController()).creamFont, "Add",
				3);
		addText3.setColor(0.2f, 0.2f, 0.2f);
		addText3.setScale(0.6f);
		addText3.setPosition(slot3.getWidth() / 2 - addText3.getWidth() / 2,
				slot3.getHeight() / 2 - addText3.getHeight() / 2);
		slot3.attachChild(addText3);
	}

	// add a box for each offered unit, at most five
	private void addOfferUnits(final List<Integer> offerUnits) {
		// Resets the selection containers, so this must run before any box can be touched.
		selectedSprites = new Sprite[3];
		offerUnitIds = new ArrayList<Integer>();
		offerSprites = new ArrayList<Sprite>();
		// With a 600-wide inner panel and 90-wide boxes: 5 * (90 + 15) = 525, (600 - 525) / 2 =
		// 37.5, plus 10 and 25 gives x = innerX + 72.5, and y ends at innerY + 30.
		float x = innerPanel.getX();
		float y = 20;
		x += (innerPanel.getWidth() - 5 * (((ResourceLoadScreen) activity.getHudController()).box2Bg
				.getWidth() + 15)) / 2 + 10;
		x += 25;
		y += innerPanel.getY() + 10;
		// Only the first five IDs get boxes; after the first, x comes from the previous box, which
		// addUnitSprite placed 5 pixels left of its x, so boxes end up box width plus 10 apart.
		for (int i = 0; i < offerUnits.size() && i < 5; i++)
		{
			try {
				if (i > 0) {
					x = offerSprites.get(i - 1).getX();
					x = x + offerSprites.get(i - 1).getWidth() + 15;
				}
				addUnitSprite(i, offerUnits.get(i), x, y);
			} catch (Exception e) {
				Logger.logException(e);
			}
		}
	}

	private void addUnitSprite(final int i, final int unitId, float x, float y) {
		try {
			// Looks the unit up by ID in the user unit manager and loads its image; the same
			// lookup gives the price shown below the box.
			TextureRegion unitRegion = activity.getTextureLoader().loadTextureRegion(((LevelInfo) ((EWMain) activity).getUserUnitManager().getUnits().get(unitId)).getImageName());
			// Releasing a touch on the box selects its unit, and returning true consumes the
			// touch.
			offerSprites.add(new Sprite(x - 5, y, boxRegion) {

				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
						final float pTouchAreaLocalX,
						final float pTouchAreaLocalY) {
					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
						onUnitSelected(unitId, i, unitRegion);
					}
					return true;
				}
			});
			// The price tag is a button frame whose centre sits on the box's bottom edge; its text
			// is centred using the tag's unscaled size before the tag is scaled to 0.6 by 0.8.
			AnimatedSprite label = new AnimatedSprite(0, 0, ((ResourceLoadScreen) activity.getHudController()).btnAnimated
					.clone());
			label.stopAnimation(1);
			label.setPosition(offerSprites.get(i).getWidthScaled() / 2
					- label.getWidthScaled() / 2, offerSprites.get(i)
					.getHeightScaled()
					- label.getHeightScaled() / 2);
			String discountedPrice = "" + ((LevelInfo) ((EWMain) activity).getUserUnitManager().getUnits().get(unitId)).getMinValue();
			Text unitLabel = new Text(0, 0, ((FontLoader) activity.getDataController()).whiteFont, discountedPrice
					+ " EP");
			unitLabel.setPosition(label.getWidthScaled() / 2
					- unitLabel.getWidthScaled() / 2, label.getHeight() / 2
					- unitLabel.getHeightScaled() / 2);
			label.setScale(0.6f, 0.8f);
			label.attachChild(unitLabel);
			offerSprites.get(i).attachChild(label);
			// The box is attached and registered first, and the unit image is attached after it so
			// it draws on top; the image is not registered, so touches over it reach only the box.
			rootEntity.attachChild(offerSprites.get(i));
			registerAndAddTouchArea((Scene.ITouchArea) offerSprites.get(i));
			rootEntity.attachChild(createScaledSprite(offerSprites.get(i),
					unitRegion));
		} catch (Exception e) {
			Logger.logException(e);
		}
	}

	// select unit and place it in a free slot
	final void onUnitSelected(int unitId, int index, TextureRegion unitRegion) {
		try {
			// Only picks below the offer's minimum change the list, count and price; selectSlot
			// still runs and does nothing once no "Add" is visible.
			if (selectedCount < this.offer.getMinUnitsToBuy()) {
				selectedCount++;
				offerUnitIds.add(unitId);
				priceText.setText(" Buy for "
						+ computeDiscountedPrice(1, unitId) + " EP");
			}
			selectSlot(index, unitId, unitRegion);
			((EWMain) activity).getSoundManager().playSound(5, false);
		} catch (Exception e) {
			Logger.logException(e);
		}
	}

	private Sprite createScaledSprite(Sprite offerBox,
			TextureRegion unitToAddRegion) {
		Sprite scaledSprite;
		// Box 100x100: an image of 120x95 is over box size minus 10 in both sides and is drawn at
		// 90x90, centred; one of 120x80 fails the height test, keeps its size and spills 10 pixels
		// past each side.
		if ((unitToAddRegion.getWidth() + 10) > offerBox.getWidth()
				&& (unitToAddRegion.getHeight() + 10) > offerBox.getHeight()) {
			scaledSprite = new Sprite(0, 0, offerBox.getWidth() - 10,
					offerBox.getHeight() - 10, unitToAddRegion);
			scaledSprite.setPosition(
					offerBox.getX()
							+ (offerBox.getWidthScaled() - scaledSprite
									.getWidthScaled()) / 2,
					offerBox.getY()
							+ (offerBox.getHeightScaled() - scaledSprite
									.getHeightScaled()) / 2);
		} else
			scaledSprite = new Sprite(
					offerBox.getX()
							+ (offerBox.getWidthScaled() - unitToAddRegion
									.getWidth()) / 2,
					offerBox.getY()
							+ (offerBox.getHeightScaled() - unitToAddRegion
									.getHeight()) / 2, unitToAddRegion);
		return scaledSprite;
	}

	// place the unit in the first slot that still shows "Add"
	private void selectSlot(final int addPosition, final int unitId,
			TextureRegion unitToAddRegion) {
		// Fills the lowest-numbered free slot; each branch breaks, so at most one slot is filled,
		// and with no free slot the loop passes three times without effect.
		for (int i = 0; i < 3; i++) {
			try {
				if (addText1.isVisible()) {
					placeUnitInSlot(0, unitId, unitToAddRegion);
					break;
				} else if (addText2.isVisible()) {
					placeUnitInSlot(1, unitId, unitToAddRegion);
					break;
				} else if (addText3.isVisible()) {
					placeUnitInSlot(2, unitId, unitToAddRegion);
					break;
				}
			} catch (Exception e) {
				Logger.logException(e);
				break;
			}
		}
	}

	private void placeUnitInSlot(final int i, final int unitId,
			TextureRegion unitToAddRegion) {
		// The x and y worked out here are replaced by attachSlotSprite, which centres the sprite
		// again in the slot's own coordinates.
		float height = getFittedHeight(slotSprites.get(i), unitToAddRegion);
		float width = getFittedWidth(slotSprites.get(i), unitToAddRegion);
		float x = slotSprites.get(i).getX()
				+ (slotSprites.get(i).getWidth() - width) / 2;
		float y = slotSprites.get(i).getY()
				+ (slotSprites.get(i).getHeight() - height) / 2;

		// Hiding "Add" marks the slot taken, so the next selectSlot call moves on to the following
		// slot.
		setSlotVisible(i, false);
		selectedSprites[i] = new Sprite(x, y, unitToAddRegion) {
			public boolean onAreaTouched(TouchEvent sceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// A press on a placed unit undoes the pick: removeUnitFromSlot restores count,
				// list, price and the "Add" label, and the sprite is detached here and again on
				// the update thread.
				if (sceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					removeUnitFromSlot(i, unitId);
					detachSlotSprite(i);
				}
				return true;
			}
		};
		selectedSprites[i].setSize(width, height);
		attachSlotSprite(i, selectedSprites[i]);
		registerAndAddTouchArea(selectedSprites[i]);
	}

	private void attachSlotSprite(int i, Sprite spriteToAttach) {
		switch (i) {
		case 0:
			// Centres the sprite in its slot, shifted 5 pixels left, in the slot's local
			// coordinates.
			spriteToAttach.setPosition(slot1.getWidth() / 2
					- selectedSprites[i].getWidth() / 2 - 5, slot1.getHeight()
					/ 2 - selectedSprites[i].getHeight() / 2);
			slot1.attachChild(spriteToAttach);
			break;
		case 1:
			spriteToAttach.setPosition(slot2.getWidth() / 2
					- selectedSprites[i].getWidth() / 2 - 5, slot2.getHeight()
					/ 2 - selectedSprites[i].getHeight() / 2);
			slot2.attachChild(spriteToAttach);
			break;
		case 2:
			spriteToAttach.setPosition(slot3.getWidth() / 2
					- selectedSprites[i].getWidth() / 2 - 5, slot3.getHeight()
					/ 2 - selectedSprites[i].getHeight() / 2);
			slot3.attachChild(spriteToAttach);
			break;
		}
	}

	private void removeUnitFromSlot(int slot, int unitId) {
		((EWMain) activity).getSoundManager().playSound(9, false);
		// indexOf boxes the int, and its int result picks List.remove(int index), so the first
		// entry equal to the ID is removed.
		offerUnitIds.remove(offerUnitIds.indexOf(unitId));
		selectedCount--;
		priceText.setText(" Buy for " + computeDiscountedPrice(-1, unitId)
				+ " EP");
		setSlotVisible(slot, true);
		try {
			// Unregistering and detaching are deferred to the engine's update thread instead of
			// being done inside the touch callback.
			activity.getEngine().runOnUpdateThread(new Runnable() {
				public void run() {
					unregisterAndRemoveTouchArea(selectedSprites[slot]);
					detachSlotSprite(slot);
				}
			});
		} catch (Exception e) {
			Logger.logException(e);
		}
	}

	private void detachSlotSprite(int i) {
		switch (i) {
		case 0:
			slot1.detachChild(selectedSprites[i]);
			break;
		case 1:
			slot2.detachChild(selectedSprites[i]);
			break;
		case 2:
			slot3.detachChild(selectedSprites[i]);
			break;

		}
	}

	private void setSlotVisible(int slot, boolean visible) {
		if (slot == 0)
			addText1.setVisible(visible);
		else if (slot == 1)
			addText2.setVisible(visible);
		else if (slot == 2)
			addText3.setVisible(visible);
	}

	/**
	 * Adds quantity times the unit's getMinValue to the running totalCost and returns that total
	 * less getDiscount percent, rounded down; call it exactly once per add (+1) or remove (-1) or
	 * the total drifts.
	 */
	private int computeDiscountedPrice(int quantity, int unitId) {
		totalCost = totalCost
				+ quantity
				* ((LevelInfo) ((EWMain) activity).getUserUnitManager().getUnits().get(unitId)).getMinValue();
		// percent is an amount, not a rate: for totalCost 250 and discount 20 it is 2.5 * 20 = 50,
		// giving 200; for 125 and 15 it is 18.75, giving floor(106.25) = 106.
		float percent = (totalCost / 100f) * offer.getDiscount();
		float discountedPrice = (float) Math
				.floor(totalCost - percent);
		return (int) discountedPrice;// truncated to int
	}

	private int getFittedHeight(Sprite offerBox,
			TextureRegion unitToAddRegion) {
		// Each side is clamped to the slot size less 10 on its own, so the aspect ratio can
		// change: an 80x95 image in a 100x100 slot becomes 80x90.
		if ((unitToAddRegion.getHeight() + 10) > offerBox.getHeight())
			return (int) offerBox.getHeightScaled() - 10;
		else
			return unitToAddRegion.getHeight();
	}

	private int getFittedWidth(Sprite offerBox,
			TextureRegion unitToAddRegion) {

		if ((unitToAddRegion.getWidth() + 10) > offerBox.getWidth())
			return (int) offerBox.getWidth() - 10;
		else
			return unitToAddRegion.getWidth();
	}

	private void sendOfferRequest(final AvailOffersBO offer1) {
		// The server call runs on a new thread; the reply or any error is posted through handler.
		// An empty server body gives null, and then nothing is posted.
		final Thread requestThread = new Thread(new Runnable() {
			
			public void run() {
				try {
					final SIGServerResponse putDataToServerRequest = buildOfferRequest(activity.getPlayerHud()
							.getUserInfo(), offer1);
					if (putDataToServerRequest != null)
						handler.post(new Runnable() {
							
							public void run() {
								handleResponse(putDataToServerRequest);
							}
						});
				} catch (final CodedException codedException) {
					Logger.logException(codedException);
					handler.post(new Runnable() {
						
						public void run() {
							((EWMain) activity).showError("sendOfferRequest",
									codedException);
						}
					});
				} catch (final Exception generalException) {
					Logger.logException(generalException);
					handler.post(new Runnable() {
						
						public void run() {
							((EWMain) activity).showError("sendOfferRequest",
									generalException);
						}
					});
				}
			}
		});
		requestThread.start();
	}

	private void handleResponse(SIGServerResponse putDataToServerRequest) {
		// Only a true status is acted on; the wait indicator is hidden only on this path.
		if (putDataToServerRequest.getStatus()) {
			activity.getPlayerHud().syncFromServer(
					putDataToServerRequest.getData().getUserData());
			// Received IDs come from the first offer in the reply's EW user data, and the loop
			// reads getMinUnitsToBuy of them.
			List<Integer> unitIdsReceived = ((AvailOffersBO) putDataToServerRequest.getData()
					.getEWuserdata().getOfferBO().get(0)).getOfferUnits();

			// Entry i pairs the server's ID with local unit offerUnitIds.get(i), taking name,
			// image and tech from offer.getOfferUnits().get(i), the same list after
			// confirmPurchase.
			for (int i = 0; i < offer.getMinUnitsToBuy(); i++) {
				((EWMain) activity).getTaskController().addConsumable(
						unitIdsReceived.get(i),
						new ResourceItem(offerUnitIds.get(i),
								((LevelInfo) ((EWMain) activity).getUserUnitManager().getUnits().get(offer.getOfferUnits().get(i))).getName(),
								((LevelInfo) ((EWMain) activity).getUserUnitManager().getUnits().get(offer.getOfferUnits().get(i))).getImageName(),
								((LevelInfo) ((EWMain) activity).getUserUnitManager().getUnits().get(offer.getOfferUnits().get(i))).getRequiredTech()));
			}
			((GameHud) activity.getPlayerHud()).setWaitVisible(false);
			Toast.makeText(activity,
					"Congratulation : 3 Units moved to your Inventory.",
					Toast.LENGTH_SHORT).show();
		}
	}

	private SIGServerResponse buildOfferRequest(UserInfo ui,
			AvailOffersBO availOfferBO) throws CodedException {
		// Sends the offer in offerResponseBO with the user ID, page name and current level; an
		// empty string from ServerClient.callServer yields null, otherwise Gson parses it. A
		// CodedException passes up to sendOfferRequest.
		SIGServerResponse response = null;
		CallParamsBO putData = new CallParamsBO();

		putData.offerResponseBO = new ArrayList<AvailOffersBO>();
		putData.offerResponseBO.add(availOfferBO);

		putData._params.put("userId", ui.getId() + "");
		putData._params.put("pageName", "ew_OfferAvailed.aspx");
		putData._params.put("currLevel", ui.getLevel() + "");
		String purchaseFinanceData = ServerClient.callServer(putData);
		if (!"".equals(purchaseFinanceData))
			response = new com.google.gson.GsonBuilder().create().fromJson(purchaseFinanceData,
					SIGServerResponse.class);
		return response;
	}

	// load panel textures
	private void loadTextures() {
		// Box and slot regions are loaded separately from the same texture name.
		badgeRegion = activity.getTextureLoader().loadTextureRegionFrom(
				"badge", true);
		panelRegion = activity.getTextureLoader().loadTextureRegionFrom(
				"bg_panel5", true);
		brownPanelRegion = activity.getTextureLoader().loadTextureRegionFrom(
				"bg_panel3_brown_new", true);
		boxRegion = activity.getTextureLoader().loadTextureRegionFrom(
				"box7_bg_new", true);
		slotRegion = activity.getTextureLoader().loadTextureRegionFrom(
				"box7_bg_new", true);

	}
}
