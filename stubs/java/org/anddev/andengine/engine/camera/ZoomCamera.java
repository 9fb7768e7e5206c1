// Stand-in for the AndEngine engine/renderer class ZoomCamera: a camera whose shown part shrinks
// around its centre as the zoom factor grows, kept inside its bounds when bounds are enabled.
package org.anddev.andengine.engine.camera;

public class ZoomCamera extends Camera {

	private float mZoomFactor = 1;
	private boolean mBoundsEnabled;
	private float mBoundsMinX;
	private float mBoundsMaxX;
	private float mBoundsMinY;
	private float mBoundsMaxY;

	public ZoomCamera(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY, pWidth, pHeight);
	}

	public float getZoomFactor() {
		return this.mZoomFactor;
	}

	public void setZoomFactor(final float pZoomFactor) {
		this.mZoomFactor = pZoomFactor;
		this.ensureInBounds();
	}

	public void setBounds(final float pBoundMinX, final float pBoundMaxX, final float pBoundMinY, final float pBoundMaxY) {
		this.mBoundsMinX = pBoundMinX;
		this.mBoundsMaxX = pBoundMaxX;
		this.mBoundsMinY = pBoundMinY;
		this.mBoundsMaxY = pBoundMaxY;
		this.ensureInBounds();
	}

	public void setBoundsEnabled(final boolean pBoundsEnabled) {
		this.mBoundsEnabled = pBoundsEnabled;
		this.ensureInBounds();
	}

	@Override
	public void setCenter(final float pCenterX, final float pCenterY) {
		super.setCenter(pCenterX, pCenterY);
		this.ensureInBounds();
	}

	/** Moves the centre so the shown part stays inside the bounds (centred on them when it is wider). */
	private void ensureInBounds() {
		if(!this.mBoundsEnabled) {
			return;
		}
		super.setCenter(clamp(this.getCenterX(), this.getWidth() * 0.5f, this.mBoundsMinX, this.mBoundsMaxX), clamp(this.getCenterY(), this.getHeight() * 0.5f, this.mBoundsMinY, this.mBoundsMaxY));
	}

	private static float clamp(final float pCenter, final float pHalfSize, final float pMin, final float pMax) {
		if(pMax - pMin < 2 * pHalfSize) {
			return (pMin + pMax) * 0.5f;
		}
		return Math.max(pMin + pHalfSize, Math.min(pMax - pHalfSize, pCenter));
	}

	@Override
	public float getMinX() {
		return this.getCenterX() - (this.mMaxX - this.mMinX) * 0.5f / this.mZoomFactor;
	}

	@Override
	public float getMaxX() {
		return this.getCenterX() + (this.mMaxX - this.mMinX) * 0.5f / this.mZoomFactor;
	}

	@Override
	public float getMinY() {
		return this.getCenterY() - (this.mMaxY - this.mMinY) * 0.5f / this.mZoomFactor;
	}

	@Override
	public float getMaxY() {
		return this.getCenterY() + (this.mMaxY - this.mMinY) * 0.5f / this.mZoomFactor;
	}
}
