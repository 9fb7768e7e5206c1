/*
 * Drives a loading screen's progress bar and percentage text through the shared
 * GameConfig.loadingProgress value. Call readScreenWidth first and then bindViews: the first sets
 * the width used for the bar's starting size, and the second looks up the views that every other
 * method dereferences. finishLoading measures the container, sets progress to 50 and starts a
 * chain of half-second ticks. Each tick queues a step on the bar's view that adds one percent and
 * widens the bar, then reschedules itself while progress is below 99. showHalfway and showComplete
 * set fixed bar widths directly.
 */
package com.zenlenix.sig.engine.hud;

import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlenix.sig.engine.config.GameConfig;
import com.zenlenix.sig.engine.support.Logger;
import com.zenlenix.sig.engine.views.SIGMainGameActivity;
import com.zenlenix.sig.ew.R;

import java.util.Timer;

public class LoadingScreen
{
	/**
	 * Used only for the bar's starting width; it stays 720 until readScreenWidth replaces it with
	 * the display width.
	 */
	private float screenWidth = 720;
	TextView splashText = null;
	TextView signInText = null;
	ImageView progressBar = null;
	ImageView animationView = null;
	RelativeLayout progressContainer = null;
	private Timer timer = null;
	/**
	 * Full bar width in pixels; every bar width is a fraction of it, and it stays 300 until
	 * finishLoading replaces it with the container's measured width.
	 */
	int barMaxWidth = 300;
	int barTolerance = 2;
	float completeRatio = 0.83f;
	float stepRatio = 0.0095f;
	private float halfRatio = 0.3f;
	protected SIGMainGameActivity activity;

	public LoadingScreen(SIGMainGameActivity activity)
	{
		this.activity = activity;
	}

	public ImageView getAnimationView()
	{
		return animationView;
	}

	public RelativeLayout getProgressContainer()
	{
		return progressContainer;
	}

	public void readScreenWidth()
	{
		GameConfig.loadingProgress = 0;
		DisplayMetrics displaymetrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		screenWidth = displaymetrics.widthPixels;
	}

	public void bindViews()
	{
		splashText = (TextView) activity.findViewById(R.id.textViewSplash);
		splashText.setTypeface(null, Typeface.BOLD);
		signInText = (TextView) activity.findViewById(R.id.textViewSignIn);
		progressBar = (ImageView) activity.findViewById(R.id.iv_progressbar);
		progressBar.getLayoutParams().width = (int) (screenWidth * 0.04f);

		animationView = (ImageView) activity.findViewById(R.id.imageViewanimation);
		animationView.setVisibility(View.GONE);
		progressContainer = (RelativeLayout) activity.findViewById(R.id.rl_progressbar_container);
	}

	public void startAnimation()
	{
		try
		{
			animationView.setBackgroundResource(R.drawable.progressbaranimation);
			final AnimationDrawable frameAnimation = (AnimationDrawable) animationView.getBackground();
			// The animation is shown and started only when the activity marks the scene as loaded;
			// otherwise the call only sets the background.
			if (activity.sceneLoaded)
			{
				activity.runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						progressContainer.setVisibility(View.GONE);
						animationView.setVisibility(View.VISIBLE);
					}
				});
				frameAnimation.start();
			}
		}
		catch (Exception e)
		{
			// Do Nothing
		}
	}

	public void stopAnimation()
	{
		try
		{
			// The current drawable is taken before the background is reset, so stop is called on
			// the drawable that was showing before the reset.
			final AnimationDrawable frameAnimation = (AnimationDrawable) animationView.getBackground();
			animationView.setBackgroundResource(R.drawable.progressbaranimation);
			frameAnimation.stop();
		}
		catch (Exception e)
		{
			// Do Nothing
		}
	}

	public void showComplete()
	{
		GameConfig.loadingProgress = 100;
		splashText.setText("Loading Complete.");
		Logger.debug("widht " + barMaxWidth);
		// With the default 300 px this gives 249 px, the same cap that updateProgress grows
		// toward.
		progressBar.getLayoutParams().width = (int) (barMaxWidth * completeRatio);
	}

	public void showHalfway()
	{
		GameConfig.loadingProgress = 50;
		splashText.setText("Loading  " + String.valueOf(GameConfig.loadingProgress) + " %");
		Logger.debug("rest bar" + GameConfig.loadingProgress);
		progressBar.getLayoutParams().width = (int) (barMaxWidth * halfRatio);
	}

	public void finishLoading()
	{
		activity.sceneLoaded = false;
		startAnimation();
		// From here on, bar widths scale to the container's measured size instead of the 300 px
		// default.
		barMaxWidth = progressContainer.getMeasuredWidth();
		Logger.debug("container widht " + progressContainer.getMeasuredWidth());
		signInText.setText(" ");
		GameConfig.loadingProgress = 50;
		Logger.debug("load scene finish" + GameConfig.loadingProgress);
		progressBar.getLayoutParams().width = (int) (barMaxWidth * halfRatio);
		scheduleTick();
	}

	public void scheduleTick()
	{
		// Ticks run 500 ms apart on the activity's handler, so each percent takes about half a
		// second.
		activity.uiHandler.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				updateProgress();
			}
		}, 500);
	}

	public void updateProgress()
	{
		progressBar.post(new Runnable()
		{
			@Override
			public void run()
			{
				if (GameConfig.loadingProgress < 100)
				{
					// grow the bar with the progress, but not past the completed width
					if ((int) ((GameConfig.loadingProgress - 10) * (barMaxWidth * stepRatio)) <= (int) (barMaxWidth * completeRatio) + barTolerance)
					{
						// For example, a barMaxWidth of 1000 gives 9.5 px per percent against a
						// cap of about 832: at 50 % the bar is 380 px and at 97 % it is 826 px.
						// From 98 % (836 px) on, the width is left unchanged while the text keeps
						// counting.
						progressBar.getLayoutParams().width = (int) ((GameConfig.loadingProgress - 10) * (barMaxWidth * stepRatio));
					}
					Logger.debug("Prog Bar width ................ " + progressBar.getLayoutParams().width);
					GameConfig.loadingProgress += 1;
					splashText.setText("Loading  " + String.valueOf(GameConfig.loadingProgress) + " %");
				}
			}
		});
		// This check reads the value when the step is posted, which can be before the queued step
		// adds its percent; rescheduling stops once it reads 99 or more.
		if (GameConfig.loadingProgress < 99)
		{
			scheduleTick();
		}
	}
}
