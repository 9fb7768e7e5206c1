package com.zenlenix.sig.engine.constants;

/**
 * The field is not final, so the value can be changed at run time.
 */
public class GameConstants {

	/**
	 * Experience given with every building purchase (sync record and HUD); the Empire War
	 * PlacementAction passes the same 3 in that place.
	 */
	public static int purchaseCost = 3;
}
