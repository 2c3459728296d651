package com.free.lucky.coinpusher;

import android.app.Application;
import android.content.Context;

import app.setup.AppInitializer;
import app.setup.ImmersiveActivityCallbacks;

/**
 * The game's Application. It publishes itself and its context as soon as it is attached, before
 * anything that reads them (the preference delegates, the statistic scheduler, the Unity bridge,
 * the alarm receiver) is touched.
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
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext runs before any ContentProvider's onCreate and before onCreate here.
        // Both getters return this same context.
        app = this;
        context = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The callbacks are registered before the initializer runs.
        registerActivityLifecycleCallbacks(new ImmersiveActivityCallbacks());
        AppInitializer.Companion.getInstance().init();
    }
}
