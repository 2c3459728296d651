/*
 * Slot-machine page for the SlotPossibility passed as JSON in the intent. It builds three funs in
 * order: a SlotHost holding the parsed config, a SlotDataPresenter, and the SlotFun view. SlotFun
 * wires the machine and spin button to the presenter. A tap disables the button and calls canSpin.
 * onSpinStart picks a prize from the pending or cached draw and starts the machine, and its
 * completion calls onSlotStopped. Claiming in the win dialog hands the reward to the presenter and
 * re-enables the button.
 */
package com.cs.bd.dalnetro.core.ui.slot;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.cs.bd.dalnetro.core.R;
import com.cs.bd.dalnetro.core.SlotPossibility;
import com.cs.bd.dalnetro.core.activity.slot.SlotMachineView;
import com.cs.bd.dalnetro.core.data.SlotRepository;
import com.cs.bd.dalnetro.core.net.bean.CreditInfo;
import com.cs.bd.dalnetro.core.net.bean.GiftCard;
import com.cs.bd.dalnetro.core.net.bean.SlotResult;
import com.cs.bd.dalnetro.core.ui.PageFun;
import com.cs.bd.dalnetro.core.widget.CountDownTextView;

import java.util.List;

import app.dalnetro.reward.dialog.RetryLeaveDialog;
import app.dalnetro.reward.dialog.SlotRewardDialog;
import app.lottery.prize.SlotPrize;
import app.slot.SlotCompleteCallback;
import app.slot.SlotDataPresenter;
import app.slot.SlotHost;
import app.slot.SlotPresenterView;
import app.slot.SlotSceneProvider;
import framework.core.activity.ActivityFun;
import framework.core.activity.FunActivity;

/**
 * The slot page of an entrance: the machine spins (after a rewarded ad when the presenter has
 * one) to the draw, whose prize the win dialog claims.
 */
public class SlotPage extends FunActivity {

    public static void start(Context context, SlotPossibility possibility) {
        Intent intent = createIntent(context, SlotPage.class);
        intent.putExtra(SlotPossibility.class.getCanonicalName(), possibility.toString());
        launch(context, intent);
    }

    @Override
    public void onCreateFuns(@NonNull Activity activity, @NonNull Context context, List<ActivityFun> list) {
        SlotHost host = new SlotHost();
        // The config is read once here, before any fun is created, so SlotHost holds it from the
        // start.
        host.slotConfig = SlotPossibility.fromJson(activity.getIntent().getStringExtra(SlotPossibility.class.getCanonicalName()));
        list.add(host);
        // SlotFun looks the presenter up by class in onCreate, so it must be added to this list.
        list.add(new SlotDataPresenter());
        list.add(new SlotFun());
    }

    public static class SlotFun extends PageFun implements SlotPresenterView {
        public SlotDataPresenter presenter;
        public SlotMachineView machine;
        public CountDownTextView spinButton;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            setUp(R.layout.layout_slot_machine);
            // Both SlotFun and the presenter live in the same list, so this lookup ties them
            // together for the page's lifetime.
            presenter = find(SlotDataPresenter.class);
            machine = (SlotMachineView) findView(R.id.slot_matchine_view);
            spinButton = (CountDownTextView) findView(R.id.btn_spin);
            machine.setListener(new SlotMachineView.Listener() {
                @Override
                public void onRunning() {
                    // The button stays disabled while the reels run; only onSlotReady enables it
                    // again.
                    spinButton.setEnabled(false);
                    spinButton.setText(R.string.dalnetro_dialog_btn_lucky);
                }

                @Override
                public void onComplete(Object prize) {
                    presenter.onSlotStopped();
                }

                @Override
                public void onRegular() {
                }
            });
            spinButton.setOnClickListener(v -> {
                // The button is disabled before canSpin so repeated taps can't start a second spin
                // request.
                spinButton.setEnabled(false);
                presenter.canSpin();
            });
            // Both presenter calls come last, after the listener and click handler are in place.
            presenter.prepareSlot();
            presenter.prepareExchange();
        }

        /**
         * Read fresh on each call from whichever fun provides SlotSceneProvider, rather than
         * cached in a field.
         */
        private SlotPossibility config() {
            return find(SlotSceneProvider.class).getConfig();
        }

        @Override
        public String getSlotType() {
            // The strategy index goes out as text, e.g. 2 becomes "2".
            return String.valueOf(config().mStrategyIdx);
        }

        @Override
        public Object getSlotArgs() {
            return config().mScene;
        }

        @Override
        public void onRewardReceived(SlotResult result, int itemId) {
            spinButton.setEnabled(false);
        }

        @Override
        public void showSlotResult(SlotResult result) {
            Toast.makeText(host.context, host.context.getString(R.string.dalnetro_reward_toast_prefix) + " "
                    + result.getRewardInfo().content, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void showBalance(CreditInfo credit) {
            creditBar.bind(credit);
        }

        @Override
        public void showExchangeOptions(List options) {
            // The list is rebuilt from scratch on each call. Every option is cast to GiftCard, so
            // any other type throws ClassCastException.
            LinearLayout list = (LinearLayout) findView(R.id.ll_exchange);
            list.removeAllViews();
            for (Object option : options) {
                TextView line = new TextView(host.context);
                // Each line is the name, two spaces, then the point price.
                line.setText(((GiftCard) option).name + "  " + ((GiftCard) option).pointPrice);
                list.addView(line);
            }
        }

        @Override
        public void showWinDialog(SlotResult result) {
            SlotRewardDialog dialog = new SlotRewardDialog(host, String.valueOf(config().mScene));
            dialog.listener = new SlotRewardDialog.RewardListener() {
                @Override
                public void onAwardClaimed(SlotResult reward) {
                    presenter.showPrize(reward);
                    // After the claim, the button is re-enabled and reset to the play-now label.
                    onSlotReady();
                }

                @Override
                public void onDialogAction(String action) {
                    // Any dialog action, whatever its string, closes the page.
                    host.activity.finish();
                }
            };
            dialog.show();
            dialog.showReward(result);
        }

        @Override
        public void showRetry(SlotCompleteCallback retry) {
            RetryLeaveDialog dialog = new RetryLeaveDialog(host);
            // Retry hands control back to the presenter's callback; leave closes the page.
            dialog.retryCallback = v -> retry.run();
            dialog.leaveCallback = v -> host.activity.finish();
            dialog.show();
        }

        /** The machine spins to the draw in hand: the one the page came with, else the cached one. */
        @Override
        public void onSpinStart() {
            // The pending draw wins over the memory cache whenever it is non-null.
            SlotResult draw = presenter.pendingSlot != null ? presenter.pendingSlot
                    : SlotRepository.get(host.context).slotCache.memory.value.get();
            SlotPrize prize = draw == null ? null : SlotPrize.pick(draw.getLotteryInfo());
            // With no draw or no matching prize, the machine never spins, but onSlotStopped still
            // runs so the presenter hears the spin end.
            if (prize == null) {
                presenter.onSlotStopped();
            } else {
                machine.start(prize);
            }
        }

        @Override
        public void onSpinEnd() {
            // A finished spin goes straight back through onSpinStart with whichever draw is now in
            // hand.
            onSpinStart();
        }

        @Override
        public void onSlotReady() {
            spinButton.setEnabled(true);
            spinButton.setText(R.string.dalnetro_detail_btn_play_now);
        }
    }
}
