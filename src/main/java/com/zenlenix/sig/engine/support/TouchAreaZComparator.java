/*
 * Orders scene touch areas by ascending z-index, casting each to IEntity, so every area compared
 * must be an entity.
 */
package com.zenlenix.sig.engine.support;

import java.util.Comparator;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.scene.Scene.ITouchArea;

/**
 * Orders touch areas by their entity z-index
 */
class TouchAreaZComparator implements Comparator<ITouchArea>
{
	@Override
	public int compare(ITouchArea pTouchAreaA, ITouchArea pTouchAreaB)
	{
		// Returns a negative value when A has the lower z-index.
		return ((IEntity)pTouchAreaA).getZIndex() - ((IEntity)pTouchAreaB).getZIndex();
	}
}
