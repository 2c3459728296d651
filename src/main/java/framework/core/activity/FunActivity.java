package framework.core.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * A page made of funs: it builds them when created and hands each lifecycle call to all of them,
 * in list order.
 */
public abstract class FunActivity extends BaseActivity {

    public final List<ActivityFun> funs = new ArrayList<>();

    /**
     * Called once, from onCreate, to fill list with the page's funs. List order is the order every
     * lifecycle call follows.
     */
    public abstract void onCreateFuns(@NonNull Activity activity, @NonNull Context context, List<ActivityFun> list);

    /** The first fun of the page that is a T, or null. */
    public <T> T find(Class<T> api) {
        // A linear scan; when two funs match, the earlier one in the list wins.
        for (ActivityFun fun : funs) {
            if (api.isInstance(fun)) {
                return api.cast(fun);
            }
        }
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        onCreateFuns(activity, context, funs);
        // Every fun gets its host before any onCreate runs, so a fun may find another from its own
        // onCreate.
        for (ActivityFun fun : funs) {
            fun.host = this;
        }
        for (ActivityFun fun : funs) {
            fun.onCreate(savedInstanceState);
        }
    }

    @Override
    public void onStart() {
        for (ActivityFun fun : funs) {
            fun.onStart();
        }
    }

    @Override
    public void onResume() {
        for (ActivityFun fun : funs) {
            fun.onResume();
        }
    }

    @Override
    public void onPause() {
        for (ActivityFun fun : funs) {
            fun.onPause();
        }
    }

    @Override
    public void onStop() {
        for (ActivityFun fun : funs) {
            fun.onStop();
        }
    }

    @Override
    public void onDestroy() {
        // Teardown runs in the same order as setup, not the reverse.
        for (ActivityFun fun : funs) {
            fun.onDestroy();
        }
    }
}
