package framework.core.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

import com.cs.bd.dalnetro.core.activity.base.DalneTroActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * A pseudo-activity: a page that a proxy Activity (DalneTroActivity) hosts and hands its
 * lifecycle to. The intent made by createIntent names the page class.
 */
public class BaseActivity {

    /**
     * The extra carries the page's class name, which fromIntent loads by reflection.
     */
    public static final String EXTRA_PAGE_CLASS = "proxy_page_class";

    /** The hosting Android activity and its context. */
    public Activity activity;
    public Context context;

    public final List<ActivityResultListener> activityResultListeners = new ArrayList<>();

    /** The page shown when the intent names none: it closes its host. */
    public static BaseActivity getDefault() {
        return new BaseActivity() {
            @Override
            public void onCreate(Bundle savedInstanceState) {
                activity.finish();
            }
        };
    }

    public static Intent createIntent(Context context, Class<? extends BaseActivity> page) {
        // Every page runs in DalneTroActivity and only the class name travels, so a page needs a
        // public no-argument constructor.
        return new Intent(context, DalneTroActivity.class).putExtra(EXTRA_PAGE_CLASS, page.getName());
    }

    /** Starts the intent, in a new task when the context is not an activity. */
    public static void launch(Context context, Intent intent) {
        // Android refuses to start an activity from a non-activity context without
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The page that the intent names, or null. */
    public static BaseActivity fromIntent(Intent intent) {
        String name = intent == null ? null : intent.getStringExtra(EXTRA_PAGE_CLASS);
        if (name == null) {
            return null;
        }
        try {
            // A class that is not a BaseActivity throws ClassCastException here, and it is not
            // wrapped.
            return (BaseActivity) Class.forName(name).getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            // A missing class or constructor becomes an unchecked error that names the page.
            throw new IllegalArgumentException("Cannot create page " + name, e);
        }
    }

    public Resources resources() {
        // Needs context to be set first.
        return context.getResources();
    }

    public void addActivityResultListener(ActivityResultListener listener) {
        activityResultListeners.add(listener);
    }

    public void onCreate(Bundle savedInstanceState) {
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

    /** Given to each listener until one takes it. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Iterates over a copy, so a listener may add or remove listeners while the result is
        // handed out.
        for (ActivityResultListener listener : new ArrayList<>(activityResultListeners)) {
            if (listener.onActivityResult(requestCode, resultCode, data)) {
                return;
            }
        }
    }

    /** @return whether the page handled back itself */
    public boolean onBackPressed() {
        // False by default, so back falls through to the host activity.
        return false;
    }
}
