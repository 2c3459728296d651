/*
 * Takes the recall config response and spreads it out. The notification settings go to
 * RecallPreferences under the keys that NotificationMessageReceiver reads. The popup's gravity
 * goes to RecallLogger.Config, and its style, image and interval go to MiniRecallManager. Last,
 * AppUtils2 is marked as having the config, which NotificationMessageController.checkNotification
 * waits for.
 */
package lib.recall.sdk.notification;

import android.view.Gravity;

import com.android.volley.Response;
import com.beldafen.recallsdk.notification.NotificationMessageReceiver;

import lib.app.core.tools.base.util.RecallLogger;
import lib.recall.sdk.mini.MiniRecallManager;
import lib.recall.sdk.util.AppUtils2;
import lib.recall.sdk.util.RecallPreferences;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stores the server's recall config for the receiver's next check: the notification switch, start
 * hour, type, items and button texts, and the mini popup's switch, gravity, style, image and
 * interval.
 */
public class ConfigResponseListener implements Response.Listener<JSONObject> {

    public ConfigResponseListener(NotificationMessageReceiver receiver) {
    }

    @Override
    public void onResponse(JSONObject response) {
        JSONArray data = response.optJSONArray("data");
        // Missing fields fall back to the opt defaults: false for the switches, 0 for the start
        // hour and type, and the English button texts. An absent or empty data array is stored as
        // an empty string.
        RecallPreferences.getInstance().sharedPreferences.edit()
                .putBoolean("key_notification_switch", response.optBoolean("notification_switch"))
                .putBoolean("key_mini_switch", response.optBoolean("mini_switch"))
                .putInt("key_notification_start_time", response.optInt("start_time"))
                .putInt("key_notification_type", response.optInt("notify_type"))
                .putString("key_notification_data", data == null || data.length() == 0 ? "" : data.toString())
                .putString("key_later_text", response.optString("later_text", "LATER"))
                .putString("key_start_text", response.optString("start_text", "START"))
                .apply();
        RecallLogger.Config.miniGravity = response.optInt("mini_gravity", Gravity.TOP);
        MiniRecallManager mini = MiniRecallManager.getInstance();
        mini.style = response.optInt("mini_style", 1);
        mini.imageUrl = response.optString("mini_image");
        mini.interval = response.optInt("mini_interval");
        // Clearing the bitmap makes the next style-2 popup fetch the image again from the URL just
        // stored.
        mini.bitmap = null;
        AppUtils2.configLoaded = true;
    }
}
