/*
 * Runs as a JobService that, each time the job fires, builds a repeating task under the key
 * "key_abtest_task" and schedules it. The trigger time comes from a timestamp and a server id
 * stored in the SdkConfig preferences. The task goes both to the TaskScheduler created in onCreate
 * and to ScheduleUtil.scheduleNext. onCreate must run before onStartJob so that SdkConfig.context
 * and mScheduler are set, and onDestroy releases the shared scheduler.
 */
package com.beldafen.advertisingsdk;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import sdk.core.common.scheduler.TaskScheduler;
import sdk.core.common.scheduler.task.SchedulerTask;
import sdk.core.common.util.ScheduleUtil;
import sdk.core.common.util.SdkConfig;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class AdSdkJobService extends JobService {

    public TaskScheduler mScheduler;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any SdkConfig.getInstance() call made by this class.
        SdkConfig.context = getApplicationContext();
        // Zero means no first-launch time has been recorded yet, and an existing value is never
        // overwritten.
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
        return START_STICKY;
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        SchedulerTask task = new SchedulerTask(this);
        task.key = "key_abtest_task";
        long current = System.currentTimeMillis();
        long lastRequestTime = SdkConfig.getInstance().preferences.getLong("key_sdk_last_time_request_abtest_time", 0);
        String lastRequestServerId = SdkConfig.getInstance().preferences.getString("key_sdk_last_time_abtest_server_id", "");
        String curServerId = String.valueOf(772);
        // If the stored server id differs from the fixed current one, including the empty default
        // on a first run, the saved request time is treated as absent.
        if (!TextUtils.equals(lastRequestServerId, curServerId)) {
            SdkConfig.getInstance().preferences.edit().putString("key_sdk_last_time_abtest_server_id", curServerId).apply();
            lastRequestTime = 0;
        }
        // With no usable last request time, the task is prepared now and its first trigger is set
        // eight hours (28,800,000 ms) ahead.
        if (lastRequestTime == 0) {
            task.prepare();
        }
        if (lastRequestTime == 0) {
            lastRequestTime = System.currentTimeMillis() + 8 * 60 * 60 * 1000;
        } else {
            // Otherwise the trigger is eight hours after the last request, but never earlier than
            // now: last 1,000,000 and now 5,000,000 gives 29,800,000, while last 1,000,000 and now
            // 40,000,000 gives 40,000,000.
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
        // Returning false tells JobScheduler that no work continues after this method returns.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Returning false asks JobScheduler not to reschedule this job when it is stopped.
        return false;
    }
}
