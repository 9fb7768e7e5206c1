// Stand-in for the AndEngine engine/renderer class Engine: runs the update loop on the main Looper
// (a frame about every 1/30 s while started: update-thread runnables, the scene and the camera's
// HUD, then a draw pass that calls the draw hooks only), and turns MotionEvents on the render view
// into touches: the camera's HUD first, then the scene.
package org.anddev.andengine.engine;

import java.util.ArrayList;

import org.anddev.andengine.audio.music.MusicManager;
import org.anddev.andengine.audio.sound.SoundManager;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.camera.hud.HUD;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.Scene.IOnSceneTouchListener;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.FontManager;
import org.anddev.andengine.opengl.texture.TextureManager;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

public class Engine implements View.OnTouchListener {

	private static final long FRAME_MILLISECONDS = 1000 / 30;

	private final Camera mCamera;
	private Scene mScene;

	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	/**
	 * Made whatever the options say; AndEngine makes the music and sound managers only when
	 * EngineOptions asks, and its getters throw otherwise.
	 */
	private final MusicManager mMusicManager = new MusicManager();
	private final SoundManager mSoundManager = new SoundManager();

	private final ArrayList<Runnable> mUpdateThreadRunnables = new ArrayList<Runnable>();

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private boolean mRunning;
	private boolean mUpdating;
	private long mLastTick;

	private final Runnable mFrame = new Runnable() {
		@Override
		public void run() {
			final long now = SystemClock.uptimeMillis();
			final float secondsElapsed = (now - Engine.this.mLastTick) / 1000f;
			Engine.this.mLastTick = now;
			Engine.this.onUpdate(secondsElapsed);
			Engine.this.onDrawFrame();
			if(Engine.this.mRunning) {
				Engine.this.mHandler.postDelayed(this, FRAME_MILLISECONDS);
			}
		}
	};

	public Engine(final EngineOptions pEngineOptions) {
		this.mCamera = pEngineOptions.getCamera();
	}

	public Camera getCamera() {
		return this.mCamera;
	}

	public Scene getScene() {
		return this.mScene;
	}

	public void setScene(final Scene pScene) {
		this.mScene = pScene;
	}

	/** Sets the scene touch listener of the current scene. */
	public void setOnSceneTouchListener(final IOnSceneTouchListener pOnSceneTouchListener) {
		if(this.mScene != null) {
			this.mScene.setOnSceneTouchListener(pOnSceneTouchListener);
		}
	}

	public TextureManager getTextureManager() {
		return this.mTextureManager;
	}

	public FontManager getFontManager() {
		return this.mFontManager;
	}

	public MusicManager getMusicManager() {
		return this.mMusicManager;
	}

	public SoundManager getSoundManager() {
		return this.mSoundManager;
	}

	public void start() {
		if(!this.mRunning) {
			this.mRunning = true;
			this.mLastTick = SystemClock.uptimeMillis();
			this.mHandler.postDelayed(this.mFrame, FRAME_MILLISECONDS);
		}
	}

	public void stop() {
		this.mRunning = false;
		this.mHandler.removeCallbacks(this.mFrame);
	}

	/**
	 * Runs the runnable at the start of the next frame of the update loop; called on the looper's
	 * thread outside an update pass (a touch, a dialog's click), it runs at once, as the update
	 * thread, another thread on a device, would run it while the caller goes on or waits for it.
	 */
	public void runOnUpdateThread(final Runnable pRunnable) {
		if(!this.mUpdating && Looper.myLooper() == this.mHandler.getLooper()) {
			pRunnable.run();
			return;
		}
		synchronized(this.mUpdateThreadRunnables) {
			this.mUpdateThreadRunnables.add(pRunnable);
		}
	}

	protected void onUpdate(final float pSecondsElapsed) {
		this.mUpdating = true;
		try {
			this.onUpdatePass(pSecondsElapsed);
		} finally {
			this.mUpdating = false;
		}
	}

	private void onUpdatePass(final float pSecondsElapsed) {
		final ArrayList<Runnable> runnables;
		synchronized(this.mUpdateThreadRunnables) {
			runnables = new ArrayList<Runnable>(this.mUpdateThreadRunnables);
			this.mUpdateThreadRunnables.clear();
		}
		for(final Runnable runnable : runnables) {
			runnable.run();
		}
		if(this.mScene != null) {
			this.mScene.onUpdate(pSecondsElapsed);
		}
		final HUD hud = this.mCamera.getHUD();
		if(hud != null) {
			hud.onUpdate(pSecondsElapsed);
		}
	}

	protected void onDrawFrame() {
		if(this.mScene != null) {
			// The GL10 passed is null, where AndEngine passes its renderer's; a draw hook that
			// uses pGL fails here.
			this.mScene.onDraw(null, this.mCamera);
		}
		final HUD hud = this.mCamera.getHUD();
		if(hud != null) {
			hud.onDraw(null, this.mCamera);
		}
	}

	/** A touch on the render view: the HUD gets it first in camera coordinates, then the scene in scene coordinates. */
	@Override
	public boolean onTouch(final View pView, final MotionEvent pMotionEvent) {
		if(!this.mRunning) {
			return false;
		}
		final int action = pMotionEvent.getActionMasked();
		if(action == MotionEvent.ACTION_POINTER_DOWN || action == MotionEvent.ACTION_POINTER_UP) {
			return true;
		}
		final float surfaceWidth = pView.getWidth() > 0 ? pView.getWidth() : this.mCamera.getWidth();
		final float surfaceHeight = pView.getHeight() > 0 ? pView.getHeight() : this.mCamera.getHeight();
		final float relativeX = pMotionEvent.getX() / surfaceWidth;
		final float relativeY = pMotionEvent.getY() / surfaceHeight;

		final HUD hud = this.mCamera.getHUD();
		if(hud != null) {
			final float[] hudPosition = this.mCamera.getHUDCoordinates(relativeX, relativeY);
			if(hud.onSceneTouchEvent(new TouchEvent(hudPosition[0], hudPosition[1], action, pMotionEvent))) {
				return true;
			}
		}
		if(this.mScene != null) {
			final float[] scenePosition = this.mCamera.getSceneCoordinates(relativeX, relativeY);
			this.mScene.onSceneTouchEvent(new TouchEvent(scenePosition[0], scenePosition[1], action, pMotionEvent));
		}
		return true;
	}
}
