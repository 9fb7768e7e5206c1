/*
 * Popup that shows the daily-gift card: a background card, a large panel, a decorative figure,
 * four day slots labelled Day1 to Day4, the gift description, a share button and confetti. The
 * constructor builds the whole layout and logs an analytics event carrying the gift's day count.
 * The caller then shows the popup and passes the server response to applyReward. That call puts
 * the reward icon in the slot for the current day and ticks the earlier days. It also syncs the
 * player HUD and shows a toast chosen by gift type. On removal, the share button's touch area is
 * unregistered on the engine's update thread.
 */
package com.zenlenix.sig.empirewar.views;

import android.os.Handler;
import android.widget.Toast;

import com.zenlenix.sig.dialog.MissionPopup;
import com.zenlenix.sig.engine.dto.DailyGiftBO;
import com.zenlenix.sig.engine.dto.SIGServerResponse;
import com.zenlenix.sig.engine.entities.LevelInfo;
import com.zenlenix.sig.engine.model.ResourceItem;
import com.zenlenix.sig.engine.support.Analytics;
import com.zenlenix.sig.engine.support.Logger;
import com.zenlenix.sig.ew.battle.FontLoader;
import com.zenlenix.sig.ew.battle.ResourceLoadScreen;
import com.zenlenix.sig.ew.utils.ConfettiEffect;
import com.zenlenix.sig.ew.utils.EWUtils;

