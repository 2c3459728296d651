/*
 * Renders the detail list's winner header, scratch-card and slot-machine items through an
 * ItemAdapter in a real RecyclerView and checks their text, buttons and timers. Play counts and
 * refresh times come from the Components stores keyed by event id, so tests add records there and
 * rebind to see them. The listener records each callback it gets in calls. idle advances the main
 * looper to run layout, countdowns and the slot spin.
 */
package app.detail.slot;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cs.bd.dalnetro.core.DalneTroCore;
import com.cs.bd.dalnetro.core.R;
import com.cs.bd.dalnetro.core.activity.detail.adapter.ScratchCardLayout;
import com.cs.bd.dalnetro.core.data.store.Components;
import com.cs.bd.dalnetro.core.net.bean.CustomEvent;
import com.cs.bd.dalnetro.core.net.bean.LotteryInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.dalnetro.sdk.lib.core.ad.AdPresenter;
import app.detail.DetailListener;
import app.detail.DetailPresenterImpl;
import app.lottery.prize.SlotPrize;
import framework.mvp.ad.listener.AdEvent;
import framework.mvp.util.func.Callback;
import lib.frame.adapter.ItemAdapter;

@RunWith(RobolectricTestRunner.class)
public class DetailItemsTest {

    Activity activity;
    RecyclerView list;
    ItemAdapter adapter;
    DetailPresenterImpl presenter = new DetailPresenterImpl();
    List<String> calls = new ArrayList<>();
    /**
     * The slot item's button and light views are reached through this strategy once the item is
     * bound.
     */
    SlotStrategy slotStrategy;

    final DetailListener listener = new DetailListener() {
        @Override
        public void onLotteryClick(CustomEvent lottery) {
            calls.add("lottery " + lottery.id);
        }

        @Override
        public void onRefreshClick(int position, CustomEvent lottery) {
            calls.add("refresh " + position);
        }

        @Override
        public void onSpinClick() {
            calls.add("spin");
        }

        @Override
        public void onSlotFinished(SlotPrize prize) {
            calls.add("finished " + prize);
        }

        @Override
        public void refreshTickets(Callback<Void> done) {
            calls.add("tickets");
            // Calls back at once, so a spin goes straight on to its finish without waiting on a
            // ticket refresh.
            done.call(null);
        }
    };

    @Before
    public void setUp() {
        // Robolectric's stand-in for view animations spins forever on the slot lights, which restart
        // from their own end: let animations run as the framework does, on drawn frames only.
        ShadowView.setUseRealViewAnimations(true);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        DalneTroCore.getInstance().context = activity.getApplication();
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new ItemAdapter(activity);
        adapter.addStrategy(new WinnerInfoStrategy(presenter));
        slotStrategy = new SlotStrategy(presenter, listener, activity);
        adapter.addStrategy(slotStrategy);
        adapter.addStrategy(new LotteryStrategy(presenter, listener));
        list.setAdapter(adapter);
        // The list has to be in the activity's content so layout runs and getChildAt returns bound
        // items.
        activity.setContentView(list);
    }

    @After
    public void tearDown() {
        // The real-animation setting is static, so it is turned back off before other test classes
        // run.
        ShadowView.setUseRealViewAnimations(false);
    }

    private void show(Object... items) {
        adapter.setItems(java.util.Arrays.asList(items));
        // A zero-length idle runs the layout the item change posted, so children exist when show
        // returns.
        idle(0);
    }

