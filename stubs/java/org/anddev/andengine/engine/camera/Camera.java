// Stand-in for the AndEngine engine/renderer class Camera: the part of the scene shown on the
// surface; it holds the HUD and maps surface touches to scene coordinates.
package org.anddev.andengine.engine.camera;

import org.anddev.andengine.engine.camera.hud.HUD;

public class Camera {

	protected float mMinX;
	protected float mMaxX;
	protected float mMinY;
	protected float mMaxY;
	private HUD mHUD;

	public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
		this.mMinX = pX;
		this.mMaxX = pX + pWidth;
		this.mMinY = pY;
		this.mMaxY = pY + pHeight;
	}

	public float getMinX() {
		return this.mMinX;
	}

	public float getMaxX() {
		return this.mMaxX;
	}

	public float getMinY() {
		return this.mMinY;
	}

	public float getMaxY() {
		return this.mMaxY;
	}

	public float getWidth() {
		return this.getMaxX() - this.getMinX();
	}

	public float getHeight() {
		return this.getMaxY() - this.getMinY();
	}

	public float getCenterX() {
		return (this.mMinX + this.mMaxX) * 0.5f;
	}

	public float getCenterY() {
		return (this.mMinY + this.mMaxY) * 0.5f;
	}

	public void setCenter(final float pCenterX, final float pCenterY) {
		final float dX = pCenterX - this.getCenterX();
		final float dY = pCenterY - this.getCenterY();
		this.mMinX += dX;
		this.mMaxX += dX;
		this.mMinY += dY;
		this.mMaxY += dY;
	}

	public HUD getHUD() {
		return this.mHUD;
	}

	public void setHUD(final HUD pHUD) {
		this.mHUD = pHUD;
	}

	/** A surface position (as a fraction of the surface) in the camera's own coordinates, as the HUD takes it. */
	public float[] getHUDCoordinates(final float pRelativeX, final float pRelativeY) {
		return new float[] { pRelativeX * (this.mMaxX - this.mMinX), pRelativeY * (this.mMaxY - this.mMinY) };
	}

	/** A surface position (as a fraction of the surface) in scene coordinates. */
	public float[] getSceneCoordinates(final float pRelativeX, final float pRelativeY) {
		return new float[] { this.getMinX() + pRelativeX * this.getWidth(), this.getMinY() + pRelativeY * this.getHeight() };
	}
}
