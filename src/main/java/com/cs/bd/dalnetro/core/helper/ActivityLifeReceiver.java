/*
 * Registered once per process through register(), it listens both to its own process's activity
 * lifecycle and to the app's ACTIVITY_LIFE broadcast. The started count, kept by lifecycle
 * callbacks on the main thread, drives outgoing broadcasts, and incoming ones from the other
 * process set otherForeground. Only changes are broadcast, so a process that registers later keeps
 * otherForeground false until the other one next starts its first activity or stops its last.
 */
package com.cs.bd.dalnetro.core.helper;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

/**
 * Tells the game's process and the SDK's process whether the other one has an activity started:
 * each process counts its own and broadcasts when that turns on or off.
 */
public class ActivityLifeReceiver extends BroadcastReceiver implements Application.ActivityLifecycleCallbacks {

    public static final String ACTION = "com.cs.bd.dalnetro.core.ACTIVITY_LIFE";

    public final Application application;
    public final boolean mainProcess;
    public int started;
    /** Whether the other process has an activity started. */
    public volatile boolean otherForeground;

    ActivityLifeReceiver(Application application, boolean mainProcess) {
        this.application = application;
        this.mainProcess = mainProcess;
    }

    public static ActivityLifeReceiver register(Application application, boolean mainProcess) {
        ActivityLifeReceiver receiver = new ActivityLifeReceiver(application, mainProcess);
        application.registerActivityLifecycleCallbacks(receiver);
        IntentFilter filter = new IntentFilter(ACTION);
        if (Build.VERSION.SDK_INT >= 33) {
            // The not-exported flag exists from API 33; such a receiver gets broadcasts only from
            // this app, which is the sender of both processes' messages.
            application.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            application.registerReceiver(receiver, filter);
        }
        return receiver;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Every registered process, the sender included, gets each broadcast; the main flag
        // filters out this process's own.
        if (intent.getBooleanExtra("main", false) != mainProcess) {
            otherForeground = intent.getBooleanExtra("foreground", false);
        }
    }

    private void tell(boolean foreground) {
        // setPackage keeps the broadcast within this app.
        application.sendBroadcast(new Intent(ACTION).setPackage(application.getPackageName())
                .putExtra("main", mainProcess).putExtra("foreground", foreground));
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Example: A starts (0 to 1, tells true), B starts (2), A stops (1), B stops (0, tells
        // false).
        if (started++ == 0) {
            tell(true);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (--started == 0) {
            tell(false);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
