/*
 * Loops one of three tile ranges above a building at 200 ms per frame: idle over tiles 0–3,
 * working over 3–4 and collecting over 5–9. The public working flag is set only by startWorking,
 * and FactorySprite reads it so that it starts that loop once.
 */
package com.zenlenix.sig.engine.entities;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class AnimatedBuildingSprite extends AnimatedSprite {
	public boolean working = false;

	public AnimatedBuildingSprite(float pX, float pY, TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pTiledTextureRegion);
	}
	
	public void startWorking(){
		this.stopAnimation(0);
		this.animate(new long[]{200,200}, 3,4, true);
		this.working = true;
	}

	public void startCollecting(){
		this.stopAnimation(1);
		this.animate(new long[]{200,200,200,200,200}, 5,9, true);
		this.working = false;
	}
	public void startIdle(){
		this.stopAnimation(0);
		this.animate(new long[]{200,200,200,200}, 0,3, true);
		this.working = false;
	}
}
