/*
 * Drives a once-a-second game loop on an Android Handler and carries out resource collection for
 * businesses and factories. start() posts a TimerTickTask, whose run() calls tick(), and each tick
 * posts the same task again, so the loop lasts until stop() removes it. A tick turns wall-clock
 * time into whole elapsed seconds and passes that count to the inventory, energy, booster and
 * building timers. It then counts the buildings that are ready to collect and reports them through
 * a notification and a friends-manager message. The collect and animate methods award cash, coins,
 * XP and items, reset the building and move the tutorial on through the activity's controllers.
 */
package com.zenlenix.sig.engine.hud;

import android.content.DialogInterface;
import android.os.Handler;

import com.zenlenix.sig.engine.config.FeatureFlags;
import com.zenlenix.sig.engine.config.NotificationStrings;
import com.zenlenix.sig.engine.dto.UserInfo;
import com.zenlenix.sig.engine.entities.BaseBuildingSprite;
import com.zenlenix.sig.engine.entities.FactorySprite;
import com.zenlenix.sig.engine.entities.ResourceSprite;
import com.zenlenix.sig.engine.error.CodedException;
import com.zenlenix.sig.engine.support.Dialogs;
import com.zenlenix.sig.engine.support.EngineSettings;
import com.zenlenix.sig.engine.support.Logger;
import com.zenlenix.sig.engine.support.UiMessages;
import com.zenlenix.sig.engine.views.SIGMainGameActivity;
import com.zenlenix.sig.ew.R;

import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier.ISubSequenceShapeModifierListener;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.util.modifier.IModifier;

/**
 * Allows the collection of resources. 
 *
 */
public class CollectionTimer {

	/**
	 * Seconds counted since the timer started, reset once a day
	 */
	private int elapsedSeconds = 0;

	/**
	 * Set once ready buildings have been counted
	 */
	private boolean readyPending = false;

	/**
	 * Number of ResourceSprite buildings found ready at the last 180-second count. It is cleared
	 * at the start of every tick and again after the ready message is shown, and buildReadyMessage
	 * reads it.
	 */
	protected int readyBusinessCount = 0;

	/**
	 * Same count as readyBusinessCount, but for FactorySprite buildings.
	 */
	protected int readyFactoryCount = 0;

	/**
	 * Set only through setNotificationsEnabled. A system notification goes out only when this flag
	 * and FeatureFlags.enabled are both true.
	 */
	private boolean notificationsEnabled = false;

	/**
	 * Reference to activity
	 */
	public SIGMainGameActivity activity;

	/**
	 * User data from the player HUD, taken at construction when the HUD exists. It is read again
	 * on every tick, so the booster countdowns act on the HUD's current object.
	 */
	UserInfo userInfo = null;

	/**
	 * Time Handler
	 */
	final Handler handler = new Handler();

	// Create runnable for posting
	/**
	 * Tick task
	 */
	Runnable tickTask;

	/**
	 * Time of the previous tick in milliseconds, -1 before the first tick
	 */
	private long lastTickMillis = -1;

	/**
	 * Creates the timer
	 * @param activity Current activity
	 */
	public CollectionTimer(SIGMainGameActivity activity) {
		this.activity = activity;
		// The task holds this timer and calls tick(), so one Runnable instance is posted and
		// removed by start, stop and tick.
		tickTask = new TimerTickTask(this);

		// The HUD may not exist yet; in that case userInfo stays null until the first full tick
		// fills it.
		if (this.activity != null && this.activity.getPlayerHud() != null) {
			userInfo = this.activity.getPlayerHud().getUserInfo();
		}		
	}

	/**
	 * Starts the collection timer
	 */
	public void start() {
		// Removing any pending tick first keeps a second call to start() from running two ticks
		// per second.
		stop();
		// The first tick, one second later, only records the start time; counting begins with the
		// tick after it.
		Logger.logInfo("Register Main Collection Timer");
		handler.postDelayed(tickTask,
				1000);
	}

	/**
	 * Stops the collection timer
	 */
	public void stop(){
		try {
			Logger.logInfo("Unregister Main Time Handler");
			// Only posts still waiting in the queue are removed. A tick that is already running
			// when this is called can still post itself again.
			handler.removeCallbacks(tickTask);
		} catch (Exception ex) {
			Logger.logException(ex);
		}
	}   

