/*
 * Base class for a full-screen splash built on AndEngine's activity lifecycle, which calls
 * onLoadEngine, onLoadResources and onLoadScene in turn. Subclasses supply the splash image,
 * duration, orientation and the activity to open next. The image is loaded into a texture sized to
 * it and shown in a SplashScene, and a timer then starts the target activity and finishes this
 * one.
 */
package com.zenlenix.sig.engine.views;

import android.app.Activity;
import android.content.Intent;
import android.view.Display;

import com.zenlenix.sig.engine.hud.ScreenScale;
import com.zenlenix.sig.engine.support.Logger;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.EngineOptions.ScreenOrientation;
import org.anddev.andengine.engine.options.resolutionpolicy.IResolutionPolicy;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.SplashScene;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureFactory;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.source.ITextureSource;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public abstract class SIGBaseSplashActivity extends BaseGameActivity {

  private Camera camera;

  private ITextureSource textureSource;
  private TextureRegion splashRegion;

  /**
   * Scale factors passed to the SplashScene; subclasses may override the default of 1.
   */
  protected float getScaleX() {
    return 1.0f;
  }

  protected float getScaleY() {
    return 1.0f;
  }

  @Override
  public void onLoadComplete() {

  }

  @Override
  public Engine onLoadEngine() {
    final Display display = getWindowManager().getDefaultDisplay();
    final int width = display.getWidth();
    final int height = display.getHeight();
    Logger.debug("Splash Activity - onLoadEngine");
    // The texture source must exist before onLoadResources, which sizes and fills the texture from
    // it.
    this.textureSource = this.createTextureSource();

    ScreenScale.updateScreenSize(this);

    // The camera is 800 wide, and its height is taken from ScreenScale.screenWidth after the
    // refresh above; the resolution policy uses the same pair so the view keeps that ratio.
    this.camera = this.createCamera(800, ScreenScale.screenWidth);

    return new Engine(new EngineOptions(true, this.getScreenOrientation(), this
        .createResolutionPolicy(800, ScreenScale.screenWidth), this.camera));
  }

  @Override
  public void onLoadResources() {
    Logger.debug("Splash Activity - onLoadResources");
    // The texture is sized to the source image and the region starts at 0,0, so the region covers
    // the whole splash image.
    final Texture t = TextureFactory.createForTextureSourceSize(Texture.TextureFormat.RGBA_8888, this.textureSource,
        TextureOptions.BILINEAR_PREMULTIPLYALPHA);
    this.splashRegion = TextureRegionFactory.createFromSource(t, this.textureSource, 0, 0);
    this.getEngine().getTextureManager().loadTexture(t);
  }

  @Override
  public Scene onLoadScene() {
    Logger.debug("Splash Activity - onLoadScene");
    final float duration = getSplashDuration();

    final SplashScene splashScene = new SplashScene(this.camera, this.splashRegion, duration, this.getScaleX(), this
        .getScaleY());

    // after the splash duration, start the target activity and close the splash
    splashScene.registerUpdateHandler(new TimerHandler(duration, new ITimerCallback() {
      @Override
      public void onTimePassed(final TimerHandler pTimerHandler) {
        // Finishing after starting the target removes the splash from the back stack, so the back
        // button does not return to it.
        SIGBaseSplashActivity.this.startActivity(new Intent(SIGBaseSplashActivity.this, getSplashTarget()));
        SIGBaseSplashActivity.this.finish();
      }
    }));

    return splashScene;
  }

  /**
   * Activity started once the splash time has passed.
   */
  protected abstract Class<? extends Activity> getSplashTarget();

  protected abstract ITextureSource createTextureSource();

  protected Camera createCamera(final int width, final int height) {
    return new Camera(0, 0, width, height);
  }

  protected IResolutionPolicy createResolutionPolicy(final int width, final int height) {
    return new RatioResolutionPolicy(width, height);
  }

  /**
   * Seconds the splash stays up; the value is used both for the scene and for the timer that
   * leaves it.
   */
  protected abstract float getSplashDuration();

  protected abstract ScreenOrientation getScreenOrientation();

}
