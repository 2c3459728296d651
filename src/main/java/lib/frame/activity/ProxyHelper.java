package lib.frame.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import flow.frame.activity.AbsProxyActivity;
import framework.core.activity.BaseActivity;

/**
 * Runs one pseudo-activity (a BaseActivity) inside its host: the host's own target, else the one
 * the launching intent names, else the host's default.
 */
public class ProxyHelper {

    public interface Host {
        Context getHostContext();

        BaseActivity getTargetActivity();

        @NonNull
        BaseActivity getDefaultActivity();

        Activity getActivity();
    }

    public final Host host;
    public BaseActivity target;

    /**
     * @param attach whether the helper attaches itself to its host activity, which then hands it
     *               its lifecycle
     */
    public ProxyHelper(Host host, boolean attach) {
        this.host = host;
        // Only an AbsProxyActivity host can take the helper. For any other host, attach has no
        // effect.
        if (attach && host instanceof AbsProxyActivity) {
            ((AbsProxyActivity) host).proxy = this;
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        Activity activity = host.getActivity();
        BaseActivity page = host.getTargetActivity();
        // The host's own target wins over the intent, and the default comes last. So page is
        // non-null below as long as getDefaultActivity keeps its NonNull contract.
        if (page == null) {
            page = BaseActivity.fromIntent(activity.getIntent());
        }
        if (page == null) {
            page = host.getDefaultActivity();
        }
        target = page;
        // The page gets its activity and context before its onCreate, which may use them.
        page.activity = activity;
        page.context = host.getHostContext();
        page.onCreate(savedInstanceState);
    }
}
