package app.detail;

import java.util.ArrayList;
import java.util.List;

import framework.core.activity.ActivityFun;
import lib.frame.lifecycle.LifecycleCallback;

/**
 * The detail page's presenter: it hands the page's pause and resume to its list items, and knows
 * whether the slot machine is spinning.
 */
public class DetailPresenterImpl extends ActivityFun implements DetailPresenter {

    public final List<LifecycleCallback> lifecycleCallbacks = new ArrayList<>();
    public boolean slotRunning;

    /**
     * Callbacks run in the order added; adding one during a dispatch throws
     * ConcurrentModificationException.
     */
    public void addLifecycleCallback(LifecycleCallback callback) {
        lifecycleCallbacks.add(callback);
    }

    @Override
    public void setSlotRunning(boolean running) {
        slotRunning = running;
    }

    @Override
    public void onResume() {
        for (LifecycleCallback callback : lifecycleCallbacks) {
            callback.onResume();
        }
    }

    @Override
    public void onPause() {
        for (LifecycleCallback callback : lifecycleCallbacks) {
            callback.onPause();
        }
    }
}
