/*
 * Shows in-app purchase offers in a popup. The constructor saves the camera zoom, sets it to 1,
 * loads the panel, item and coin textures and reads the offer list from the activity before
 * buildLayout places a background panel with a ListPanel and scroller inside it. The scroller is
 * given this view, which as a MapNodeFactory supplies the offers through getNodes and turns each
 * one into a sprite in createNode, two per row. Tapping a buy button hides the popup, logs an
 * analytics event and starts a billing purchase for that offer. hide puts the saved zoom back, and
 * scheduleRemoval detaches the content, unbinds scroller touch and zeroes the shared Tunables
 * scale values.
 */
package com.zenlenix.sig.empirewar.views;

import android.util.DisplayMetrics;
import android.view.Display;

import com.zenlenix.sig.dialog.MissionPopup;
import com.zenlenix.sig.engine.dto.InAppData;
import com.zenlenix.sig.engine.hud.ScreenScale;
import com.zenlenix.sig.engine.support.Analytics;
import com.zenlenix.sig.engine.support.Logger;
import com.zenlenix.sig.ew.battle.FontLoader;
import com.zenlenix.sig.ew.battle.ListPanel;
import com.zenlenix.sig.ew.battle.ResourceLoadScreen;
import com.zenlenix.sig.ew.constants.Tunables;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class InAppOffersView extends MissionPopup implements MapNodeFactory {

	Entity content;

	private MissionScrollView scroller;
	private Sprite panel4;
	private Sprite titleBadge;
	private ListPanel listView;
	/**
	 * Y of the most recent even-indexed (left-column) item, reused so the odd item that follows
	 * lands on the same row.
	 */
	private int lastY = 0;
	/**
	 * Row offset multiplier for createNode; it starts at 1, grows by one for each even index above
	 * 1 and is never reset, so it depends on the order of createNode calls.
	 */
	private int rowCount = 1;
	/**
	 * Backing list returned by getNodes; collectOffers appends to it without clearing, so each
	 * call adds the offers again after the earlier entries.
	 */
	private ArrayList<Object> items = new ArrayList<Object>();

	TextureRegion panelRegion = null;
	TextureRegion itemRegion = null;
	TextureRegion coinRegion = null;

	/**
	 * Set on a touch-up whose horizontal travel stays under Tunables.threshold and cleared after
	 * the purchase starts; the field is shared by all buy buttons.
	 */
	boolean tapRegistered = false;
	float touchDownX = 0, touchUpX = 0;

	/**
	 * Zoom factor before this popup forced zoom 1, restored in hide.
	 */
	private float savedZoom3 = 1;
	private List<InAppData> offers;

	public InAppOffersView(EWMain activity, MissionPopup parent) {
		super(activity, parent);

		// The zoom must be captured before it is overwritten on the next line, otherwise hide
		// would restore 1.
		savedZoom3 = this.activity.getZoomCamera().getZoomFactor();
		this.activity.getZoomCamera().setZoomFactor(1);

		panelRegion = activity.getTextureLoader().loadTextureRegionFrom("bg_panel1_inapp", true);
		itemRegion = activity.getTextureLoader().loadTextureRegionFrom("item_bg_inapp", true);
		coinRegion = activity.getTextureLoader().loadTextureRegionFrom("ep_inapp", true);
		offers = ((EWMain) activity).getInAppData();
		buildLayout();

	}

	// full panel
	void buildLayout() {
		activity.getEngine().getScene().setOnSceneTouchListener(activity);
		content = new Entity();

		// Centered horizontally in the popup panel, with its bottom edge 20 px above the panel's
		// bottom edge.
		panel4 = new Sprite(
				getPanel().getX()
						+ (getPanel().getWidth() - panelRegion.getWidth()) / 2,
				getPanel().getY() + getPanel().getHeight()
						- panelRegion.getHeight() - 20, panelRegion);

		// Only its width is read afterwards, as the span that createNode uses to place the two
		// item columns.
		titleBadge = new Sprite(
				panel4.getX()
						+ (panel4.getWidth() - ((ResourceLoadScreen) this.activity
								.getHudController()).panel2Bg.getWidth()) / 2,
				panel4.getY()
						+ (panel4.getHeight() - ((ResourceLoadScreen) this.activity
								.getHudController()).panel2Bg.getHeight()) / 2,
				((ResourceLoadScreen) this.activity.getHudController()).panel2Bg);

		// Runs after panel4 exists because the list is attached to it as a child.
		layoutList();

		Sprite abc = new Sprite(
				0,
				0,
				((ResourceLoadScreen) this.activity.getHudController()).panel1GradientBg);
		panel4.attachChild(abc);

		content.attachChild(panel4);

		showTitle();
		this.attachChild(content);
		// Shrinks the shared scale value while the popup is open; scheduleRemoval sets it back to
		// 0.
		Tunables.scaleC /= 2.5f;
	}

	public void layoutList() {
		scroller = new MissionScrollView((EWMain) activity, this);
		// Fixes the camera center, so the camera-derived list offsets below come out the same each
		// time the popup opens.
		activity.getZoomCamera().setCenter(200, 1560);

		Display display = this.activity.getWindowManager().getDefaultDisplay();
		float curentWidth = display.getWidth();
		float curentHeightValue = display.getHeight();

		DisplayMetrics mDisplayMetrics = new DisplayMetrics();
		this.activity.getWindowManager().getDefaultDisplay()
				.getMetrics(mDisplayMetrics);
		// Ratio of the metrics height to the display height, applied to every height fraction in
		// the switch.
		float fieldRatio = mDisplayMetrics.heightPixels / curentHeightValue;

		Logger.debug("cliper cureent y " + ScreenScale.screenWidth
				+ " curent x " + this.activity.getZoomCamera().getMaxY());

		// Passed as the first ListPanel argument, taken from the camera's center X minus a fixed
		// offset.
		int listY = (int) ((int) this.activity.getZoomCamera().getCenterX()
				- 300.07504f);
		int listWidth = (int) curentWidth * 2;
		int listHeight = 0;
		float listX = 0;

		// Density chooses the list height fraction and the screen-width fraction subtracted for
		// the second offset; for example a high-density display 800 px tall with ratio 1 gets
		// listHeight 800 * 0.57 = 456.
		switch (this.activity.getResources().getDisplayMetrics().densityDpi) {

		case DisplayMetrics.DENSITY_HIGH:

			listHeight = (int) (curentHeightValue * 0.57f * fieldRatio);
			listX = (int) (this.activity.getZoomCamera().getMaxY()
					- ((int) this.activity.getZoomCamera().getCenterY() + (ScreenScale.screenWidth * 0.33f)));

			break;
		case DisplayMetrics.DENSITY_XHIGH:
			listHeight = (int) (curentHeightValue * 0.6f * fieldRatio);
			listX = (int) (this.activity.getZoomCamera().getMaxY()
					- ((int) this.activity.getZoomCamera().getCenterY() + (ScreenScale.screenWidth * 0.31f)));

			break;
		case DisplayMetrics.DENSITY_MEDIUM:
			listHeight = (int) ((curentHeightValue * 0.54f) * fieldRatio);
			// Medium-density screens taller than 700 px take a smaller width fraction (0.22) than
			// shorter ones (0.39).
			if (curentHeightValue > 700) {
				listX = (int) (this.activity.getZoomCamera().getMaxY()
						- ((int) this.activity.getZoomCamera().getCenterY() + (ScreenScale.screenWidth * 0.22f)));
			} else {
				listX = (int) (this.activity.getZoomCamera().getMaxY()
						- ((int) this.activity.getZoomCamera().getCenterY() + (ScreenScale.screenWidth * 0.39f)));
			}
			break;
		case DisplayMetrics.DENSITY_LOW:
			listHeight = (int) ((curentHeightValue * 0.54f) * fieldRatio);
			listX = (int) (this.activity.getZoomCamera().getMaxY()
					- ((int) this.activity.getZoomCamera().getCenterY() + (ScreenScale.screenWidth * 0.39f)));
			break;
		default:

			listHeight = (int) (curentHeightValue * 0.58f * fieldRatio);
			listX = (int) (this.activity.getZoomCamera().getMaxY()
					- ((int) this.activity.getZoomCamera().getCenterY() + (ScreenScale.screenWidth * 0.33f)));

			break;
		}
		// The scroller sits inside the clipped ListPanel, which in turn is a child of panel4.
		listView = new ListPanel(listY, (int) listX, listWidth, listHeight);
		listView.attachChild(scroller);
		panel4.attachChild(listView);
	}

	private void showTitle() {
		showLabel("INAPP OFFERS");
	}

	@Override
	public void scheduleRemoval() {
		// removeContent only queues the detach, so the content stays on screen until the next
		// update tick.
		super.scheduleRemoval();

		removeContent();
		scroller.unbindTouch();

		// Resets both shared scale values, undoing the division done in buildLayout.
		Tunables.scaleA = 0f;
		Tunables.scaleC = 0f;

		((GameHud) this.activity.getPlayerHud()).slideHudIn();
	}

	public void removeContent() {
		// The detach runs on the engine's update thread so the scene graph is not changed while it
		// is updated or drawn.
		activity.getEngine().runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				detachChild(content);
			}
		});
	}

	@Override
	public ArrayList<Object> getNodes() {
		return collectOffers();
	}

	private ArrayList<Object> collectOffers() {

		for (int i = 0; i < offers.size(); i++) {
			InAppData model = offers.get(i);
			items.add(model);

		}
		return items;
	}

	/**
	 * Lays offers out two per row: even indexes go in the left column and set the row's Y, and odd
	 * indexes reuse lastY in the right column, so each odd call must follow its even partner. With
	 * item height h, index 0 stays at y, index 2 moves to y - h and index 4 to y - 2h.
	 */
	@Override
	public Entity createNode(final Object model, int modelIndex, int y) {
		final InAppData offer = (InAppData) model;

		Sprite unit = null;

		if (modelIndex % 2 == 0) {

			if (modelIndex > 1) {
				y = y - (itemRegion.getHeight() * rowCount);
				rowCount++;
			}
			unit = createOfferItem((float) titleBadge.getWidth() * 0.17f, y,
					offer);
			lastY = y;
		} else {
			// Right column ends at the badge width, so the item's right edge lines up with it.
			unit = createOfferItem((float) titleBadge.getWidth() * 1f
					- itemRegion.getWidth(), lastY, offer);
		}
		return unit;
	}

	/**
	 * Builds one offer card: a background sprite holding a buy button, which carries the coin
	 * count and a coin icon, plus a "For $amount" caption.
	 */
	private Sprite createOfferItem(float x, float y, final InAppData offer) {
		Sprite item = new Sprite(x, y, itemRegion);

		// Cloned so each button keeps its own tile index when stopAnimation switches frames.
		TiledTextureRegion id = ((ResourceLoadScreen) this.activity
				.getHudController()).btnAnimated.clone();
		AnimatedSprite buyButton = new AnimatedSprite(0.25f * (item.getWidth() - id.getWidth()), id.getHeight(), id) {
			@Override
			public boolean onAreaTouched(TouchEvent event, float pX, float pY) {

				boolean toConsume = true;

				// Touch-up is handled first, so a tap sets tapRegistered and the purchase branch
				// below fires in the same call.
				if (event.isActionUp()) {

					touchUpX = event.getX();

					// only a tap (not a horizontal drag) counts as a buy click
					if (Math.abs(touchDownX - touchUpX) < Tunables.threshold) {
						tapRegistered = true;
					}

					this.stopAnimation(1);

				}

				if (event.isActionDown()) {
					touchDownX = event.getX();
					this.stopAnimation(0);
					// Down events are consumed only while the button is visible.
					toConsume = this.isVisible();
				} else if (tapRegistered) {
					((EWMain) activity).getSoundManager().playSound(9, false);
					InAppOffersView.this.hide();
					HashMap<String, String> eventparams = new HashMap<String, String>();
					// The offer's coin count is sent as the analytics "Package ID".
					eventparams.put("Package ID",
							new StringBuilder(String.valueOf(offer.getCoins())).toString());
					Analytics.logEventWithParams("InApp, Buy",
							eventparams);

					activity.getBilling().purchase(offer.getId());
					// Cleared so a later move or up event without a fresh tap cannot buy again.
					tapRegistered = false;

				}
				return toConsume;
			}
		};

		// Tile 1 is the resting frame, and tile 0 is shown while pressed.
		buyButton.stopAnimation(1);

		this.registerAndAddTouchArea(buyButton);

		buyButton.attachChild(createLabel(
				buyButton.getWidth() * 0.15f,
				buyButton.getHeight() * 0.15f,
				new StringBuilder(String.valueOf(offer.getCoins()))
						.toString(), 1f));

		Sprite coinIcon = new Sprite(buyButton.getWidth() * 0.45f,
				(buyButton.getHeight() - coinRegion.getHeight()) / 2,
				coinRegion);
		buyButton.attachChild(coinIcon);

		// Final position: centered horizontally, with its top at the item height minus two thirds
		// of the button height, so one third hangs below the card.
		buyButton.setPosition((item.getWidth() - buyButton.getWidth()) / 2f,
				item.getHeight() - (buyButton.getHeight() / 1.5f));
		item.attachChild(buyButton);

		String title = "For " + "$" + offer.getAmount();
		// Capacity equals the caption length, so the text cannot later grow past this size.
		final ChangeableText name = new ChangeableText(0, 0,
				((FontLoader) activity.getDataController()).whiteFont, title,
				title.length());
		name.setPosition((item.getWidth() - name.getWidth()) / 2,
				item.getHeight() * 0.2f);
		item.attachChild(name);

		return item;
	}

	private ChangeableText createLabel(float x1, float y1, String text,
			float scale) {

		ChangeableText nameLabel1 = new ChangeableText(0, 0,
				((FontLoader) activity.getDataController()).whiteFont, text, text.length());

		nameLabel1.setPosition(x1, y1);
		nameLabel1.setScale(scale);
		// Scaling from the top-left corner keeps the label anchored at the given position.
		nameLabel1.setScaleCenter(0, 0);
		return nameLabel1;
	}

	@Override
	public void onAfterResume() {
		scroller.bindTouch();
	}

	@Override
	public void onAfterPause() {
		scroller.unbindTouch();
	}

	@Override
	public void hide() {
		super.hide();

		// Restores the zoom captured in the constructor.
		this.activity.getZoomCamera().setZoomFactor(savedZoom3);
	}

}
