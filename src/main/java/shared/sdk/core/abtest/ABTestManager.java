/*
 * Keeps A/B configs as JSON strings, one per server id, in a private preferences file, and fetches
 * them over HTTP. getInstance keeps one shared instance bound to the application context and
 * rebuilds it when a call brings a different application context. refresh runs on the SDK's async
 * executor, stores the response's cfgs object under abtest_ plus the id, and only then stamps the
 * request time; getString reads the stored object back.
 */
package shared.sdk.core.abtest;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.beldafen.advertisingsdk.R;
import com.cs.bd.commerce.util.thread.CustomThreadExecutorProxy;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import sdk.core.common.util.SdkConfig;

/** The ad SDK's A/B configs by server id: fetched from the ad server and kept in preferences. */
public class ABTestManager {

    private static ABTestManager instance;

    private final Context context;
    private final SharedPreferences preferences;

    private ABTestManager(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("ad_sdk_abtest", Context.MODE_PRIVATE);
    }

    public static synchronized ABTestManager getInstance(Context context) {
        // Compared by identity, so a caller with another application context gets a fresh
        // instance.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new ABTestManager(context.getApplicationContext());
        }
        return instance;
    }

    /** A value of the config; empty before the config has been fetched. */
    public String getString(int sid, String key) {
        try {
            // A missing id reads as "{}", and a missing key gives an empty string from optString;
            // stored text that is not a JSON object lands in the catch.
            return new JSONObject(preferences.getString("abtest_" + sid, "{}")).optString(key);
        } catch (JSONException e) {
            return "";
        }
    }

    /** Fetches the config in the background; once it is kept, the time of the request is recorded. */
    public void refresh(int sid) {
        CustomThreadExecutorProxy.getInstance().runOnAsyncThread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection)
                        new URL(context.getString(R.string.ad_sdk_server_url) + "/abtest?sid=" + sid).openConnection();
                connection.setConnectTimeout(15_000);
                connection.setReadTimeout(30_000);
                try (InputStream in = connection.getInputStream()) {
                    // The \\A delimiter makes the Scanner return the whole body as one token; a
                    // body without a cfgs object throws JSONException, and nothing is stored.
                    JSONObject cfgs = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next())
                            .getJSONObject("cfgs");
                    preferences.edit().putString("abtest_" + sid, cfgs.toString()).apply();
                    // Written only after the config is kept, so a failed request leaves the
                    // previous time in place.
                    SdkConfig.getInstance().preferences.edit()
                            .putLong("key_sdk_last_time_request_abtest_time", System.currentTimeMillis()).apply();
                } finally {
                    connection.disconnect();
                }
            } catch (IOException | JSONException e) {
                Log.w("ABTestManager", "refresh " + sid, e);
            }
        });
    }
}
