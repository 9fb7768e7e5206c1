package com.zenlenix.sig.engine.config;

/**
 * Indices of the layers (children) of the game scene, from the bottom up.
 */
public class LayerIds {

	public static final int GROUND = 0;
	public static final int OBJECTS = 1;
	public static final int buildingLayer = 2;
	public static final int OVERLAY = 3;
	public static final int HUD_LAYER = 4;
	public static final int PANEL_LAYER = 5;
	public static final int MENU_LAYER = 6;
	public static final int OVERLAY_LAYER = 7;
	/**
	 * The topmost layer; GameHud.showLevelUp waits while it has any children.
	 */
	public static final int POPUP_LAYER = 8;
}
