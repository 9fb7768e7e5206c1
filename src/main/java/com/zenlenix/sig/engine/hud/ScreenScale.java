/*
 * Holds static layout sizes for a landscape frame 800 units wide, and keeps the defaults if the
 * display cannot be read.
 */
package com.zenlenix.sig.engine.hud;

import android.app.Activity;
import android.view.Display;

public class ScreenScale
{
	public static int screenWidth = 480;
	public static int baseHeight = 400;
	public static int halfWidth = screenWidth / 2;
	
	public static void updateScreenSize(Activity activity)
	{
		try
		{
			Display display = activity.getWindowManager().getDefaultDisplay();
			float w, h;
			if(display.getWidth() > display.getHeight())
			{
				w = display.getWidth();
				h = display.getHeight();
			}
			else
			{
				h = display.getWidth();
				w = display.getHeight();
			}
			
			// Short side over long side times 800: a 1280x720 display gives 720/1280*800 = 450.
			screenWidth = Math.round(h / w * 800f);
			baseHeight = 400;
			halfWidth = screenWidth / 2;
		}
		catch(Exception e)
		{
			// keep the previous values
		}
	}
	
	public static float percentOfBase(float percent)
	{
		return 800f * percent / 100f;
	}
	
	public static float percentOfWidth(float percent)
	{
		// Uses the last stored screenWidth, so updateScreenSize should run first.
		return screenWidth * percent / 100f;
	}
}
