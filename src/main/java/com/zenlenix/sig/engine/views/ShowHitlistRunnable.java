/*
 * Runs on the fight dialog's handler with the fetched hitlist and has FightDialog rebuild its
 * rows; any exception while drawing is replaced by the code 2020 message.
 */
package com.zenlenix.sig.engine.views;

import com.zenlenix.sig.engine.dto.HitlistItem;
import com.zenlenix.sig.engine.support.Dialogs;

import java.util.List;

class ShowHitlistRunnable implements Runnable{
	  final LoadHitlistTask outer;
	  private final List<HitlistItem> hitlistItems;
	  ShowHitlistRunnable(LoadHitlistTask loadHitlistTask,List<HitlistItem> hitlistItems) {
	    this.outer = loadHitlistTask;
	   this.hitlistItems = hitlistItems;
	  }
	@Override
	public void run() {
		try{
			 List<HitlistItem> result = hitlistItems;
			 outer.outer.showHitlist(result);
		 } catch (Exception e) {
				Dialogs.showMessageDialog(outer.outer.activity,
						outer.outer.activity.getErrorMessage(2020));
		 }
		
	}
}
