/*
 * Stand-in for the maker's statistics client (com.cs.statistic.StatisticsManager). It sends each
 * record it is handed (protocols 103, 59 and 105) to the statistics server that the host app's
 * string resource "statistics_url" names, and keeps this install's user, statistics and Google ad
 * ids.
 */
package com.cs.statistic;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StatisticsManager {
    private static StatisticsManager instance;
    private final Context context;
    private final ExecutorService sender = Executors.newSingleThreadExecutor();

    private StatisticsManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized StatisticsManager getInstance(Context context) {
        if (instance == null) {
            instance = new StatisticsManager(context);
        }
        return instance;
    }

    public static String getUserId(Context context) {
        return installId(context, "user_id");
    }

    public static String getStatisticsID(Context context) {
        return installId(context, "statistics_id");
    }

    public static String getGoogleAdID(Context context) {
        return installId(context, "google_ad_id");
    }

    /** One random id of each kind per install, made on first use. */
    private static synchronized String installId(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences("cs_statistic", Context.MODE_PRIVATE);
        String id = prefs.getString(key, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(key, id).apply();
        }
        return id;
    }

    public void uploadStaticData(int protocol, int functionId, String record) {
        send(protocol, String.valueOf(functionId), record);
    }

    /** A record that carries its protocol in its first field, as "59||...". */
    public void upLoadStaticData(String record) {
        send(Integer.parseInt(record.substring(0, record.indexOf("||"))), "", record);
    }

    public void upLoadBasicInfoStaticData(String functionId, String channel, boolean isNew, boolean isUpgrade,
                                          String remark, boolean firstUpload, String extra) {
        String record = "105||" + getUserId(context) + "||" + System.currentTimeMillis() + "||" + functionId
                + "||" + channel + "||" + (isNew ? 1 : 0) + "||" + (isUpgrade ? 1 : 0) + "||" + remark
                + "||" + (firstUpload ? 1 : 0) + "||" + extra + "||";
        send(105, functionId, record);
    }

    private void send(int protocol, String functionId, String record) {
        int id = context.getResources().getIdentifier("statistics_url", "string", context.getPackageName());
        if (id == 0) {
            return;
        }
        String url = context.getString(id);
        sender.execute(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setDoOutput(true);
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                byte[] body = ("protocol=" + protocol + "&fid=" + functionId + "&record="
                        + URLEncoder.encode(record, "UTF-8")).getBytes(StandardCharsets.UTF_8);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
                connection.getResponseCode();
                connection.disconnect();
            } catch (Exception e) {
                Log.w("StatisticsManager", "upload failed: " + e);
            }
        });
    }
}