    static void idle(long millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static CustomEvent event(int id, boolean slot, int limit) {
        CustomEvent event = new CustomEvent();
        event.id = id;
        event.slot = slot;
        event.style = 2;
        event.countLimitation = limit;
        LotteryInfo award = new LotteryInfo();
        // Every event offers one token award of 500, which the card shows as its coin count.
        award.type = LotteryInfo.TYPE_TOKEN;
        award.content = "500";
        event.awards = Collections.singletonList(award);
        return event;
    }

    @Test
    public void scratchCardShowsPlaysLeftAndItsRefreshCountdown() throws Exception {
        CustomEvent card = event(7, false, 5);
        Components components = Components.get(activity);
        // Two plays at the current time against a limit of 5 leave 3, shown as 3/5.
        components.getSlotRecords().add(card.getCurrentTime(), 7);
        components.getSlotRecords().add(card.getCurrentTime(), 7);
        // The refresh is stamped 20 minutes less 3 s before now, leaving a countdown of at most 3
        // s.
        components.getRefreshRecords().setRefreshed(7, card.getCurrentTime() - 20 * 60_000L + 3_000);
        show(WinnerInfoStrategy.placeholder, card);
        ScratchCardLayout layout = (ScratchCardLayout) list.getChildAt(1);
        assertEquals("3/5", ((TextView) layout.findViewById(R.id.tv_lottery_count)).getText().toString());
        assertEquals("500", layout.coinCountText.getText().toString());
        assertTrue(layout.countDownText.getText().toString().matches("00:00:0[0-2]"));
        assertEquals(View.VISIBLE, layout.refreshView.getVisibility());
        // While the countdown runs, a tap on the card reports nothing; only the refresh button
        // does, with position 1 behind the header.
        layout.performClick();
        layout.refreshView.performClick();
        assertEquals(List.of("refresh 1"), calls);

        // Waits past the remaining 3 s in real time as well as in looper time, then takes the
        // child again, since rebinding may replace it.
        Thread.sleep(3_100);
        idle(4_000);
        layout = (ScratchCardLayout) list.getChildAt(1);
        assertEquals(View.INVISIBLE, layout.countDownText.getVisibility());
        layout.performClick();
        assertEquals(List.of("refresh 1", "lottery 7"), calls);

        // Resuming the presenter starts the winner header's flipper.
        presenter.onResume();
        assertTrue(((com.cs.bd.dalnetro.core.widget.AutoViewFlipper) list.getChildAt(0)
                .findViewById(R.id.vf_winner_list)).running);
    }

    @Test
    public void slotMachineItemShowsItsButtonStatesSpinsAndSpinsAfterAnAd() {
        CustomEvent slot = event(9, true, 3);
        show(slot);
        // With no plays yet the button reads play now, and the lights already carry an animation.
        assertEquals(activity.getString(R.string.dalnetro_detail_btn_play_now), slotStrategy.spinButton.getText().toString());
        assertNotNull(slotStrategy.lightImage.getAnimation());
        slotStrategy.spinButton.performClick();
        assertEquals(List.of("spin"), calls);

        Components.get(activity).getSlotRecords().add(slot.getCurrentTime(), 9);
        adapter.notifyItemChanged(0);
        idle(0);
        // One play of 3 gives Free spin(2/3).
        assertEquals("Free spin(2/3)", slotStrategy.spinButton.getText().toString());

        AdPresenter ad = new AdPresenter(activity);
        SlotAdListener notWatched = new SlotAdListener(slotStrategy, ad, SlotPrize.TOKEN_LESS);
        // Closing without the reward leaves the slot idle; a rewarded close starts a spin, marks
        // the presenter running and disables the button.
        notWatched.onAdClosed(new AdEvent(ad.adId));
        assertFalse(slotStrategy.running);
        SlotAdListener watched = new SlotAdListener(slotStrategy, ad, SlotPrize.TOKEN_LESS);
        watched.rewarded = true;
        watched.onAdClosed(new AdEvent(ad.adId));
        assertTrue(slotStrategy.running && presenter.slotRunning);
        assertFalse(slotStrategy.spinButton.isEnabled());
        // 2.5 s finishes the spin: tickets are refreshed, onSlotFinished gets the prize the ad
        // listener was built with, and the presenter stops running.
        idle(2_500);
        assertEquals(List.of("spin", "tickets", "finished TOKEN_LESS"), calls);
        assertFalse(presenter.slotRunning);

        // Two more plays make 3 of 3, so the button is disabled and counts down instead.
        Components.get(activity).getSlotRecords().add(slot.getCurrentTime(), 9);
        Components.get(activity).getSlotRecords().add(slot.getCurrentTime(), 9);
        adapter.notifyItemChanged(0);
        idle(0);
        assertFalse(slotStrategy.spinButton.isEnabled());
        assertTrue(slotStrategy.spinButton.isCounting());
    }
}
