/*
 * Handles screen and notification-button broadcasts and decides when to post a custom notification
 * built from a JSON list kept in preferences. A screen-on or user-present broadcast, once the
 * keyguard is gone, runs the notification schedule check and the mini popup check, or queues a
 * config request if config is not loaded. checkNotificationSchedule picks either sequential mode
 * (notify type 2, loadNextNotificationData) or daily mode (loadCircleNotificationData). Both
 * loaders fill title, content and ordinal before showNotification reads them. The START and LATER
 * buttons return here as broadcasts. START opens the configured activity, and LATER steps the
 * stored index back and sets the show-again flag so the same item comes back later.
 */
package com.beldafen.recallsdk.notification;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.android.volley.toolbox.JsonObjectRequest;
import com.beldafen.recallsdk.R;
import com.safedk.android.utils.Logger;

import lib.app.core.tools.base.util.RecallLogger;
import lib.recall.sdk.mini.MiniRecallManager;
import lib.recall.sdk.notification.ConfigErrorListener;
import lib.recall.sdk.notification.ConfigResponseListener;
import lib.recall.sdk.notification.NotificationMessageController;
import lib.recall.sdk.util.AppUtils2;
import lib.recall.sdk.util.DateUtils;
import lib.recall.sdk.util.RecallPreferences;

