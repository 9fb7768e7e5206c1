// Stand-in for the AndEngine engine/renderer class ScreenCapture: an entity that, on the draw pass
// after capture() is asked, grabs an image of the size asked (a blank bitmap: nothing is rendered)
// and reports it.
package org.anddev.andengine.entity.util;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.Entity;

import android.graphics.Bitmap;

public class ScreenCapture extends Entity {

	private int mGrabWidth;
	private int mGrabHeight;
	private String mFilePath;
	private IScreenCaptureCallback mScreenCaptureCallback;
	private boolean mScreenCapturePending;

	public void capture(final int pCaptureWidth, final int pCaptureHeight, final String pFilePath, final IScreenCaptureCallback pScreenCaptureCallback) {
		this.mGrabWidth = pCaptureWidth;
		this.mGrabHeight = pCaptureHeight;
		this.mFilePath = pFilePath;
		this.mScreenCaptureCallback = pScreenCaptureCallback;
		this.mScreenCapturePending = true;
	}

	@Override
	protected void onManagedDraw(final GL10 pGL, final Camera pCamera) {
		if(this.mScreenCapturePending) {
			this.mScreenCapturePending = false;
			try {
				this.onScreenGrabbed(Bitmap.createBitmap(this.mGrabWidth, this.mGrabHeight, Bitmap.Config.ARGB_8888));
			} catch (final Exception e) {
				this.onScreenGrabFailed(e);
			}
		}
	}

	/**
	 * Nothing is written to mFilePath in this stub, unlike AndEngine, which saves the grabbed
	 * bitmap there before calling back.
	 */
	public void onScreenGrabbed(final Bitmap pBitmap) {
		this.mScreenCaptureCallback.onScreenCaptured(this.mFilePath);
	}

	public void onScreenGrabFailed(final Exception pException) {
		this.mScreenCaptureCallback.onScreenCaptureFailed(this.mFilePath, pException);
	}

	public static interface IScreenCaptureCallback {
		public void onScreenCaptured(final String pFilePath);

		public void onScreenCaptureFailed(final String pFilePath, final Exception pException);
	}
}
