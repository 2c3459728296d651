/*
 * Runs the recall notifications, with one instance per application context that is rebuilt when
 * RecallLogger.appContext changes. init runs a first checkNotification and schedules an hourly job
 * with NotificationJobService. checkNotification registers the receiver on its first call only.
 * Later calls ask the receiver to check its schedule, and only once the config is loaded and the
 * notification switch is on. getRequestQueue creates one Volley queue on first use, and
 * MiniRecallManager also sends its image request through it.
 */
package lib.recall.sdk.notification;

import android.app.AlarmManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import java.io.File;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.beldafen.recallsdk.notification.NotificationJobService;
import com.beldafen.recallsdk.notification.NotificationMessageReceiver;

import lib.app.core.tools.base.util.RecallLogger;
import lib.recall.sdk.util.AppUtils2;
import lib.recall.sdk.util.RecallPreferences;

/**
 * Runs the recall notifications: registers the receiver for the screen, unlock and notification
 * button broadcasts, schedules the hourly job that checks for a due notification, and holds the
 * SDK's request queue.
 */
public class NotificationMessageController {

    public static final String ACTION_START = "com.beldafen.recallsdk.ACTION_START";
    public static final String ACTION_REMIND = "com.beldafen.recallsdk.ACTION_REMIND";

    private static final int JOB_ID = 7301;

    private static NotificationMessageController instance;

    private final Context context;
    private RequestQueue requestQueue;
    private NotificationMessageReceiver receiver;

    private NotificationMessageController(Context context) {
        this.context = context;
    }

    public static synchronized NotificationMessageController getInstance() {
        // Compares the context by identity, so a different application context gets a fresh
        // instance with its own receiver and queue.
        if (instance == null || instance.context != RecallLogger.appContext) {
            instance = new NotificationMessageController(RecallLogger.appContext);
        }
        return instance;
    }

    public synchronized RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            // Responses are cached on disk in a "volley" folder under the app's cache directory.
            // The queue is started once here and reused by every later caller.
            requestQueue = new RequestQueue(new DiskBasedCache(new File(context.getCacheDir(), "volley")),
                    new BasicNetwork(new HurlStack()));
            requestQueue.start();
        }
        return requestQueue;
    }

    public void init() {
        checkNotification();
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // JobScheduler replaces an earlier job that has the same id, so calling init again keeps a
        // single periodic job. The system picks the exact run time within each hour.
        scheduler.schedule(new JobInfo.Builder(JOB_ID, new ComponentName(context, NotificationJobService.class))
                .setPeriodic(AlarmManager.INTERVAL_HOUR)
                .build());
    }

    /** Registers the receiver if it is not yet, then runs its schedule once the config allows. */
    public synchronized void checkNotification() {
        // The call that registers the receiver does not check the schedule. The check waits for a
        // later call, such as one from the periodic job.
        if (receiver == null) {
            receiver = new NotificationMessageReceiver();
            IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_USER_PRESENT);
            filter.addAction(ACTION_START);
            filter.addAction(ACTION_REMIND);
            // From API level 33 the flag keeps the receiver from being reached by broadcasts that
            // other apps send, such as ACTION_START and ACTION_REMIND. Screen and unlock
            // broadcasts come from the system and still arrive.
            if (Build.VERSION.SDK_INT >= 33) {
                context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(receiver, filter);
            }
        } else if (AppUtils2.isConfigLoaded()
                && RecallPreferences.getInstance().sharedPreferences.getBoolean("key_notification_switch", false)) {
            receiver.checkNotificationSchedule(System.currentTimeMillis());
        }
    }
}
