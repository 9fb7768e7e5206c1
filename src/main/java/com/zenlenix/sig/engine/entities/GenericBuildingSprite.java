/*
 * Building sprite with no behaviour beyond the base class: updateAnimation does nothing, so an
 * attached animation stays hidden, and the sprite holds whatever MarkerData is given to setMarker.
 */
package com.zenlenix.sig.engine.entities;

import com.zenlenix.sig.engine.views.SIGMainGameActivity;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class GenericBuildingSprite extends BaseBuildingSprite {
	private MarkerData marker;

	public void setMarker(MarkerData marker) {
		this.marker = marker;
	}
	
	
	public GenericBuildingSprite(SIGMainGameActivity activity, int gameObjId, int metaId, float x, float y, TiledTextureRegion region, LevelInfo levelInfo, TileLayout layout, AnimatedBuildingSprite  animation) {
		super(activity, gameObjId, metaId, x, y, region, levelInfo, layout, animation);
	}

	@Override
	public void updateAnimation() {
		
	}
	

}
