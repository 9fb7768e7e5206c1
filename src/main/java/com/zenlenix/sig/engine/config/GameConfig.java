/*
 * Holds the app's shared static settings: preference and file names, key material, a set of server
 * page names, counters and tuning integers. The page names are fixed at class initialization by
 * prepending clientPrefix, and sdkVersion is read from the platform once at that time. Most other
 * fields are public and mutable, so any code may read or replace them at run time. secretKey and
 * the energy and loading fields start empty or zero until assigned.
 */
package com.zenlenix.sig.engine.config;

import android.os.Build;

import javax.crypto.SecretKey;

public class GameConfig {

	public static int baseValue = 122;

	/**
	 * getBytes() uses the platform default charset, so the byte values follow that charset; the
	 * array reference is final but its contents are not.
	 */
	public static final byte[] saltBytes = "YOUR_SALT".getBytes();

	public static String prefsName = "SIG_PREF";

	public static String authToken = "YOUR_AUTH_TOKEN";

	/**
	 * Starts as an empty string, not null, so it can be read or compared without a null check.
	 */
	public static String pendingValue = "";

	public static byte[] keyBytes = "YOUR_KEY".getBytes();

	public static String gameKey = "YOUR_GAME_KEY";

	/**
	 * Starts null until assigned.
	 */
	public static SecretKey secretKey = null;

	/**
	 * Read only while the class initializes the final page names below; reassigning it later
	 * changes none of them.
	 */
	public static String clientPrefix = "cl_";

	public static String altPrefix = "ew_";

	public static boolean featureEnabled;

	/**
	 * Page names are relative and carry no host: for example cl_ plus login.aspx gives
	 * cl_login.aspx.
	 */
	public static final String loginUrl = clientPrefix + "login.aspx";

	public static final String registerUrl = clientPrefix + "registeruser.aspx";

	public static final String ratingUrl = clientPrefix + "rating.aspx";

	public static final String syncUrl = clientPrefix + "syncdata.aspx";

	public static final String hitListUrl = clientPrefix + "GetHitList.aspx";

	public static final String newsStreamUrl = clientPrefix
			+ "getNewsStream.aspx";

	public static final String fighterListUrl = clientPrefix
			+ "getfighterlist.aspx";

	public static final String addHitListUrl = clientPrefix
			+ "AddtoHitList.aspx";

	public static final String featuredUserUrl = clientPrefix
			+ "getFeaturedUser.aspx";

	public static final String attackHitListUrl = clientPrefix
			+ "attackhitlist.aspx";

	public static final String fightUrl = clientPrefix + "dofight.aspx";

	public static final String promoteReferralUrl = clientPrefix
			+ "promoteReferral.aspx";

	public static final String saveCampaignUrl = clientPrefix
			+ "SaveCampaignData.aspx";

	/**
	 * Unlike its neighbours it has no page name and stays null.
	 */
	public static final String emptyUrl = null;

	public static final String friendsUrl = clientPrefix + "getFriends.aspx";

	public static final String acceptInvitationUrl = clientPrefix
			+ "acceptInvitation.aspx";

	public static final String addFriendUrl = clientPrefix + "addFriend.aspx";

	public static final String removeFriendUrl = clientPrefix
			+ "removeFriend.aspx";

	public static final String rejectInvitationUrl = clientPrefix
			+ "rejectInvitation.aspx";

	public static final String messageUrl = clientPrefix + "getMessage.aspx";

	public static final String newsUrl = clientPrefix + "getNews.aspx";

	public static final String deleteMessageUrl = clientPrefix
			+ "deleteMessage.aspx";

	public static final String sendMessageUrl = clientPrefix
			+ "sendMessage.aspx";

	public static final String levelupUrl = clientPrefix + "getLevelup.aspx";

	public static final String leaderBoardUrl = clientPrefix
			+ "LeaderBoard.aspx";

	public static final String cacheLeaderBoardUrl = clientPrefix
			+ "cacheLeaderBoard.aspx";

	public static final String promotionalItemsUrl = clientPrefix
			+ "availPromotionalItems.aspx";

	public static final String godfatherOfferUrl = clientPrefix
			+ "availGodfatherOffer.aspx";

	public static final String godfatherPageUrl = clientPrefix
			+ "godfatherPage.aspx";

	public static final String sendShoutoutUrl = clientPrefix
			+ "sendShoutout.aspx";

	public static final String shoutoutUrl = clientPrefix + "getShoutout.aspx";

	public static final String inAppOfferListUrl = clientPrefix
			+ "InAppOfferList.aspx";

	public static final String inAppPurchaseUrl = clientPrefix
			+ "InAppPurchase.aspx";

	public static final String exchangeStarsUrl = clientPrefix
			+ "exchangeStarstoCoins.aspx";

	public static final String buySlotUrl = clientPrefix + "buySlot.aspx";

	public static final String cashDepositUrl = clientPrefix
			+ "cashDeposit.aspx";

	public static final String cashWithdrawUrl = clientPrefix
			+ "cashWithdrawl.aspx";

	public static final String leaderBoardDetailUrl = clientPrefix
			+ "getLeaderBoardDetail.aspx";

	/**
	 * Build.VERSION.SDK gives the API level as a string; it is parsed once, and a non-numeric
	 * value would throw NumberFormatException during class initialization.
	 */
	public static final int sdkVersion = Integer.parseInt(Build.VERSION.SDK);

	public static int launchCount = 1;

	public static String userInfoFileName = "UserInfoFile";

	public static String gameObjectFileName = "GameObjectInfo";

	public static int setting1 = 10;

	public static int setting2 = 10;

	public static int setting3 = 200;

	public static int setting4 = 300;

	public static int setting5 = 0;

	public static int setting6 = 0;

	public static int setting7 = 70;

	public static String marketUrl = "market://details?id=com.zenlenix.sig.ew";

	public static String marketUrlAlt = "market://details?id=com.zenlenix.sig.ew";

	/**
	 * Also starts empty rather than null.
	 */
	public static String pendingMessage = "";

	/**
	 * Boxed Boolean set to false, so unboxing it is fine until someone assigns null.
	 */
	public static Boolean enabledFlag = false;

	public static int setting8 = 0;

	public static int setting9 = 1;

	public static int setting10 = 30;

	public static int setting11 = 1;

	public static int setting12 = 6;

	public static int setting13 = 18;

	/**
	 * Seconds until the next energy point; the server's value, counted down by the HUDs.
	 */
	public static int energyTimerSeconds;

	/**
	 * Seconds between two energy points.
	 */
	public static int energyRechargeTime;

	/**
	 * Starts at 0, as does screenDensity, until assigned.
	 */
	public static int loadingProgress;

	public static int screenDensity;
}
