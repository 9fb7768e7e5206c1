/*
 * Popup that shows a promotional offer as a row of boxes, one per key of the offer's EPOffers map.
 * Each box carries a buy button and a coin count taken from the matching in-app product. The
 * constructor logs a view event and builds the layout; buildOfferList orders keys through a
 * TreeMap and products by coins, and each OfferSprite calls purchaseOffer on release.
 * scheduleRemoval hands touch-area cleanup to the update thread and drops the shared offer data.
 */
package com.zenlenix.sig.empirewar.views;

import com.zenlenix.sig.dialog.MissionPopup;
import com.zenlenix.sig.engine.dto.AvailOffersBO;
import com.zenlenix.sig.engine.dto.InAppData;
import com.zenlenix.sig.engine.support.Analytics;
import com.zenlenix.sig.engine.support.Logger;
import com.zenlenix.sig.ew.battle.FontLoader;
import com.zenlenix.sig.ew.battle.ResourceLoadScreen;
import com.zenlenix.sig.ew.utils.EmpirePointsBilling;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.BaseSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class PromoOfferScene2 extends MissionPopup {

	private Sprite iconSprite;
	TextureRegion badgeRegion;
	private Sprite panelSprite;
	TextureRegion panelRegion;
	private Sprite frameSprite;
	/**
	 * Filled by buildOfferList in key order. ClearTouchAreasTask unregisters its touch areas and
	 * sets it null.
	 */
	List<Sprite> offerSprites;
	private Entity root;
	AvailOffersBO offers;
	private List<InAppData> inAppProducts;
	/**
	 * Starts empty and receives only the tapped key, which then replaces the offer's EPOffers.
	 */
	private Hashtable<String, List<Integer>> selectedOffers;

	public PromoOfferScene2(EWMain activity, MissionPopup parent,
			AvailOffersBO offerData) {
		super(activity, parent);
		offers = offerData;

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("ItemID", offers.getOfferType() + "");
		Analytics.logEventWithParams("Promtional Offer , Viewed", params);

		getNodes();
		buildLayout();
	}

	private void getNodes() {
		this.badgeRegion = activity.getTextureLoader().loadTextureRegionFrom("badge", true);

	}

	private void buildLayout() {
		// Created first but attached to root last, so it is drawn over the other children.
		Sprite badge = new Sprite(-10, -10, badgeRegion);
		panelRegion = activity.getTextureLoader().loadTextureRegionFrom("bg_panel5", true);
		root = new Entity();
		// The frame is centred horizontally in the popup panel, with its bottom 15 above the
		// panel's bottom. The inner panel is then centred on the frame.
		float x = getPanel().getX()
				+ (getPanel().getWidth() - ((ResourceLoadScreen) activity
						.getHudController()).panel1Bg.getWidth()) / 2;
		float y = getPanel().getY() + getPanel().getHeight()
				- ((ResourceLoadScreen) activity.getHudController()).panel1Bg.getHeight()
				- 15;
		this.frameSprite = new Sprite(x, y,
				((ResourceLoadScreen) activity.getHudController()).panel1Bg);
		this.root.attachChild(frameSprite);

		x = frameSprite.getX()
				+ (frameSprite.getWidth() - panelRegion.getWidth()) / 2;
		y = frameSprite.getY()
				+ (frameSprite.getHeight() - panelRegion.getHeight()) / 2;
		this.panelSprite = new Sprite(x, y, panelRegion);
		root.attachChild(this.panelSprite);

		// The icon hangs 24 above the frame's top-left corner at 0.8 scale.
		x = this.frameSprite.getX();
		y = this.frameSprite.getY() - 24f;
		this.iconSprite = new Sprite(x, y,
				((ResourceLoadScreen) activity.getHudController()).girlCheersBg);
		root.attachChild(iconSprite);

		this.iconSprite.setScale(0, 0);
		this.iconSprite.setScale(0.8f);

		showLabel(offers.getDescription());

		this.buildOfferList(offers);

		attachChild(root);
		root.attachChild(badge);

		// Scene touches go to the activity as listener while this popup is shown.
		this.activity.getEngine().getScene().setOnSceneTouchListener(activity);

	}

	@Override
	public void scheduleRemoval() {
		super.scheduleRemoval();
		this.clearReferences();
	}

	private void clearReferences() {
		try {
			// Unregistering happens on the update thread. The task reads only offerSprites and
			// activity, so nulling the fields below does not affect it.
			this.activity.getEngine().runOnUpdateThread(
					new ClearTouchAreasTask(this));

			this.inAppProducts = null;
			this.selectedOffers = null;
			this.offers = null;
		} catch (Exception e) {
			Logger.logException(e);
		}
	}

	private void buildOfferList(AvailOffersBO offerData) {

		selectedOffers = new Hashtable<String, List<Integer>>();
		// A sorted copy, so the index lookups below refer to products ordered by coins.
		inAppProducts = sortByCoins(((EWMain) activity).getInAppData());
		this.offerSprites = new ArrayList<Sprite>();
		// panelRegion now holds the offer box, replacing the panel region used earlier;
		// addOfferItem draws every box with it.
		this.panelRegion = activity.getTextureLoader().loadTextureRegionFrom("box_7_levelUp", true);

		// The first box starts a third of the free width in, plus 20. A 400-wide panel with
		// 100-wide boxes gives panel x + 120.
		float x = (this.panelSprite.getX() + (this.panelSprite.getWidth() - this.panelRegion
				.getWidth()) / 3f) + 20;

		float y = this.panelSprite.getY();

		float y2 = this.panelSprite.getHeight() / 2;
		int y3 = this.panelRegion.getHeight() / 2;

		try {
			int i = 0;

			String currentKey = "";
			int index = 0;

			// Vertically centres the boxes in the panel; the box's half-height uses integer
			// division.
			y = y + (y2 - y3);

			// The TreeMap copy yields keys in ascending string order, which fixes the
			// left-to-right order of the boxes.
			Iterator<String> it = (new TreeMap<String, List<Integer>>(
					offerData.EPOffers)).keySet().iterator();
			while (it.hasNext()) {

				currentKey = (String) it.next();

				// Each later box sits 15 to the right of the previous one. After a 100-wide box at
				// 120, the next is at 235.
				if (i > 0) {
					x = this.offerSprites.get(i - 1).getX()
							+ this.offerSprites.get(i - 1).getWidth() + 15;
				}

				// Finds the product whose id equals the key. If none matches, index keeps the
				// previous key's value, or 0 for the first key.
				for (int j = 0; j < inAppProducts.size(); j++) {
					if (inAppProducts.get(j).getId().equals(currentKey)) {
						index = j;
						break;
					}
				}

				addOfferItem(i, index, currentKey, x, y);

				i++;

			}
		} catch (Exception e) {
			// An exception stops the loop, so later keys get no box.
			Logger.logException(e);
		}

	}

	private void addOfferItem(int i, int index, String key, float x, float y) {

		// Box i is added at list position i, so get(i) below returns it.
		this.offerSprites.add(new OfferSprite(this, x, y, panelRegion, key, i));
		root.attachChild(this.offerSprites.get(i));
		this.registerAndAddTouchArea(offerSprites.get(i));
		createPriceText(inAppProducts.get(index).getAmount(),
				(BaseSprite) offerSprites.get(i));
		createCoinText(inAppProducts.get(index).getCoins(), offerSprites.get(i));
	}

	/**
	 * A selection sort over a copy of the list that moves whole entries, so each product keeps its
	 * own id, amount and coin count.
	 */
	private List<InAppData> sortByCoins(List<InAppData> list) {
		int minIndex = 0;
		list = new ArrayList<InAppData>(list);

		int size = list.size();

		// Coins [500, 100, 300] become [100, 500, 300] after the first pass and [100, 300, 500]
		// after the second.
		for (int i = 0; i < size; i++) {
			minIndex = i;
			for (int j = i; j < size; j++) {
				if (list.get(minIndex).getCoins() > list.get(j).getCoins()) {
					minIndex = j;
				}
			}
			InAppData swap = list.get(i);
			list.set(i, list.get(minIndex));
			list.set(minIndex, swap);

		}
		return list;
	}

	private ChangeableText createPriceText(float f, BaseSprite baseSprite) {
		AnimatedSprite buyBtn = null;

		// Each box gets its own clone of the animated button region. The button is centred
		// horizontally and straddles the box's bottom edge.
		buyBtn = new AnimatedSprite(0, 0,
				((ResourceLoadScreen) activity.getHudController()).btnLargeAnimated.clone());
		baseSprite.attachChild(buyBtn);
		buyBtn.setPosition(baseSprite.getWidth() / 2 - buyBtn.getWidth() / 2,
				baseSprite.getHeight() - buyBtn.getHeight() / 2);

		// The float amount is formatted by string concatenation, so 0.99f gives "Buy for $0.99".
		// The text holds at most 20 characters and is scaled to 0.7.
		ChangeableText text = new ChangeableText(0, 0,
				((FontLoader) activity.getDataController()).creamFont, "Buy for $" + f, 20);
		text.setScale(0, 0);
		text.setScale(0.7f);
		buyBtn.attachChild(text);
		text.setPosition(buyBtn.getWidth() / 2 - text.getWidth() / 2,
				buyBtn.getHeight() / 2 - text.getHeight() / 2 - 2);

		return text;

	}

	private ChangeableText createCoinText(int i, Sprite baseSprite) {
		Sprite coin = null;

		coin = new Sprite(0, 0, ((ResourceLoadScreen) activity.getHudController()).epIcon);
		baseSprite.attachChild(coin);
		// The coin icon sits 20 in from the box's right edge, vertically centred.
		coin.setPosition(
				(baseSprite.getWidth() - coin.getWidth()) - 20,
				baseSprite.getHeight() / 2 - coin.getHeight() / 2);

		ChangeableText text = null;

		text = new ChangeableText(0, 0, ((FontLoader) activity.getDataController()).whiteFont, i + "",
				10);

		text.setColor(0.4f, 0.3f, 0.1f);
		baseSprite.attachChild(text);

		// The amount is centred in the width left of the coin. A 200-wide box, 40-wide coin and
		// 30-wide text give x 65.
		text.setPosition((baseSprite.getWidthScaled() - coin.getWidthScaled())
				/ 2 - text.getWidthScaled() / 2, baseSprite.getHeightScaled()
				/ 2 - text.getHeightScaled() / 2);

		return text;

	}

	void purchaseOffer(String key, int index) {
		try {
			// Only the tapped key is kept, so billing receives an offer narrowed to that one
			// entry; setEPOffers must run before setOffer.
			this.selectedOffers.put(key, offers.EPOffers.get(key));
			offers.setEPOffers(selectedOffers);

			((EmpirePointsBilling) activity.getBilling()).setOffer(offers);
			((EmpirePointsBilling) activity.getBilling())
					.purchase(key);

			// Dismissed only after the purchase call returns. An exception skips the dismissal and
			// the sound and is only logged.
			this.dismiss();

			((EWMain) activity).getSoundManager().playSound(
					5,
					false);
		} catch (Exception e) {
			Logger.logException(e);
		}
	}
}
