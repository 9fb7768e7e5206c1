/*
 * Frame-rate logger. Each time the parent logger finishes an averaging period, it also writes the
 * average duration as text into the game HUD's debug line, but only when a HUD exists.
 */
package com.zenlenix.sig.engine.views;

import org.anddev.andengine.entity.util.FPSLogger;

class FpsReportLogger extends FPSLogger {
	final SIGMainGameActivity activity;

	FpsReportLogger(SIGMainGameActivity sigMainGameActivity) {
		activity = sigMainGameActivity;
	}

	@Override
    protected void onHandleAverageDurationElapsed(final float aDuration) {
       super.onHandleAverageDurationElapsed(aDuration);
       // Any exception from the HUD update is caught and ignored, so the logging callback itself
       // does not fail.
       try{
           if(this.activity.gameHud !=null){
        	   this.activity.gameHud.setDebugText((aDuration)+"");
           }
        } catch(Exception ex) {
        }
	}
}
