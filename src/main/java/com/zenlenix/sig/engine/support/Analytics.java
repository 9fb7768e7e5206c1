/*
 * Static wrappers that forward session, event and timed-event calls to FlurryAgent. Every method
 * catches any Exception thrown by the library and drops it, so an analytics failure does not
 * interrupt the calling game code. No state is kept here; Flurry itself tracks the session and any
 * open timed events.
 */
package com.zenlenix.sig.engine.support;

import android.content.Context;

import com.flurry.android.FlurryAgent;

import java.util.Map;

/*************************************************************
 * 
 * Analytics wrapper of SIG. Only Flurry is being used.
 * 
 *************************************************************/
public class Analytics {

	
	public static void startSession(Context context)
	{
		try {
		    //	Replace with your application's API key
		    FlurryAgent.onStartSession(context, "YOUR_FLURRY_API_KEY");
		 } catch(Exception ex) {
			 
		 }
	}

	public static void endSession(Context context)
	{
		try {
			
		     FlurryAgent.onEndSession(context);
		
		 } catch(Exception ex) {
			 
		 }
	
	}
	
	public static void logEvent(String eventAction)
	{
		try {
			
		     FlurryAgent.onEvent(eventAction);
		
		 } catch(Exception ex) {
			 
		 }
		 
	}
	
	public static void logEventWithParams(String eventAction, Map<String, String> eventParams)
	{
		try {
			
		     FlurryAgent.onEvent(eventAction, eventParams);
		
		 } catch(Exception ex) {
			 
		 }
	}
	
	/**
	 * The true flag starts a timed event, which stays open until endTimedEvent is called with the
	 * same event name.
	 */
	public static void logTimedEventWithParams(String eventAction, Map<String, String> eventParams)
	{
		try {
			
		     FlurryAgent.logEvent(eventAction,eventParams, true);
		
		 } catch(Exception ex) {
			 
		 }
	}

	
	public static void logTimedEvent(String action)
	{

		try {
			
			FlurryAgent.logEvent(action, true);
			
		} catch(Exception ex) {
		 
		 }
	}

	
	/**
	 * Closes a timed event opened by logTimedEvent or logTimedEventWithParams; the name must match
	 * the one used to open it.
	 */
	public static void endTimedEvent(String action)
	{

		try {
			
			FlurryAgent.endTimedEvent(action);
			
		} catch(Exception ex) {
		 
		 }
	}


}
