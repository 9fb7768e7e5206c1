package com.zenlenix.share;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

import org.anddev.andengine.entity.util.ScreenCapture;

/**
 * ScreenCapture that keeps the image as PNG bytes in memory and reports to a single stored
 * callback.
 */
public class ScreenCapturer extends ScreenCapture {
	private byte[] pngData;
	private IScreenCaptureCallback callback;
	/**
	 * An empty path is passed along; callers read the bytes through getPngData and not from a
	 * file.
	 */
	private String filePath="";

	@Override
	public void onScreenGrabbed(Bitmap pBitmap) {
		// Converting screen capture to byte array
		pngData = toPng(pBitmap);
		// Informing the caller
		callback.onScreenCaptured(filePath);
	}

	@Override
	public void onScreenGrabFailed(Exception e) {
		callback.onScreenCaptureFailed(filePath, e);
	}

	/**
	 * returns byte array generated from {@link Bitmap} object
	 * 
	 * @param bitmap
	 *            Bitmap to process
	 * @return Bytes of the given image
	 */
	private byte[] toPng(Bitmap bitmap) {
		ByteArrayOutputStream pngOs = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value of 100 is ignored by the encoder.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, pngOs);
		return pngOs.toByteArray();
	}

	public byte[] getPngData() {
		return pngData;
	}

	public void setPngData(byte[] pngData) {
		this.pngData = pngData;
	}

	/**
	 * Generates screen capture
	 * @param width
	 * @param height
	 * @param onScreenCaptureResultCallback
	 */
	public void captureScreen(int width, int height, IScreenCaptureCallback onScreenCaptureResultCallback) {
		// A new capture replaces the stored callback, so only the latest caller is notified.
		this.callback = onScreenCaptureResultCallback;
		capture(width, height, filePath, callback);

	}

}
