/*
 * Runs as a sticky background service that counts down collection timers and an energy refill
 * timer once per second, and posts a status-bar notification when any of them reaches zero. Each
 * start intent replaces the pending item map and the energy seconds. A Handler re-posts
 * TickRunnable, which drives tick, every second. Ready items are removed from the map, and the
 * service stops itself once the map is empty and the energy countdown has ended.
 */
package com.zenlenix.sig.ew.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.zenlenix.sig.engine.support.Logger;
import com.zenlenix.sig.ew.R;
import com.zenlenix.sig.empirewar.views.EWMain;

import java.util.Iterator;
import java.util.Map;

public class EWNotificationService extends Service {

    private Map<Integer, NotificationItem> pendingObjects;

    private final Handler handler = new Handler();
    private NotificationManager notificationManager;
    private int retryCount = 0;
    /**
     * -1 marks that no tick has run yet, so the first tick only records the time.
     */
    private long lastTickTime = -1;
    /**
     * Seconds until energy is full; -1, or any value at or below zero, means no energy countdown
     * is active.
     */
    private long energyRemaining = -1;

    Runnable tickTask = new TickRunnable(this);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);

        try {
            // Both start paths read the same extras; a missing or null intent throws inside the
            // try and leaves the previous values in place.
            pendingObjects = (Map<Integer, NotificationItem>) intent.getExtras().get(com.zenlenix.sig.ew.constants.GameConfig.KEY_GAME_OBJECTS);

            if (intent.getExtras().containsKey(com.zenlenix.sig.ew.constants.GameConfig.KEY_ENERGY_DIFF)) {
                energyRemaining = intent.getExtras().getInt(com.zenlenix.sig.ew.constants.GameConfig.KEY_ENERGY_DIFF);
            } else {
                energyRemaining = -1;
            }
        } catch (Exception e) {
        }

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            pendingObjects = (Map<Integer, NotificationItem>) intent.getExtras().get(com.zenlenix.sig.ew.constants.GameConfig.KEY_GAME_OBJECTS);

            if (intent.getExtras().containsKey(com.zenlenix.sig.ew.constants.GameConfig.KEY_ENERGY_DIFF)) {
                energyRemaining = intent.getExtras().getInt(com.zenlenix.sig.ew.constants.GameConfig.KEY_ENERGY_DIFF);
            } else {
                energyRemaining = -1;
            }
        } catch (Exception e) {
        }

        // Asks the system to recreate the service after it is killed; the recreated service runs
        // onCreate again and restarts ticking.
        return START_STICKY;

    }

    @Override
    public void onCreate() {
        super.onCreate();

        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // Clearing pending callbacks first keeps only one tick loop queued on the handler.
        stopTicking();

        handler.postDelayed(tickTask, 1000); // 1sec
    }

    @Override
    public void onDestroy() {
        stopTicking();
        super.onDestroy();
    }

    public void showNotification(String header, String ticker, String message) {
         Notification notification = new Notification(R.drawable.icon, ticker, System.currentTimeMillis());

         PendingIntent intent = PendingIntent.getActivity(this, 0, new Intent(this, EWMain.class),
         PendingIntent.FLAG_CANCEL_CURRENT);

         notification.setLatestEventInfo(this, header, message, intent);

         notification.flags = notification.flags | Notification.FLAG_AUTO_CANCEL;

         if (notificationManager != null) {
             // The fixed id of 1 replaces the previous notification, so only the latest message
             // stays visible.
             notificationManager.notify(1, notification); // to update
                                                          // notification
         }

    }

    /**
     * Example: with 3 seconds left and 5 consumed, the time goes to -2, is clamped to 0, and the
     * item is marked ready.
     */
    public void consumeTime(NotificationItem unitState, int time) {
        unitState.setRemainingTime(unitState.getRemainingTime() - time);
        if (unitState.getRemainingTime() <= 0) {
            unitState.setRemainingTime(0);
            unitState.setReadyToCollect(true);
        }
    }

    /**
     * Called every second to update timers
     */
    final void tick() {
        
        if(lastTickTime == -1) {
            lastTickTime = System.currentTimeMillis();
            
            handler.postDelayed(tickTask, 1000L);
            
            return;
        }
        
        // Example: 10 seconds since the last tick gives 10, which is subtracted from each item and
        // from the energy timer.
        int secondsElapsed = (int) ((System.currentTimeMillis() - lastTickTime) / 1000L);
        lastTickTime = System.currentTimeMillis();
        
        if (pendingObjects != null && pendingObjects.size() > 0) {

            Iterator<NotificationItem> iterator = pendingObjects.values().iterator();

            while (iterator.hasNext()) {
                NotificationItem unitState = (NotificationItem) iterator.next();
                consumeTime(unitState, secondsElapsed);
                if (unitState.isReadyToCollect()) {
                    showNotification("Empire Wars", "Hi! Collection is ready",
                            unitState.getCollectionName() + " is ready to collect");
                    // Removal goes through the iterator so the map can be changed while the loop
                    // is running.
                    iterator.remove();
                }
            }
        }

        if (energyRemaining > 0) {

            energyRemaining -= secondsElapsed;

            Logger.debug("ENRGY REMAINING TIME : "+energyRemaining);

            // The energy notification fires once, on the tick that crosses zero; later ticks skip
            // this block.
            if (energyRemaining <= 0)
                showNotification("Empire Wars", "Hi! Your energy is full now","Your energy is full, time to make some progress");
        }

        // When pendingObjects is null this condition is false, so the loop keeps rescheduling.
        if ((pendingObjects != null && pendingObjects.size() <= 0) && energyRemaining <= 0) {
            Logger.debug("STOPING SERVICE : TIME IS " + energyRemaining + " No OF OBJECTS : " + pendingObjects.size());
            stopTicking();
            stopSelf();
        } else {

            handler.postDelayed(tickTask, 1000L);
        }
    }

    public void stopTicking() {
        try {
            handler.removeCallbacks(tickTask);
        } catch (Exception e) {
            Logger.logException(e);
        }

    }

}
