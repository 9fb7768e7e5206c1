/*
 * Concrete splash screen that shows the asset gfx/splash.png in landscape for one second, then
 * opens the EWMain activity through the base class's timer; onCreate only adds a debug log.
 */
package com.zenlenix.sig.engine.views;

import android.app.Activity;
import android.os.Bundle;

import com.zenlenix.sig.engine.support.Logger;

import org.anddev.andengine.engine.options.EngineOptions.ScreenOrientation;
import org.anddev.andengine.opengl.texture.source.AssetTextureSource;
import org.anddev.andengine.opengl.texture.source.ITextureSource;

public class SIGSplash extends SIGBaseSplashActivity {

	@Override
	protected void onCreate(final Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		Logger.debug("Splash Activity - On Create");
	}

	@Override
	protected Class<? extends Activity> getSplashTarget() {
		return com.zenlenix.sig.empirewar.views.EWMain.class;
	}

	@Override
	protected ScreenOrientation getScreenOrientation() {
		return ScreenOrientation.LANDSCAPE;
	}

	@Override
	protected float getSplashDuration() {
		// One second, measured by the base class's TimerHandler.
		return 1;
	}

	@Override
	protected ITextureSource createTextureSource() {
		return new AssetTextureSource(this, "gfx/splash.png");
	}
}
