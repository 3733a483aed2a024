/*
 * Sets up process-wide state when the app starts. onCreate stores the application context and
 * builds a handler on a started background thread, and static getters hand both to other code.
 * Both getters return null until onCreate has run.
 */
package com.qisi.plugin.manager;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

/**
 * The application: holds the application context and a handler on a background thread.
 */
public class App extends Application {

    private static Context context;
    private static Handler workerHandler;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        HandlerThread worker = new HandlerThread("worker");
        worker.start();
        workerHandler = new Handler(worker.getLooper());
    }

    public static Context getContext() {
        return context;
    }

    public static Handler getWorkerHandler() {
        return workerHandler;
    }
}
