/*
 * Posted to the UI thread by NeighbourScene once its scene has loaded. It hides the progress
 * container, then shows the animation view and starts its animation, all of them Android view
 * changes.
 */
package com.zenlenix.sig.empirewar.views;

import android.view.View;

class ToggleGameUiTask implements Runnable {
	final NeighbourScene owner;
	
	ToggleGameUiTask(NeighbourScene NScreen)
	{
		owner = NScreen;
	}
	@Override
	public void run() {
		owner.activity.getGameUiController().getProgressContainer().setVisibility(View.GONE);
		owner.activity.getGameUiController().getAnimationView().setVisibility(View.VISIBLE);
		owner.activity.getGameUiController().startAnimation();
	}

}
