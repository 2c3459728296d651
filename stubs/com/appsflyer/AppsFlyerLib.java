/*
 * Stand-in for AppsFlyer's SDK in its 5.x calls (com.appsflyer.AppsFlyerLib). It prints each event
 * it is given; when tracking starts it tells the conversion listener the install's attribution:
 * the system properties appsflyer.af_status and appsflyer.media_source when set (for example
 * -Dappsflyer.af_status=Non-organic -Dappsflyer.media_source=googleadwords_int), else Organic.
 */
package com.appsflyer;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppsFlyerLib {
    private static final AppsFlyerLib instance = new AppsFlyerLib();
    public String devKey, androidId;
    public AppsFlyerConversionListener conversionListener;
    public boolean tracking;
    /** Each event tracked, as printed. */
    public final List<String> events = new ArrayList<>();

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    public void setAndroidIdData(String id) {
        androidId = id;
    }

    public AppsFlyerLib init(String key, AppsFlyerConversionListener listener, Context context) {
        devKey = key;
        conversionListener = listener;
        return this;
    }

    public void registerConversionListener(Context context, AppsFlyerConversionListener listener) {
        conversionListener = listener;
    }

    public void startTracking(Application application, String key) {
        devKey = key;
        if (tracking) {
            return;
        }
        tracking = true;
        System.out.println("appsflyer <- start");
        AppsFlyerConversionListener listener = conversionListener;
        if (listener != null) {
            Map<String, Object> data = new HashMap<>();
            data.put("af_status", System.getProperty("appsflyer.af_status", "Organic"));
            if (System.getProperty("appsflyer.media_source") != null) {
                data.put("media_source", System.getProperty("appsflyer.media_source"));
            }
            // This reports is_first_launch as true on every start, where AppsFlyer gives false
            // after the first launch.
            data.put("is_first_launch", true);
            new Handler(Looper.getMainLooper()).post(() -> listener.onConversionDataSuccess(data));
        }
    }

    public void trackEvent(Context context, String name, Map<String, Object> values) {
        events.add(name + (values == null ? "" : " " + values));
        System.out.println("appsflyer <- " + name + (values == null ? "" : " " + values));
    }
}
