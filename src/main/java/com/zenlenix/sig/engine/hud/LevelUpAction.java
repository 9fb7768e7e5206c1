/*
 * Runnable for a level-up: it refreshes the XP bar and level text, shows error message 85 in a
 * dialog, then runs the rating prompt's showIfDue check.
 */
package com.zenlenix.sig.engine.hud;

import com.zenlenix.sig.engine.misc.RatingPrompt;
import com.zenlenix.sig.engine.support.Dialogs;

class LevelUpAction implements Runnable {
	final MainHud scene;

	LevelUpAction(MainHud scene) {
		this.scene = scene;
	}

	@Override
	public void run() {
		scene.updateXpBar();
		scene.refreshLevelText();
		Dialogs.showMessageDialog(scene.gameActivity,
				scene.gameActivity.getErrorMessage(85));

		new RatingPrompt(scene.gameActivity).showIfDue();
	}
}
