package sdk.core.common.scheduler;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import sdk.core.common.scheduler.task.SchedulerTask;

/** Runs the ad SDK's tasks in this process: each at its trigger time, then every interval. */
public class TaskScheduler {

    private static TaskScheduler instance;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized TaskScheduler create(Context context) {
        if (instance == null) {
            instance = new TaskScheduler();
        }
        return instance;
    }

    /** Drops every task still waiting. */
    public static synchronized void release() {
        if (instance != null) {
            instance.handler.removeCallbacksAndMessages(null);
            instance = null;
        }
    }

    /** A prepared task also runs once at once. */
    public void schedule(SchedulerTask task) {
        if (task.prepared) {
            task.prepared = false;
            task.run();
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                task.run();
                handler.postDelayed(this, task.interval);
            }
        }, Math.max(0, task.triggerTime - System.currentTimeMillis()));
    }
}
