/*
 * Checks the app's one-time start against a local server that runs for the whole class. The test
 * reads what the start left behind: the services started, the config passed to the core service,
 * the SDK flags, the statistics alarm, the buy channel calls, and the game activity's
 * registration. This state lives in Robolectric's shadows and in singletons, so the class holds a
 * single test. Work that finishes later is awaited while the looper runs.
 */
package app.setup;

import static app.testing.Wait.await;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;

import com.appsflyer.AppsFlyerLib;
import com.beldafen.advertisingsdk.AdSdkService;
import com.cs.bd.ad.AdSdkApi;
import com.cs.bd.dalnetro.core.LuckyConfig;
import com.cs.bd.dalnetro.core.service.DalneTroService;
import com.free.lucky.coinpusher.UnityPlayerActivity;
import com.free.lucky.coinpusher.statistic.AlarmStatisticReceiver;
import com.free.lucky.coinpusher.unityevent.UnityEventHandler;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import lib.app.core.tools.base.util.RecallLogger;
import lib.recall.sdk.util.RecallPreferences;
import localserver.LocalServer;
import sdk.core.common.AppInfo;

/** The app's start, which runs once in a process: this class holds its one test. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    static LocalServer server;

    /** The servers are up before the app starts. */
    @BeforeClass
    public static void startServer() throws Exception {
        // The server starts at class level because Robolectric creates the application, and so
        // runs its start, before any @Before method.
        server = LocalServer.start("http://127.0.0.1:8731");
    }

    @AfterClass
    public static void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void theAppStartsEverySdkOnceAndTheGameScreenOpens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<String> started = new ArrayList<>();
        LuckyConfig config = null;
        // Drains every started service intent. The first core service intent with command 0
        // carries the config as JSON; later ones are skipped once config is set.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            started.add(intent.getComponent().getClassName());
            if (intent.getIntExtra(DalneTroService.CMD_EXTRA_KEY, -1) == 0 && config == null) {
                config = LuckyConfig.fromJson(intent.getStringExtra(DalneTroService.PARAMS_CLASS_NAME));
            }
        }
        assertTrue(started.contains(AdSdkService.class.getName()));
        // The parsed config must hold the start's fixed values and the organic channel.
        assertEquals("53", config.mCid);
        assertEquals(1104, config.m105StatisticsProductId);
        assertEquals("organic", config.mBuyChannel);
        assertNotNull(AdSdkApi.clientParams);
        assertTrue(AppInfo.initialized);
        assertTrue(RecallLogger.getStarted());
        assertEquals(UnityPlayerActivity.class.getName(), RecallLogger.Config.miniActivityClass);
        AlarmManager alarms = app.getSystemService(AlarmManager.class);
        // The alarm's PendingIntent is unwrapped through its shadow to reach the saved intent,
        // whose receiver and statistic type are then checked.
        Intent alarm = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(AlarmStatisticReceiver.class.getName(), alarm.getComponent().getClassName());
        assertEquals(1462, alarm.getIntExtra("key_statistic_type", 0));
        // The new-stay event is not logged during the start.
        assertFalse(AppsFlyerLib.getInstance().events.contains("coin_new_stay"));

        // the organic channel resolves: the SDKs are told again
        await(() -> {
            // The server adds registrations while the test reads them, so the list is read under
            // the host's lock; appinfo must appear twice, the second time after the channel
            // resolves.
            synchronized (server.host) {
                return server.host.registrations.stream().filter(r -> r.startsWith("/buychannel/appinfo")).count() == 2;
            }
        });
        assertTrue(server.host.registrations.stream().anyMatch(r -> r.startsWith("/buychannel/register")));

        // Building the game activity sets its static instance and registers it as an observer
        // under its simple name.
        UnityPlayerActivity game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        assertEquals(game, UnityPlayerActivity.instance);
        assertTrue(UnityEventHandler.getInstance().getMObservers().containsKey("UnityPlayerActivity"));
        // The server time is stored later, so the test waits until the saved value is positive.
        await(() -> RecallPreferences.getInstance().sharedPreferences.getLong("key_time_for_server", 0) > 0);
    }
}
