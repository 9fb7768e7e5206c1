/*
 * Builds the overlay shown over a FriendCityScene: home, rating and optional message buttons
 * right-aligned to an 800-pixel layout, plus a bouncing arrow. Each button acts only on
 * ACTION_DOWN while visible, and all use texture regions from the activity's HUD controller. At
 * tutorial step 7 the home button is attached without a touch area and the arrow bounces. goHome
 * reloads the activity's main scene and moves step 7 to 8.
 */
package com.zenlenix.sig.engine.hud;

import android.app.ProgressDialog;
import android.os.Handler;

import com.zenlenix.sig.engine.support.Analytics;
import com.zenlenix.sig.engine.support.EngineSettings;
import com.zenlenix.sig.engine.support.Dialogs;
import com.zenlenix.sig.engine.support.UiMessages;
import com.zenlenix.sig.engine.views.FightCommentDialog;
import com.zenlenix.sig.engine.views.FriendCityScene;
import com.zenlenix.sig.engine.views.SIGMainGameActivity;

import org.anddev.andengine.engine.camera.hud.HUD;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.LoopEntityModifier;
import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;

public class NeighbourHud extends HUD {

	public SIGMainGameActivity activity;
    
	protected Sprite messageButton, ratingButton;
	public Sprite homeButton;
	
	public NeighbourHud(SIGMainGameActivity activity) {
		this.activity = activity;
		initButtons();
	}

	public void initButtons() {
		
		// The x position is 800 minus the region width minus 20, which leaves a 20-pixel right
		// margin; a 100-pixel-wide region sits at x = 680.
		messageButton = new Sprite(800-activity.getHudController().neighbourMessageBgRegion.getWidth()-20, 15, activity.getHudController().neighbourMessageBgRegion) {
			@Override
			public boolean onAreaTouched(TouchEvent event, float X, float Y) {
				if(messageButton.isVisible())	{
					switch (event.getAction()) {						
						case TouchEvent.ACTION_DOWN : 
							// The cast requires the current scene to be a FriendCityScene.
							final FightCommentDialog fightCommentDialog = new FightCommentDialog(activity, null, ((FriendCityScene) activity.getScene()).getFriendInfo().getId());
							fightCommentDialog.show();
							Analytics.logEvent("Neighbour HUD - Message Button");
							break;
						default:
							break;
					}
				}
				// Returning true on every path consumes the touch even when the button is hidden
				// or the action is not ACTION_DOWN.
				return true;
			}			
		};	
		// A maxRetries of 2 hides the button, and the button is attached and made touchable only
		// when maxRetries is 1, so any other value leaves it detached.
		if (EngineSettings.maxRetries==2)
				messageButton.setVisible(false);
		homeButton = new Sprite(800-activity.getHudController().homeButtonRegion.getWidth()-20, ScreenScale.screenWidth-activity.getHudController().homeButtonRegion.getHeight()-15, activity.getHudController().homeButtonRegion) {
			@Override
			public boolean onAreaTouched(TouchEvent event, float X, float Y) {
				if(homeButton.isVisible())	{
					switch (event.getAction()) {
						case TouchEvent.ACTION_DOWN :
							// Setting step 8 here means the same check inside goHome's posted task
							// no longer fires for this tap.
							if(activity.getBuildingController().getTutorialStep() == 7) {
								activity.getBuildingController().setTutorialStep(8);
							}
							goHome();
							break;
						default : break;
					}
				}
				return true;
			}
		};
		
		ratingButton = new Sprite(800-activity.getHudController().rateBgRegion.getWidth()-20, homeButton.getY()-activity.getHudController().rateBgRegion.getHeight()-15, activity.getHudController().rateBgRegion) {
			@Override
			public boolean onAreaTouched(TouchEvent event, float X, float Y) {
				if(ratingButton.isVisible())	{
					switch (event.getAction()) {						
						case TouchEvent.ACTION_DOWN : 
							activity.createTimerController().show();
							Analytics.logEvent("Neighbour HUD - Rating Button");
							break;
						default:
							break;
					}
				}
				return true;
			}
		};
		
		// The arrow sits just above the rating button at the same x.
		bounceSprite = new Sprite(ratingButton.getX(), ratingButton.getY() - activity.getHudController().arrowBgRegion.getHeight(),
				activity.getHudController().arrowBgRegion.getWidth(), activity.getHudController().arrowBgRegion.getHeight(),
				activity.getHudController().arrowBgRegion);
		
		attachChild(homeButton);
		if(activity.getBuildingController().getTutorialStep()!= 7)
		{
			registerTouchArea(homeButton);
			if(EngineSettings.maxRetries==1)
				registerTouchArea(messageButton);				
		}					
		attachChild(ratingButton);
		registerTouchArea(ratingButton);
		if (EngineSettings.maxRetries==1)
						attachChild(messageButton);	
		attachChild(bounceSprite);
		if(activity.getBuildingController().getTutorialStep() == 7) {				
			startBounce(0);
		} else {
			unregisterTouchArea(bounceSprite);
			bounceSprite.setVisible(false);
		}
	}
	
	protected Sprite bounceSprite;
	protected IEntityModifier bounceModifier;
	/**
	 * Removing the previous modifier first keeps repeated calls from stacking loops. Each cycle
	 * moves the sprite from initialY + heightAdd to 50 pixels less over 0.5 s and back over 0.5 s;
	 * with initialY 100 and heightAdd 0 it travels 100 → 50 → 100 forever.
	 */
	public void startBounce(int heightAdd) {
		bounceSprite.unregisterEntityModifier(bounceModifier);
		bounceSprite.setVisible(true);
		bounceModifier = new LoopEntityModifier(
				new SequenceEntityModifier(
						new MoveModifier(0.5f, bounceSprite.getInitialX(), bounceSprite.getInitialX(), bounceSprite.getInitialY()+heightAdd, bounceSprite.getInitialY()+heightAdd-50),
						new MoveModifier(0.5f, bounceSprite.getInitialX(), bounceSprite.getInitialX(), bounceSprite.getInitialY()+heightAdd-50, bounceSprite.getInitialY()+heightAdd)
								));
		bounceSprite.registerEntityModifier(bounceModifier);
	}
	
	/**
	 * Only visibility changes here; the touch area stays registered, but the handler ignores taps
	 * while the button is invisible.
	 */
	public void hideHomeButton() {
		homeButton.setVisible(false);
	}
	/**
	 * Lets the home button become tappable after initButtons skipped registering it at tutorial
	 * step 7.
	 */
	public void enableHomeButton(){
		registerTouchArea(homeButton);
	}
	
	public void goHome() {
		Analytics.logEvent("Neighbour HUD - Home Button");
		activity.showSplash();

		final ProgressDialog loadingDialog = Dialogs.showLoadingDialog(activity, UiMessages.LOADING_OWN_EMPIRE);
		// Posting defers the scene reload to a later message on this thread's looper, so goHome
		// returns with the splash and loading dialog already shown; the dialog is dismissed only
		// after onLoadScene returns.
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				activity.setLoadingScene(false);
				activity.onLoadScene();
				loadingDialog.dismiss();
				if(activity.getBuildingController().getTutorialStep() == 7) {
					activity.getBuildingController().setTutorialStep(8);
				}
			}
		});
	}
}
