package com.zenlenix.sig.engine.misc;

import com.zenlenix.sig.engine.dto.UserInfo;
import com.zenlenix.sig.engine.views.SIGMainGameActivity;

/**
 * Simple module that works as a controller and manages Rating Prompts based on
 * the current status of the game
 * 
 */
public class RatingPrompt {
	public SIGMainGameActivity activity;

	public RatingPrompt(SIGMainGameActivity activity) {
		this.activity = activity;
	}

	public void showIfDue() {
		// Any failure here, including a missing HUD or user info, is swallowed, so the prompt is
		// silently skipped.
		try {
			UserInfo usr = activity.getPlayerHud().getUserInfo();

			// Levels 3 to 14 use the first status key and level 15 and up use the second, so each
			// band is prompted separately; levels below 3 never show a prompt.
			if (usr.getLevel() >= 3 && usr.getLevel() < 15) {
				if (activity.getUserInput().getPreferenceInt(
						"RateStatusLevel1") == 0) {
					activity.createGameUiController().show();
				}
			} else if (usr.getLevel() >= 15) {
				if (activity.getUserInput().getPreferenceInt(
						"RateStatusLevel2") == 0) {

					activity.createGameUiController().show();
				}
			}
		} catch (Exception ex) {

		}
	}
}
