/*
 * Forwards each Android lifecycle call to the page held by proxy, which must be set before
 * onCreate. Going up (create, start, resume, results), the activity's super call runs first. Going
 * down (pause, stop, destroy), the page runs first, while the activity is still in its earlier
 * state.
 */
package flow.frame.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import lib.frame.activity.ProxyHelper;

/**
 * A real Activity that hands its lifecycle to the ProxyHelper attached to it, which runs the
 * pseudo-activity it hosts.
 */
public abstract class AbsProxyActivity extends Activity {

    public ProxyHelper proxy;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        proxy.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        proxy.target.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        proxy.target.onResume();
    }

    @Override
    public void onPause() {
        proxy.target.onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        proxy.target.onStop();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        proxy.target.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        proxy.target.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back reaches the system only when the page returns false.
        if (!proxy.target.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
