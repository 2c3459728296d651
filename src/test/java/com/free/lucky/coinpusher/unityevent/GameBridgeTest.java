/*
 * Drives UnityEventHandler's bridge methods the way the game calls them, under Robolectric, with a
 * LocalServer started once for the class on a local port. Results are read from three places: the
 * messages recorded on UnityPlayer, the statistic records and accounts the server holds, and the
 * activities and services the app starts. setUp binds DalneTroService in-process and clears the
 * recorded messages, and many tests first call enterGame, which sets up UnityPlayerActivity and
 * the bridge. ready() runs the started services and waits until DalneTroCore reports ready, which
 * wallet calls and page openings need. Asynchronous results are polled with await rather than read
 * at once.
 */
package com.free.lucky.coinpusher.unityevent;

import static app.testing.Wait.await;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;

import com.appsflyer.AppsFlyerLib;
import com.cs.bd.dalnetro.core.DalneTroCore;
import com.cs.bd.dalnetro.core.activity.base.DalneTroActivity;
import com.cs.bd.dalnetro.core.service.DalneTroService;
import com.cs.bd.dalnetro.core.ui.cashout.CashOutPage;
import com.cs.bd.dalnetro.core.ui.detail.DetailPage;
import com.cs.bd.dalnetro.core.ui.giftcard.GiftCardPage;
import com.cs.bd.dalnetro.core.ui.slot.SlotPage;
import com.free.lucky.coinpusher.UnityPlayerActivity;
import com.free.lucky.coinpusher.statistic.AlarmStatisticReceiver;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.unity3d.player.UnityPlayer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import ad.abtest.config.AbTestCallback;
import ad.abtest.config.AbTestLoader;
import ad.abtest.config.StatisticConfig;
import app.setup.AppInitializer;
import app.setup.ChannelStartupListener;
import app.setup.ConfigFetchListener;
import app.statistic.StatisticScheduler;
import d.i.d.u.n.f_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import lib.common.app.AppContext;
import localserver.LocalServer;
import modules.commerce.sdk.buychannel.ChannelHelper;
import shared.sdk.core.ads.AdModuleHolder;

/** The game's calls into UnityEventHandler, through the game screen as the app joins them. */
@RunWith(RobolectricTestRunner.class)
public class GameBridgeTest {

    static LocalServer server;
    Application app;
    UnityEventHandler game;

    @BeforeClass
    public static void startServer() throws Exception {
        // The server lives for the whole class, so its statistics and accounts pile up across
        // tests; checks look for substrings rather than exact lists.
        server = LocalServer.start("http://127.0.0.1:8731");
    }

    @AfterClass
    public static void stopServer() {
        LocalServer.stop();
    }

    @After
    public void tearDown() {
        // Restores Robolectric's default so switching on real view animations doesn't carry into
        // other test classes.
        ShadowView.setUseRealViewAnimations(false);
    }

