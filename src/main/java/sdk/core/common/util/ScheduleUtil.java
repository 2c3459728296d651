/*
 * Schedules the AdSdkJobService job to run no sooner than a given wall-clock time, using
 * SdkConfig.context.
 */
package sdk.core.common.util;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;

import com.beldafen.advertisingsdk.AdSdkJobService;

/** The system wake-up of the ad SDK's scheduled work: the AdSdkJobService job. */
public class ScheduleUtil {

    /**
     * With a fixed id, each call replaces the job scheduled before it.
     */
    private static final int JOB_ID = 7302;

    public static void scheduleNext(long triggerAtMillis) {
        JobScheduler scheduler = (JobScheduler) SdkConfig.context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // A time already past gives zero latency, so the job may run at once.
        scheduler.schedule(new JobInfo.Builder(JOB_ID, new ComponentName(SdkConfig.context, AdSdkJobService.class))
                .setMinimumLatency(Math.max(0, triggerAtMillis - System.currentTimeMillis()))
                .build());
    }
}
