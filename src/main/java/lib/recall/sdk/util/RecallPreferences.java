/*
 * Gives process-wide access to the "recall_sdk" preferences file and is re-created when
 * RecallLogger.appContext changes. Getters return 0 for a key that was never written. Each setter
 * applies its own edit, which updates memory at once and writes to disk in the background. The
 * file holds the mini popup's count and last time, plus the notification type, circle and data
 * indexes, show-again flag, count, last show time and later time.
 */
package lib.recall.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

import lib.app.core.tools.base.util.RecallLogger;

/**
 * The recall SDK's stored state. The keys are the ones that NotificationMessageReceiver and
 * ConfigResponseListener also read and write directly.
 */
public class RecallPreferences {

    private static RecallPreferences instance;

    private final Context context;
    public final SharedPreferences sharedPreferences;

    private RecallPreferences(Context context) {
        this.context = context;
        sharedPreferences = context.getSharedPreferences("recall_sdk", Context.MODE_PRIVATE);
    }

    public static synchronized RecallPreferences getInstance() {
        // Compares the context by identity, so a different application context opens the file
        // afresh through it.
        if (instance == null || instance.context != RecallLogger.appContext) {
            instance = new RecallPreferences(RecallLogger.appContext);
        }
        return instance;
    }

    public int getMiniCount() {
        return sharedPreferences.getInt("key_mini_count", 0);
    }

    public void setMiniCount(int count) {
        sharedPreferences.edit().putInt("key_mini_count", count).apply();
    }

    public long getLastMiniTime() {
        // The default of 0 makes now minus 0 larger than any interval, so the first mini check
        // shows the popup right away.
        return sharedPreferences.getLong("key_last_mini_time", 0);
    }

    public void setLastMiniTime(long time) {
        sharedPreferences.edit().putLong("key_last_mini_time", time).apply();
    }

    public int getNotifyType() {
        // The type ConfigResponseListener stores from notify_type, or 0 before any config has
        // arrived.
        return sharedPreferences.getInt("key_notification_type", 0);
    }

    public int getCircleIndex() {
        return sharedPreferences.getInt("key_notification_circle_index", 0);
    }

    public void setCircleIndex(int index) {
        sharedPreferences.edit().putInt("key_notification_circle_index", index).apply();
    }

    public void setDataIndex(int index) {
        sharedPreferences.edit().putInt("key_notification_data_index", index).apply();
    }

    public void setShowAgain(boolean showAgain) {
        sharedPreferences.edit().putBoolean("key_notification_show_again", showAgain).apply();
    }

    public int getNotifyCount() {
        return sharedPreferences.getInt("key_notification_count", 0);
    }

    public void setNotifyCount(int count) {
        sharedPreferences.edit().putInt("key_notification_count", count).apply();
    }

    public long getLastShowTime() {
        return sharedPreferences.getLong("key_last_show_notification_time", 0);
    }

    public void setLaterTime(long time) {
        sharedPreferences.edit().putLong("key_notification_later_time", time).apply();
    }
}