	/**
	 * Tick on regular intervals
	 */
	final void tick() {
		int elapsed = 0;
		// A lastTickMillis of -1 marks the first call. That call stores the time and reschedules
		// without advancing any game timer.
		if (this.lastTickMillis == -1) {
			this.lastTickMillis = System.currentTimeMillis();
			handler.postDelayed(tickTask,1000);
		} else {
			// Whole seconds since the last tick, truncated. For example, 1999 ms gives 1, and
			// because lastTickMillis is reset to now, the leftover 999 ms is not carried over.
			elapsed = (int) ((System.currentTimeMillis() - this.lastTickMillis)/1000);			
			this.lastTickMillis = System.currentTimeMillis();
			// elapsedSeconds is the running total that the interval checks below use; with
			// one-second ticks it usually grows by 1.
			elapsedSeconds = elapsedSeconds + elapsed;
			//reset the seconds every 'turnaround point'

			if(elapsedSeconds == 86400)
				elapsedSeconds = 0;

			//every 5 minutes
			if((elapsedSeconds % 300) == 0) {				
				// This runs when the total is a multiple of 300. That includes 0 after the reset
				// at 86400 seconds, and 0 also passes the 900 and 180 checks.
				activity.showInvalidDialog();
			}

			//every 15 minutes
			if((elapsedSeconds % 900) == 0) {
				// 900 is a multiple of 300, so on these ticks the dialog step above has run as
				// well.
				activity.setBackground();
			}
			// EngineSettings.maxRetries also selects game behaviour here: only when it is 1 do the
			// inventory timers advance.
			if(EngineSettings.maxRetries == 1){
				// Inventory timers advance by the same whole-second count as every other timer in
				// the tick.
				activity.getInventoryManager().advanceAll(elapsed);
			}

			//Advance the energy timer on every tick
			if(activity.getPlayerHud() != null){
				activity.getPlayerHud().tickEnergyTimer(elapsed);
				
			}
			userInfo = this.activity.getPlayerHud().getUserInfo();
			
			if(userInfo != null)
    		{ 
    			// A booster counts down only while its value is positive. For example, 1 with an
    			// elapsed of 2 becomes -1 and then stops changing.
    			if(userInfo.getAttackBoosterRemainingTime() > 0)
    				userInfo.setAttackBoosterRemainingTime(userInfo.getAttackBoosterRemainingTime() - elapsed);
    			
    			if(userInfo.getDefenseBoosterRemainingTime() > 0)
    				userInfo.setDefenseBoosterRemainingTime(userInfo.getDefenseBoosterRemainingTime() - elapsed);
			}
			// The counts start from zero on each tick. They are filled only on ticks where the
			// total is a multiple of 180, so on other ticks they stay zero.
			readyBusinessCount = 0;
			readyFactoryCount = 0;

			// Every active building's timer is reduced on every tick, whether or not the building
			// is ready.
			ConcurrentHashMap<Integer, BaseBuildingSprite> shopItems = activity.getShopController().getActiveObjects();

			if (shopItems != null && shopItems.size() > 0) {
				Iterator it = shopItems.values().iterator();
				while (it.hasNext()) {

					BaseBuildingSprite buildingSprite = (BaseBuildingSprite) it.next();

					buildingSprite.reduceRemainingTime(elapsed);

					// Ready buildings are counted only at 180-second boundaries. readyPending then
					// stays true until a message is actually shown.
					if (buildingSprite.getUnitState().isReadyToCollect()) {
						//Notification if resources ready for collection every 3 minutes
						if (elapsedSeconds % 180 == 0) {
							if(buildingSprite instanceof ResourceSprite ) {
								readyBusinessCount++;
							}
							if (buildingSprite instanceof FactorySprite) {
								readyFactoryCount++;
							}
							readyPending = true;
						}

					}
				}

				// 900 is a multiple of 180 (5 × 180), so the counts gathered just above are
				// available on these ticks. The notification needs at least two ready buildings in
				// total, for example one business and one factory.
				if (notificationsEnabled && FeatureFlags.enabled) {

					if (elapsedSeconds % 900 == 0) {
						if (readyBusinessCount + readyFactoryCount >= 2) {
							Logger.debug("Sending notification...");
							activity.showNotification(
									NotificationStrings.collectionTitle,
									NotificationStrings.collectionsReadyText,
									buildReadyMessage());
						}
					}
				}
			}

			// Show a message once ready buildings have been counted
			if (readyPending && !activity.getFriendsManager().isShowing() && 
					(readyBusinessCount > 0 || readyFactoryCount > 0)) {
				
					// The message is shown only when the friends manager is idle and this tick has
					// a count. If the manager was busy, readyPending stays set but the counts are
					// cleared on the next tick, so the message waits for the next 180-second
					// recount.
					activity.getFriendsManager().show(this.buildReadyMessage());
				
					readyBusinessCount = 0;
					readyFactoryCount = 0;
					readyPending = false;
				
			}

			// Because the task is posted again at the end, each tick is queued one second after
			// the previous one finished. If an earlier step throws, this post is not reached and
			// no further tick is scheduled.
			handler.postDelayed(tickTask, 1000);
		}
	}
	/**
	 * Builds the text for the current counts; for example, 3 factories and no businesses gives "3
	 * factories ready to collect", and both counts at zero give an empty string. The business part
	 * uses the UiMessages words and is followed by "and " when factories are also ready.
	 */
	protected String buildReadyMessage(){
		String result = "";
		if (readyBusinessCount > 0){
			result += readyBusinessCount + (readyBusinessCount > 1 ? UiMessages.BUSINESSES_WORD :UiMessages.BUSINESS_WORD);
			if (readyFactoryCount > 0)
				result +="and ";
		}
		if (readyFactoryCount > 0)	{
			result += readyFactoryCount + (readyFactoryCount > 1 ? " factories " : " factory ");
		}
		// The suffix is added only when some count produced text.
		if(!result.trim().equals("")){
			result += "ready to collect";
		}

		if(EngineSettings.maxRetries == 1){
			// "businesses" is replaced before "business", because the other order would turn the
			// plural into "animales".
			result = result.replace("businesses", "animals");
			result = result.replace("business", "animal");
		}
		return result;
	}

