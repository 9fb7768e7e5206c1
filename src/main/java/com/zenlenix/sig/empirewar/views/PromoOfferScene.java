/*
 * A promotional popup with one row per offered item, each row holding a buy button, icons of the
 * units the item grants and a price line from the matching in-app product. The constructor logs a
 * view event, loads textures and builds the layout. Releasing a row's button logs an event and
 * starts a purchase through the billing object, narrowing the offer to the chosen items, then
 * dismisses the popup. offerSprites holds the row bars in row order, and release unregisters their
 * touch areas on the update thread.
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
import java.util.List;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class PromoOfferScene extends MissionPopup {
	
	AvailOffersBO  offer;
	private float offset =0;
	List<Sprite> offerSprites;
	private Entity container;
	private Sprite backSprite, frameSprite;
	/**
	 * Items picked for purchase, mapped to their unit ids; purchaseOffer fills this map and
	 * installs it as the offer's EPOffers.
	 */
	private Hashtable<String, List<Integer>> offersByItem;
	private TextureRegion badgeRegion;
	private TextureRegion panelRegion;
	private TextureRegion itemBarRegion;
	
	private ChangeableText descriptionText;
	/**
	 * A copy of the activity's in-app products sorted by coins; rows are matched to it by id.
	 */
	private List<InAppData> inAppData =new ArrayList<InAppData>();
	
	public PromoOfferScene(EWMain a, MissionPopup parent, AvailOffersBO mOffer) {
		super(a, parent);
		
		offer=mOffer;
		
		HashMap<String,String> attributes=new HashMap<String,String>();
		attributes.put("ItemID", ""+offer.getOfferType());
		Analytics.logEventWithParams("Promtional Offer , Viewed",attributes);
		
		loadRegions();
		getNodes();
	
	}
	
	
	private void getNodes(){
		
		container=new Entity();
		// The frame is centered horizontally in the popup panel, and its top is placed 20 units
		// above where it would touch the panel's bottom edge. For a panel at y=100 with height 400
		// and a frame 200 high, the frame's y is 100+400-200-20=280.
		float x = this.getPanel().getX()+(this.getPanel().getWidth()-((ResourceLoadScreen) activity.getHudController()).panel1Bg.getWidth())/2F;
		float y = this.getPanel().getY();
		float height = this.getPanel().getHeight()+y-((ResourceLoadScreen) activity.getHudController()).panel1Bg.getHeight()-20f;
		TextureRegion bgRegion= ((ResourceLoadScreen) activity.getHudController()).panel1Bg;
		frameSprite = new Sprite(x, height, bgRegion);
		backSprite =new Sprite(0f,0f,panelRegion);
		backSprite.setPosition(frameSprite.getWidth()/2f-backSprite.getWidth()/2f,frameSprite
				.getHeight()/2f-backSprite.getHeight()/2f);
		
		frameSprite.attachChild(backSprite);
		container.attachChild(frameSprite);
		
		populateOffers(offer.getEPOffers());
		
		addDescription();
		
		attachChild(container);
		// The badge is attached after the rows, so it draws over them.
		container.attachChild(createBadgeSprite());
		activity.getEngine().getScene().setOnSceneTouchListener(activity);
		
	}
	private Sprite createBadgeSprite() {
		Sprite sprite=new Sprite(0,0,this.badgeRegion);
		sprite.setPosition(this.getPanel().getX()-sprite.getWidth()/8, this
				.getPanel().getY()-sprite.getHeight()/8);
		return sprite;
	}
	
	
	@Override
	public void scheduleRemoval() {
		super.scheduleRemoval();
		// Field references are dropped at once, but the touch areas are cleared later on the
		// update thread.
		release();
		
	}
	
	
	private void release(){
		

		try{
			activity.getEngine().runOnUpdateThread(new ClearTouchAreasTask(this));
			inAppData=null;
			offersByItem=null;
			offer=null;
		}catch(Exception e){
			Logger.logException(e);
		}
		
	}
	
	class ClearTouchAreasTask implements Runnable {

		final PromoOfferScene outer;

		ClearTouchAreasTask(PromoOfferScene promoOfferScene) {
			outer = promoOfferScene;
		}

		@Override
		public void run() {

			for (int i = 0; i < outer.offerSprites.size(); i++) {
				outer.activity.getScene().unregisterTouchArea(outer.offerSprites.get(i));
				
			}
			// After this runs, offerSprites is null and must not be read again.
			outer.offerSprites = null;
		}

	}
	
	private void addDescription() {
		
		showLabel(offer.getDescription());
		this.descriptionText = new ChangeableText(0, 0,
				((FontLoader) activity.getDataController()).largeFont, offer.getDescription(),
				offer.getDescription().length());
		
		this.descriptionText.setScale(0.8f);
		// The description is scaled to 0.8, centered horizontally over the frame and placed 14
		// units above the frame's top.
		descriptionText
				.setPosition(frameSprite.getX() + (frameSprite.getWidth()-descriptionText.getWidth())/2,
						frameSprite.getY()-14);
	
	}
	

	private void populateOffers(Hashtable<String, List<Integer>> offers){
		offerSprites = new ArrayList<Sprite>();
		offersByItem=new Hashtable<String, List<Integer>>();

		this.inAppData = sortByCoins(((EWMain)activity).getInAppData());
		float x = frameSprite.getX()+frameSprite.getWidth()/2F-this.itemBarRegion.getWidth()/2;
		float y = frameSprite.getY();
		float height = frameSprite.getHeight();
	
		try{
		
		// The first row starts 20% of the way down the frame, and each later row starts 5 units
		// below the previous bar. With the frame at y=280, a height of 200 and bars 50 high, rows
		// start at 320, 375 and 430.
		float rowY=y+height*0.2f;  
		// an item without matching in-app data reuses the previous row's data
		int infoIndex=0,j=0;
		
		// Rows follow the Hashtable's key order, which is not insertion order.
		for (String itemID : offers.keySet()) {
			if(j>0){
				rowY=offerSprites.get(j-1).getY()+offerSprites.get(j-1).getHeight()+5f;
			}
			// If no earlier row matched, infoIndex stays 0 and the first product is used.
			for (int i = 0; i < inAppData.size(); ++i) {
				if (inAppData.get(i).getId().equals(itemID)) {
					infoIndex = i;
					break;
				}
			}
				addOfferRow(offers.get(itemID),itemID, j,infoIndex,x,rowY);
				++j;
			}
		}catch(Exception e){
			Logger.logException(e);
		}
	}

	/**
	 * Selection sort by coin count over a copy of the shared list that moves whole entries, so
	 * each product keeps its own id, amount and coin count.
	 */
	private List<InAppData> sortByCoins(List<InAppData> inAppData){
		inAppData = new ArrayList<InAppData>(inAppData);
		int n = inAppData.size();
		// With coins 500,100,300, the first pass swaps 100 to the front, giving 100,500,300, and
		// the second pass gives 100,300,500. On ties, only a strictly smaller count moves
		// minIndex, so the first such entry stays the minimum.
		for (int i = 0; i < n; ++i) {
			int minIndex = i;
			for (int j = i; j < n; ++j) {
				if (inAppData.get(minIndex).getCoins() > inAppData.get(j).getCoins()) {
					minIndex = j;
				}
			}

			InAppData swap = inAppData.get(i);
			inAppData.set(i, inAppData.get(minIndex));
			inAppData.set(minIndex, swap);
		}
		return inAppData;
	}
	
	
	private void addOfferRow(List<Integer> offerUnits,String itemID,int currentRowIndex,int infoIndex,float x,float y ) {

		// The bar is appended here, so currentRowIndex must equal its position; populateOffers
		// passes the running row count.
		offerSprites.add(new Sprite(x, y, this.itemBarRegion));
		AnimatedSprite  offerSprite=createItemSprite(offerSprites.get(currentRowIndex),itemID,currentRowIndex);
		
		offerSprites.get(currentRowIndex).attachChild(offerSprite);
		
			
		container.attachChild(offerSprites.get(currentRowIndex));
		
		for (int k = 0; k < offerUnits.size(); k++) {
			try {
				TextureRegion unitRegion = activity.getTextureLoader().loadTextureRegion(
						((EWMain)activity).getUserUnitManager().getUnits().get(
								offer.EPOffers.get(itemID).get(k))
								.getImageName());
				
				// Icons run from right to left: x starts 100 units before the bar's right edge and
				// moves left by the fitted width divided by 0.9 for each icon. With a bar at
				// x=100, width 600 and a fitted width of 45, icons sit at 600, 550 and 500, each
				// centered vertically by the fitted height.
				Sprite unitSprite = createScaledIcon(
						offerSprites.get(currentRowIndex),
						unitRegion,
						(int) (offerSprites.get(currentRowIndex).getX()
								+ offerSprites.get(currentRowIndex).getWidth()
								- (getFittedWidth(offerSprites.get(currentRowIndex),
										unitRegion)/0.9f) * (k) - 100),
						(int) (offerSprites.get(currentRowIndex).getY()
								+ (offerSprites.get(currentRowIndex).getHeight() - getFittedHeight(
										offerSprites.get(currentRowIndex),
										unitRegion)) / 2));

				container.attachChild(unitSprite);
			} catch (Exception e) {
				Logger.logException(e);
				// A unit that fails to load is logged and skipped; the row still gets its other
				// icons and its price.
				continue;
			}
		}

		container.attachChild(createPriceText(inAppData.get(infoIndex).getCoins(),inAppData.get(infoIndex).getAmount(),
				offerSprites.get(currentRowIndex)));
	}

	

	class PromoItemSprite extends AnimatedSprite {
		final PromoOfferScene outer;
		private final String itemID;
		private final int index;

		PromoItemSprite(PromoOfferScene a, float x, float y, TiledTextureRegion w,
				String id,int currentIndex ) {
			super(x, y, w);
			this.itemID=id;
			outer=a;
			index=currentIndex;
		}
		


		@Override
		public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
			
			boolean output = true;
			
			// Frame 1 is shown when the touch has moved off the button. On release the item is
			// bought; on press frame 0 is shown, and a hidden button does not consume the event.
			outer.checkTouchOutside(pSceneTouchEvent, this);
			if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
				this.stopAnimation(1);
				
				HashMap<String,String> attributes=new HashMap<String,String>();
				attributes.put("ItemID", ""+outer.offer.getOfferType());
				Analytics.logEventWithParams("Promtional Offer , Availed",attributes);
				
				outer.purchaseOffer(itemID,index);
			}
			
			if (pSceneTouchEvent.isActionDown()) {
				
				this.stopAnimation(0);
				output = this.isVisible();
				
			}
			
			return output;
		}

	}

	private void purchaseOffer(String id,int i) {
			
		try{
			// offerL is the same object as offer, so offer's own EPOffers is replaced. Because
			// offersByItem persists, it holds every item bought from this popup so far.
			offersByItem.put(id, offer.EPOffers.get(id));
			AvailOffersBO offerL=offer;
			offerL.setEPOffers(offersByItem);
			((EmpirePointsBilling)activity.getBilling()).setOffer(offerL);
			((EmpirePointsBilling)activity.getBilling()).purchase(id);
			// If any earlier step throws, the popup stays open and the error is only logged.
			dismiss();
			((EWMain)activity).getSoundManager().playSound(5,false);
		}catch(Exception e){
			Logger.logException(e);
		}	
	
	}


	private void checkTouchOutside(TouchEvent pSceneTouchEvent,
			AnimatedSprite boxSprite) {

		float parent[] = boxSprite.convertLocalToSceneCoordinates(
				boxSprite.getX(), boxSprite.getY());

		// The horizontal bounds use the sprite's x plus its parent's x, and the vertical bounds
		// use the scene-converted y. A touch exactly on an edge counts as outside.
		float diffX = boxSprite.getX() + boxSprite.getParent().getX();
		float diffY = parent[1];
		if (pSceneTouchEvent.getX() >= boxSprite.getWidth() + diffX
				|| pSceneTouchEvent.getX() <= (diffX)
				|| pSceneTouchEvent.getY() >= boxSprite.getHeight() + diffY
				|| pSceneTouchEvent.getY() <= (diffY)) {
			Logger.debug("bg menu testing action outside");
			
				boxSprite.stopAnimation(1);
			
		}

	}
	

	private Sprite createScaledIcon(Sprite entity, TextureRegion texture,
			int x, int y) {
		Sprite sprite = new Sprite(x, y, texture);
		// The scale is the smaller of the two ratios of bar size minus 10 to icon size, so the
		// icon fits both ways. A 100x100 icon in a 600x60 bar gets min(5.9, 0.5)=0.5; a ratio
		// above 1 enlarges the icon.
		float minDimension,widthRatio = (entity.getWidthScaled() - 10f)
				/ sprite.getWidthScaled();
		float heightRatio = (entity.getHeightScaled() - 10f)
				/ sprite.getHeightScaled();
		
		if (widthRatio <= heightRatio){
			minDimension=widthRatio;
		}
		else{
			minDimension=heightRatio;
		}
		// Scaling about the top-left corner keeps the icon's corner at (x,y).
		sprite.setScaleCenter(0f, 0f);
		
			
		sprite.setScale(minDimension);
		sprite.setPosition(x, y);
		return sprite;
	}

	private int getFittedHeight(Sprite entity, TextureRegion texture) {
		// A texture that fits with a 10-unit margin keeps its height; otherwise the bar's scaled
		// height minus 10 is used, giving 50 for a 60-high bar and a 100-high texture.
		if (texture.getHeight() + 10 > entity.getHeight()) {

			return (int) entity.getHeightScaled() - 10;
		} else {
			return texture.getHeight();
		}
	}

	private int getFittedWidth(Sprite entity, TextureRegion texture) {
		if (texture.getWidth() + 10 > entity.getHeight()) {
			return (int) entity.getHeightScaled() - 10;
		} else {
			return texture.getWidth();
		}
	}
	
	private ChangeableText createPriceText(int coins,float price, Sprite item) {

		ChangeableText priceText = new ChangeableText(0, 0,
				((FontLoader) activity.getDataController()).whiteFont, "Buy "+coins+" for $"+price+" and get", 30);
		priceText.setPosition(item.getX() + 15f,
				item.getY() + (item.getHeight() - priceText.getHeight()) / 2f);
		priceText.setScale(0.9f);
		
		return priceText;

	}
	private AnimatedSprite createItemSprite(Sprite entity,String itemID, int currentIndex) {

		
		// Cloning the shared button region gives each row's button a region of its own.
		AnimatedSprite itemSprite= new PromoItemSprite(this,  0, 0,((ResourceLoadScreen) activity
				.getHudController()).btnLargeAnimated.clone(),itemID,currentIndex);
		// Frame 1 is the released look; frame 0 is shown while the button is pressed.
		itemSprite.stopAnimation(1);
		
		itemSprite.setPosition(entity.getX()-itemSprite.getWidth()/2f,
				entity.getHeight()/2f-itemSprite.getHeight()/2f);
		
		registerAndAddTouchArea(itemSprite);
	
		return itemSprite;
	}
	
	
	private void loadRegions(){
		
		// These are loaded in the constructor before getNodes reads them.
		badgeRegion = this.activity.getTextureLoader().loadTextureRegionFrom("badge", true);
		
		panelRegion = this.activity.getTextureLoader().loadTextureRegionFrom("bg_panel6",
				true);
		itemBarRegion = this.activity.getTextureLoader().loadTextureRegionFrom("item_bar_small",
				true);
	}
}
