/*
 * Coordinates the player's spending actions from the build menu and HUD: it checks costs against
 * the player's user info and either shows a buy dialog wired to the listener classes or starts a
 * worker thread. The workers (UnlockUnitTask, ResourceRequestTask, ExpandMapTask, with an optional
 * sync first) call back into the request and response methods here and post results through the
 * handlers. The expand fields hold the area for the next map expansion and are shared by
 * startMapExpansion, isNearMapEdge, the confirm and sync classes and handleExpandResponse. A
 * loading overlay on the left menu's HUD blocks touches while a request runs.
 */
package com.zenlenix.sig.ew.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.widget.Toast;

import com.crittercism.FeedbackActivity;
import com.zenlenix.share.MessageSender;
import com.zenlenix.sig.empirewar.views.EWMain;
import com.zenlenix.sig.empirewar.views.GameHud;
import com.zenlenix.sig.engine.config.GameConfig;
import com.zenlenix.sig.engine.dto.SIGServerResponse;
import com.zenlenix.sig.engine.dto.UserInfo;
import com.zenlenix.sig.engine.entities.LevelInfo;
import com.zenlenix.sig.engine.error.CodedException;
import com.zenlenix.sig.engine.hud.ScreenScale;
import com.zenlenix.sig.engine.hud.ServerClient;
import com.zenlenix.sig.engine.support.Analytics;
import com.zenlenix.sig.engine.support.Dialogs;
import com.zenlenix.sig.engine.support.Logger;
import com.zenlenix.sig.engine.support.UiMessages;
import com.zenlenix.sig.ew.R;
import com.zenlenix.sig.ew.battle.BuildMenu;
import com.zenlenix.sig.ew.battle.FenceMapLayer;
import com.zenlenix.sig.ew.battle.MapExpansionRequest;
import com.zenlenix.sig.ew.constants.LayoutSizes;

import java.io.IOException;
import java.util.HashMap;
import java.util.Timer;

import javax.microedition.khronos.opengles.GL11;