	/**
	 * Collects a factory
	 * @param factory
	 */
	public void collectFactory(FactorySprite factory) throws CodedException
	{		           		
		// Awards a ready factory's output. It records the collection and sell price with user
		// performance, adds the sell price as XP without a level multiplier, credits the produced
		// items to missions and shows a message. It then clears the item, the count and the ready
		// flag. Any exception is rethrown as a CodedException with code 2011.
		Logger.debug("inside makeCollection of Factory");
		try{
			int factoryLevel = 1;
			if (factory.getUnitState().getStatus() > 1){
				factoryLevel = factory.getUnitState().getStatus();
			}

			if(factory != null  && factory.getUnitState().isReadyToCollect())
			{				
				activity.getUserPerformance().SIGFactoryObjectCollect(factory,factory.getLevelInfo().getSellPrice());

				activity.getUserPerformance().SIGGameObjectRushBuy(factory.getUnitState().getGameObjId(),false);
				
				//Add XP
				activity.getPlayerHud().addXp(factory.getLevelInfo().getSellPrice() );				

				// Process missions
				activity.getTaskController().addItem(factory.getProductionInfo().getProducedItem(), factory.getProductionInfo().getProductionItemCount());

				// The message reads the item's name and count, so it has to be built before the
				// lines below clear them.
				this.activity.getFriendsManager().show(new StringBuilder(String.valueOf(factory.getProductionInfo().getProductionItemCount() )).append( " ").append( factory.getProductionInfo().getProducedItem().getName()).append( " ").append( activity.getString(R.string.COLLECTION_INVENTORY)).append(" ").append(factory.getLevelInfo().getName()).toString());

				factory.getProductionInfo().getProducedItem().reset();
				factory.getUnitState().setReadyToCollect(false);
				factory.getProductionInfo().setProducedItem(null);
				factory.getProductionInfo().setProductionItemCount(0);

				// Finishing a factory collection moves the tutorial from step 5 to step 6; any
				// other step is left alone.
				if(activity.getBuildingController().getTutorialStep() == 5) {
					activity.getBuildingController().setTutorialStep(6);
				}
			}
		}catch(Exception ex)
		{
			throw new CodedException(ex.getMessage(),ex,2011);			
		}
	}

