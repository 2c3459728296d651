/*
 * Runs the slot presenter inside a FunActivity carried by the generic host activity. The page's
 * View records every call it receives in the static calls list, and the tests compare that list
 * with the calls they expect. setUp starts the server, waits for the core to be ready, and draws
 * one slot result into pending, which the host's config holds when the page is built. The
 * presenter is then looked up among the page's parts. Tests cover balance and exchange, the ad
 * gate before a spin, showing and claiming draws, a retry while the server is offline, and a claim
 * from the reward dialog.
 */
package app.slot;

import static app.testing.Wait.await;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.cs.bd.dalnetro.core.DalneTroCore;
import com.cs.bd.dalnetro.core.LuckyConfig;
import com.cs.bd.dalnetro.core.R;
import com.cs.bd.dalnetro.core.SlotPossibility;
import com.cs.bd.dalnetro.core.activity.base.DalneTroActivity;
import com.cs.bd.dalnetro.core.data.SlotRepository;
import com.cs.bd.dalnetro.core.data.store.Components;
import com.cs.bd.dalnetro.core.net.bean.CreditInfo;
import com.cs.bd.dalnetro.core.net.bean.CustomEvent;
import com.cs.bd.dalnetro.core.net.bean.SlotResult;
import com.cs.bd.dalnetro.core.net.request.EventsRequest;
import com.cs.bd.dalnetro.core.net.request.SlotRequest;
import com.cs.bd.dalnetro.core.ui.slot.strategy.SlotStrategy;
import com.cs.bd.dalnetro.core.util.RewardBroadcastReceiver;
import com.cs.bd.dalnetro.core.util.SlotBroadcastReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.dalnetro.reward.dialog.RewardResultDialog;
import app.dalnetro.reward.presenter.spin.SpinRewardPresenter;
import framework.core.activity.ActivityFun;
import framework.core.activity.BaseActivity;
import framework.core.activity.FunActivity;
import lib.common.ad.AdHelper;
import lib.common.app.AppContext;
import localserver.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class SlotPresenterTest {

    /**
     * Both are static because the framework builds the View and Page itself, and they have no
     * reference to the test instance. The list is cleared before each page is built.
     */
    static final List<String> calls = new ArrayList<>();
    static SlotResult pending;

    /** The slot page's view, as a record of what the presenter asks of it. */
    public static class View extends ActivityFun implements SlotPresenterView {
        public String getSlotType() { return "1"; }
        public Object getSlotArgs() { return null; }
        public void onRewardReceived(SlotResult r, int itemId) { calls.add("received " + itemId); }
        public void showSlotResult(SlotResult r) { calls.add("result " + r.rewardId); }
        public void showBalance(CreditInfo credit) { calls.add("balance " + (credit == null ? null : credit.token)); }
        public void showExchangeOptions(List options) { calls.add("exchange " + options.size()); }
        /**
         * Reports pending by identity, which tells the draw given at setup apart from any other.
         */
        public void showWinDialog(SlotResult r) { calls.add("win " + (r == pending ? "pending" : r.rewardId)); }
        public void showRetry(SlotCompleteCallback retry) { calls.add("retry"); }
        public void onSpinStart() { calls.add("spinStart"); }
        public void onSpinEnd() { calls.add("spinEnd"); }
        public void onSlotReady() { calls.add("ready"); }
    }

    public static class Page extends FunActivity {
        @Override
        public void onCreateFuns(@NonNull Activity activity, @NonNull Context context, List<ActivityFun> list) {
            SlotHost host = new SlotHost();
            // The host carries a FREE-strategy slot config whose bean is the draw made in setUp.
            host.slotConfig = new SlotPossibility(1, SlotStrategy.FREE, "ok");
            host.slotConfig.mBean = pending;
            list.add(host);
            list.add(new View());
            list.add(new SlotDataPresenter());
            list.add(new SpinRewardPresenter());
        }
    }

    Application app;
    Page page;
    SlotDataPresenter presenter;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        LocalServer.start(app.getString(com.free.lucky.coinpusher.R.string.dalnetro_server_url));
        AppContext.context = app;
        DalneTroCore core = DalneTroCore.getInstance();
        core.context = app;
        core.applyConfig(new LuckyConfig());
        // Server time is requested and awaited, so the core reports ready before any draw is made.
        core.requestServerTime();
        await(core::isReady);
        // A first draw from the server becomes the pending one that the page's config holds.
        pending = new SlotRequest().execute();
        calls.clear();
        Intent intent = BaseActivity.createIntent(app, Page.class);
        DalneTroActivity activity = Robolectric.buildActivity(DalneTroActivity.class, intent).setup().get();
        // The Page is the host activity's proxy target, and the presenter is found among the parts
        // it created.
        page = (Page) activity.proxyHelper.target;
        presenter = page.find(SlotDataPresenter.class);
    }

    @After
    public void tearDown() {
        LocalServer.stop();
    }

    @Test
    public void balanceExchangeAndTheRewardedAdBeforeASpin() throws Exception {
        presenter.prepareSlot();
        presenter.prepareExchange();
        // Three calls arrive: balance null comes first, then the fetched balance 0 and two
        // exchange options, in either order.
        await(() -> calls.size() == 3);
        assertEquals(List.of("balance null"), calls.subList(0, 1));
        assertTrue(calls.containsAll(List.of("balance 0", "exchange 2")));

        calls.clear();
        // No ad is cached yet, so the first canSpin refuses and only starts the spin.
        assertFalse(presenter.canSpin());
        assertEquals(List.of("spinStart"), calls);
        // After one second the ad is cached, spinning is allowed, and the toast says an ad will
        // show.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1_000));
        assertTrue(AdHelper.getInstance().hasCachedAd());
        assertTrue(presenter.canSpin());
        assertEquals(app.getString(R.string.dalnetro_reward_ad_show_desc), ShadowToast.getTextOfLatestToast());
        // Three more seconds end the spin, with no other view calls in between.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(3_000));
        assertEquals(List.of("spinStart", "spinEnd"), calls);
    }

    @Test
    public void theSlotShowsThePendingDrawThenTheOneInHandAndClaimsThem() throws Exception {
        // The config holds the pending draw, so the first stop shows it without a request.
        presenter.onSlotStopped();
        assertEquals(List.of("win pending"), calls);
        // the reels stopped on the draw in hand: that one is shown, not a new one
        SlotResult inHand = new SlotRequest().execute();
        // Resetting the cache to a fresh draw makes the next stop show that one instead of drawing
        // again.
        SlotRepository.get(app).slotCache.reset(inHand);
        presenter.onSlotStopped();
        await(() -> calls.size() == 2);
        assertEquals("win " + inHand.rewardId, calls.get(1));

        calls.clear();
        // Claiming the pending draw shows its result, refreshes the balance and sends broadcasts,
        // so the test waits for at least three calls.
        presenter.showPrize(pending);
        await(() -> calls.size() >= 3);
        assertTrue(calls.contains("result " + pending.rewardId));
        // the claim counts a play of the slot machine, where the detail page and the service read it
        CustomEvent machine = null;
        // The last slot event on the server is the machine; its id must match the draw's lottery
        // id.
        for (CustomEvent event : new EventsRequest().execute().events) {
            machine = event.isSlot() ? event : machine;
        }
        assertEquals(machine.id, (int) pending.lotteryInfo.lottery_id);
        // The local record for the draw's time and machine must count one play.
        assertEquals(1, (int) Components.get(app).getSlotRecords().getRecord(pending.time, machine.id).second);
        // The balance is shown null first and then at least once more after the claim.
        assertTrue(calls.contains("balance null") && calls.stream().filter(c -> c.startsWith("balance ")).count() >= 2);
        List<String> actions = new ArrayList<>();
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            actions.add(sent.getAction());
        }
        assertTrue(actions.contains(SlotBroadcastReceiver.ACTION) && actions.contains(RewardBroadcastReceiver.ACTION));

        // Claiming the same draw again fails with the requester error toast, and the page
        // finishes.
        presenter.showPrize(pending);
        await(() -> page.activity.isFinishing());
        assertEquals(app.getString(R.string.dalnetro_requester_err), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDrawThatCannotBeHadOffersARetryThatGoesOnToADraw() throws Exception {
        // The first stop uses the pending draw. The cache is then emptied, so later stops must ask
        // the server.
        presenter.onSlotStopped();
        SlotRepository.get(app).slotCache.reset(null);
        // A handle to the server at the same URL is taken so it can be switched offline.
        LocalServer server = LocalServer.start(app.getString(com.free.lucky.coinpusher.R.string.dalnetro_server_url));
        server.setOnline(false);
        // Offline, the stop offers a retry. Back online, the next stop draws and shows a win as
        // the third call: win pending, retry, then win.
        presenter.onSlotStopped();
        await(() -> calls.contains("retry"));
        server.setOnline(true);
        presenter.onSlotStopped();
        await(() -> calls.size() == 3 && calls.get(2).startsWith("win "));
    }

    @Test
    public void aSpinRewardIsClaimedFromItsResultDialog() throws Exception {
        // With the spin presenter as listener, the dialog hides its OK button once a reward is
        // shown.
        RewardResultDialog dialog = new RewardResultDialog(page, "3");
        dialog.listener = page.find(SpinRewardPresenter.class);
        dialog.show();
        dialog.showReward(pending);
        assertEquals(android.view.View.GONE, dialog.okButton.getVisibility());
        // Tapping the result layout dismisses the dialog, and the claim ends with the page
        // finishing.
        dialog.resultLayout.performClick();
        assertFalse(dialog.isShowing());
        await(() -> page.activity.isFinishing());
    }
}
