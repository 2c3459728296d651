/*
 * Runs as a started, unbound Service that does the same eight-hourly task scheduling as the
 * job-based path. On the first start command it builds a task keyed "key_abtest_task" and derives
 * its trigger time from the SdkConfig preferences. It then registers the task with the
 * TaskScheduler made in onCreate and with ScheduleUtil.scheduleNext. The mStarted flag makes later
 * start commands return without scheduling again until the service is recreated.
 */
package com.beldafen.advertisingsdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import sdk.core.common.scheduler.TaskScheduler;
import sdk.core.common.scheduler.task.SchedulerTask;
import sdk.core.common.util.DebugFlags;
import sdk.core.common.util.ScheduleUtil;
import sdk.core.common.util.SdkConfig;

/**
 * 广告SDK服务
 */
public class AdSdkService extends Service {
    /**
     * True exactly when DebugFlags.debug is false, fixed once when the class is initialised.
     */
    public static final boolean releaseBuild = !DebugFlags.debug;
    public TaskScheduler mScheduler;
    /**
     * Set once the task has been scheduled. A new instance starts with it false, so scheduling
     * happens again after the service is destroyed and recreated.
     */
    public boolean mStarted;

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported, so clients can only start the service.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        SdkConfig.context = getApplicationContext();
        if (SdkConfig.getInstance().getFirstLaunchTime() == 0) {
            SdkConfig.getInstance().setFirstLaunchTime(System.currentTimeMillis());
        }
        mScheduler = TaskScheduler.create(this);
    }

    @Override
    public void onDestroy() {
        if (mScheduler != null) {
            TaskScheduler.release();
            mScheduler = null;
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // Repeated start commands on a live instance skip scheduling, and START_STICKY asks the
        // system to recreate the service if it is killed.
        if (mStarted) return START_STICKY;

        SchedulerTask task = new SchedulerTask(this);
        task.key = "key_abtest_task";
        long current = System.currentTimeMillis();
        long lastRequestTime = SdkConfig.getInstance().preferences.getLong("key_sdk_last_time_request_abtest_time", 0);
        String lastRequestServerId = SdkConfig.getInstance().preferences.getString("key_sdk_last_time_abtest_server_id", "");
        String curServerId = String.valueOf(772);
        // A stored server id that differs from the fixed current one, including the empty default,
        // discards the saved request time.
        if (!TextUtils.equals(lastRequestServerId, curServerId)) {
            SdkConfig.getInstance().preferences.edit().putString("key_sdk_last_time_abtest_server_id", curServerId).apply();
            lastRequestTime = 0;
        }
        if (lastRequestTime == 0) {
            task.prepare();
        }
        if (lastRequestTime == 0) {
            lastRequestTime = System.currentTimeMillis() + 8 * 60 * 60 * 1000;
        } else {
            // The trigger is eight hours after the last request, clamped to now when that moment
            // has passed: last 2,000,000 and now 3,000,000 gives 30,800,000.
            long next = lastRequestTime + 8 * 60 * 60 * 1000;
            if (next > current) {
                lastRequestTime = next;
            } else {
                lastRequestTime = current;
            }
        }
        task.triggerTime = lastRequestTime;
        task.interval = 8 * 60 * 60 * 1000;
        task.action = "scheduler_action_abtest";
        if (mScheduler != null) mScheduler.schedule(task);

        ScheduleUtil.scheduleNext(lastRequestTime);
        // Set only after both scheduling calls, so an exception above leaves the next start
        // command free to try again.
        mStarted = true;
        return START_STICKY;
    }
}
