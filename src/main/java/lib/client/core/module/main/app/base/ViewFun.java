package lib.client.core.module.main.app.base;

import android.view.View;

import framework.core.activity.ActivityFun;

/**
 * A fun that shows views in its page's activity.
 */
public class ViewFun extends ActivityFun {

    public void setContentView(int layoutRes) {
        // Needs host, so it works only from the fun's onCreate on.
        host.activity.setContentView(layoutRes);
    }

    public View findView(int id) {
        return host.activity.findViewById(id);
    }
}
