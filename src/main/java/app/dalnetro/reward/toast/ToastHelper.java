/*
 * Shows a string resource as a short toast through the shared application context, so callers need
 * no context of their own; one eagerly created instance serves every caller.
 */
package app.dalnetro.reward.toast;

import android.widget.Toast;

import lib.common.app.AppContext;

/**
 * The SDK's short messages to the user.
 */
public class ToastHelper {

    private static final ToastHelper instance = new ToastHelper();

    public static ToastHelper getInstance() {
        return instance;
    }

    public void show(int textRes) {
        Toast.makeText(AppContext.context, textRes, Toast.LENGTH_SHORT).show();
    }
}
