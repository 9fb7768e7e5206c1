// Stand-in for the AndEngine engine/renderer class EngineOptions: the camera, orientation,
// resolution policy and audio needs an engine is made with.
package org.anddev.andengine.engine.options;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.resolutionpolicy.IResolutionPolicy;

public class EngineOptions {

	private final boolean mFullscreen;
	private final ScreenOrientation mScreenOrientation;
	private final IResolutionPolicy mResolutionPolicy;
	private final Camera mCamera;
	private final RenderOptions mRenderOptions = new RenderOptions();
	/**
	 * Only stored: this stub's Engine always makes music and sound managers, where AndEngine's
	 * throws if asked for one not enabled here.
	 */
	private boolean mNeedsMusic;
	private boolean mNeedsSound;

	public EngineOptions(final boolean pFullscreen, final ScreenOrientation pScreenOrientation, final IResolutionPolicy pResolutionPolicy, final Camera pCamera) {
		this.mFullscreen = pFullscreen;
		this.mScreenOrientation = pScreenOrientation;
		this.mResolutionPolicy = pResolutionPolicy;
		this.mCamera = pCamera;
	}

	public Camera getCamera() {
		return this.mCamera;
	}

	public RenderOptions getRenderOptions() {
		return this.mRenderOptions;
	}

	public EngineOptions setNeedsMusic(final boolean pNeedsMusic) {
		this.mNeedsMusic = pNeedsMusic;
		return this;
	}

	public EngineOptions setNeedsSound(final boolean pNeedsSound) {
		this.mNeedsSound = pNeedsSound;
		return this;
	}

	public static enum ScreenOrientation {
		LANDSCAPE,
		PORTRAIT
	}
}
