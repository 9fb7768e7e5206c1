/*
 * Runs on the fight dialog's handler with the fetched rivals and has FightDialog rebuild the rival
 * rows; any exception while drawing shows the code 2020 message instead.
 */
package com.zenlenix.sig.engine.views;

import com.zenlenix.sig.engine.dto.FightlistItem;
import com.zenlenix.sig.engine.support.Dialogs;

import java.util.List;

class ShowRivalsRunnable implements Runnable {
	final LoadRivalsTask outer;
	private final List<FightlistItem> rivalsList;

	ShowRivalsRunnable(LoadRivalsTask loadRivalsTask,
			List<FightlistItem> rivalsList) {
		this.outer = loadRivalsTask;
		this.rivalsList = rivalsList;
	}

	@Override
	public void run() {
		try {
			outer.outer.showFightList(rivalsList);
		} catch (Exception exception) {
			Dialogs.showMessageDialog(outer.outer.activity,
					outer.outer.activity.getErrorMessage(2020));
		}
	}

}
