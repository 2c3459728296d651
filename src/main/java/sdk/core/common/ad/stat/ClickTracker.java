/*
 * Posts one click record, type=choice with the millisecond time, to the ad server's /click
 * endpoint on an async thread; failures are only logged.
 */
package sdk.core.common.ad.stat;

import android.util.Log;

import com.beldafen.advertisingsdk.R;
import com.cs.bd.commerce.util.thread.CustomThreadExecutorProxy;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import sdk.core.common.AppInfo;

/** Tells the ad server of a click on an ad's choices mark. */
public class ClickTracker {

    public static void track() {
        // Needs AppInfo.init to have set the context first.
        String url = AppInfo.context.getString(R.string.ad_sdk_server_url) + "/click";
        // The time is taken on the calling thread, so it marks the click, not when the request
        // goes out.
        long time = System.currentTimeMillis();
        CustomThreadExecutorProxy.getInstance().runOnAsyncThread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(15_000);
                connection.setReadTimeout(30_000);
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(("type=choice&time=" + time).getBytes("UTF-8"));
                }
                connection.getResponseCode();
                connection.disconnect();
            } catch (IOException e) {
                Log.w("ClickTracker", "track", e);
            }
        });
    }
}
