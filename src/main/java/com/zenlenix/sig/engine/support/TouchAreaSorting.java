/*
 * Exposes one shared static Comparator for ordering AndEngine ITouchArea objects;
 * TouchAreaZComparator supplies the ordering.
 */
package com.zenlenix.sig.engine.support;

import java.util.Comparator;

import org.anddev.andengine.entity.scene.Scene.ITouchArea;

/********************************************************************
 * 
 * Holds the comparator used to order {@link ITouchArea}s.
 * 
 ********************************************************************/
public class TouchAreaSorting {

	public static Comparator<ITouchArea> touchAreaOrder = new TouchAreaZComparator();
}
