package app.misc.tools.ui.util;

import android.content.Context;
import android.widget.Toast;

import framework.mvp.util.func.Callback;

/**
 * UI helpers of the dialogs and presenters.
 */
public class IoUtils {

    /** Calls the callback, if any. */
    public static void deliver(Callback<Void> callback) {
        if (callback != null) {
            // Passes null, since a Void callback has no value to give.
            callback.call(null);
        }
    }

    /** A toast made ready for the caller to place and show. */
    public static Toast makeToast(Context context, CharSequence text, int duration) {
        // Not shown here; the caller must call show.
        return Toast.makeText(context, text, duration);
    }
}
