/*
 * Exercises the recall SDK as the start-up code sets it up. setUp points the config URL at a local
 * server and resets the loaded flag and the cached bitmap. It then initialises the notification
 * controller, which registers the receiver. Each test edits the server's recall JSON before the
 * fetch. Screen and unlock broadcasts trigger the fetch and then a notification or the mini popup.
 * checkNotificationSchedule is called with built times to walk the daily list. Shown notifications
 * are read back by inflating their big content view, and statistics are matched in the server's
 * records by event name.
 */
package com.beldafen.recallsdk;

import static app.testing.Wait.await;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldafen.recallsdk.mini.MiniActivity;
import com.beldafen.recallsdk.notification.NotificationJobService;
import com.beldafen.recallsdk.notification.NotificationMessageReceiver;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;

import lib.app.core.tools.base.util.RecallLogger;
import lib.recall.sdk.mini.MiniRecallManager;
import lib.recall.sdk.notification.NotificationMessageController;
import lib.recall.sdk.util.AppUtils2;
import lib.recall.sdk.util.RecallPreferences;
import localserver.LocalServer;
import modules.marketing.recall.RecallConfig;

@RunWith(RobolectricTestRunner.class)
public class RecallTest {

    static final String GAME = "com.free.lucky.coinpusher.UnityPlayerActivity";

    Application app;
    LocalServer server;
    NotificationManager notifications;

