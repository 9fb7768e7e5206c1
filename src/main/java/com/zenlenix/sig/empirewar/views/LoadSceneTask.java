/*
 * Posted by NeighbourScene.goHome. It clears the loading-scene flag before asking the activity to
 * load its scene.
 */
package com.zenlenix.sig.empirewar.views;

class LoadSceneTask implements Runnable {
	final NeighbourScene owner;
	LoadSceneTask(final NeighbourScene screen)
	{
		owner = screen;
	}

	@Override
	public void run() {
		owner.activity.setLoadingScene(false);
		owner.activity.onLoadScene();
	}
}