	/**
	 * Collects a business
	 * @param business
	 * @throws CodedException
	 */
	public void collectBusiness(ResourceSprite business) throws CodedException {

		Logger.debug("inside makeCollection of Business");
		try {
			MainHud hud = activity.getPlayerHud();
			// The level multiplier is the unit status when that is above 1, and 1 otherwise. For
			// example, status 3 with expAmount 10, productionCount 4 and sellPrice 5 gives 30
			// cash, 12 coins and 15 XP.
			int businessLevel = 1;
			if (business.getUnitState().getStatus() > 1){
				businessLevel = business.getUnitState().getStatus();
			}
			hud.addCash(business.getLevelInfo().getExpAmount() * businessLevel);

			//Award coins
			hud.addCoins(business.getLevelInfo().getProductionCount() * businessLevel);
			
			
			// Reports the same multiplied cash, coins and sell price, plus the raw status and the
			// pause flag.
			activity.getUserPerformance().SIGGameObjectCollected(business.getUnitState().getGameObjId() ,business.getLevelInfo().getExpAmount() * businessLevel
					, business.getLevelInfo().getProductionCount() * businessLevel
					,business.getLevelInfo().getSellPrice() * businessLevel,
					business.getUnitState().getStatus(),business.getUnitState().isPaused());

			activity.getPlayerHud().addXp(business.getLevelInfo().getSellPrice() * businessLevel);

			// The message shows the cash amount, which is derived from expAmount.
			activity.getFriendsManager().show("Collected " + business.getLevelInfo().getExpAmount() * businessLevel + " " + UiMessages.CASH_FROM + " " + business.getLevelInfo().getName());

			// At step 4, EngineSettings.maxRetries decides the next step: 2 goes to 5, 1 goes to 7,
			// and any other value leaves the step unchanged.
			if(activity.getBuildingController().getTutorialStep() == 4) {				
				if(EngineSettings.maxRetries == 2) {
					activity.getBuildingController().setTutorialStep(5);
				} else if(EngineSettings.maxRetries == 1) {
					activity.getBuildingController().setTutorialStep(7);
				}
			}

			
		} catch(Exception ex) {
			// Uses the same error code, 2011, as collectFactory.
			throw new CodedException(ex.getMessage(), ex, 2011);
		}
	}

	/**
	 * Animates the collection of a factory
	 * @param factory
	 * @param cashIcon
	 * @param taskId
	 */
	public void animateFactoryCollection(
			final FactorySprite factory, final Sprite cashIcon, final int taskId) {				

		// The start point is the animation's local position. fX1/fY1 is a screen point near the
		// cash icon (50 px right of its x, ScreenScale.halfWidth down), shifted by the camera's
		// minimum corner into scene coordinates.
		float fX = factory.getAnimation().getX();
		float fY = factory.getAnimation().getY();
		float fX1 =activity.getZoomCamera().getMinX() + cashIcon.getX() + 50; 
		float fY1 =activity.getZoomCamera().getMinY() + ScreenScale.halfWidth; 		
		// Converts the scene target into the animation's local space by subtracting the
		// animation's scene position, which is the factory position plus the local offset. For
		// example, factory x 400, local x 20 and target 100 give an end x of 20 + (100 - 420) =
		// -300.
		float fX2 =fX + (fX1 - (factory.getX() + factory.getAnimation().getX()));
		float fY2 =fY + (fY1 - (factory.getY() + factory.getAnimation().getY()));

		Logger.debug("animating collection");
		// The chain is a 0.7-second move toward the icon, then an icon pulse from 1 to 1.5 and
		// back (0.1 s each step), then a reset of the factory animation. Each listened sequence
		// holds a single child, so each onSubSequenceFinished runs once.
		factory.getAnimation().registerEntityModifier(
				new SequenceEntityModifier(
						new ISubSequenceShapeModifierListener() {	

							@Override
							public void onSubSequenceFinished(IModifier<IEntity> arg0,
									IEntity arg1, int nIndex) {                             
								cashIcon.registerEntityModifier(                               
										new SequenceEntityModifier(
												new ISubSequenceShapeModifierListener() {

													public void onSubSequenceFinished(IModifier<IEntity> arg0,
															IEntity arg1, int nIndex) {   

														// Past tutorial step 9 the player is asked whether
														// to regenerate the order. Earlier steps skip the
														// dialog and only reset the animation.
														if(activity.getBuildingController().getTutorialStep() > 9)
														{
															// The dialog is posted to the handler, which is
															// bound to the thread that built this timer, instead
															// of being built inside the modifier callback.
															handler.post(new Runnable() {
																@Override
																public void run() {
																	Dialogs.showOptionsDialogOnActivity(activity, activity.getString(R.string.Regenerate_Order),
																			new DialogInterface.OnClickListener() {                                                                
																				public void onClick(DialogInterface dialog, int id) {
																					factory.positionAnimation();
																					// On Yes, the animation is refreshed only if the
																					// task controller accepts the new order; on No, it
																					// is always refreshed.
																					if(activity.getTaskController().placeOrder(taskId, factory))
																						factory.refreshAnimation();
																				}
																			}, "Yes",
																			new DialogInterface.OnClickListener() {                                                                
																				public void onClick(DialogInterface dialog, int id) {  
																					factory.positionAnimation();
																					factory.refreshAnimation();																			
																				}
																			}, "No");			
																}
															});																	
														}
														else
														{	
															factory.positionAnimation();
															factory.refreshAnimation();
														}
													}
													@Override
													public void onSubSequenceStarted(IModifier<IEntity> pModifier, IEntity pItem, int pIndex) {                                                                   
													}

												},
												new SequenceEntityModifier(
														new ScaleModifier(0.1f, 1f, 1.5f),
														new ScaleModifier(0.1f, 1.5f, 1f)
														)                                                          
												)
										);
							}

							@Override
							public void onSubSequenceStarted(IModifier<IEntity> arg0,
									IEntity arg1, int arg2) {                               
							}

						},
						new SequenceEntityModifier(
								new MoveModifier(0.7f, fX, fX2,fY,fY2)                    		
								)
						)
				);
	}

