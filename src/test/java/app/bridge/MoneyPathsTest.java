/*
 * Drives the game's rewarded-video and purchase calls through the real game screen under
 * Robolectric, then checks what reaches the game, the local server and the store. setUp binds the
 * billing and reward services to in-process objects, resets the AdManager singleton's flags, opens
 * UnityPlayerActivity and enters the game. Tests then call UnityEventHandler bridge methods and
 * advance the main looper by set durations, because loads, dialogs and timeouts run on posted
 * delays. Replies are read from UnityPlayer.messages, which setUp and several tests clear so that
 * sent and assertToldNothing see only the calls under test. Server records arrive asynchronously,
 * so tests await them.
 */
package app.bridge;

import static app.testing.Wait.await;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.android.vending.billing.InAppBillingService;
import com.appsflyer.AppsFlyerLib;
import com.beldafen.advertisingsdk.AdSdkService;
import com.cs.bd.dalnetro.core.DalneTroCore;
import com.cs.bd.dalnetro.core.service.DalneTroService;
import com.free.lucky.coinpusher.R;
import com.free.lucky.coinpusher.UnityPlayerActivity;
import com.free.lucky.coinpusher.unityevent.UnityEventHandler;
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
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.ads.reward.AdDialogFragmentHolder;
import app.ads.reward.AdManager;
import app.billing.BillingManager;
import app.billing.ConsumePurchaseCoroutine;
import d.b.a.a.ConsumeParams;
import d.b.a.a.i;
import localserver.LocalServer;
import shared.sdk.core.abtest.ABTestManager;

/** Rewarded video and purchases, from the game's calls through the game screen. */
@RunWith(RobolectricTestRunner.class)
public class MoneyPathsTest {

    /**
     * Started once for the whole class and read inside await lambdas; tests check its per-account
     * settled tasks and its statistics lines.
     */
    static LocalServer server;
    Application app;
    UnityEventHandler game;
    /**
     * Each test gets a fresh store object; setUp makes binding the billing action return it, so
     * setPaid and purchases act on exactly what the app sees.
     */
    InAppBillingService store = new InAppBillingService();
    ActivityController<UnityPlayerActivity> screen;

    @BeforeClass
    public static void startServer() throws Exception {
        server = LocalServer.start("http://127.0.0.1:8731");
    }

    @AfterClass
    public static void stopServer() {
        LocalServer.stop();
    }

