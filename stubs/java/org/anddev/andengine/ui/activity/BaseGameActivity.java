// Stand-in for the AndEngine engine/renderer class BaseGameActivity: an activity that makes its
// engine and content view in onCreate, then loads resources and the scene; it starts the engine's
// update loop on resume and stops it on pause.
package org.anddev.andengine.ui.activity;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.opengl.view.RenderSurfaceView;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

public abstract class BaseGameActivity extends Activity {

	protected Engine mEngine;
	protected RenderSurfaceView mRenderSurfaceView;
	/** Posts to the UI thread; the game's dialogs and toasts use it (Dialogs.showToast). */
	public final Handler uiHandler = new Handler();

	public abstract Engine onLoadEngine();

	public abstract void onLoadResources();

	public abstract Scene onLoadScene();

	public abstract void onLoadComplete();

	@Override
	protected void onCreate(final Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		this.mEngine = this.onLoadEngine();
		this.onSetContentView();
		// Loaded here in onCreate; AndEngine loads resources and the scene on the first resume
		// with window focus.
		this.onLoadResources();
		final Scene scene = this.onLoadScene();
		this.mEngine.setScene(scene);
		this.onLoadComplete();
	}

	@Override
	protected void onResume() {
		super.onResume();
		this.mEngine.start();
		this.onResumeGame();
	}

	@Override
	protected void onPause() {
		super.onPause();
		this.mEngine.stop();
		this.onPauseGame();
	}

	public void onResumeGame() {
	}

	public void onPauseGame() {
	}

	public Engine getEngine() {
		return this.mEngine;
	}

	public void runOnUpdateThread(final Runnable pRunnable) {
		this.mEngine.runOnUpdateThread(pRunnable);
	}

	protected void onSetContentView() {
		this.mRenderSurfaceView = new RenderSurfaceView(this);
		this.mRenderSurfaceView.setEGLConfigChooser(false);
		this.mRenderSurfaceView.setRenderer(this.mEngine);
		this.setContentView(this.mRenderSurfaceView);
	}
}
