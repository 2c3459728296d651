package lib.recall.sdk.notification;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.beldafen.recallsdk.notification.NotificationMessageReceiver;

/** Lets the receiver's next screen-on or unlock ask for the recall config again. */
public class ConfigErrorListener implements Response.ErrorListener {

    private final NotificationMessageReceiver receiver;

    public ConfigErrorListener(NotificationMessageReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Only this flag is reset; the stored config and configLoaded stay as they were.
        receiver.isScreenOn = false;
    }
}