    /** The device's Play Store and the reward SDK's service, then the game screen and the game's start. */
    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ComponentName component = new ComponentName("com.android.vending", InAppBillingService.class.getName());
        // Registers the billing component under the store's package with the BIND action filter,
        // so the app's lookup of that action resolves to a service.
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(component);
        shadowOf(app.getPackageManager()).addIntentFilterForService(component,
                new IntentFilter("com.android.vending.billing.InAppBillingService.BIND"));
        // Binding the BIND intent then hands the app this test's store object directly, with no
        // separate process.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending")
                        .setComponent(component), component, store);
        // The reward service is bound to the binder of a service created here; its started intents
        // are only run later, by rewardsReady.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, DalneTroService.class),
                new ComponentName(app, DalneTroService.class),
                Robolectric.buildService(DalneTroService.class).create().get().onBind(new Intent()));
        // AdManager is a singleton kept across tests; clearing both flags stops one test's
        // initialized or paused state from leaking into the next screen's start.
        AdManager.INSTANCE.setInitialized(false);
        AdManager.INSTANCE.setPaused(false);
        // setup() takes the activity through create, start and resume, so its ad module is live
        // before the game enters.
        screen = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        game = UnityEventHandler.getInstance();
        game.EnterGameBridge();
        // Runs whatever entering posted, then drops its replies so assertions see only messages
        // from the test body.
        shadowOf(getMainLooper()).idle();
        UnityPlayer.messages.clear();
    }

    /** Leaving the game screen releases its ad module, as when the app ends. */
    @After
    public void tearDown() {
        screen.pause().stop().destroy();
    }

    private boolean sent(String message) {
        // Exact match: sent("103:0") is true only for the message PlatformToUnity.Response(103:0),
        // not for one that merely contains it.
        return UnityPlayer.messages.stream().anyMatch(m -> m.equals("PlatformToUnity.Response(" + message + ")"));
    }

    /** The game was told nothing but, maybe, the start's late A/B answer. */
    private void assertToldNothing() {
        // allMatch is true on an empty list, so no messages at all passes; a failure prints the
        // whole list.
        assertTrue(UnityPlayer.messages.toString(),
                UnityPlayer.messages.stream().allMatch(m -> m.endsWith("NotifyBaseDataUpdate()")));
    }

    private void network(boolean on) {
        // A null active network reads as offline; otherwise a connected Wi-Fi network is reported.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** A/B config 772 and the reward SDK, as the app's start has them. */
    private void rewardsReady() throws Exception {
        // Starts the ad SDK service once, with start id 1, as the app's launch does.
        Robolectric.buildService(AdSdkService.class).create().startCommand(0, 1);
        await(() -> ABTestManager.getInstance(app).getString(772, "reward_virtual_id").equals("2"));
        game.GetUserInfo();
        shadowOf(getMainLooper()).idle();
        // Robolectric only records started services; this drains that queue and runs each
        // reward-service start with its own intent, skipping other services.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            if (intent.getComponent().getClassName().equals(DalneTroService.class.getName())) {
                Robolectric.buildService(DalneTroService.class, intent).create().startCommand(0, 1);
            }
        }
        await(() -> DalneTroCore.getInstance().isReady());
    }

    @Test
    public void aLoadedVideoPlaysAndItsRewardIsClaimed() throws Exception {
        rewardsReady();
        // Right after the SDK is ready no video is loaded; one second of looper time completes the
        // load.
        assertFalse(game.IsVideoHasLoadBridge());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(game.IsVideoHasLoadBridge());
        game.WatchVideoBridge();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        // 103:0 is also the reply the offline and failed-load tests see, so the settled task on
        // the server is what shows the reward was claimed.
        assertTrue(sent("103:0"));
        String did = game.GetUserIdBridge();
        // The claim reaches the server asynchronously: the account for the game's user id must
        // settle task 2, the reward_virtual_id awaited in rewardsReady.
        await(() -> server.lucky.account(did).settledTasks.contains(2));
    }

    @Test
    public void withoutALoadedVideoTheDialogWaitsForTheLoadOrTellsTheGameAtOnceOffline() throws Exception {
        rewardsReady();
        // Offline, watching replies 103:0 at once and never adds the loading dialog.
        network(false);
        game.WatchVideoBridge();
        shadowOf(getMainLooper()).idle();
        assertTrue(sent("103:0"));
        assertFalse(AdDialogFragmentHolder.INSTANCE.isAdded());

        network(true);
        // Cleared so the later 103:0 can only come from the online attempt.
        UnityPlayer.messages.clear();
        game.WatchVideoBridge();
        shadowOf(getMainLooper()).idle();
        assertTrue(AdDialogFragmentHolder.INSTANCE.isAdded());
        // The dialog stays while the load runs and is gone after one second; the 103:0 reply
        // follows within three more seconds.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(AdDialogFragmentHolder.INSTANCE.isAdded());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(sent("103:0"));
    }

    @Test
    public void pausingTheGameScreenHidesTheLoadingDialogUntilItResumes() {
        // Runs without rewardsReady: showing the loading dialog needs only the game screen.
        game.WatchVideoBridge();
        shadowOf(getMainLooper()).idle();
        assertTrue(AdDialogFragmentHolder.INSTANCE.isAdded());
        // Pausing removes the dialog and sets AdManager's paused flag; resuming adds it back and
        // clears the flag.
        screen.pause();
        shadowOf(getMainLooper()).idle();
        assertFalse(AdDialogFragmentHolder.INSTANCE.isAdded());
        assertTrue(AdManager.INSTANCE.getPaused());
        screen.resume();
        shadowOf(getMainLooper()).idle();
        assertTrue(AdDialogFragmentHolder.INSTANCE.isAdded());
        assertFalse(AdManager.INSTANCE.getPaused());
    }

    @Test
    public void theDialogTimesOutWhenTheLoadFails() throws Exception {
        game.WatchVideoBridge();
        shadowOf(getMainLooper()).idle();
        assertTrue(AdDialogFragmentHolder.INSTANCE.isAdded());
        // Going offline after the dialog opened fails the pending load: the game hears 103:0
        // within a second, and ten seconds later the dialog is gone with the load-fail toast.
        network(false);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(sent("103:0"));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(app.getString(R.string.adb_load_fail), ShadowToast.getTextOfLatestToast());
        assertFalse(AdDialogFragmentHolder.INSTANCE.isAdded());

        // after nine retries a failed load tells the game nothing more
        UnityPlayer.messages.clear();
        // With the retry count at 9, onAdLoadFailed sends the game nothing; any message left must
        // be the base-data notice that assertToldNothing allows.
        AdManager.INSTANCE.setRetryCount(9);
        AdManager.INSTANCE.getAdController().getAdModule().onAdLoadFailed();
        assertToldNothing();
    }

    @Test
    public void pricesComeFromTheQueriedCatalogue() throws Exception {
        // Startup queries all 11 products; awaiting that first keeps the later size checks from
        // matching the startup query.
        await(() -> BillingManager.INSTANCE.getSkuDetails() != null && BillingManager.INSTANCE.getSkuDetails().size() == 11);
        // The bridge answers from the catalogue it holds and starts a query for the ids asked, so
        // each id list is asked once, awaited until the catalogue has the new size, then asked
        // again for the prices.
        game.GetPriceByProductIdBridge("coin_pusher_100_nickels");
        await(() -> BillingManager.INSTANCE.getSkuDetails().size() == 1);
        JSONArray one = new JSONArray(game.GetPriceByProductIdBridge("coin_pusher_100_nickels"));
        assertEquals("$0.99", one.getJSONObject(0).getString("price"));
        // Ids are joined by '#': two ids give a two-entry catalogue and a two-element answer.
        game.GetPriceByProductIdBridge("coin_pusher_100_nickels#coin_pusher_level10_all");
        await(() -> BillingManager.INSTANCE.getSkuDetails().size() == 2);
        JSONArray two = new JSONArray(game.GetPriceByProductIdBridge("coin_pusher_100_nickels#coin_pusher_level10_all"));
        assertEquals("$9.99", two.getJSONObject(1).getString("price"));
    }

    @Test
    public void aPurchaseEndsUnpaidAndAnUnknownOneAtOnce() throws Exception {
        await(() -> BillingManager.INSTANCE.getSkuDetails() != null && BillingManager.INSTANCE.getSkuDetails().size() == 11);
        // An id missing from the catalogue ends at once, with reply 102:0 and no purchase left in
        // progress.
        game.PayBridge("coin_pusher_nobody_sells");
        shadowOf(getMainLooper()).idle();
        assertTrue(sent("102:0"));
        assertFalse(BillingManager.INSTANCE.getPurchaseInProgress());

        UnityPlayer.messages.clear();
        // While a purchase is in progress, a new Pay is ignored without any reply.
        BillingManager.INSTANCE.setPurchaseInProgress(true);
        game.PayBridge("coin_pusher_starter_pack");
        shadowOf(getMainLooper()).idle();
        assertToldNothing();
        BillingManager.INSTANCE.setPurchaseInProgress(false);

        // The store is not set paid, so the flow ends unpaid with 102:0 and the product's
        // statistics row carries 0 in the field after j005.
        game.PayBridge("coin_pusher_starter_pack");
        shadowOf(getMainLooper()).idle();
        assertTrue(sent("102:0"));
        await(() -> server.statistics.stream().anyMatch(r -> r.contains("||coin_pusher_starter_pack||j005||0||")));
    }

    @Test
    public void aPaidPurchaseNeedsItsSignatureAndIsConsumedOnlyThrough() throws Exception {
        await(() -> BillingManager.INSTANCE.getSkuDetails() != null && BillingManager.INSTANCE.getSkuDetails().size() == 11);
        // With a paid store the purchase becomes owned, yet the first reply is still 102:0.
        store.setPaid(true);
        game.PayBridge("coin_pusher_500_nickels");
        shadowOf(getMainLooper()).idle();
        assertTrue(sent("102:0"));

        // a new connection restores the owned purchase; unverified, it tells the game nothing
        UnityPlayer.messages.clear();
        // Reconnecting restores owned purchases; this one fails the signature check, so the game
        // hears nothing and the store still holds it.
        BillingManager.INSTANCE.startConnection(app);
        shadowOf(getMainLooper()).idle();
        assertToldNothing();

        // what BillingManager hands on once a purchase verifies: the consume
        JSONObject owned = new JSONObject(store.purchases("inapp").get(0).getFirst());
        ConsumeParams.Builder params = ConsumeParams.a();
        params.a = owned.getString("purchaseToken");
        new ConsumePurchaseCoroutine(params, new i(owned.toString(), ""), false).consume();
        // Consuming tells the game 102:1, empties the store's in-app list, writes a statistics row
        // with 1 where the unpaid one had 0, and logs an af_purchase event.
        await(() -> sent("102:1"));
        assertTrue(store.purchases("inapp").isEmpty());
        await(() -> server.statistics.stream().anyMatch(r -> r.contains("||coin_pusher_500_nickels||j005||1||")));
        assertTrue(AppsFlyerLib.getInstance().events.stream().anyMatch(e -> e.startsWith("af_purchase")));
    }
}
