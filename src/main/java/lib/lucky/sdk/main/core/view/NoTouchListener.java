package lib.lucky.sdk.main.core.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * Takes every touch, so none reaches the view or what lies under it.
 */
public class NoTouchListener implements View.OnTouchListener {
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes every event, ACTION_DOWN included, so no click or scroll starts.
        return true;
    }
}
