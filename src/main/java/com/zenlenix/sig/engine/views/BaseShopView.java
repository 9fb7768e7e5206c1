package com.zenlenix.sig.engine.views;

/**
 * The shop view SIGMainGameActivity.createShopView returns; the game's shop extends it.
 */
public class BaseShopView extends GameDialog {

	/**
	 * createShopView passes a null parent.
	 */
	public BaseShopView(SIGMainGameActivity activity, GameDialog parent) {
		super(activity, parent);
	}
}