    /** What the start-up code does for the recall SDK. */
    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = LocalServer.start(app.getString(R.string.recall_config_url));
        server.recall.put("start_time", 0);
        notifications = app.getSystemService(NotificationManager.class);
        // Static state left by an earlier test is cleared, so each test fetches the config and
        // loads the image again.
        AppUtils2.configLoaded = false;
        MiniRecallManager.getInstance().bitmap = null;
        RecallLogger.appContext = app;
        RecallLogger.setConfig(new RecallConfig.Builder().setProductId(1001).setClassName(GAME).build());
        // init registers the NotificationMessageReceiver that registered() later looks up.
        NotificationMessageController.getInstance().init();
    }

    @After
    public void tearDown() {
        LocalServer.stop();
    }

    private void broadcast(String action) {
        app.sendBroadcast(new Intent(action));
        // Idling runs the work the receivers posted to the main looper before the caller checks
        // the result.
        shadowOf(getMainLooper()).idle();
    }

    private void loadConfig() throws Exception {
        broadcast(Intent.ACTION_SCREEN_ON);
        // Screen on triggers the fetch. Screen off afterwards resets the screen state, so the next
        // screen on or unlock counts again.
        await(AppUtils2::isConfigLoaded);
        broadcast(Intent.ACTION_SCREEN_OFF);
    }

    private List<Notification> posted() {
        return shadowOf(notifications).getAllNotifications();
    }

    private String shownTitle() {
        // The big content view is applied to a throwaway parent so its title view can be read.
        View view = posted().get(0).bigContentView.apply(app, new FrameLayout(app));
        return ((TextView) view.findViewById(R.id.title)).getText().toString();
    }

    private boolean logged(String event) {
        // Records separate their fields with double bars, so the event is matched as a whole
        // field.
        return server.statistics.stream().anyMatch(record -> record.contains("||" + event + "||"));
    }

    private NotificationMessageReceiver registered() {
        return (NotificationMessageReceiver) shadowOf(app).getRegisteredReceivers().stream()
                .filter(wrapper -> wrapper.broadcastReceiver instanceof NotificationMessageReceiver)
                .findFirst().get().broadcastReceiver;
    }

    /**
     * Builds a local time at the given day and hour of one fixed month, with zero minutes, seconds
     * and millis, so checks fall on known calendar days and hours.
     */
    private static long day(int day, int hour) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(2100, Calendar.MARCH, day, hour, 0, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    @Test
    public void unlockFetchesTheConfigThenPostsTheNotificationOncePerScreenOn() throws Exception {
        // With the mini switch off, only the notification path runs.
        server.recall.put("mini_switch", false);
        broadcast(Intent.ACTION_USER_PRESENT);
        // The first unlock fetches the config and saves its three data items, but posts nothing.
        await(AppUtils2::isConfigLoaded);
        assertTrue(posted().isEmpty());
        assertEquals(3, new JSONArray(RecallPreferences.getInstance().sharedPreferences
                .getString("key_notification_data", "")).length());

        // the screen is still on: this unlock is not counted again
        broadcast(Intent.ACTION_USER_PRESENT);
        assertTrue(posted().isEmpty());

        // After screen off, the next unlock posts one notification, the first data item.
        broadcast(Intent.ACTION_SCREEN_OFF);
        broadcast(Intent.ACTION_USER_PRESENT);
        assertEquals(1, posted().size());
        assertEquals("Your coins are waiting \uD83D\uDCB0", shownTitle());
        View view = posted().get(0).bigContentView.apply(app, new FrameLayout(app));
        assertEquals("LATER", ((TextView) view.findViewById(R.id.remind_text)).getText().toString());
        assertEquals("PLAY", ((TextView) view.findViewById(R.id.start_text)).getText().toString());
        assertNotNull(((ImageView) view.findViewById(R.id.icon)).getDrawable());
        // The show is logged after the post, so the test waits for the server to record it.
        await(() -> logged("recall_noti_show"));
    }

    @Test
    public void aFailedFetchLetsTheNextUnlockAskAgain() throws Exception {
        // With the server down the fetch fails and isScreenOn is set back to false, so the next
        // unlock may ask again.
        LocalServer.stop();
        broadcast(Intent.ACTION_SCREEN_ON);
        await(() -> !registered().isScreenOn);
        server = LocalServer.start(app.getString(R.string.recall_config_url));
        broadcast(Intent.ACTION_USER_PRESENT);
        await(AppUtils2::isConfigLoaded);
    }

    @Test
    public void startOpensTheGameAndLaterShowsTheItemAgain() throws Exception {
        server.recall.put("mini_switch", false);
        loadConfig();
        broadcast(Intent.ACTION_SCREEN_ON);
        // The content intent opens the game as a new task and removes the notification.
        posted().get(0).contentIntent.send();
        shadowOf(getMainLooper()).idle();
        assertTrue(posted().isEmpty());
        Intent game = shadowOf(app).getNextStartedActivity();
        assertEquals(GAME, game.getComponent().getClassName());
        assertTrue((game.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        await(() -> logged("recall_noti_click"));

        NotificationMessageReceiver receiver = registered();
        // The next day shows the second item. LATER removes it but keeps it in place, so the
        // following day shows the same item instead of moving on.
        receiver.checkNotificationSchedule(day(2, 12));
        assertEquals("Daily bonus", shownTitle());
        broadcast(NotificationMessageController.ACTION_REMIND);
        assertTrue(posted().isEmpty());
        receiver.checkNotificationSchedule(day(3, 12));
        assertEquals("Daily bonus", shownTitle());
    }

    /** The daily list: one item a calendar day; after a full pass only circle items; LATER on the last item. */
    @Test
    public void dailyItemsWrapToTheCircleItems() throws Exception {
        server.recall.put("mini_switch", false);
        // The second item's content gets an emoji marker with no code after it.
        server.recall.getJSONArray("data").getJSONObject(1).put("content", "Spin <emoji>now");
        loadConfig();
        NotificationMessageReceiver receiver = registered();
        receiver.checkNotificationSchedule(day(1, 12));
        assertEquals("Your coins are waiting \uD83D\uDCB0", shownTitle());
        // LATER: an unlock within 3 hours keeps it, and 3 hours after the show it comes again that day
        receiver.onReceive(app, new Intent(NotificationMessageController.ACTION_REMIND));
        receiver.checkNotificationSchedule(day(1, 13));
        assertTrue(posted().isEmpty());
        receiver.checkNotificationSchedule(day(1, 15));
        assertEquals("Your coins are waiting \uD83D\uDCB0", shownTitle());
        // With the notification cleared, 23:00 posts nothing because that day's item was shown;
        // midnight begins day 2 and its second item.
        notifications.cancelAll();
        receiver.checkNotificationSchedule(day(1, 23));
        assertTrue(posted().isEmpty());
        receiver.checkNotificationSchedule(day(2, 0));
        assertEquals("Daily bonus", shownTitle());
        // an emoji marker without its code keeps the text
        assertEquals("Spin now", receiver.content);
        // Day 3 shows the third and last item.
        receiver.checkNotificationSchedule(day(3, 12));
        assertEquals("Lucky slot \uD83C\uDFB0", shownTitle());

        // LATER on the last item, then the app restarts: the new receiver shows that item again
        receiver.onReceive(app, new Intent(NotificationMessageController.ACTION_REMIND));
        // A fresh receiver, as after a restart, still has the LATER on the last item and shows
        // that item again on day 4.
        NotificationMessageReceiver restarted = new NotificationMessageReceiver();
        restarted.checkNotificationSchedule(day(4, 12));
        assertEquals("Lucky slot \uD83C\uDFB0", shownTitle());
        // after the full pass the item without "circle" is skipped
        restarted.checkNotificationSchedule(day(5, 12));
        assertEquals("Your coins are waiting \uD83D\uDCB0", shownTitle());
        restarted.checkNotificationSchedule(day(6, 12));
        assertEquals("Lucky slot \uD83C\uDFB0", shownTitle());
    }

    @Test
    public void inOrderItemsStopAtTheEndOfTheList() throws Exception {
        // With notify_type 2 the list is walked in order without wrapping. Starting at index 2,
        // day 1 shows the last item and day 2 finds none left.
        server.recall.put("mini_switch", false).put("notify_type", 2);
        loadConfig();
        RecallPreferences.getInstance().setCircleIndex(2);
        NotificationMessageReceiver receiver = registered();
        receiver.checkNotificationSchedule(day(1, 12));
        assertEquals("Lucky slot \uD83C\uDFB0", shownTitle());
        receiver.checkNotificationSchedule(day(2, 12));
        assertTrue(posted().isEmpty());
    }

    @Test
    public void theJobChecksForADueNotification() throws Exception {
        // Initialising the controller in setUp has already scheduled the notification job.
        JobScheduler scheduler = app.getSystemService(JobScheduler.class);
        assertEquals(NotificationJobService.class.getName(),
                scheduler.getAllPendingJobs().get(0).getService().getClassName());
        NotificationJobService job = Robolectric.setupService(NotificationJobService.class);
        // Before any config is loaded, the job posts nothing.
        job.onStartJob(null);
        assertTrue(posted().isEmpty());

        server.recall.put("mini_switch", false);
        loadConfig();
        assertFalse("the check is done when the job returns", job.onStartJob(null));
        assertEquals(1, posted().size());
    }

    private MiniActivity popup() throws Exception {
        // With notifications off, screen on starts the mini popup instead; the start comes after
        // the fetch, so the test waits for it.
        server.recall.put("notification_switch", false);
        loadConfig();
        broadcast(Intent.ACTION_SCREEN_ON);
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MiniActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(MiniActivity.class, started).setup().get();
    }

    @Test
    public void theMiniPopupInStyleOneOpensTheGame() throws Exception {
        server.recall.put("mini_style", 1);
        MiniActivity mini = popup();
        // Style one shows only its own layout, and its button opens the game and finishes the
        // popup.
        assertEquals(View.VISIBLE, mini.findViewById(R.id.style_one).getVisibility());
        assertEquals(View.GONE, mini.findViewById(R.id.style_two).getVisibility());
        mini.findViewById(R.id.style_one_btn).performClick();
        assertEquals(GAME, shadowOf(mini).getNextStartedActivity().getComponent().getClassName());
        assertTrue(mini.isFinishing());
        await(() -> logged("recall_mini_click"));

        // within the interval no second popup
        broadcast(Intent.ACTION_SCREEN_OFF);
        // A second screen on within the interval starts no new popup.
        broadcast(Intent.ACTION_SCREEN_ON);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void theMiniPopupInStyleTwoShowsTheImageAndClosesItself() throws Exception {
        MiniActivity mini = popup();
        assertEquals(View.VISIBLE, mini.findViewById(R.id.style_two).getVisibility());
        // Style two shows the fetched image as a bitmap and closes itself between six and seven
        // seconds later.
        ImageView image = mini.findViewById(R.id.style_two_bg);
        assertTrue(image.getDrawable() instanceof BitmapDrawable);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertFalse(mini.isFinishing());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(mini.isFinishing());

        // A popup built without the launch intent still closes on its close button, opens nothing,
        // and logs the close.
        MiniActivity again = Robolectric.buildActivity(MiniActivity.class).setup().get();
        again.findViewById(R.id.style_two_close).performClick();
        assertTrue(again.isFinishing());
        assertNull(shadowOf(again).getNextStartedActivity());
        await(() -> logged("recall_mini_close"));
    }
}
