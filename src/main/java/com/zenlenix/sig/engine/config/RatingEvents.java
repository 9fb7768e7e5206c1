package com.zenlenix.sig.engine.config;

/**
 * class to capture the event when user clicks on "Post" in the rating dialog
 * 
 */
public class RatingEvents {
	
	/**
	 * Event name recorded when the rating dialog's Post button is pressed.
	 */
	public static String postButtonEvent = "Rating Dialog - Post Button";

}
