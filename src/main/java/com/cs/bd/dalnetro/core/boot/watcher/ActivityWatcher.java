/*
 * Keeps the activity currently resumed in this process, or null between a pause and the next
 * resume, by listening to lifecycle callbacks on the Application.
 */
package com.cs.bd.dalnetro.core.boot.watcher;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import lib.common.app.AppContext;

/**
 * Follows the activities of the SDK's process: the one in front, if any.
 */
public class ActivityWatcher implements Application.ActivityLifecycleCallbacks {

    public static ActivityWatcher sInstance;

    public Activity resumed;

    /**
     * AppContext.context must be the Application for the cast to work; constructing the watcher
     * starts the tracking.
     */
    public ActivityWatcher() {
        ((Application) AppContext.context).registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumed = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Cleared only if the paused activity is still the recorded one, so a late pause never
        // erases a newer resume.
        if (resumed == activity) {
            resumed = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