import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationMessageReceiver extends BroadcastReceiver {

    /**
     * Built once per process as the app label plus "_notification", for example label Foo gives
     * "Foo_notification". Every notification posted here uses it.
     */
    public static String channelId;

    static {
        // Runs at class load, so RecallLogger.appContext must already be set before this class is
        // first used.
        String appName = null, pName = RecallLogger.appContext.getApplicationContext().getPackageName();
        if (pName!=null) {
            PackageManager pm =RecallLogger.appContext.getPackageManager();
            try {
                appName = pm.getApplicationLabel(pm.getPackageInfo(pName, 0).applicationInfo).toString();
            } catch (Exception e) {
                e.printStackTrace();
                appName=null;
            }
        }
        channelId = appName + "_notification";
    }

    /**
     * Cleared by either loader when no item is left. showNotification then posts nothing, and no
     * code in this class sets it back to true.
     */
    public boolean shouldNotify = true;
    /**
     * title, content and ordinal are filled by the loaders and read by showNotification and the
     * click and show events.
     */
    public String title;
    public String content;
    public String ordinal;
    public NotificationManager notificationManager;
    public final Context context = RecallLogger.appContext;
    public final RecallPreferences preferences = RecallPreferences.getInstance();

    /**
     * Lets only the first of SCREEN_ON or USER_PRESENT after a SCREEN_OFF run the checks.
     */
    public boolean isScreenOn;

    public String dataJson;
    /**
     * Hours that must pass between shows in sequential mode, taken from push_time of the last
     * loaded item; optInt gives 0 when the field is absent.
     */
    public int pushTime;
    /**
     * Set by the daily loader once the whole list has been gone through; true only when the item's
     * circle field is "1".
     */
    public boolean isCircle;
    /**
     * Counts items skipped during one daily load. The loader stops when it equals the list length,
     * which also ends the recursion.
     */
    public int dataIndex;

    public NotificationMessageReceiver() {
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Text between "<emoji>" markers is read as a hex code point. For example,
     * "Hi<emoji>1F600<emoji>!" becomes "Hi" + U+1F600 + "!". A segment that is not a valid hex
     * code point stays as text.
     */
    public final String decodeEmoji(String message){
        StringBuilder decoded = new StringBuilder();
        // split drops trailing empty strings, so a marker at the very end adds nothing.
        String[] array = message.split("<emoji>");
        for(int position = 0; position<array.length;position++){
            appendSegment(decoded,array[position],position);
        }
        return decoded.toString();
    }

    /**
     * After the split, even positions are plain text and odd positions lie between markers.
     * parseInt rejects non-hex text with NumberFormatException, and toChars rejects values above
     * U+10FFFF. Both are IllegalArgumentException, so the raw segment is appended instead.
     */
    private StringBuilder appendSegment(StringBuilder sb ,String segment, int position){
        if(position%2==0){
            sb.append(segment);
            return sb;
        }

        try {
            int codePoint = Integer.parseInt(segment,16);
            sb.append(new String(Character.toChars(codePoint)));
        } catch (IllegalArgumentException notHex) {
            sb.append(segment);
        }
        return sb;
    }

    @Override
    public void onReceive(Context argContext, Intent intent) {

        String action = intent.getAction();

        if (action != null) {
            // A locked SCREEN_ON leaves isScreenOn false, so the USER_PRESENT that follows the
            // unlock still runs the checks.
            if (action.equals(Intent.ACTION_SCREEN_ON) || action.equals(Intent.ACTION_USER_PRESENT)) {
                if (!isScreenOn) {
                    KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
                    if (!keyguardManager.inKeyguardRestrictedInputMode()) {
                        if (AppUtils2.debug) {

                        }

                        isScreenOn = true;

                        if (AppUtils2.isConfigLoaded()) {
                            if (AppUtils2.debug) {

                            }

                            // Stores the time of this unlock under key_time_for_server before any
                            // check runs.
                            preferences.sharedPreferences.edit().putLong("key_time_for_server", System.currentTimeMillis()).apply();

                            // If the mini popup is already on top when the screen comes on, its
                            // last mini time is set to now.
                            if (isMiniActivityOnTop()) {
                                preferences.setLastMiniTime(System.currentTimeMillis());
                            }

                            // Each feature has its own switch in preferences. Both default to off,
                            // so nothing runs until config has stored them as true.
                            if (preferences.sharedPreferences.getBoolean("key_notification_switch", false)) {
                                checkNotificationSchedule(System.currentTimeMillis());
                            } else {
                                if (AppUtils2.debug) {

                                }
                            }

                            if (preferences.sharedPreferences.getBoolean("key_mini_switch", false)) {
                                MiniRecallManager.getInstance().checkMiniRecall(System.currentTimeMillis());
                            } else {
                                if (AppUtils2.debug) {

                                }
                            }

                        } else {

                            if (AppUtils2.debug) {

                            }

                            // Config is not loaded yet, so a request is queued with this receiver
                            // passed to both listeners, and no check runs on this wake.
                            JsonObjectRequest request = new JsonObjectRequest(RecallLogger.Config.configUrl, null,
                                    new ConfigResponseListener(this), new ConfigErrorListener(this));
                            NotificationMessageController.getInstance().getRequestQueue().add(request);
                        }
                    }
                }
            } else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
                isScreenOn = false;
            } else if (action.equals(NotificationMessageController.ACTION_START)) {
                if (AppUtils2.debug) {

                }
                if (notificationManager != null) {
                    // START clears every notification of the app before logging and opening the
                    // configured activity.
                    notificationManager.cancelAll();
                }
                // click_type tells which part was tapped: "1" is the START button, "2" is LATER
                // and "3" is the notification body.
                RecallLogger.logEvent("recall_noti_click", "", ordinal, intent.getStringExtra("click_type"), "");

                Intent newIntent = new Intent();
                newIntent.setClassName(context, RecallLogger.Config.miniActivityClass);
                newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                safeStartActivity(context, newIntent);
            } else if (action.equals(NotificationMessageController.ACTION_REMIND)) {
                RecallLogger.logEvent("recall_noti_click", "", ordinal, intent.getStringExtra("click_type"), "");

                if (AppUtils2.debug) {

                }

                if (notificationManager != null) {
                    notificationManager.cancelAll();
                }

                if (AppUtils2.debug) {

                }

                // LATER steps the index back so the same item loads again: the circle index in
                // sequential mode, the data index in daily mode. The data index can become -1,
                // which loadCircleNotificationData wraps to the last item.
                if (preferences.getNotifyType() == 2) {
                    int index = preferences.getCircleIndex();
                    preferences.setCircleIndex(index - 1);
                } else {
                    int index = preferences.sharedPreferences.getInt("key_notification_data_index", 0);
                    preferences.setDataIndex(index - 1);
                }

                // With show-again set, the next check waits three hours from the stored later time
                // before showing again. The count of LATER presses kept here is what drops the
                // item at 6.
                preferences.setShowAgain(true);

                int count = preferences.getNotifyCount() + 1;
                if (AppUtils2.debug) {

                }

                preferences.setNotifyCount(count);
            }
        }
    }

    /**
     * Scans up to 20 running tasks and reports true if any has the configured mini class on top,
     * and a null entry ends the scan. On Android 5.0 and later, getRunningTasks only returns the
     * caller's own tasks.
     */
    public final boolean isMiniActivityOnTop() {
        boolean result = false;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskInfoList = activityManager.getRunningTasks(20);
        if (taskInfoList != null && taskInfoList.size() > 0) {
            for (ActivityManager.RunningTaskInfo info : taskInfoList) {
                if (info == null) {
                    break;
                }
                ComponentName topActivity = info.topActivity;
                if (topActivity != null) {
                    if (RecallLogger.Config.miniActivityClass.equals(topActivity.getClassName())) {
                        result = true;
                        break;
                    }
                }
            }
        }
        return result;
    }

    public final void checkNotificationSchedule(long nowTime) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(nowTime);

        // Nothing happens before the configured start hour. For example, start hour 9 and a time
        // of 08:30 give hour 8 and return at once. An empty data list also returns.
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        if (hour < preferences.sharedPreferences.getInt("key_notification_start_time", 0)) {
            if (AppUtils2.debug) {

            }
            return;
        }
        dataJson = preferences.sharedPreferences.getString("key_notification_data", "");
        if(dataJson.isEmpty()){
            if(AppUtils2.debug) {

            }
            return;
        }

        int type = preferences.getNotifyType();

        // Sequential mode: each show moves one item forward, and pushTime hours must pass between
        // shows.
        if (type == 2) {
            if (AppUtils2.debug) {

            }
            boolean showAgain = preferences.sharedPreferences.getBoolean("key_notification_show_again", false);
            if (showAgain) {
                int notifyCount = preferences.getNotifyCount();

                // After 6 LATER presses the item is given up. The next item is loaded but not
                // shown, and the count is cleared by a later non-show-again check.
                if (notifyCount == 6) {
                    if (AppUtils2.debug) {

                    }
                    preferences.setShowAgain(false);
                    loadNextNotificationData();
                    return;
                }

                // 180000 ms is three minutes in debug mode and 10800000 ms is three hours
                // otherwise.
                long threeHour = RecallLogger.Config.debugMode ? 180000 : 10800000;
                long laterTime = preferences.sharedPreferences.getLong("key_notification_later_time", 0);
                long offset = nowTime - laterTime;
                if (offset < threeHour) {
                    if (AppUtils2.debug) {

                    }
                    return;
                }

                preferences.setShowAgain(false);
                preferences.setLaterTime(nowTime);

                loadNextNotificationData();
                showNotification();
            } else {

                // Loading moves the circle index forward while items are left. If the push_time
                // interval has not passed, a moved index is stepped back so the same item is tried
                // next time.
                int loadedFrom = preferences.getCircleIndex();
                loadNextNotificationData();

                // Whole hours since the last show, rounded down. For example, 5 h 59 min counts as
                // 5, so a push_time of 6 still waits.
                int hours = (int) ((nowTime - preferences.getLastShowTime()) / 3600000);
                if (AppUtils2.debug) {

                }
                // When not yet due, show-again and the LATER count are cleared as well as the
                // index being stepped back.
                if (hours < pushTime) {
                    preferences.setShowAgain(false);
                    preferences.setNotifyCount(0);

                    int index = preferences.getCircleIndex();
                    // Comparing with the index before loading keeps an index that did not move,
                    // because the list was used up, from being stepped back.
                    if (index > loadedFrom) {
                        preferences.setCircleIndex(index - 1);
                    }

                    return;
                }

                preferences.setShowAgain(false);
                preferences.setNotifyCount(0);
                preferences.setLaterTime(nowTime);
                // The last show time is written before showing, so an early return in
                // showNotification still leaves it at now.
                preferences.sharedPreferences.edit().putLong("key_last_show_notification_time", nowTime).apply();

                showNotification();
            }

        } else {
            if (AppUtils2.debug) {

            }
            // Daily mode: at most one new item per calendar day, with daysBetween comparing the
            // last show and now.
            long lastShowTime = preferences.getLastShowTime();
            int dayOffset = DateUtils.daysBetween(lastShowTime, nowTime);
            boolean showAgain = preferences.sharedPreferences.getBoolean("key_notification_show_again", false);

            // Nothing new is shown on the same calendar day as the last show. A LATER press goes on
            // to the show-again branch on any day; otherwise only later days go on.
            if (dayOffset > 0 || showAgain) {

                if (showAgain) {
                    int notifyCount = preferences.getNotifyCount();

                    // Same rule as in sequential mode: after 6 LATER presses the next daily item
                    // is loaded and not shown.
                    if (notifyCount == 6) {
                        if (AppUtils2.debug) {

                        }
                        preferences.setShowAgain(false);
                        loadCircleNotificationData();
                        return;
                    }

                    long threeHour = RecallLogger.Config.debugMode ? 180000 : 10800000;
                    long laterTime = preferences.sharedPreferences.getLong("key_notification_later_time", 0);
                    long offset = nowTime - laterTime;
                    if (offset < threeHour) {
                        if (AppUtils2.debug) {

                        }
                        return;
                    }

                    preferences.setShowAgain(false);
                    preferences.setLaterTime(nowTime);

                    // dataIndex counts skips within one load, so it restarts at 0 before every
                    // daily load.
                    dataIndex = 0;
                    loadCircleNotificationData();

                    showNotification();
                } else {
                    // A second day check uses key_last_show_notification_time. Only a later day
                    // resets the flags, stores now and shows the next item.
                    long lastNotificationTime = preferences.sharedPreferences.getLong("key_last_show_notification_time", 0);
                    dayOffset = DateUtils.daysBetween(lastNotificationTime, nowTime);
                    if (dayOffset > 0) {
                        if (AppUtils2.debug) {

                        }
                        preferences.setShowAgain(false);
                        preferences.setNotifyCount(0);
                        preferences.setLaterTime(nowTime);
                        preferences.sharedPreferences.edit().putLong("key_last_show_notification_time", nowTime).apply();

                        dataIndex = 0;
                        loadCircleNotificationData();

                        showNotification();
                    } else {
                        preferences.setShowAgain(false);
                        preferences.setNotifyCount(0);
                        if (AppUtils2.debug) {

                        }
                    }
                }

            } else {
                // On the same day without a LATER press, the flags are cleared and nothing is
                // shown.
                preferences.setShowAgain(false);
                preferences.setNotifyCount(0);
                if (AppUtils2.debug) {

                }
            }
        }
    }

    /**
     * Cancels the app's notifications first, so the new one replaces earlier ones. Then it returns
     * without posting when shouldNotify is false or the title or content is empty, after the old
     * notifications are already gone.
     */
    public final void showNotification() {
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }
        if (!shouldNotify) {
            if (AppUtils2.debug) {

            }
            return;
        }

        if (title == null || title.isEmpty() || content == null || content.isEmpty()) {
            if (AppUtils2.debug) {

            }
            return;
        }

        Intent intentStart = new Intent();
        intentStart.putExtra("click_type", "1");
        intentStart.setAction(NotificationMessageController.ACTION_START);
        // Request codes 1, 2 and 3 keep the three PendingIntents apart, because intents that
        // differ only in extras would otherwise match one PendingIntent. FLAG_UPDATE_CURRENT
        // refreshes the extras of an existing one.
        PendingIntent pendingIntentStart = PendingIntent.getBroadcast(context, 1, intentStart, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.message_notification_layout);
        remoteViews.setOnClickPendingIntent(R.id.start, pendingIntentStart);
        Intent intentRemind = new Intent();
        intentRemind.putExtra("click_type", "2");
        intentRemind.setAction(NotificationMessageController.ACTION_REMIND);
        PendingIntent pendingIntentRemind = PendingIntent.getBroadcast(context, 2, intentRemind, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        remoteViews.setOnClickPendingIntent(R.id.remind, pendingIntentRemind);

        remoteViews.setTextViewText(R.id.title, title);
        remoteViews.setTextViewText(R.id.desc, content);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
        builder.setContentTitle(title);
        builder.setContentText(content);

        Resources resources = context.getResources();
        // The icon is noti_icon from drawable, then mipmap. If neither exists, the launcher icon
        // is drawn into an ARGB_8888 bitmap at its intrinsic size.
        int iconId = resources.getIdentifier("noti_icon", "drawable", context.getPackageName());
        if (iconId == 0) {
            iconId = resources.getIdentifier("noti_icon", "mipmap", context.getPackageName());
        }

        if (iconId == 0) {
            PackageManager packageManager = context.getApplicationContext().getPackageManager();
            ApplicationInfo applicationInfo = null;
            try {
                applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
            }
            Drawable icon = packageManager.getApplicationIcon(applicationInfo);

            Bitmap bitmap = Bitmap.createBitmap(icon.getIntrinsicWidth(), icon.getIntrinsicHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            icon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            icon.draw(canvas);
            remoteViews.setImageViewBitmap(R.id.icon, bitmap);

        } else remoteViews.setImageViewResource(R.id.icon,iconId);

        // The background and button images are optional, and when a name is missing the layout's
        // own resource stays.
        int bgId = resources.getIdentifier("noti_bg", "drawable", context.getPackageName());
        if (bgId == 0) {
            bgId = resources.getIdentifier("noti_bg", "mipmap", context.getPackageName());
        }

        if (bgId != 0) {
            remoteViews.setImageViewResource(R.id.notification_background, bgId);
        }

        int btnLaterId = resources.getIdentifier("noti_btn_later", "drawable", context.getPackageName());
        if (btnLaterId == 0) {
            btnLaterId = resources.getIdentifier("noti_btn_later", "mipmap", context.getPackageName());
        }
        if (btnLaterId != 0) {
            remoteViews.setImageViewResource(R.id.remind, btnLaterId);
        }
        int btnLaterTextColorId = resources.getIdentifier("noti_btn_later_text_color", "color", context.getPackageName());
        if (btnLaterTextColorId != 0) {
            remoteViews.setTextColor(R.id.remind_text, context.getResources().getColor(btnLaterTextColorId));
        }
        // The button labels come from preferences, default to LATER and START, and are always
        // upper-cased, so a stored "later" shows as "LATER".
        String laterText = "LATER";
        laterText = preferences.sharedPreferences.getString("key_later_text", laterText);
        remoteViews.setTextViewText(R.id.remind_text, laterText.toUpperCase());

        int btnStartId = resources.getIdentifier("noti_btn_start", "drawable", context.getPackageName());
        if (btnStartId == 0) {
            btnStartId = resources.getIdentifier("noti_btn_start", "mipmap", context.getPackageName());
        }
        if (btnStartId != 0) {
            remoteViews.setImageViewResource(R.id.start, btnStartId);
        }
        int btnStartColorId = resources.getIdentifier("noti_btn_start_text_color", "color", context.getPackageName());
        if (btnStartColorId != 0) {
            remoteViews.setTextColor(R.id.start_text, context.getResources().getColor(btnStartColorId));
        }
        String startText = "START";
        startText = preferences.sharedPreferences.getString("key_start_text", startText);
        remoteViews.setTextViewText(R.id.start_text, startText.toUpperCase());

        // The small icon falls back to the library's default_small_icon when the host has no
        // app_alpha_icon.
        int appSmallIcon = resources.getIdentifier("app_alpha_icon", "drawable", context.getPackageName());
        if (appSmallIcon == 0) {
            appSmallIcon = resources.getIdentifier("app_alpha_icon", "mipmap", context.getPackageName());
        }
        if (appSmallIcon != 0) {
            builder.setSmallIcon(appSmallIcon);
        } else builder.setSmallIcon(R.drawable.default_small_icon);

        builder.setTicker(context.getString(R.string.notification_ticker));

        // The custom layout is used only as the expanded view, and the collapsed form uses the
        // title and text set above.
        builder.setCustomBigContentView(remoteViews);

        builder.setWhen(System.currentTimeMillis());

        Intent intent = new Intent();
        intent.putExtra("click_type", "3");
        intent.setAction(NotificationMessageController.ACTION_START);
        // A tap on the body sends the same START action as the button and is told apart by
        // click_type "3".
        PendingIntent contentIntent = PendingIntent.getBroadcast(context, 3, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        builder.setContentIntent(contentIntent);
        builder.setAutoCancel(true);

        Notification notification = builder.build();

        // The channel is created before every notify on Android 8.0 and later. Creating an
        // existing channel again is allowed and does not lower its importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        // The id is the current time in seconds, so each show gets a new id, and two shows in the
        // same second share one.
        int notifyId = (int) (System.currentTimeMillis() / 1000);
        notificationManager.notify(notifyId, notification);

        // The show event logs the stored LATER count plus one together with the item's ordinal.
        int count = preferences.getNotifyCount();
        RecallLogger.logEvent("recall_noti_show", "", ordinal, String.valueOf(count + 1), "");

    }

    /**
     * Reads the item at the stored circle index and moves the index forward by one. For example,
     * with 3 items and index 3 it only clears shouldNotify and keeps the fields from before. A
     * JSON parse error also leaves the fields unchanged.
     */
    public final void loadNextNotificationData() {

        try {
            JSONArray array = new JSONArray(dataJson);
            int position = preferences.getCircleIndex();
            if (position >= array.length()) {
                if (AppUtils2.debug) {

                }
                shouldNotify = false;
            } else {
                JSONObject object = array.getJSONObject(position);
                title = decodeEmoji(object.optString("title"));
                content =  decodeEmoji(object.optString("content"));
                ordinal = object.optString("ordinal");
                pushTime = object.optInt("push_time");
                preferences.setCircleIndex(position + 1);
            }
        } catch (JSONException e) {
            if (AppUtils2.debug) {

            }
        }

        if (AppUtils2.debug) {

        }
    }

    /**
     * Wraps the stored data index into range and saves the next one; with 4 items, a stored -1
     * gives index 3 and saves 0. Items come in order until the last has been reached once. After
     * that only items whose circle field is "1" are taken, and others are skipped by recursion.
     */
    public final void loadCircleNotificationData() {

        try {
            JSONArray array = new JSONArray(dataJson);
            // An empty list stops here with dataIndex 0 before the modulo by zero below.
            if (dataIndex == array.length()) {
                if (AppUtils2.debug) {

                }
                shouldNotify = false;
                return;
            }

            int length = array.length();
            // LATER steps the index back one, from 0 to -1, which is the last item.
            int index = (preferences.sharedPreferences.getInt("key_notification_data_index", 0) + length) % length;
            preferences.setDataIndex((index + 1) % length);

            // Reaching the last item sets use_circle for good, and no code here clears it.
            if (index == length - 1) {
                preferences.sharedPreferences.edit().putBoolean("key_notification_data_use_circle", true).apply();
            }

            JSONObject object = array.getJSONObject(index);
            if(preferences.sharedPreferences.getBoolean("key_notification_data_use_circle", false) || object == null){
                isCircle = object != null && object.optString("circle").equals("1");
            }else{
                title = decodeEmoji(object.optString("title"));
                content = decodeEmoji(object.optString("content"));
                ordinal = object.optString("ordinal");
                return;
            }
            if (isCircle) {

                title = decodeEmoji(object.optString("title"));
                content = decodeEmoji(object.optString("content"));
                ordinal = object.optString("ordinal");
            } else {
                // Each skip increments dataIndex while the stored index keeps moving. After as
                // many skips as there are items, the top check clears shouldNotify, so a list with
                // no circle item ends.
                dataIndex++;
                loadCircleNotificationData();
            }

        } catch (JSONException e) {
            if (AppUtils2.debug) {

            }
        }

        if (AppUtils2.debug) {

        }
    }

    /**
     * A non-activity context can only start an activity with FLAG_ACTIVITY_NEW_TASK, which the
     * START handler sets on its intent.
     */
    public static void safeStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

}
