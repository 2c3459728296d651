package framework.core.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * One part ("fun") of a FunActivity page, given the page's lifecycle in list order.
 */
public class ActivityFun {

    /**
     * Set by FunActivity before any fun's onCreate, so find works from onCreate on.
     */
    public FunActivity host;

    public void onCreate(@Nullable Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    /** What this fun's tasks are tagged with. */
    public Object getTaskTag() {
        return this;
    }

    /** The first fun of the page that is a T, or null. */
    public <T> T find(Class<T> api) {
        // Needs host, so it fails before the page has attached the funs.
        return host.find(api);
    }
}
