/*
 * Holds the permission names that FacebookShare.ensureLoggedIn passes to the login call whenever
 * no session is active.
 */
package com.zenlenix.permissions;

/**
 * List of permissions required by the game
 *
 */
public class FacebookPermissions {
	public static final String[] permissions = new String[] { "user_photos", "friends_about_me", "friends_birthday",
			"friends_location", "friends_website", "email", "publish_stream","manage_notifications","user_status","user_online_presence","publish_checkins",
			"offline_access","read_requests"};

}
