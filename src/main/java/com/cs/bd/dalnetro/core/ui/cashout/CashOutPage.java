/*
 * Shows the cash-out screen: the cash balance and a list of amounts, of which the user picks one
 * and presses cash out. CashOutFun builds the list and its single-choice state in onCreate, fills
 * it through reload with two requests, the balance and the type-1 exchange options, and hands the
 * chosen option to ExchangeFun's consume with a callback that clears the choice.
 */
package com.cs.bd.dalnetro.core.ui.cashout;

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
import com.cs.bd.dalnetro.core.net.request.CreditsRequest;
import com.cs.bd.dalnetro.core.net.request.ExchangeListRequest;
import com.cs.bd.dalnetro.core.ui.giftcard.ExchangeFun;

import java.util.List;

import framework.core.activity.ActivityFun;
import framework.core.activity.FunActivity;
import lib.frame.adapter.ItemAdapter;
import lib.frame.adapter.ItemHolder;
import lib.frame.adapter.ItemStrategy;

/**
 * The cash-out page: the cash balance and the amounts to cash out; the one chosen is bought and
 * its redeem form sent.
 */
public class CashOutPage extends FunActivity {

    public static void start(Context context) {
        launch(context, createIntent(context, CashOutPage.class));
    }

    @Override
    public void onCreateFuns(@NonNull Activity activity, @NonNull Context context, List<ActivityFun> list) {
        list.add(new CashOutFun());
    }

    public static class CashOutFun extends ExchangeFun {
        /**
         * The chosen option, compared by reference in onBind; null until a row is tapped, and set
         * back to null by the consume callback.
         */
        public GiftCard selected;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            setUp(R.layout.activity_cash_out);
            ItemAdapter options = new ItemAdapter(host.activity);
            options.addStrategy(new ItemStrategy<GiftCard>() {
                @Override
                public boolean isFor(Object data) {
                    return data instanceof GiftCard;
                }

                @Override
                public ItemHolder onCreateViewHolder(Context context, LayoutInflater inflater, ViewGroup parent) {
                    return new ItemHolder(inflater.inflate(R.layout.item_cash_out, parent, false));
                }

                @Override
                public void onBind(ItemHolder holder, int position, GiftCard option) {
                    ((TextView) holder.findView(R.id.tv_amount)).setText(option.getCurrency() + option.price);
                    // Matches by reference, so only the exact object tapped shows the mark; rows
                    // loaded by a later reload are new objects.
                    holder.findView(R.id.iv_selected).setVisibility(option == selected ? View.VISIBLE : View.INVISIBLE);
                }

                @Override
                public void onItemClick(ItemHolder holder, View itemView, GiftCard option, int position) {
                    selected = option;
                    // A full data change makes every row rebind, so the old choice loses its mark
                    // and the new one gains it.
                    adapter.notifyDataSetChanged();
                }
            });
            RecyclerView list = (RecyclerView) findView(R.id.recyclerView_cash_out);
            list.setLayoutManager(new LinearLayoutManager(host.activity));
            list.setAdapter(options);
            // The adapter is kept as the list's tag so reload can reach it without a field.
            list.setTag(options);
            findView(R.id.cashOut).setOnClickListener(v -> {
                // Pressing with nothing chosen does nothing.
                if (selected != null) {
                    // The callback clears the choice, so the next press needs a fresh pick.
                    consume(selected, () -> selected = null);
                }
            });
            // reload overrides a superclass method, so any caller of it there gets both the
            // balance and the options refreshed.
            reload();
        }

        @Override
        public void reload() {
            // Does what loadBalance does, plus the current-cash line: e.g. currency "$" and cash
            // text "1.50" fill the string resource with "$1.50".
            request(new CreditsRequest(), false, false, info -> {
                credit = info;
                creditBar.bind(info);
                ((TextView) findView(R.id.current_cash)).setText(
                        host.context.getString(R.string.dalnetro_current_cash, info.currency + info.getCashText()));
            }, null);
            RecyclerView list = (RecyclerView) findView(R.id.recyclerView_cash_out);
            // Type 1 asks for the cash options; parse puts the gift-card list in the Pair's
            // second, and first only echoes the type.
            request(new ExchangeListRequest(1), false, false,
                    options -> ((ItemAdapter) list.getTag()).setItems((List<?>) options.second), null);
        }
    }
}
