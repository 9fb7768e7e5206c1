package com.zenlenix.share;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.b.a.b;
import com.b.a.c;
import com.b.a.d;
import com.b.a.g;
import com.b.a.h;
import com.zenlenix.permissions.FacebookPermissions;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.util.ScreenCapture;

/**
 * Captures the scene to PNG bytes and posts them through the wrapped Facebook objects, logging in
 * first when needed.
 */
public class FacebookShare {

	ScreenCapturer photoCapture = new ScreenCapturer();

	ProgressDialog progressDialog;
	Activity activity;

	Scene scene;

	public FacebookShare(Activity act) {
		this.activity = act;
	}

	/**
	 * ApplicationID should be set here
	 */
	c facebook = new c("YOUR_FACEBOOK_APP_ID");
	
	/**
	 * The session wraps the facebook instance created just above, so field initialisation order
	 * matters here.
	 */
	private d facebookSession  = new d(facebook);
	
	/**
	 * Takes screen capture and upload it to Facebook
	 * @param scene Scene the capture entity is attached to
	 * @param width Width of the screen capture
	 * @param height Height of the screen capture
	 */
	public void capturePicture(Scene scene, int width, int height) {
		this.scene = scene;
		// The capturer must be attached to the scene to be drawn; both callbacks detach it again.
		this.scene.attachChild(photoCapture);
		photoCapture.captureScreen(width, height, new ScreenCapture.IScreenCaptureCallback() {

			@Override
			public void onScreenCaptured(String pFilePath) {
				// Upload starts only after capture succeeds, so getPngData is filled before share
				// runs.
				FacebookShare.this.scene.detachChild(photoCapture);
				share();
			}

			@Override
			public void onScreenCaptureFailed(String pFilePath, Exception pException) {
				FacebookShare.this.scene.detachChild(photoCapture);
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				if (photoCapture != null) {
					// Same release steps as cleanup, repeated here for the failure path.
					FacebookShare.this.scene = null;
					photoCapture.setPngData(null);
					System.gc();
				}

			}
		});

	}

	/**
	 * Ask for login if necessary
	 * Then Upload it to Facebook
	 */
	public void share() {
		// Login runs asynchronously on the UI thread, so the check below still sees the logged-out
		// state on a first login; the upload then comes from LoginCallback.
		ensureLoggedIn();
		if (facebook != null && facebook.a()) {
			uploadPhoto();
		}
	}

	/**
	 * if it is not already logged-in
	 * will open login dialog
	 */
	public void ensureLoggedIn() {
		if (!facebook.a()) {

			activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					facebook.a(activity, FacebookPermissions.permissions, new LoginCallback(FacebookShare.this));
				}

			});

		}

	}

	/**
	 * Uploads the captured picture to Facebook
	 */
	public void uploadPhoto() {
		Bundle params = new Bundle();
		params.putString("method", "photos.upload");
		params.putByteArray("picture", photoCapture.getPngData());
		// The request is asynchronous; the toast below appears as soon as the request is issued,
		// not when it succeeds.
		facebookSession.a(null, params, "POST", new PhotoUploadListener(FacebookShare.this), null);

		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (activity != null) {
					Toast.makeText(activity, "Picture upload request sent successfuly", Toast.LENGTH_LONG).show();
				}
			}
		});

	}
	
	/**
	 * Dismiss progress box
	 * Release the scene and the captured picture
	 * Cleanup memory
	 */
	public void cleanup() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		if (photoCapture != null) {
			// Drops the scene reference and the PNG bytes so the image can be collected; a later
			// upload would then send null picture data.
			scene = null;
			photoCapture.setPngData(null);
			System.gc();
		}
	}

	/**
	 * Passes an activity result on to the Facebook object
	 * to support login process
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Must be forwarded from the activity's onActivityResult or the login flow never
		// completes.
		facebook.a(requestCode, resultCode, data);
	}


	/**
	 * Passes the action, its parameters and the listener on to the Facebook object
	 * @param act
	 * @param method
	 * @param params
	 * @param pListener
	 */
	public void request(Context act,String method,Bundle params,b pListener)
	{
		this.facebook.a(act,method, params, pListener);
	}

	/**
	 * sends message to the user's friends inviting them to use
	 * the application
	 * @param message
	 */
	public void sendAppRequest(String message)
	{
		Bundle params = new Bundle();
		params.putString("message", message);
		this.request(activity,"apprequests", params, new b() {
			@Override
			public void a(h e) {
				showMessage(e.getMessage());		
			}

			@Override
			public void a(g e) {
				showMessage(e.getMessage());
			}

			@Override
			public void a(Bundle values) {
					cleanup();
					// Success is shown only when the response carries a request key; any other
					// bundle still triggers cleanup.
					if(values.containsKey("request"))
					{
					activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (activity != null) {
							Toast.makeText(activity, "App request is sent successfuly", Toast.LENGTH_LONG).show();
						}
					}
					});
					}
			}

			@Override
			public void a() {cleanup();}
		});
	}

	/**
	 * All user-facing messages routed here are currently discarded.
	 */
	final void showMessage(String message)
	{
		// Messages are not shown to the user
	}

}
