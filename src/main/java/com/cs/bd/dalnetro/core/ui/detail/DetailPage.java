/*
 * Shows the detail screen, a list of a winner ticker, the slot machine and scratch-card items, and
 * drives the slot machine's spin and claim. DetailFun sets up the shared page, builds one adapter
 * with three strategies over DetailPresenterImpl, and fills it with the fetched events that are
 * slots or have awards. A spin takes the cached draw from SlotRepository and shows an ad first
 * when AdProvider gives one; when the machine stops, the draw is claimed through RewardRequest and
 * the repository reset. Playing a card records it locally and opens RafflePage.
 */
package com.cs.bd.dalnetro.core.ui.detail;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cs.bd.dalnetro.core.R;
import com.cs.bd.dalnetro.core.data.SlotRepository;
import com.cs.bd.dalnetro.core.data.store.Components;
import com.cs.bd.dalnetro.core.net.bean.CustomEvent;
import com.cs.bd.dalnetro.core.net.bean.SlotResult;
import com.cs.bd.dalnetro.core.net.request.EventsRequest;
import com.cs.bd.dalnetro.core.net.request.RewardRequest;
import com.cs.bd.dalnetro.core.ui.PageFun;
import com.cs.bd.dalnetro.core.ui.raffle.RafflePage;

import java.util.ArrayList;
import java.util.List;

import app.dalnetro.sdk.lib.core.ad.AdPresenter;
import app.detail.DetailListener;
import app.detail.DetailPresenterImpl;
import app.detail.slot.LotteryStrategy;
import app.detail.slot.SlotAdListener;
import app.detail.slot.SlotStrategy;
import app.detail.slot.WinnerInfoStrategy;
import app.lottery.prize.SlotPrize;
import app.slot.AdProvider;
import framework.core.activity.ActivityFun;
import framework.core.activity.FunActivity;
import framework.mvp.util.func.Callback;
import lib.frame.adapter.ItemAdapter;

/**
 * The detail page: the winner ticker, the slot machine and the scratch cards of the day.
 */
public class DetailPage extends FunActivity {

    public static void start(Context context) {
        launch(context, createIntent(context, DetailPage.class));
    }

    @Override
    public void onCreateFuns(@NonNull Activity activity, @NonNull Context context, List<ActivityFun> list) {
        list.add(new DetailPresenterImpl());
        list.add(new DetailFun());
    }

    public static class DetailFun extends PageFun implements DetailListener {
        /**
         * Holds the ticker placeholder and the kept events; redrawn after a card is played or a
         * claim succeeds.
         */
        public ItemAdapter adapter;
        /**
         * Kept so the spin handlers can reach its slot machine view.
         */
        public SlotStrategy slotStrategy;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            setUp(R.layout.activity_detail);
            DetailPresenterImpl presenter = find(DetailPresenterImpl.class);
            adapter = new ItemAdapter(host.activity);
            adapter.addStrategy(new WinnerInfoStrategy(presenter));
            slotStrategy = new SlotStrategy(presenter, this, host.activity);
            adapter.addStrategy(slotStrategy);
            adapter.addStrategy(new LotteryStrategy(presenter, this));
            RecyclerView list = (RecyclerView) findView(R.id.recyclerView_detail);
            list.setLayoutManager(new LinearLayoutManager(host.activity));
            list.setAdapter(adapter);
            loadBalance();
            // The same call onSpinClick makes when it finds no usable draw.
            SlotRepository.get(host.context).slotCache.write();
            request(new EventsRequest(), true, true, events -> {
                List<Object> items = new ArrayList<>();
                // The placeholder goes first so the winner ticker heads the list.
                items.add(WinnerInfoStrategy.placeholder);
                for (CustomEvent event : events.events) {
                    // Keeps the slot machine and the events with awards; an event with slot unset
                    // and null awards is dropped.
                    if (event.isSlot() || event.awards != null) {
                        items.add(event);
                    }
                }
                adapter.setItems(items);
            }, null);
        }

        /** Playing a card counts it for the day and opens its raffle; a new card comes after the refresh wait. */
        @Override
        public void onLotteryClick(CustomEvent lottery) {
            Components components = Components.get(host.context);
            // Both records use the server time taken from the event, not the device clock.
            components.getSlotRecords().add(lottery.getCurrentTime(), lottery.id);
            try {
                // A failure here is rethrown unchecked, so the redraw and the raffle page are
                // skipped while the play record above is already made.
                components.getRefreshRecords().setRefreshed(lottery.id, lottery.getCurrentTime());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            // Redraws every row so the items read the new records.
            adapter.notifyDataSetChanged();
            RafflePage.start(host.activity, lottery);
        }

        @Override
        public void onRefreshClick(int position, CustomEvent lottery) {
            // Only the tapped row is redrawn; no record changes here.
            adapter.notifyItemChanged(position);
        }

        /** The machine spins to the next draw, after a rewarded ad when one is loaded. */
        @Override
        public void onSpinClick() {
            // The draw prepared ahead in the slot cache; with none, or when its prize maps to no
            // SlotPrize, the cache is asked to write again and the spin does nothing.
            SlotResult draw = SlotRepository.get(host.context).slotCache.memory.value.get();
            SlotPrize prize = draw == null ? null : SlotPrize.pick(draw.getLotteryInfo());
            if (prize == null) {
                SlotRepository.get(host.context).slotCache.write();
                return;
            }
            AdPresenter ad = AdProvider.get();
            if (ad == null) {
                // No ad to show: the machine spins straight to the prize.
                slotStrategy.slotMachineView.start(prize);
                return;
            }
            // With an ad, the spin is left to SlotAdListener, which is given the strategy, the ad
            // and the prize.
            ad.attach(this).setListener(new SlotAdListener(slotStrategy, ad, prize));
            ad.show(host.activity, host.context);
        }

        @Override
        public void refreshTickets(Callback<Void> done) {
            loadBalance();
            // done is called right after loadBalance returns, not from the balance's own callback.
            done.call(null);
        }

        /** The machine stopped on the draw: its prize is claimed, and the next draw fetched. */
        @Override
        public void onSlotFinished(SlotPrize prize) {
            SlotResult draw = SlotRepository.get(host.context).slotCache.memory.value.get();
            // The claim is built from the cached draw, whose rewardId identifies it to the server.
            sendRequest(new RewardRequest(draw), result -> {
                // The reset, balance reload and redraw run in the success callback, after
                // RewardRequest has also recorded the play locally.
                SlotRepository.get(host.context).reset();
                loadBalance();
                adapter.notifyDataSetChanged();
            }, null);
        }
    }
}
