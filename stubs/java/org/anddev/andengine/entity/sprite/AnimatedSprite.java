// Stand-in for the AndEngine engine/renderer class AnimatedSprite: a sprite on a tiled texture
// region whose tile steps through frames on the update loop.
package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class AnimatedSprite extends BaseSprite {

	public static final int LOOP_CONTINUOUS = -1;

	private boolean mAnimationRunning;
	private long[] mFrameDurations;
	private int[] mFrames;
	private int mFirstTileIndex;
	private int mCurrentFrame;
	private float mFrameProgress;
	private int mLoopCount;
	private IAnimationListener mAnimationListener;

	public AnimatedSprite(final float pX, final float pY, final TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pTiledTextureRegion.getTileWidth(), pTiledTextureRegion.getTileHeight(), pTiledTextureRegion);
	}

	public AnimatedSprite(final float pX, final float pY, final float pTileWidth, final float pTileHeight, final TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pTileWidth, pTileHeight, pTiledTextureRegion);
	}

	@Override
	public TiledTextureRegion getTextureRegion() {
		return (TiledTextureRegion) this.mTextureRegion;
	}

	public int getCurrentTileIndex() {
		return this.getTextureRegion().getCurrentTileIndex();
	}

	public void setCurrentTileIndex(final int pTileIndex) {
		this.getTextureRegion().setCurrentTileIndex(pTileIndex);
	}

	public boolean isAnimationRunning() {
		return this.mAnimationRunning;
	}

	public void stopAnimation() {
		this.mAnimationRunning = false;
	}

	public void stopAnimation(final int pTileIndex) {
		this.mAnimationRunning = false;
		this.setCurrentTileIndex(pTileIndex);
	}

	public AnimatedSprite animate(final long pFrameDuration) {
		return this.animate(pFrameDuration, LOOP_CONTINUOUS, null);
	}

	public AnimatedSprite animate(final long pFrameDuration, final int pLoopCount, final IAnimationListener pAnimationListener) {
		final long[] frameDurations = new long[this.getTextureRegion().getTileCount()];
		java.util.Arrays.fill(frameDurations, pFrameDuration);
		return this.animate(frameDurations, null, 0, pLoopCount, pAnimationListener);
	}

	public AnimatedSprite animate(final long[] pFrameDurations, final boolean pLoop) {
		return this.animate(pFrameDurations, null, 0, pLoop ? LOOP_CONTINUOUS : 1, null);
	}

	public AnimatedSprite animate(final long[] pFrameDurations, final int pFirstTileIndex, final int pLastTileIndex, final boolean pLoop) {
		// pLastTileIndex is ignored here, so the frames run from pFirstTileIndex for as many steps
		// as pFrameDurations has entries; in AndEngine the first and last indices together set the
		// tile range.
		return this.animate(pFrameDurations, null, pFirstTileIndex, pLoop ? LOOP_CONTINUOUS : 1, null);
	}

	public AnimatedSprite animate(final long[] pFrameDurations, final int[] pFrames, final int pLoopCount, final IAnimationListener pAnimationListener) {
		return this.animate(pFrameDurations, pFrames, 0, pLoopCount, pAnimationListener);
	}

	/** pLoopCount is the number of passes over the frames (at least one), or LOOP_CONTINUOUS. */
	private AnimatedSprite animate(final long[] pFrameDurations, final int[] pFrames, final int pFirstTileIndex, final int pLoopCount, final IAnimationListener pAnimationListener) {
		this.mFrameDurations = pFrameDurations;
		this.mFrames = pFrames;
		this.mFirstTileIndex = pFirstTileIndex;
		this.mLoopCount = pLoopCount == LOOP_CONTINUOUS ? LOOP_CONTINUOUS : Math.max(1, pLoopCount);
		this.mAnimationListener = pAnimationListener;
		this.mCurrentFrame = 0;
		this.mFrameProgress = 0;
		this.mAnimationRunning = pFrameDurations.length > 0;
		if(this.mAnimationRunning) {
			this.setCurrentTileIndex(this.getFrameTileIndex());
		}
		return this;
	}

	private int getFrameTileIndex() {
		return this.mFrames != null ? this.mFrames[this.mCurrentFrame] : this.mFirstTileIndex + this.mCurrentFrame;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if(!this.mAnimationRunning) {
			return;
		}
		this.mFrameProgress += pSecondsElapsed * 1000;
		while(this.mAnimationRunning && this.mFrameProgress >= this.mFrameDurations[this.mCurrentFrame]) {
			this.mFrameProgress -= Math.max(1, this.mFrameDurations[this.mCurrentFrame]);
			this.mCurrentFrame++;
			if(this.mCurrentFrame >= this.mFrameDurations.length) {
				this.mCurrentFrame = 0;
				if(this.mLoopCount != LOOP_CONTINUOUS && --this.mLoopCount <= 0) {
					this.mAnimationRunning = false;
					if(this.mAnimationListener != null) {
						this.mAnimationListener.onAnimationEnd(this);
					}
					return;
				}
			}
			this.setCurrentTileIndex(this.getFrameTileIndex());
		}
	}

	public static interface IAnimationListener {
		public void onAnimationEnd(final AnimatedSprite pAnimatedSprite);
	}
}
