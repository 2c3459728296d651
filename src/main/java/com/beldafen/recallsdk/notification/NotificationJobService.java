/*
 * Runs the notification check when the scheduler fires this job, doing the work synchronously in
 * onStartJob.
 */
package com.beldafen.recallsdk.notification;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.RequiresApi;

import lib.recall.sdk.notification.NotificationMessageController;
import lib.recall.sdk.util.AppUtils2;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class NotificationJobService extends JobService {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // START_STICKY asks the system to recreate the service if it is killed after a plain
        // start.
        return START_STICKY;
    }

    @Override
    public boolean onStartJob(JobParameters params) {

        if (AppUtils2.debug) {

        }

        NotificationMessageController.getInstance().checkNotification();

        // The check is done when it returns, so the job is too.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        jobFinished(params, true);
        // Returning false tells the scheduler not to retry the stopped job itself.
        return false;
    }
}
