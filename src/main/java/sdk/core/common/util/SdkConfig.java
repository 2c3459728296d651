package sdk.core.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/** The ad SDK's settings, kept in its preferences: the first launch time and the A/B request state. */
public class SdkConfig {

    /** Set by the ad SDK's services. */
    public static Context context;

    private static SdkConfig instance;

    private final Context owner;
    public final SharedPreferences preferences;

    private SdkConfig(Context context) {
        owner = context;
        preferences = context.getSharedPreferences("ad_sdk_config", Context.MODE_PRIVATE);
    }

    /**
     * SdkConfig.context must be set first, since the preferences are opened through it.
     */
    public static synchronized SdkConfig getInstance() {
        // Compared by identity: once the static context is replaced, the instance is rebuilt on
        // the new one.
        if (instance == null || instance.owner != context) {
            instance = new SdkConfig(context);
        }
        return instance;
    }

    /**
     * Zero means no first launch time has been recorded.
     */
    public long getFirstLaunchTime() {
        return preferences.getLong("key_sdk_first_launch_time", 0);
    }

    public void setFirstLaunchTime(long time) {
        preferences.edit().putLong("key_sdk_first_launch_time", time).apply();
    }
}