import java.util.HashMap;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class DailyGiftScreen extends MissionPopup {
	private Entity container;
	private Sprite giftCard;
	private Sprite iconLarge;
	private Sprite decor;
	private ChangeableText descriptionText;
	private ChangeableText rowText;
	private ChangeableText day1Label;
	private ChangeableText day2Label;
	private ChangeableText day3Label;
	private ChangeableText day4Label;
	/**
	 * Package-private because ReleaseTouchAreaTask unregisters it from the scene when the popup is
	 * removed.
	 */
	Sprite shareButton;
	/**
	 * Adds confetti to the container. It is built after super(...) returns, so activity is
	 * whatever MissionPopup set. ReleaseTouchAreaTask clears it to null on removal.
	 */
	ConfettiEffect layoutHelper = new ConfettiEffect(activity);
	private Sprite slot1;
	private Sprite slot2;
	private Sprite slot3;
	private Sprite slot4;
	private Sprite rewardIcon;
	public final Handler handler = new Handler();
	/**
	 * Gift on show. Its type, 1 to 5, picks the reward icon and toast, and its day count, 1 to 4,
	 * picks the slot that gets the icon.
	 */
	DailyGiftBO gift;

	/**
	 * buildLayout has to run here, before any applyReward call, because placeRewardIcon writes
	 * into the slots and day labels that it creates.
	 */
	public DailyGiftScreen(EWMain activity, MissionPopup parent, DailyGiftBO gift) {
		super(activity, parent);
		this.gift = gift;
		buildLayout();
		
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("ItemID", gift.getDayCount()+"");
		Analytics.logEventWithParams("Daily Gift Screen", params);
	}

	/**
	 * Lays everything out relative to the popup panel. The gift card is centred horizontally, and
	 * its bottom edge ends 20 units short of the panel's bottom. Example: a panel at x=100 with
	 * width 600 and a card of width 400 gives startX = 100 + (600-400)/2 = 200.
	 */
	void buildLayout() {
		container = new Entity();
		float startX = getPanel().getX() + (getPanel().getWidth() - ((ResourceLoadScreen) activity.getHudController()).panel1Bg.getWidth()) / 2;
		float startY = getPanel().getY() + getPanel().getHeight() -
				((ResourceLoadScreen) activity.getHudController()).panel1Bg.getHeight() - 20;
		giftCard = new Sprite(startX, startY, ((ResourceLoadScreen) activity.getHudController()).panel1Bg);
		container.attachChild(giftCard);

		// Centred on the card and shifted 30 to the right, with its top a quarter of the way down
		// the card.
		iconLarge = new Sprite(giftCard.getX() + (giftCard.getWidth() - ((ResourceLoadScreen) activity.getHudController()).panel3aBg.getWidth()) / 2 + 30,
				giftCard.getY() + (giftCard.getHeight() * 0.25f),((ResourceLoadScreen) activity.getHudController()).panel3aBg);
		container.attachChild(iconLarge);

		TextureRegion girlCheersBg = ((ResourceLoadScreen) activity.getHudController()).girlCheersBg;
		decor = new Sprite(getPanel().getX() + 10, getPanel().getY() + (getPanel().getHeightScaled() * 0.1f), girlCheersBg);
		container.attachChild(decor);

		// Slot1 starts a quarter of the width gap into the panel, less 20, and is vertically
		// centred in it. Each later slot sits one slot width plus 15 to the right, on the same
		// row. Example: panel x=250, width 500, slot width 100 gives 250 + 400/4 - 20 = 330, then
		// 445, 560 and 675.
		slot1 = new Sprite(iconLarge.getX() + (iconLarge.getWidth() - ((ResourceLoadScreen) activity.getHudController()).giftItemsBg.getWidth()) / 4-20, iconLarge.getY() + ((iconLarge.getHeight() - ((ResourceLoadScreen) activity.getHudController()).giftItemsBg.getHeight()) / 2), ((ResourceLoadScreen) activity.getHudController()).giftItemsBg);
		container.attachChild(slot1);
		slot2 = new Sprite(slot1.getX() + slot1.getWidth() + 15, slot1.getY(), ((ResourceLoadScreen) activity.getHudController()).giftItemsBg);
		container.attachChild(slot2);
		slot3 = new Sprite(slot2.getX() + slot2.getWidth() + 15, slot2.getY(), ((ResourceLoadScreen) activity.getHudController()).giftItemsBg);
		container.attachChild(slot3);
		slot4 = new Sprite(slot3.getX() + slot3.getWidth() + 15, slot3.getY(), ((ResourceLoadScreen) activity.getHudController()).giftItemsBg);
		container.attachChild(slot4);

		// Centred on the card at 65% of its height. Registering it as a touch area is what routes
		// touches to ShareSprite.onAreaTouched.
		shareButton = new ShareSprite(this, giftCard.getX() + ((giftCard.getWidth() - ((ResourceLoadScreen) activity.getHudController()).shareReward.getWidth()) / 2), giftCard.getY() + (giftCard.getHeight() * 0.65f), ((ResourceLoadScreen) activity.getHudController()).shareReward);
		registerAndAddTouchArea(shareButton);
		container.attachChild(shareButton);
		// This must follow the card and slot creation, because every text position is derived from
		// those sprites.
		getNodes();

		// Confetti is attached after the other children, so it draws above them; only then is the
		// finished container added to the popup.
		layoutHelper.attachConfetti(container, getPanel());
		attachChild(container);
		activity.getEngine().getScene().setOnSceneTouchListener(activity);
	}

	/**
	 * Runs the parent's removal first, then queues the release of the share button's touch area.
	 */
	@Override
	public void scheduleRemoval() {
		super.scheduleRemoval();
		releaseTouchArea();

	}

	/**
	 * The unregistering goes through runOnUpdateThread, so the scene's touch areas change on the
	 * engine's update thread. An exception while queueing is only logged.
	 */
	public void releaseTouchArea() {

		try {
			activity.getEngine().runOnUpdateThread(new ReleaseTouchAreaTask(this));

		} catch (Exception e) {
			Logger.logException(e);

		}

	}
	
	/**
	 * Does nothing unless the response status is true. It places the icon first, then syncs the
	 * HUD from the returned user data, then picks a toast by type: 1 coins, 2 energy, 3 XP, 4
	 * unit, 5 empire points. Any other type gets a null icon and no toast.
	 */
	public void applyReward(SIGServerResponse response) {
		if (response.getStatus()) {
			placeRewardIcon(getRewardIcon(gift.getType()), gift.getDayCount());
			activity.getPlayerHud().syncFromServer(response.getData().getUserData());
			
			if(gift.getType() == 1){
				Toast.makeText(activity," Your Coins Increased .. " , Toast.LENGTH_LONG).show();
			}
			else if (gift.getType() == 2) {
				// The check uses the HUD values after the sync above. Example: energy 45 plus
				// quantity 10 is 55, which is more than a max of 50, so the quantity goes to the
				// task controller's count and the inventory toast is shown.
				if(activity.getPlayerHud().getUserInfo().getEnergy()+gift.getQuantity()>activity.getPlayerHud().getUserInfo().getMaxEnergy()){
					((EWMain) activity).getTaskController().increaseCount(gift.getQuantity());
					Toast.makeText(activity," Your Energy Move to Inventory.. " , Toast.LENGTH_LONG).show();
				}else
					Toast.makeText(activity," Your Energy Increased .. " , Toast.LENGTH_LONG).show();
			}else if(gift.getType() == 3){
				Toast.makeText(activity," Your XP Increased .. " , Toast.LENGTH_LONG).show();
			}else if(gift.getType() == 4){
				((EWMain) activity).getTaskController().addConsumable(gift.getId(), new ResourceItem(gift.getUnitId(), ((LevelInfo) ((EWMain) activity).getUserUnitManager().getUnits().get(gift.getUnitId())).getName(), ((LevelInfo) ((EWMain) activity).getUserUnitManager().getUnits().get(gift.getUnitId())).getImageName(), ((LevelInfo) ((EWMain) activity).getUserUnitManager().getUnits().get(gift.getUnitId())).getRequiredTech()));
				Toast.makeText(activity,"Unit moved to your Inventory." , Toast.LENGTH_LONG).show();
			}else if(gift.getType() == 5){
				Toast.makeText(activity,"  Empire Points Increased .. " , Toast.LENGTH_LONG).show();
			}
		}
	}
	
	/**
	 * Maps the gift type to a texture. Types 1 to 3 use the HUD's cash, energy and level regions.
	 * Type 4 loads the unit's own image by name, and type 5 uses the empire-point icon. Type 4
	 * with a unit id of 0 or less, a failed load, or an unknown type yields null, which makes
	 * placeRewardIcon draw nothing.
	 */
	private TextureRegion getRewardIcon(int type) {
		TextureRegion region = null;
		if (type == 1) {
			region = activity.getHudController().cashBgRegion;
		}
		else if (type == 2) {
			region = activity.getHudController().energyBgRegion;
		}
		else if (type == 3) {
			region = activity.getHudController().levelBgRegion;
		}
		else if (type == 4){
			try {
			if(gift.getUnitId()>0)
			return activity.getTextureLoader().loadTextureRegion(((LevelInfo) ((EWMain) activity).getUserUnitManager().getUnits().get(gift.getUnitId())).getImageName());
			
			} catch (Exception e) {
				Logger.logException(e);
				return null;
			}
		}
		else if(type==5){
			return ((ResourceLoadScreen) activity.getHudController()).epIcon;	
		}
	
		return region;
	}

	/**
	 * slot is the gift's day count. 0, a value above 4 or a null region draws nothing. For day n
	 * it puts the yes marker centred on slots 1 to n-1, attached to the container, and fits the
	 * icon to slot1's size, since all slots use the same giftItemsBg texture. The icon is then
	 * attached to slot n, and that slot is relabelled Today.
	 */
	private void placeRewardIcon(TextureRegion region, int slot) {

		if (slot == 0 || region == null)
			return;

		// Max Possible Width
		int maxWidth = getFittedWidth(slot1,region);
		// Max possible height

		int maxHeight = getFittedHeight(slot1,region);

		if (slot == 1) {
			float x = slot1.getX() + ((slot1.getWidth() - maxWidth) / 2);
			float y = slot1.getY() + ((slot1.getHeight() - maxHeight) / 2)-3;
			rewardIcon = new Sprite(x, y,region);
			// Unit icons (type 4) are positioned against the slot sprite itself. Other types are
			// positioned within slot1's size less 20 on each axis.
			if(gift.getType()==4)
				EWUtils.positionIcon(slot1, rewardIcon, 0f, -4f);
			else
				EWUtils.positionIcon(slot1.getWidth() - 20, slot1.getHeight() - 20, rewardIcon, 7f, 0f);
			
			day1Label.setText("Today");
			slot1.attachChild(rewardIcon);
		} else if (slot == 2) {
			float checkX = 	slot1.getX()+(slot1.getWidth()-((ResourceLoadScreen) activity.getHudController()).yesBg.getWidth())/2;
			float checkY = slot1.getY()+(slot1.getHeight()-((ResourceLoadScreen) activity.getHudController()).yesBg.getHeight())/2;
			container.attachChild(new Sprite(checkX, checkY, ((ResourceLoadScreen) activity.getHudController()).yesBg));
			float x = (slot2.getWidth() - maxWidth) / 2;
			float y = (slot2.getHeight() - maxHeight) / 2;
			rewardIcon = new Sprite(x, y, region);
			if(gift.getType()==4)
				EWUtils.positionIcon(slot2, rewardIcon, 0f, -4f);
			else
				EWUtils.positionIcon(slot1.getWidth() - 20, slot1.getHeight() - 20, rewardIcon, 7f, 0f);
			
			day2Label.setText("Today");
			slot2.attachChild(rewardIcon);
		} else if (slot == 3) {
			float checkX = 	slot1.getX()+(slot1.getWidth()-((ResourceLoadScreen) activity.getHudController()).yesBg.getWidth())/2;
			float checkY = slot1.getY()+(slot1.getHeight()-((ResourceLoadScreen) activity.getHudController()).yesBg.getHeight())/2;
			container.attachChild(new Sprite(checkX, checkY, ((ResourceLoadScreen) activity.getHudController()).yesBg));
			checkX = 	slot2.getX()+(slot2.getWidth()-((ResourceLoadScreen) activity.getHudController()).yesBg.getWidth())/2;
			checkY = slot2.getY()+(slot2.getHeight()-((ResourceLoadScreen) activity.getHudController()).yesBg.getHeight())/2;
			container.attachChild(new Sprite(checkX, checkY, ((ResourceLoadScreen) activity.getHudController()).yesBg));
			
			
			float x = slot3.getX() + ((slot3.getWidth() - maxWidth) / 2);
			float y = slot3.getY() + ((slot3.getHeight() - maxHeight) / 2);
			rewardIcon= new Sprite(x, y, region);
			if(gift.getType()==4)
				EWUtils.positionIcon(slot3, rewardIcon, 0f, -4f);
			else
				EWUtils.positionIcon(slot1.getWidth()-20, slot1.getHeight()-20, rewardIcon,7f, 0f);
			
			day3Label.setText("Today");
			slot3.attachChild(rewardIcon);
		} else if (slot == 4) {
			float checkX = 	slot1.getX()+(slot1.getWidth()-((ResourceLoadScreen) activity.getHudController()).yesBg.getWidth())/2;
			float checkY = slot1.getY()+(slot1.getHeight()-((ResourceLoadScreen) activity.getHudController()).yesBg.getHeight())/2;
			container.attachChild(new Sprite(checkX, checkY, ((ResourceLoadScreen) activity.getHudController()).yesBg));
			checkX = 	slot2.getX()+(slot2.getWidth()-((ResourceLoadScreen) activity.getHudController()).yesBg.getWidth())/2;
			checkY = slot2.getY()+(slot2.getHeight()-((ResourceLoadScreen) activity.getHudController()).yesBg.getHeight())/2;
			container.attachChild(new Sprite(checkX, checkY, ((ResourceLoadScreen) activity.getHudController()).yesBg));
			checkX = 	slot3.getX()+(slot3.getWidth()-((ResourceLoadScreen) activity.getHudController()).yesBg.getWidth())/2;
			checkY = slot3.getY()+(slot3.getHeight()-((ResourceLoadScreen) activity.getHudController()).yesBg.getHeight())/2;
			container.attachChild(new Sprite(checkX, checkY, ((ResourceLoadScreen) activity.getHudController()).yesBg));
			
			float x = slot4.getX() + ((slot4.getWidth() - maxWidth) / 2);
			float y = slot4.getY() + ((slot4.getHeight() - maxHeight) / 2);
			rewardIcon=new Sprite(x, y, region);
			if(gift.getType()==4)
				EWUtils.positionIcon(slot4, rewardIcon, 0f, 0f);
			else
				EWUtils.positionIcon(slot1.getWidth()-20, slot1.getHeight()-20, rewardIcon,7f, 0f);
			
			day4Label.setText("Today");
			slot4.attachChild(rewardIcon);
		}
	}

	/**
	 * Adds the title, the description, the row text and four day labels. ChangeableText capacity
	 * caps later setText calls: the description gets exactly its own length, and each day label
	 * gets 5, which fits "Today".
	 */
	private void getNodes() {
		showLabel("DAILY GIFT");
		descriptionText = new ChangeableText(0, 0, ((FontLoader) activity.getDataController()).creamFont, gift.getDescription(), gift.getDescription().length());
		descriptionText.setColor(0.2f, 0.2f, 0.2f);
		// Centred on the card horizontally; the vertical offset is 5% of the card's width.
		descriptionText.setPosition(giftCard.getX()+(giftCard.getWidth()-descriptionText.getWidth())/2, giftCard.getY()+giftCard.getWidth()*.05f);
		container.attachChild(descriptionText);
		
		// Capacity 50 leaves room beyond the 33 characters shown.
		rowText = new ChangeableText(0, 0, ((FontLoader) activity.getDataController()).creamFont, "For Playing in a row you will get", 50);
		rowText.setColor(0.2f, 0.2f, 0.2f);
		rowText.setScale(0.8f);
		// Centred using scaled widths because of the 0.8 scale, then moved left by a tenth of its
		// scaled width.
		rowText.setPosition(giftCard.getX()+(giftCard.getWidthScaled()-rowText.getWidthScaled())/2-rowText.getWidthScaled()*.1f, giftCard.getY()+giftCard.getWidth()*.1f);
		container.attachChild(rowText);
		
		
		
		day1Label = new ChangeableText(0, 0, ((FontLoader) activity.getDataController()).creamFont, "Day1", 5);
		day1Label.setColor(0.2f, 0.2f, 0.2f);
		day1Label.setScale(0.8f);
		// Each day label is centred on its slot, with its bottom 2 units above the slot's bottom
		// edge, measured with unscaled sizes.
		day1Label.setPosition(slot1.getX() + (slot1.getWidth() - day1Label.getWidth()) / 2, slot1.getY() + slot1.getHeight() - day1Label.getHeight() - 2);
		container.attachChild(day1Label);
		day2Label = new ChangeableText(0, 0, ((FontLoader) activity.getDataController()).creamFont, "Day2", 5);
		day2Label.setColor(0.2f, 0.2f, 0.2f);
		day2Label.setScale(0.8f);
		day2Label.setPosition(slot2.getX() + (slot2.getWidth() - day2Label.getWidth()) / 2, slot2.getY() + slot2.getHeight() - day2Label.getHeight() - 2);
		container.attachChild(day2Label);
		day3Label = new ChangeableText(0, 0, ((FontLoader) activity.getDataController()).creamFont, "Day3", 5);
		day3Label.setColor(0.2f, 0.2f, 0.2f);
		day3Label.setScale(0.8f);
		day3Label.setPosition(slot3.getX() + (slot3.getWidth() - day3Label.getWidth()) / 2, slot3.getY() + slot3.getHeight() - day3Label.getHeight() - 2);
		container.attachChild(day3Label);
		day4Label = new ChangeableText(0, 0, ((FontLoader) activity.getDataController()).creamFont, "Day4", 5);
		day4Label.setColor(0.2f, 0.2f, 0.2f);
		day4Label.setScale(0.8f);
		day4Label.setPosition(slot4.getX() + (slot4.getWidth() - day4Label.getWidth()) / 2, slot4.getY() + slot4.getHeight() - day4Label.getHeight() - 2);
		container.attachChild(day4Label);

	}
	
	/**
	 * Keeps the region's height unless adding a 10-unit margin makes it larger than the slot. In
	 * that case it returns the slot's scaled height minus 10. Example: slot 80, region 75 gives 85
	 * > 80, so 70; region 60 gives 60.
	 */
	private int getFittedHeight(Sprite slot,TextureRegion region) {
		if(region.getHeight()+10 > slot.getHeight())
			return (int)slot.getHeightScaled()-10;
		return region.getHeight();
	}

	/**
	 * Same rule as getFittedHeight but on unscaled width. Example: slot 100, region 95 gives 105 >
	 * 100, so 90.
	 */
	private int getFittedWidth(Sprite slot,TextureRegion region) {
		if(region.getWidth()+10 > slot.getWidth())
			return (int)slot.getWidth()-10;
		return region.getWidth();
	}

}
