/*
 * Installs itself as the process-wide handler for uncaught exceptions when the application is
 * created. On any crash it shows a long toast asking the user to reload, waits five seconds and
 * then terminates the process.
 */
package com.zenlenix.sig.ew.utils;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.widget.Toast;

public class CustomUncaughtException extends Application implements Thread.UncaughtExceptionHandler {
    private Thread.UncaughtExceptionHandler defaultHandler;
    Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();

        appContext = this;
        
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();

        Thread.setDefaultUncaughtExceptionHandler(this);

    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {

        // The toast is shown from a fresh thread with its own Looper, because the crashing thread
        // may not have one and is about to block in sleep.
        new Thread() {
            public void run() {

                Looper.prepare();

                Toast.makeText(appContext, "Some error has occured. Please reload the game.", Toast.LENGTH_LONG).show();


                Looper.loop();

            };
        }.start();

        try {

            Thread.sleep(5000); // Let the Toast display before app will get
                                // shutdown
        } catch (InterruptedException e) {
            // Ignore
        }

        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(10);
    }

}