    @Before
    public void setUp() {
        // Robolectric's stand-in for view animations spins forever on the detail page's slot lights
        ShadowView.setUseRealViewAnimations(true);
        app = RuntimeEnvironment.getApplication();
        // The static AppContext is pointed at this test's application before any code under test
        // reads it.
        AppContext.context = app;
        // Binding to DalneTroService returns the binder of a service built in this process, so the
        // binding connects without the system starting the service.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, DalneTroService.class),
                new ComponentName(app, DalneTroService.class),
                Robolectric.buildService(DalneTroService.class).create().get().onBind(new Intent()));
        game = UnityEventHandler.getInstance();
        // The message list is static, so earlier tests' messages are cleared.
        UnityPlayer.messages.clear();
    }

    private ActivityController<UnityPlayerActivity> enterGame() {
        ActivityController<UnityPlayerActivity> screen = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        // The bridge is entered after the activity is set up; idling then runs the posted work
        // that sends the first messages to the game.
        game.EnterGameBridge();
        shadowOf(getMainLooper()).idle();
        return screen;
    }

    /** What the system does with the services that the app starts. */
    private void runServices() {
        // Drains the queue of started services; any service that a started service starts in turn
        // is picked up by the same loop.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            try {
                Class<?> type = Class.forName(intent.getComponent().getClassName());
                if (Service.class.isAssignableFrom(type)) {
                    // Each service is created and given one start command with flags 0 and start
                    // id 1; components that are not services are skipped.
                    Robolectric.buildService(type.asSubclass(Service.class), intent).create().startCommand(0, 1);
                }
            } catch (ClassNotFoundException e) {
                // An intent naming a class that can't be loaded fails the test.
                throw new AssertionError(e);
            }
        }
    }

    private boolean sent(String message) {
        // Substring matching lets callers check just the start of a message's payload.
        return UnityPlayer.messages.stream().anyMatch(m -> m.contains(message));
    }

    private boolean recorded(String part) {
        return server.statistics.stream().anyMatch(r -> r.contains(part));
    }

    private void ready() throws Exception {
        runServices();
        // Readiness comes from background work, so it is polled rather than read once.
        await(() -> DalneTroCore.getInstance().isReady());
    }

    @Test
    public void enterGameTellsTheGameToLogAndUseNetworkTimeAndTheNoOpsSendNothing() {
        enterGame();
        // Entering the game sends UnityLog(0) and SetUseNetWorkTime(1).
        assertTrue(sent("PlatformToUnity.UnityLog(0)"));
        assertTrue(sent("PlatformToUnity.SetUseNetWorkTime(1)"));
        UnityPlayer.messages.clear();
        game.QuitGameBridge();
        game.PlayAdsBridge(1, "shop");
        game.SetBannerActiveBridge(true);
        shadowOf(getMainLooper()).idle();
        // only the A/B answer that the game screen asked for may still arrive
        assertTrue(UnityPlayer.messages.toString(),
                UnityPlayer.messages.stream().allMatch(m -> m.endsWith("NotifyBaseDataUpdate()")));
    }

    @Test
    public void abDataIsTheDefaultUntilTheServerGivesIt() throws Exception {
        // Before any server answer, ids 728 and 929 give built-in defaults and an unknown id such
        // as 858 gives an empty string.
        assertTrue(game.GetABDataByIdBridge(728).contains("\"cfg_id\":18333"));
        assertTrue(game.GetABDataByIdBridge(929).contains("\"cfg_id\":19540"));
        assertEquals("", game.GetABDataByIdBridge(858));
        enterGame();
        // Once the game screen's request is answered, the server's data replaces the defaults, so
        // 929 reports a different cfg_id than before.
        await(() -> game.GetABDataByIdBridge(931).contains("\"cfg_id\":18600"));
        assertTrue(game.GetABDataByIdBridge(929).contains("\"cfg_id\":19541"));
        assertTrue(game.GetABDataByIdBridge(930).contains("\"cfg_id\":20050"));
        assertEquals("", game.GetABDataByIdBridge(858));

        List<Boolean> outcomes = new CopyOnWriteArrayList<>();
        Function1<Boolean, Unit> hear = ok -> {
            outcomes.add(ok);
            return Unit.INSTANCE;
        };
        // A direct request reports its outcome once through the callback, here true.
        AbTestLoader.Companion.requestAbTest(AbTestLoader.Companion.getInstance(), hear, 0);
        await(() -> outcomes.equals(List.of(true)));
        outcomes.clear();
        // an answer without datas fails; an infos block without cfgs keeps its ids
        AbTestCallback answer = new AbTestCallback(app, hear);
        answer.onResponse("{}");
        answer.onResponse("{\"datas\":{\"infos_728\":{\"filter_id\":7,\"abtest_id\":8}}}");
        assertEquals(List.of(false, true), outcomes);
        // The filter_id from the infos block becomes the first stored filter id.
        assertEquals(7, AbTestLoader.Companion.getFilterIds()[0]);
    }

    @Test
    public void deviceAndInstallQueries() throws Exception {
        JSONObject info = new JSONObject(game.GetDevicesInfoBridge());
        // In a fresh app the channel is "200" and user_type is 0; a bought channel later turns
        // user_type into 1.
        assertEquals("200", info.getString("channel"));
        assertEquals(0, info.getInt("user_type"));
        assertEquals("US", info.getString("country"));
        assertEquals("en", info.getString("lang"));
        assertEquals(app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode,
                game.GetVersionCodeBridge());
        // A fresh Robolectric app counts as a first install.
        assertTrue(game.IsFirstInstallBridge());
    }

    @Test
    public void statisticsReachTheServerAndAppsFlyer() throws Exception {
        game.Upload103Bridge("op", "obj", "e", "t", "r");
        game.Upload59(0);
        shadowOf(getMainLooper()).idle();
        // The server's record puts obj before op and leaves empty fields before r; the assertion
        // pins this layout.
        await(() -> recorded("1461||obj||op||1||e||t||||||||r||"));
        await(() -> recorded("||f000||1||"));
        game.UploadAfEvent("level_up");
        // The AppsFlyerLib used here keeps a list of logged events for the test to inspect.
        assertTrue(AppsFlyerLib.getInstance().events.contains("level_up"));
    }

    @Test
    public void walletCallsAnswerTheGameOnceTheSdkIsReady() throws Exception {
        enterGame();
        // Applying a null config leaves the core not ready, so GetUserInfo shows the "Server is
        // busy" toast, answers 104 with an empty array and leaves the user id empty.
        DalneTroCore.getInstance().applyConfig(null);
        game.GetUserInfo();
        shadowOf(getMainLooper()).idle();
        assertEquals("Server is busy", ShadowToast.getTextOfLatestToast());
        assertTrue(sent("Response(104:[])"));
        assertEquals("", game.GetUserIdBridge());
        // Once ready, 104 answers with a token object and 106 with 1.0, and the user id names an
        // account on the server.
        ready();
        game.GetUserInfo();
        game.GetMidValue();
        await(() -> sent("Response(104:{\"token\":0,"));
        await(() -> sent("Response(106:1.0)"));
        String did = game.GetUserIdBridge();
        assertTrue(server.lucky.accounts.containsKey(did));

        // Event "1:2" answers 105 with errorCode 0 and a reward; the unknown "99" answers
        // errorCode -1.
        game.LaunchEvent("1:2");
        await(() -> sent("Response(105:{\"errorCode\":0,\"reward\":[{\"type\":5,\"content\":\"500\"}"));
        game.LaunchEvent("99");
        await(() -> sent("Response(105:{\"errorCode\":-1}"));
        UnityPlayer.messages.clear();
        // LaunchEvent2 settles task 4 on the server but sends the game no 105 response.
        game.LaunchEvent2("4");
        await(() -> server.lucky.account(did).settledTasks.contains(4));
        shadowOf(getMainLooper()).idle();
        assertFalse(sent("Response(105"));
    }

    private Class<?> openedPage() {
        // Every page opens through DalneTroActivity; building it from the intent shows which page
        // class its proxyHelper targets.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(DalneTroActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(DalneTroActivity.class, intent).setup().get().proxyHelper.target.getClass();
    }

    @Test
    public void pagesOpenThroughTheServiceOnlyWhenReady() throws Exception {
        DalneTroCore.getInstance().applyConfig(null);
        game.OpenDetail();
        shadowOf(getMainLooper()).idle();
        assertEquals("Server is busy", ShadowToast.getTextOfLatestToast());
        ready();
        // Becoming ready does not by itself open any page.
        assertNull(shadowOf(app).getNextStartedActivity());
        game.OpenDetail();
        shadowOf(getMainLooper()).idle();
        // Opening a page goes through a started service, so the services must run before the
        // activity intent appears.
        runServices();
        assertEquals(DetailPage.class, openedPage());
        game.OpenCheckView();
        shadowOf(getMainLooper()).idle();
        runServices();
        assertEquals(CashOutPage.class, openedPage());
        game.OpenPointView();
        shadowOf(getMainLooper()).idle();
        runServices();
        assertEquals(GiftCardPage.class, openedPage());
        // the slot page opens once a draw is cached for the scene
        await(() -> {
            // Repeated inside await because scene 1 opens only once a draw is cached; peeking
            // leaves the intent for openedPage to take.
            game.OpenScrollScene(1);
            shadowOf(getMainLooper()).idle();
            runServices();
            return shadowOf(app).peekNextStartedActivity() != null;
        });
        assertEquals(SlotPage.class, openedPage());
    }

    @Test
    public void theAlarmUploadsBasicInfoAndSetsTheNextOne() throws Exception {
        StatisticScheduler scheduler = StatisticScheduler.Companion.get();
        // The intent saved in the scheduler's pending intent is what the alarm delivers to the
        // receiver.
        Intent intent = shadowOf(scheduler.getPendingIntent()).getSavedIntent();
        long before = System.currentTimeMillis();
        new AlarmStatisticReceiver().onReceive(app, intent);
        // The receiver sets the upload time to no earlier than the moment the test started.
        await(() -> StatisticConfig.Companion.getUploadTime() >= before);
        await(() -> recorded("105||"));
        // The next alarm must be at least 8 hours (28,800,000 ms) after the start, less 1 s of
        // slack for time spent in the test.
        await(() -> shadowOf(scheduler.getAlarmManager()).getScheduledAlarms().stream()
                .anyMatch(next -> next.triggerAtTime >= before + 8 * 3_600_000L - 1000));
    }

    @Test
    public void theStartsRemoteConfigValueIsReportedButUnknownIsNot() throws Exception {
        ActivityController<UnityPlayerActivity> screen = enterGame();
        // the game screen's own fetch takes the server's value
        await(() -> recorded("||firebase_p001||group_b||"));
        FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
        // The value the listener reads for the key is replaced with "unknown".
        config.g.f.current = new f_2(new JSONObject().put("CoinPusher_Normal_Prediction", "unknown"), new Date(),
                new JSONArray(), new JSONObject());
        new ConfigFetchListener<Void>(screen.get(), config, "CoinPusher_Normal_Prediction", "firebase_p001")
                .onComplete(Tasks.forResult(null));
        shadowOf(getMainLooper()).idle();
        // An absence can't be awaited, so a fixed pause gives any background upload time to arrive
        // before the check.
        Thread.sleep(200);
        assertFalse(recorded("||firebase_p001||unknown||"));
    }

    @Test
    public void aBoughtChannelUpdatesTheSdksAndTheGame() throws Exception {
        enterGame();
        // the game screen's own A/B request is answered first
        await(() -> game.GetABDataByIdBridge(931).contains("\"cfg_id\":18600"));
        Map<String, Object> conversion = new HashMap<>();
        conversion.put("af_status", "Non-organic");
        conversion.put("media_source", "adnet");
        // the app's contexts of earlier tests stand for this process's one context
        ChannelHelper.INSTANCE.resolve(AppInitializer.Companion.getAppContext(), conversion);
        ChannelHelper.INSTANCE.resolve(app, conversion);
        // A ready channel tells the game NotifyBaseDataUpdate, records an adnet user_channel
        // statistic, refreshes the A/B data to "switch":"1" and turns user_type into 1.
        ChannelStartupListener.INSTANCE.onChannelReady("adnet");
        assertTrue(sent("PlatformToUnity.NotifyBaseDataUpdate()"));
        await(() -> recorded("||adnet||user_channel||1||1||"));
        await(() -> game.GetABDataByIdBridge(728).contains("\"switch\":\"1\""));
        assertEquals(1, new JSONObject(game.GetDevicesInfoBridge()).getInt("user_type"));
    }

    @Test
    public void leavingTheGameScreenPausesResumesAndReleases() {
        ActivityController<UnityPlayerActivity> screen = enterGame();
        // The player records whether it is paused or destroyed, so the activity's lifecycle can be
        // checked through it.
        UnityPlayer player = screen.get().mUnityPlayer;
        screen.pause();
        assertTrue(player.paused);
        screen.resume();
        assertFalse(player.paused);
        // Destroying the screen destroys the player, clears the ad module holder and removes the
        // activity's observer from the bridge.
        screen.pause().stop().destroy();
        assertTrue(player.destroyed);
        assertNull(AdModuleHolder.instance);
        assertFalse(game.getMObservers().containsKey("UnityPlayerActivity"));
    }
}