	/**
	 * Animate business collection
	 * @param business
	 * @param cashIcon
	 */
	public void animateBusinessCollection(
			final ResourceSprite business, final Sprite cashIcon) {				

		// Uses the same coordinate conversion as animateFactoryCollection, but aims at the centre
		// of the cash icon using its scaled size.
		float fX = business.getAnimation().getX();
		float fY = business.getAnimation().getY();
		float fX1 =activity.getZoomCamera().getMinX() + (cashIcon.getX() + (cashIcon.getWidthScaled() /2)); 
		float fY1 =activity.getZoomCamera().getMinY() + (cashIcon.getY() + (cashIcon.getHeightScaled() /2)); 		
		float fX2 =fX + (fX1 - (business.getX() + business.getAnimation().getX()));
		float fY2 =fY + (fY1 - (business.getY() + business.getAnimation().getY()));

		Logger.debug("animating collection");
		business.getAnimation().registerEntityModifier(
				new SequenceEntityModifier(
						new ISubSequenceShapeModifierListener() {	

							@Override
							public void onSubSequenceFinished(IModifier<IEntity> arg0,
									IEntity arg1, int nIndex) {                             
								try{
									// Rewards are granted when the move finishes, through the
									// activity's timer controller. The animation is then hidden
									// and repositioned, and the icon pulses from 1 to 1.2 and
									// back.
									activity.getTimerController().collectBusiness(business);

									business.getAnimation().setVisible(false);
									business.positionAnimation();

									cashIcon.registerEntityModifier(                               
											new SequenceEntityModifier(														
													new ScaleModifier(0.1f, 1f, 1.2f),
													new ScaleModifier(0.1f, 1.2f, 1f)                                                                       )                                                          
											);
								}catch(CodedException ce)
								{
									// A failed collection is logged and not rethrown. The hide,
									// reposition and pulse steps that follow it in the try are
									// skipped.
									Logger.logException(ce);
								}
							}

							@Override
							public void onSubSequenceStarted(IModifier<IEntity> arg0,
									IEntity arg1, int arg2) {                                



								// The production countdown restarts when the move begins, before
								// the rewards are given at its end.
								business.getUnitState().setRemainingTime(business.getLevelInfo().getProductionTime());
							}

						},
						new SequenceEntityModifier(
								new MoveModifier(0.7f, fX, fX2,fY,fY2)                    		
								)
						)
				);
	}
	/**
	 * @param notificationsEnabled the notificationsEnabled to set
	 */
	public void setNotificationsEnabled(boolean notificationsEnabled) {
		this.notificationsEnabled = notificationsEnabled;
	}
}