import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class GameActionController {

	/**
	 * Pending expansion area (start row and column, row and column counts), set by
	 * startMapExpansion or isNearMapEdge, read by the confirm, retry and sync classes, and
	 * overwritten with the server's bounds after a successful expansion; the two costs are cached
	 * by startMapExpansion for the confirmation message.
	 */
	int expandStartRow, expandStartColumn, expandRows, expandColumns, empirePointsCost, passesCost;

	EWMain activity;

	/**
	 * Codes returned by getCostCode: with these defaults, a unit whose min value is 0 gets 1 and
	 * one whose max value is 0 gets 2.
	 */
	private int energyCostCode = 2;

	private int empireCostCode = 1;

	/**
	 * Client whose requestMapExpansion is called by ExpandMapTask on its worker thread.
	 */
	MapExpansionRequest serverClient;

	/**
	 * Created with the controller, so it posts to the looper of the constructing thread;
	 * ExpandMapTask and ResourceRequestTask post their results here.
	 */
	public final Handler handler = new Handler();

	/**
	 * Built once in initLoadingOverlay and attached or detached around each request.
	 */
	AnimatedSprite loadingSprite;
	Rectangle loadingOverlay;

	private ProgressDialog progressDialog = null;

	/**
	 * Recreated on every handleSocialAction call and used by the SMS and email cases.
	 */
	MessageSender sharer;

	public GameActionController(EWMain  activity) {
		this.serverClient = new MapExpansionRequest();
		this.activity = activity;
		// Runs after activity is assigned, since the texture is loaded through it.
		initLoadingOverlay();
	}

	/**
	 * initialize the loading overlay on hud
	 */
	private void initLoadingOverlay() {
		// Stays null if loading the tiled texture fails; the IOException is only logged and the
		// sprite is still built with this value.
		TiledTextureRegion waitTexureRegion = null;
		try {

			waitTexureRegion = activity.getTextureLoader().loadTiledRegion("wait", 3, 3);
		} catch (IOException e) {
			Logger.logException(e);
		}
		loadingSprite = new AnimatedSprite(ScreenScale.baseHeight, ScreenScale.halfWidth, waitTexureRegion);

		// Spans 800 by ScreenScale.screenWidth from the origin; its touch handler reports touches
		// as handled while visible.
		loadingOverlay = new LoadingOverlayRectangle(this, 0, 0, 800, ScreenScale.screenWidth);
		loadingOverlay.setColor(0.2f, 0.2f, 0.2f, 0.5f);
		// Standard alpha blending, so the grey fill at half alpha dims the scene behind it instead
		// of hiding it.
		loadingOverlay.setBlendFunction(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
		loadingOverlay.setAlpha(0.5f);
	}

	/**
	 * Checks if the costs for selected unit are enough or not
	 * 
	 * @param infoLevel
	 *            Unit level object
	 * @param menu
	 *            Build menu
	 * @return flag if current user can afford this purchase
	 */
	public boolean checkBuildCost(int itemId, LevelInfo infoLevel, final BuildMenu menu) {
		// Checks run in order and stop at the first shortfall: cash against max value, then
		// energy, then coins against min value, then level against bonus; true is returned only
		// when all pass. Example: max value 50 with 40 cash shows the coins dialog and returns
		// false even if energy is also low.
		if (infoLevel.getMaxValue() > activity.getPlayerHud().getUserInfo().getCash()) {

			Dialogs.showOptionsDialog(activity, "You have not enough Coins to perform this action press Yes to buy or No to go back to game ",
					new BuyCoinsConfirmListener(this, menu), "Yes", new BuyCoinsNoListener(this), "No");

		} else if ((activity.getPlayerHud().getUserInfo().getEnergy() < 3) && (infoLevel.getRequiredTech() != 3)) {
			// Reached when energy is under 3 and required tech is not 3. With at least 3 energy in
			// inventory no dialog appears: the menu slides out and EnergyLowRefillTask runs on a
			// timer thread 2001 ms later.
			if (activity.getPlayerHud().getUserInfo().getEnergyInInventory() >= 3) {
				showToast("Your Energy is low, please refill it");
				menu.slideOut();
				new Timer().schedule(new EnergyLowRefillTask(this), 2001);
			} else {
				Dialogs
						.showOptionsDialog(
								activity,
								"You have not enough ENERGY to perform this action press Yes to buy or No to go back to game ",
								new BuyEnergyYesListener(this, menu), "Yes", new BuyEnergyNoListener(this), "No");
			}

		} else if (infoLevel.getMinValue() > activity.getPlayerHud().getUserInfo().getCoins()) {
			// Compares min value against coins, which this dialog calls empire points.
			Dialogs.showOptionsDialog(activity,
					"You have not enough EMPIRE points to perform this action press Yes to buy or No to go back to game ",
					new BuyCoinsYesListener(this, menu), "Yes", new BuyEmpirePointsNoListener(this), "No");
		} else if (infoLevel.getBonus() > activity.getPlayerHud().getUserInfo().getLevel()) {
			// Bonus is compared against the player's level; a shortfall only toasts.
			showToast(activity.getString(R.string.NOT_ENOUGH_LEVEL));
		} else {
			return true;
		}
		// Reached after every shortfall branch, including the timed-refill case.
		return false;
	}

	/**
	 * Returns the cost code of a unit: the empire cost code when its minimum
	 * value is 0, the energy cost code when its maximum value is 0, otherwise 0.
	 * 
	 * @param infoLevel
	 *            unit level info
	 * @return cost type to be used
	 */
	public int getCostCode(LevelInfo infoLevel) {
		// Min value is checked first, so a unit with both values 0 gets the empire code.
		return infoLevel.getMinValue() == 0 ? empireCostCode : (infoLevel.getMaxValue() == 0 ? energyCostCode : 0);
	}

	/**
	 * Picks the coin cost (min value to buy, capacity to unlock), offers the empire points dialog
	 * if coins fall short, or starts UnlockUnitTask on a new thread when the network is up; true
	 * means only that the thread was started, not that the server accepted.
	 */
	public boolean purchaseUnit(LevelInfo infoLevel, boolean buy, boolean unlock, final BuildMenu menu) {

		boolean success = false;
		int totalCost = 0;
		boolean checkError = false;

		// Buy wins when both flags are set; with neither, the cost stays 0 and the request is
		// still sent when online.
		if (buy)
			totalCost = infoLevel.getMinValue();
		else if (unlock) {
			// For unlocking, duration holds the required level: duration 5 at level 3 shows the
			// toast and sends nothing, returning false.
			if (infoLevel.getDuration() > activity.getPlayerHud().getUserInfo().getLevel()) {
				checkError = true;
				Dialogs.showToast((Context) activity, "To unlock this unit, you need to be at level " + infoLevel.getDuration());
			} else
				totalCost = infoLevel.getCapacity();
		}
		if (!checkError) {
			if (totalCost > activity.getPlayerHud().getUserInfo().getCoins()) {
				Dialogs
						.showOptionsDialog(
								activity,
								"You have not enough EMPIRE points to perform this action press Yes to buy or No to go back to game ",
								new BuyEmpirePointsYesListener(this, menu), "Yes", new BuyEmpirePointsCancelListener(this), "No");
			} else {
				if (ServerClient.isNetworkAvailable(activity)) {

					new Thread(new UnlockUnitTask(this, infoLevel, buy, unlock, menu)).start();
					success = true;
				} else
					showToast("YOUR NETWORK CONNECTION IS LOST.");
			}
		}
		return success;
	}

	/**
	 * Runs on UnlockUnitTask's worker thread: sends the user id, page name, unit id and both flags
	 * to the server and parses the JSON reply with Gson; a null result is treated by the caller as
	 * a failed request.
	 */
	SIGServerResponse requestUnitUnlock(int stock, boolean buy, boolean unlock) throws CodedException {
		SIGServerResponse response = null;
		HashMap<String, String> nameValuePairs = new HashMap<String, String>();
		String responseData;
		nameValuePairs.put("userId", activity.getPlayerHud().getUserInfo().getId() + "");
		nameValuePairs.put("pageName", "ew_BuyOrUnlockUnit.aspx");
		nameValuePairs.put("unitId", stock + "");
		nameValuePairs.put("buy", buy + "");
		nameValuePairs.put("unlock", unlock + "");

		// Network call made on the calling thread, so this method must stay off the UI thread.
		responseData = ServerClient.fetchData(nameValuePairs);
		if (responseData != "") {
			response = new com.google.gson.GsonBuilder().create().fromJson(responseData, SIGServerResponse.class);
		}
		return response;
	}

	/**
	 * Called on the UI thread from UnlockUnitResultTask for status code 149 or 151; the status
	 * flag is checked again here.
	 */
	void handleUnitResponse(SIGServerResponse response, LevelInfo infoLevel) {
		// Stores the server's coin total, refreshes the display through addCoins(0), then starts a
		// battle from this level with the unit id the server returned.
		if (response.getStatus() && response.getStatusCode() == 149) {
			activity.getPlayerHud().setCoins(response.getData().getUserData().getCoins());
			activity.getPlayerHud().addCoins(0);
			int userUnitId = response.getData().getEWuserdata().rewardUnitID;

			try {
				activity.startBattleFromLevel(infoLevel, userUnitId, 1, 0, false);
			} catch (CodedException e) {
				Logger.logException(e);
			} catch (IOException e) {
				Logger.logException(e);
			}
		} else if (response.getStatus() && response.getStatusCode() == 151) {
			// Loads the server's user data into the HUD and marks the unit's stock id in the user
			// unit manager; a failing sync is logged and the mark still happens.
			try {
				activity.getPlayerHud().syncFromServer(response.getData().getUserData());
			} catch (Exception e) {
				Logger.logException(e);
			}
			activity.getUserUnitManager().markFlag(infoLevel.getStock());

			Toast.makeText(activity, "Unit Unlocked Successfully", Toast.LENGTH_LONG).show();
		} else {
			// Reached when the status flag is false, showing the server's own message.
			Toast.makeText(activity, response.getMessage(), Toast.LENGTH_LONG).show();
		}
		((GameHud) activity.getPlayerHud()).setWaitVisible(false);
	}

	/**
	 * Called from worker threads as well as the UI thread. The rectangle is attached before the
	 * spinner so the spinner draws on top, and is registered as a touch area so it takes taps.
	 */
	final void showLoadingOverlay() {
		activity.getLeftMenu().hud.attachChild(loadingOverlay);
		activity.getLeftMenu().hud.attachChild(loadingSprite);
		activity.getLeftMenu().hud.registerTouchArea(loadingOverlay);
		loadingSprite.animate(300);

		// Centres the sprite on (baseHeight, halfWidth) by subtracting half its size.
		loadingSprite.setPosition(ScreenScale.baseHeight - loadingSprite.getWidth() / 2,
				ScreenScale.halfWidth - loadingSprite.getHeight() / 2);

	}

	/**
	 * Touch is unregistered at once, but the detach is handed to the UI thread through
	 * HideLoadingOverlayTask; left menu touch, turned off by ResourceRequestTask, is turned back
	 * on here.
	 */
	final void hideLoadingOverlay() {
		activity.getLeftMenu().hud.unregisterTouchArea(loadingOverlay);
		activity.runOnUiThread(new HideLoadingOverlayTask(this));
		activity.getLeftMenu().setTouchEnabled(true);
	}

	/**
	 * Checks coins against the empire cost, then starts ResourceRequestTask on a new thread when
	 * the network is up; true means only that the thread was started. The task gets passes as the
	 * resource id and empire as the amount.
	 */
	public boolean collectResource(final int passes, final int resourceType, final int empire, final int coins, final BuildMenu menu) {		
		boolean isValid = false;
		if (coins > activity.getPlayerHud().getUserInfo().getCoins()) {
			Dialogs.showOptionsDialog(activity, "You have not enough EMPIRE points to perform this action press Yes to buy or No to go back to game ",
					new BuyEmpirePointsConfirmListener(this, menu), "Yes", new BuyEmpirePointsDeclineListener(this), "No");
		} else {
			if (ServerClient.isNetworkAvailable(activity)) {
				new Thread(new ResourceRequestTask(this, passes, resourceType, empire)).start();
				isValid = true;
			} else
				showToast("YOUR NETWORK CONNECTION IS LOST.");
		}
		return isValid;
	}

	/**
	 * Sends the user id and the resource id (passed in as passes) and parses the JSON reply; a
	 * null result is reported by ResourceResultTask as a failed request.
	 */
	SIGServerResponse fetchResource(UserInfo userInfo, int passes) throws CodedException {
		SIGServerResponse response = null;
		HashMap<String, String> nameValuePairs = new HashMap<String, String>();
		String responseData;
		nameValuePairs.put("userId", userInfo.getId() + "");
		nameValuePairs.put("pageName", "ew_ResourceData.aspx");
		nameValuePairs.put("resourceId", passes + "");
		responseData = ServerClient.fetchData(nameValuePairs);
		if (responseData != "") {
			response = new com.google.gson.GsonBuilder().create().fromJson(responseData, SIGServerResponse.class);
		}

		return response;
	}

	/**
	 * Run on the handler thread for status code 154. For type 1 the server's inventory energy is
	 * compared with the local value before syncing, which is why the toast comes before
	 * syncFromServer.
	 */
	void applyResourceResponse(SIGServerResponse response, int resourceType, int empire) {
		if (response.getStatus() == true) {
			if (resourceType == 1) {
				if (response.getData().getUserData().getEnergyInInventory() > activity.getPlayerHud().getUserInfo().getEnergyInInventory()) {
					Toast.makeText(activity, "Your Energy move to inventory", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(activity, "Your Energy increased", Toast.LENGTH_SHORT).show();
				}
			} else if (resourceType == 2)
				Toast.makeText(activity, "Your Coins increased", Toast.LENGTH_SHORT).show();
			else if (resourceType == 3) {
				Toast.makeText(activity, "Your Passes increased", Toast.LENGTH_SHORT).show();
 
			}
			// Syncs for any true status, including types other than 1 to 3 that get no toast.
			activity.getPlayerHud().syncFromServer(response.getData().getUserData());
		}
	}

	/**
	 * Costs come from the menu controller as a FenceMapLayer: wood cost as passes, stone cost as
	 * empire points, gold reward as cash, material cost as population.
	 */
	public boolean startMapExpansion(int startRowOffset, int startColOffset, int rowOffset, int columnOffset,
			final int mode, final BuildMenu menu) {

		passesCost = ((FenceMapLayer) activity.getMenuController()).getWoodCost();
		empirePointsCost = ((FenceMapLayer) activity.getMenuController()).getStoneCost();
		int cashCost = ((FenceMapLayer) activity.getMenuController()).getGoldReward();
		int pplRequired = ((FenceMapLayer) activity.getMenuController()).getMaterialCost();

		// Default No handler, replaced only for the mode 1 shortfall.
		DialogInterface.OnClickListener listener = new EmptyClickListener(this);
		DialogInterface.OnClickListener confirmListener = null;
		String message = "";
		boolean isValid = true;
		// Mode 1 pays in coins; mode 2 needs passes, cash and population, checked in that order;
		// other modes skip every check.
		if (mode == 1 && activity.getPlayerHud().getUserInfo().getCoins() < empirePointsCost) {
			isValid = false;
			confirmListener = new BuyPassesConfirmListener(this, menu);
			listener = new BuyPassesCancelListener(this);
			message = "You have not enough EMPIRE points to perform this action press Yes to buy or No to go back to game ";
		} else if (mode == 2) {
			if (activity.getPlayerHud().getUserInfo().getPasses() < passesCost) {
				isValid = false;
				message = "You have not enough passes to perform this action press Yes to buy or No to go back to Menu ";

			} else if (activity.getPlayerHud().getUserInfo().getCash() < cashCost) {
				isValid = false;
				message = "You have not enough Coins to perform this action press Yes to buy or No to go back to menu";
			} else {
				// A population shortfall only toasts and returns false, with no dialog.
				if (activity.getPlayerHud().getUserInfo().getCurrentPopulation() < pplRequired) {
					showToast("Your population must be " + pplRequired + " to perform this action");
					return false;
				}
			}

			if (!isValid) {
				// Both mode 2 shortfalls share this Yes handler.
				confirmListener = new BuyPassesDeclineListener(this, menu);
			}
		}

		if (isValid) {

			// Grows the area by the offsets: start row 10 with offset 2 and 20 rows with offset 4
			// give start row 8 and 24 rows.
			expandStartRow = activity.getPlayerHud().getUserInfo().getStartRow() - startRowOffset;
			expandStartColumn = activity.getPlayerHud().getUserInfo().getStartColumn() - startColOffset;
			expandRows = activity.getPlayerHud().getUserInfo().getMapRows() + rowOffset;
			expandColumns = activity.getPlayerHud().getUserInfo().getMapColumns() + columnOffset;
			// The expand fields are already set, so they change even when the network check fails.
			if (ServerClient.isNetworkAvailable(activity)) {
				showExpandMapConfirm(mode);
			} else {
				showToast("YOUR NETWORK CONNECTION IS LOST.");
				return false;
			}
		} else
			Dialogs.showOptionsDialog(activity, message, confirmListener, "Yes", listener, "No");

		// True also when only the confirmation dialog was shown; the expansion runs later if the
		// player confirms.
		return isValid;

	}

	/**
	 * Types 1 to 3 start a SocialRequest thread; 4 to 6 log an analytics event and send an invite
	 * with the player's name by app request, SMS or email; 7 opens the feedback screen unless
	 * featureEnabled is set. Other values do nothing.
	 */
	public void handleSocialAction(int type) {
		sharer = new MessageSender(activity);
		switch (type) {

		case 1:

			new SocialRequest(activity, type).start();

			break;

		case 2:

			new SocialRequest(activity, type).start();
			break;

		case 3:

			new SocialRequest(activity, type).start();
			break;

		case 4:
			Analytics.logEvent("Social, Fcebook");
			activity.getActivityResultHandler().sendAppRequest(ErrorMessages.FACEBOOK_INVITE+" "+activity.getPlayerHud().getUserInfo().getName());
			break;

		case 5:
			Analytics.logEvent("Social, SMS");
 			sharer.sendSms("",ErrorMessages.SMS_INVITE+" "+activity.getPlayerHud().getUserInfo().getName());
			break;

		case 6:
			Analytics.logEvent("Social, Email");
			sharer.sendEmail("",ErrorMessages.EMAIL_INVITE+" "+activity.getPlayerHud().getUserInfo().getName());
			break;
		
		case 7:
			Analytics.logEvent("SOCIAL Dialog - Feedback Invite");
			if(!GameConfig.featureEnabled){
			Intent i= new Intent(activity,FeedbackActivity.class);
			activity.startActivity(i);}
			else
				Toast.makeText(activity, "Device do not support this app", Toast.LENGTH_SHORT).show();
			break;
		}

	}

	/**
	 * Checks if the costs for selected building are enough or not
	 * 
	 * @param levelInfo
	 *            Building level object
	 * @param menu
	 *            Build menu
	 * @return flag if current user can afford the purchase
	 */
	public boolean checkCashCost(LevelInfo levelInfo, final BuildMenu menu) {
		// Uses power as the building's cash price: power 100 with 80 cash shows the buy dialog and
		// returns false.
		boolean isSuccess = false;
		if (levelInfo.getPower() > activity.getPlayerHud().getUserInfo().getCash()) {

			Dialogs.showOptionsDialog(activity, "You have not enough Coins to perform this action press Yes to buy or No to go back to game ",
					new BuyCoinsDialogYesListener(this, menu), "Yes", new BuyCoinsDialogNoListener(this), "No");
		} else {
			isSuccess = true;
		}
		return isSuccess;
	}

	/**
	 * Each call starts the expansion request on its own new thread.
	 */
	void runExpandMapTask(int userId, int startRow, int startColumn, int rows, int columns, int mode) {
		new Thread(new ExpandMapTask(this, userId, startRow, startColumn, rows, columns, mode)).start();
	}

	/**
	 * On a true status 135 the server's bounds replace both the expand fields and the user info,
	 * so later offsets grow from the new map; fences are then refreshed and an update scheduled
	 * with those bounds.
	 */
	void handleExpandResponse(SIGServerResponse response) {
		if (response.getStatus() && response.getStatusCode() == 135) {
			activity.getPlayerHud().getUserInfo().setPasses(response.getData().getUserData().getPasses());
			activity.getPlayerHud().syncFromServer(response.getData().getUserData());
			expandStartRow = response.getData().getUserData().getStartRow();
			activity.getPlayerHud().getUserInfo().setStartRow(expandStartRow);
			expandStartColumn = response.getData().getUserData().getStartColumn();
			activity.getPlayerHud().getUserInfo().setStartColumn(expandStartColumn);
			expandRows = response.getData().getUserData().getMapRows();
			activity.getPlayerHud().getUserInfo().setMapRows(expandRows);
			expandColumns = response.getData().getUserData().getMapColumns();
			activity.getPlayerHud().getUserInfo().setMapColumns(expandColumns);
			// refresh fences
			((FenceMapLayer) activity.getMenuController()).refreshFences(expandStartRow, expandStartColumn, expandRows, expandColumns);

			((FenceMapLayer) activity.getMenuController()).scheduleUpdate(expandStartRow, expandStartColumn, expandRows, expandColumns);
		} else {

			// Also reached when the status flag is false even with code 135.
			showToast(UiMessages.EMPIRE_LOAD_ERROR);
		}
	}

	/**
	 * The message names the cost cached by startMapExpansion: empire points for mode 1, passes for
	 * mode 2; other modes get an empty message.
	 */
	public void showExpandMapConfirm(final int mode) {
		String message = "";
		if (mode == 1)
			message = activity.getString(R.string.BUY_MAP_CONFIRMATION) + " " + empirePointsCost + " Empire Points";
		else if (mode == 2)
			message = activity.getString(R.string.BUY_MAP_CONFIRMATION) + " " + passesCost + " Passes";

		Dialogs.showOptionsDialog(activity, message, new ExpandMapConfirmListener(this, mode), "Yes", new DismissListener(this), "No");
	}

	/**
	 * Show toast message
	 * 
	 * @param message
	 *            toast message
	 */
	public void showToast(final String message) {
		// Posts to the UI handler, so it can be called from worker threads.
		activity.uiHandler.post(new ShowToastTask(this, message));
	}

	/**
	 * Getter for the weapon type name based on code.
	 * 
	 * @param weaponTypeCode
	 *            Weapon type code
	 * @return weapon type name
	 */
	public String getWeaponTypeName(int weaponTypeCode) {

		// Unknown codes fall back to Land Weapon, the same as code 1.
		String weaponName = "";
		switch (weaponTypeCode) {
		case 1:
			weaponName = "Land Weapon";
			break;
		case 2:
			weaponName = "Naval Weapon";
			break;
		case 3:
			weaponName = "Aerial Weapon";
			break;
		default:
			weaponName = "Land Weapon";
			break;
		}
		return weaponName;

	}

	public boolean isNearMapEdge() {
		// Overwrites the expand fields with a one-tile growth. Example: start row 0 gives -1, so
		// true; 30 rows become 31, and 31 + 2 exceeds a width4 of 32, so also true.
		expandStartRow = activity.getPlayerHud().getUserInfo().getStartRow() - 1;
		expandStartColumn = activity.getPlayerHud().getUserInfo().getStartColumn() - 1;
		expandRows = activity.getPlayerHud().getUserInfo().getMapRows() + 1;
		expandColumns = activity.getPlayerHud().getUserInfo().getMapColumns() + 1;

		// true when the map grown by one tile would leave the allowed bounds
		return (expandStartRow < 0 || expandStartColumn < 0 || (expandRows + 2) > LayoutSizes.width4 || (expandColumns + 2) > LayoutSizes.height4);
	}

}
