// Stand-in for the scroll/clip library's ScreenConfig: one shared record of the screen and camera
// sizes, the application and the engine.
package app.display.screen.config;

import org.anddev.andengine.engine.Engine;

import android.app.Application;

public class ScreenConfig {

	private static final ScreenConfig INSTANCE = new ScreenConfig();

	private int mScreenWidth;
	private int mScreenHeight;
	private int mCameraWidth;
	private int mCameraHeight;
	private Application mApplication;
	private Engine mEngine;

	public static ScreenConfig getInstance() {
		return INSTANCE;
	}

	public void setScreenWidth(final int pScreenWidth) {
		this.mScreenWidth = pScreenWidth;
	}

	public void setScreenHeight(final int pScreenHeight) {
		this.mScreenHeight = pScreenHeight;
	}

	public void setCameraWidth(final int pCameraWidth) {
		this.mCameraWidth = pCameraWidth;
	}

	public void setCameraHeight(final int pCameraHeight) {
		this.mCameraHeight = pCameraHeight;
	}

	public void setApplication(final Application pApplication) {
		this.mApplication = pApplication;
	}

	public void setEngine(final Engine pEngine) {
		this.mEngine = pEngine;
	}
}
