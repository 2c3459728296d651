package com.free.lucky.coinpusher;

import android.app.Application;
import android.content.Context;

import app.setup.ImmersiveActivityCallbacks;

/**
 * The game's Application. It publishes itself and its context first, before anything that reads
 * them (the preference delegates, the statistic scheduler, the Unity bridge) is touched.
 */
public class GameApplication extends Application {
    public static Application app;
    public static Context context;

    public static Context getContext() {
        return context;
    }

    public static Context getAppContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        context = getApplicationContext();
        registerActivityLifecycleCallbacks(new ImmersiveActivityCallbacks());
    }
}
