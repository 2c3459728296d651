package sdk.core.common.scheduler.task;

import android.content.Context;

import shared.sdk.core.abtest.ABTestManager;

/** One scheduled piece of the ad SDK's work, named by its action. */
public class SchedulerTask implements Runnable {

    public String key;
    public long triggerTime;
    public long interval;
    public String action;
    /** Set by prepare(): the scheduler runs the task once as soon as it is given it. */
    public boolean prepared;

    private final Context context;

    public SchedulerTask(Context context) {
        // The application context is kept, so the task holds no Activity alive for as long as it
        // waits.
        this.context = context.getApplicationContext();
    }

    public void prepare() {
        prepared = true;
    }

    /**
     * Only the "scheduler_action_abtest" action does work; any other action, including null, runs
     * as a no-op.
     */
    @Override
    public void run() {
        if ("scheduler_action_abtest".equals(action)) {
            ABTestManager.getInstance(context).refresh(772);
        }
    }
}
