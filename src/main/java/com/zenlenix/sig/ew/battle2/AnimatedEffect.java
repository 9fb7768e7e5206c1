package com.zenlenix.sig.ew.battle2;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * 
 * Animated effect sprite.
 *
 */
public class AnimatedEffect extends AnimatedSprite {

	
	/**
	 * Constructs the Animated Effect using
	 * @param pX x Position
	 * @param pY y Position
	 * @param pTiledTextureRegion TextureRegion to load animation
	 */
	public AnimatedEffect(float pX, float pY,
			TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pTiledTextureRegion);
		
	}


}
