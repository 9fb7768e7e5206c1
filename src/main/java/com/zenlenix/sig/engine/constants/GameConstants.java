package com.zenlenix.sig.engine.constants;

public class GameConstants {

	/**
	 * Passed with every building purchase to the sync record and the HUD.
	 */
	public static int purchaseCost;
}
