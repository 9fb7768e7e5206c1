/*
 * Holds three mutable static texts: a collections-ready message, a collection title and a return
 * reminder.
 */
package com.zenlenix.sig.engine.config;

public class NotificationStrings {

	public static String collectionsReadyText = "Collections are ready";
	public static String collectionTitle = "Collection";
	public static String attentionText = "Your Empire needs your attention ! Return back";
}
