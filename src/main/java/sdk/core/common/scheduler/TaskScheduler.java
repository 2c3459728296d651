package sdk.core.common.scheduler;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

import sdk.core.common.scheduler.task.SchedulerTask;

/**
 * Runs the ad SDK's tasks in this process: each at its trigger time, then every interval. The
 * services that create it share it, and it lives until the last of them releases it.
 */
public class TaskScheduler {

    private static TaskScheduler instance;
    /**
     * Counts create calls; each service must release once.
     */
    private static int users;

    /**
     * Timers run on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** The timer of each task key. */
    private final Map<String, Runnable> timers = new HashMap<>();

    /**
     * The context is not used.
     */
    public static synchronized TaskScheduler create(Context context) {
        if (instance == null) {
            instance = new TaskScheduler();
        }
        users++;
        return instance;
    }

    /** Given up by one of its services; the last one drops every task still waiting. */
    public static synchronized void release() {
        // An extra release finds no instance and does nothing; the count never stays below 0.
        if (instance != null && --users <= 0) {
            // Drops every pending timer, so no task runs after the last release.
            instance.handler.removeCallbacksAndMessages(null);
            instance = null;
            users = 0;
        }
    }

    /** A prepared task also runs once at once; a task of a key scheduled before replaces its timer. */
    public void schedule(SchedulerTask task) {
        // Cleared before running, so a later schedule of the same task runs it only from the
        // timer; this run is on the caller's thread.
        if (task.prepared) {
            task.prepared = false;
            task.run();
        }
        Runnable timer = new Runnable() {
            @Override
            public void run() {
                task.run();
                // Reposted after the run, so the interval counts from its end; a run that throws
                // stops the repeats.
                handler.postDelayed(this, task.interval);
            }
        };
        Runnable earlier = timers.put(task.key, timer);
        if (earlier != null) {
            handler.removeCallbacks(earlier);
        }
        // A trigger time in the past runs at once; one 5000 ms ahead waits 5000 ms.
        handler.postDelayed(timer, Math.max(0, task.triggerTime - System.currentTimeMillis()));
    }
}
