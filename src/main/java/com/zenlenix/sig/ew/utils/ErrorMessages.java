/*
 * Holds the texts as public static fields that are not final, so any code can read them and init
 * can replace the two invitation texts in place. The upper-case and lower-camel-case fields are
 * kept and read the same way.
 */
package com.zenlenix.sig.ew.utils;

import android.content.Context;

import com.zenlenix.sig.ew.R;

/**
 * Messages the game shows to the player. The two invitation texts come from the string
 * resources, so init must run before they are read.
 */
public class ErrorMessages {

	public static String REQUEST_FAILED = "Your request could not be completed, please try again";
	public static String SERVER_ERROR = "The server could not handle your request, please try again";
	public static String RETREAT_FAILED = "Retreat failed, please try again";
	public static String FIGHT_SYNC_ERROR = "Your battle could not be saved, please try again";
	public static String NEIGHBOUR_ACCEPTED = "is now your neighbor";
	public static String NEIGHBOUR_REJECTED = "Neighbor request rejected";
	/**
	 * Unlike the SMS and email texts, init never touches this one, so it keeps the text given
	 * here.
	 */
	public static String FACEBOOK_INVITE = "Come and build your empire with me! My empire name is";
	/**
	 * Keeps its declared value until init sets it from the SMS_TO_FRIEND resource, so a read
	 * before init does not get the resource text.
	 */
	public static String SMS_INVITE = "";
	public static String EMAIL_INVITE = "";

	public static String connectionError = "Cannot connect to the server, check your internet connection and retry";
	public static String noResponseMessage = "No response from the server, please try again";
	public static String noTargetUnits = "Your opponent has no units to fight";
	public static String noEnergy = "You do not have enough energy to fight";
	public static String exitPrompt = "Do you want to leave the battle?";
	public static String retreatMessage = "Retreating costs Empire Points. Do you want to retreat?";
	public static String buyPointsMessage = "You do not have enough Empire Points to retreat. Do you want to buy some?";
	/**
	 * One message per tier of units, as the texts say: one for land, two for sea, three for air.
	 */
	public static String unitsTierOne = "You have no idle land units for this battle";
	public static String unitsTierTwo = "You have no idle sea units for this battle";
	public static String unitsTierThree = "You have no idle air units for this battle";

	/**
	 * Needs a Context that resolves the game's string resources. Calling it again just reads the
	 * same two strings anew, and no other field changes.
	 */
	public static void init(Context context) {
		SMS_INVITE = context.getString(R.string.SMS_TO_FRIEND);
		EMAIL_INVITE = context.getString(R.string.EMAIL_TO_FRIEND);
	}
}
