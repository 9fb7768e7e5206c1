// Stand-in for the AndEngine engine/renderer class RectangularShape: an entity with a width and a
// height that can be a touch area; its scale and rotation centres default to its middle.
package org.anddev.andengine.entity.shape;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene.ITouchArea;
import org.anddev.andengine.input.touch.TouchEvent;

public abstract class RectangularShape extends Entity implements ITouchArea {

	protected float mWidth;
	protected float mHeight;
	private boolean mCullingEnabled;

	public RectangularShape(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY);
		this.mWidth = pWidth;
		this.mHeight = pHeight;
		this.mRotationCenterX = pWidth * 0.5f;
		this.mRotationCenterY = pHeight * 0.5f;
		this.mScaleCenterX = this.mRotationCenterX;
		this.mScaleCenterY = this.mRotationCenterY;
	}

	public float getWidth() {
		return this.mWidth;
	}

	public float getHeight() {
		return this.mHeight;
	}

	public float getWidthScaled() {
		return this.mWidth * this.mScaleX;
	}

	public float getHeightScaled() {
		return this.mHeight * this.mScaleY;
	}

	public void setWidth(final float pWidth) {
		this.mWidth = pWidth;
	}

	public void setHeight(final float pHeight) {
		this.mHeight = pHeight;
	}

	public void setSize(final float pWidth, final float pHeight) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public void setCullingEnabled(final boolean pCullingEnabled) {
		this.mCullingEnabled = pCullingEnabled;
	}

	/**
	 * The blend functions are ignored in this stub, unlike AndEngine, which draws the shape with
	 * them.
	 */
	public void setBlendFunction(final int pSourceBlendFunction, final int pDestinationBlendFunction) {
	}

	/** Kept for the callers that hand it to BufferObjectManager; there are no GL buffers. */
	public Object getVertexBuffer() {
		return null;
	}

	@Override
	public boolean contains(final float pX, final float pY) {
		final float[] local = this.convertSceneToLocalCoordinates(pX, pY);
		return local[0] >= 0 && local[0] <= this.mWidth && local[1] >= 0 && local[1] <= this.mHeight;
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		return false;
	}

	@Override
	protected void doDraw(final GL10 pGL, final Camera pCamera) {
		this.onInitDraw(pGL);
	}

	protected void onInitDraw(final GL10 pGL) {
	}
}
