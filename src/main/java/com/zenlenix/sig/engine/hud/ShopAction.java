/*
 * Runnable whose run only calls refreshArrowAttachment on the held MainHud.
 */
package com.zenlenix.sig.engine.hud;

class ShopAction implements Runnable {
	final MainHud scene;

	ShopAction(MainHud scene) {
		this.scene = scene;
	}

	@Override
	public void run() {
		scene.refreshArrowAttachment();
	}
}
