/*
 * Gift-card page hosting a single GiftCardFun. On creation the fun sets up a RecyclerView of
 * cards, loads the list and balance through reload, and asks for recovery orders; the first one
 * reopens its redeem form. Tapping a card opens its details dialog, whose redeem button buys
 * through the inherited consume flow.
 */
package com.cs.bd.dalnetro.core.ui.giftcard;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cs.bd.dalnetro.core.R;
import com.cs.bd.dalnetro.core.net.bean.GiftCard;
import com.cs.bd.dalnetro.core.net.request.ExchangeListRequest;
import com.cs.bd.dalnetro.core.net.request.GoodsRecoveryRequest;

import java.util.List;

import app.dalnetro.reward.dialog.GiftCardDialog;
import framework.core.activity.ActivityFun;
import framework.core.activity.FunActivity;
import lib.frame.adapter.ItemAdapter;
import lib.frame.adapter.ItemHolder;
import lib.frame.adapter.ItemStrategy;
import lib.frame.util.TimeUtils;

/**
 * The gift-card page: the cards on offer; a card's details, then buying it and its redeem form.
 * A card bought earlier whose form was never sent is offered first.
 */
public class GiftCardPage extends FunActivity {

    public static void start(Context context) {
        launch(context, createIntent(context, GiftCardPage.class));
    }

    @Override
    public void onCreateFuns(@NonNull Activity activity, @NonNull Context context, List<ActivityFun> list) {
        list.add(new GiftCardFun());
    }

    public static class GiftCardFun extends ExchangeFun {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            // The layout must be set before findView is used below.
            setUp(R.layout.activity_gift_card);
            ItemAdapter cards = new ItemAdapter(host.activity);
            cards.addStrategy(new ItemStrategy<GiftCard>() {
                @Override
                public boolean isFor(Object data) {
                    return data instanceof GiftCard;
                }

                @Override
                public ItemHolder onCreateViewHolder(Context context, LayoutInflater inflater, ViewGroup parent) {
                    return new ItemHolder(inflater.inflate(R.layout.item_gift_card, parent, false));
                }

                @Override
                public void onBind(ItemHolder holder, int position, GiftCard card) {
                    ((TextView) holder.findView(R.id.tv_title)).setText(card.name);
                    ((TextView) holder.findView(R.id.tv_price)).setText(card.getCurrency() + card.price);
                }

                @Override
                public void onItemClick(ItemHolder holder, View itemView, GiftCard card, int position) {
                    showCard(card);
                }
            });
            RecyclerView list = (RecyclerView) findView(R.id.recyclerView_gift_card);
            list.setLayoutManager(new LinearLayoutManager(host.activity));
            list.setAdapter(cards);
            // The adapter is kept as the list's tag so reload can reach it with getTag instead of
            // a field.
            list.setTag(cards);
            // The list loads before the recovery request, so a pending redeem form opens over a
            // filled page.
            reload();
            request(new GoodsRecoveryRequest(), false, false, recovery -> {
                // Only the first recovered order is offered; any others wait until the page opens
                // again.
                if (!recovery.orders.isEmpty()) {
                    showRedeem(recovery.orders.get(0));
                }
            }, null);
        }

        @Override
        public void reload() {
            loadBalance();
            RecyclerView list = (RecyclerView) findView(R.id.recyclerView_gift_card);
            // Each load replaces all items with the second part of the response, so cards the
            // server drops disappear. The result goes to the adapter stored as the list's tag.
            request(new ExchangeListRequest(2), false, false,
                    options -> ((ItemAdapter) list.getTag()).setItems((List<?>) options.second), null);
        }

        /** The card's details; an empty card waits until the next day. */
        public void showCard(GiftCard card) {
            long now = System.currentTimeMillis();
            // 24 * 60 * 60 * 1000L is 86,400,000 ms, computed as a long. If now is 18 hours past
            // getDayStart(now), this gives 21,600,000 ms (6 h).
            long untilTomorrow = TimeUtils.getDayStart(now) + 24 * 60 * 60 * 1000L - now;
            // Before the balance has loaded, credit is null and the dialog gets 0 points. A
            // fractional token count is cut to an int.
            int points = credit == null ? 0 : (int) credit.token;
            GiftCardDialog dialog = new GiftCardDialog(host, card, String.valueOf(card.id), points, untilTomorrow);
            // Passing dialog::dismiss means the details dialog closes only after a successful buy;
            // on failure it stays open under the toast.
            dialog.redeemCallback = v -> consume(card, dialog::dismiss);
            dialog.show();
        }
    }
}
