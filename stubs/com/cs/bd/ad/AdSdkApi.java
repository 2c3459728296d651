/*
 * Stand-in for the maker's ad SDK facade (com.cs.bd.ad.AdSdkApi), which wraps the ad networks: it
 * keeps what it is set up with, starts the ad SDK's service, counts the install's days and opens an
 * ad's page on a click.
 */
package com.cs.bd.ad;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;
import com.beldafen.advertisingsdk.AdSdkService;
import com.cs.bd.ad.bean.AdInfoBean;
import com.cs.bd.ad.params.ClientParams;

public class AdSdkApi {
    public static boolean enableLog, testServer;
    public static String processName, userId, googleAdId, channelId;
    public static ClientParams clientParams;

    public static void setEnableLog(boolean enable) {
        enableLog = enable;
    }

    public static void setTestServer(boolean test) {
        testServer = test;
    }

    public static void initSDK(Context context, String process, String user, String gaid, String channel,
                               ClientParams params) {
        processName = process;
        userId = user;
        googleAdId = gaid;
        channelId = channel;
        clientParams = params;
        context.startService(new Intent(context, AdSdkService.class));
    }

    public static void setClientParams(Context context, ClientParams params) {
        clientParams = params;
    }

    /** Days since the first start, the first day counting as 1. */
    public static int calculateCDays(Context context, long firstStartTime) {
        if (firstStartTime <= 0) {
            throw new IllegalArgumentException("no first start time");
        }
        return (int) ((System.currentTimeMillis() - firstStartTime) / 86_400_000L) + 1;
    }

    /** Opens the ad's page; with a toast that it is loading when asked. An ad with no page opens nothing. */
    public static void clickAdvertWithToast(Context context, AdInfoBean ad, String position, String tab,
                                            boolean toast, boolean isPreload) {
        if (ad == null || ad.adUrl == null) {
            return;
        }
        if (toast) {
            Toast.makeText(context, "Loading...", Toast.LENGTH_SHORT).show();
        }
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ad.adUrl))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
