/*
 * Building sprite that carries an optional rank badge and a UnitStats object built from its level
 * info. The constructor creates the stats object and then applies scaling. attachBadge reads the
 * rank from the unit state, so it has to run after a unit state is set. It adds a badge only when
 * the rank is positive, and the badge starts hidden. Base animation updates are suppressed.
 */
package com.zenlenix.sig.ew.battle2;

import com.zenlenix.sig.engine.entities.AnimatedBuildingSprite;
import com.zenlenix.sig.engine.entities.BaseBuildingSprite;
import com.zenlenix.sig.engine.entities.LevelInfo;
import com.zenlenix.sig.engine.entities.TileLayout;
import com.zenlenix.sig.engine.entities.UnitState;
import com.zenlenix.sig.engine.views.SIGMainGameActivity;
import com.zenlenix.sig.empirewar.views.EWMain;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class BadgedBuilding extends BaseBuildingSprite {


	/**
	 * Rank badge attached to this building.
	 */
	protected Sprite badge;

	protected UnitStats progressBar;

	public BadgedBuilding(SIGMainGameActivity activity, int row, int column,
			float x, float y, TiledTextureRegion region, LevelInfo levelInfo,
			TileLayout tileLayout, AnimatedBuildingSprite animatedSprite) {
		super(activity, row, column, x, y, region, levelInfo, tileLayout,
				animatedSprite);

		// The stats object is built from the level value, passed twice, and the tile row;
		// setProgressBar can replace it later.
		this.progressBar = new UnitStats(levelInfo.level,levelInfo.level,false,0, 0, levelInfo.getTileRow());
		this.applyScale();

	}

	/**
	 * Attaches a hidden rank badge to this building
	 */

	public void attachBadge() {
		
		if (this.getUnitState().getRank()>0) {
			this.badge = new Sprite(0, 0, ((EWMain)this.activity).getUserUnitManager().getTextureRegion(this.getUnitState().getRank()));
			// Aligns the badge's right edge with the building's right edge at the top: a building
			// 64 wide with a badge 16 wide puts the badge at x=48.
			this.badge.setPosition(getWidth() - badge.getWidth(), 0);
			this.attachChild(this.badge);
			// Created hidden; callers reach it through getBadge to show it.
			this.badge.setVisible(false);
		}
	}

	protected void applyScale() {
		if(getLevelInfo().getFactoryId()==1){

			// Scaling around local (0, height) keeps the bottom-left corner in place, so a
			// half-size factory-1 building still sits on its tile base.
			this.setScaleCenter(0,this.getHeight());
			this.setScale(0.5f);
		}
	}
	
	@Override
	public void setUnitState(UnitState unitState) {
		// set unitstate
		super.setUnitState(unitState);
	}

	public UnitStats getProgressBar() {
		return progressBar;
	}

	public void setProgressBar(UnitStats progressBar) {
		this.progressBar = progressBar;
	}

	/**
	 * Left empty so the base class's animation update does not run for badged buildings.
	 */
	@Override
	public void updateAnimation() {
		//do nothing
	}
	
	public Sprite getBadge(){
		return this.badge;
	}

}
