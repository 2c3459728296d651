/*
 * Scratch-card page hosting one RaffleFun for the CustomEvent passed as JSON in the intent.
 * RaffleFun keeps both scratch views disabled until the slot request returns, then show() lays out
 * the symbols and bonus amount and enables them. When the ScratchController reports both cards
 * done, complete() claims the reward, records the scratch and shows the result dialog. On failure
 * it offers retry or leaving. The done flag and the controller's scratchStarted together decide
 * whether back is held.
 */
package com.cs.bd.dalnetro.core.ui.raffle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.cs.bd.dalnetro.core.R;
import com.cs.bd.dalnetro.core.activity.raffle.BonusRaffleLayout;
import com.cs.bd.dalnetro.core.activity.raffle.MainRaffleLayout;
import com.cs.bd.dalnetro.core.data.store.Components;
import com.cs.bd.dalnetro.core.net.bean.CustomEvent;
import com.cs.bd.dalnetro.core.net.bean.RewardResult;
import com.cs.bd.dalnetro.core.net.bean.SlotResult;
import com.cs.bd.dalnetro.core.net.request.Request;
import com.cs.bd.dalnetro.core.net.request.SlotRequest;
import com.cs.bd.dalnetro.core.ui.PageFun;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import app.dalnetro.reward.dialog.RetryLeaveDialog;
import app.dalnetro.reward.dialog.RewardResultDialog;
import app.lottery.prize.ScratchPrize;
import app.util.AwardTextUtil;
import framework.core.activity.ActivityFun;
import framework.core.activity.FunActivity;
import lib.common.util.Json;
import sdk.lucky.base.game.core.ui.scratch.ControllerListener;
import sdk.lucky.base.game.core.ui.scratch.ScratchCompletion;
import sdk.lucky.base.game.core.ui.scratch.ScratchController;

/**
 * The raffle of a scratch card: the server draws its prize, the main card shows the match and the
 * bonus card the amount; once both are scratched the prize is claimed (or, failing that, offered
 * again) and the play recorded.
 */
public class RafflePage extends FunActivity {

    public static void start(Context context, CustomEvent card) {
        Intent intent = createIntent(context, RafflePage.class);
        // onCreate parses this string with Json.fromJson under the same key, so the two must
        // agree.
        intent.putExtra(CustomEvent.class.getCanonicalName(), card.toString());
        launch(context, intent);
    }

    @Override
    public void onCreateFuns(@NonNull Activity activity, @NonNull Context context, List<ActivityFun> list) {
        list.add(new RaffleFun());
    }

    /** Back is held from the first scratch until the result. */
    @Override
    public boolean onBackPressed() {
        RaffleFun raffle = find(RaffleFun.class);
        // done is set only in complete's success path. After a failed claim, back stays held and
        // the retry dialog's leave button is the way out.
        return raffle.controller.scratchStarted && !raffle.done;
    }

    public static class RaffleFun extends PageFun implements ControllerListener.Page, ScratchCompletion {
        public CustomEvent card;
        public SlotResult raffle;
        public MainRaffleLayout main;
        public BonusRaffleLayout bonus;
        public ScratchController controller;
        /**
         * Becomes true only when the claim succeeds; never reset.
         */
        public boolean done;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            setUp(R.layout.activity_raffle);
            card = Json.fromJson(host.activity.getIntent().getStringExtra(CustomEvent.class.getCanonicalName()),
                    CustomEvent.class);
            main = (MainRaffleLayout) findView(R.id.layout_raffle_main);
            bonus = (BonusRaffleLayout) findView(R.id.layout_raffle_bonus);
            main.setHitTitle(card.getStyle().mIcon);
            bonus.titleText.setText(R.string.dalnetro_raffle_bonus_play);
            // The controller gets this fun as its page (for getTab) and again below as the
            // completion callback.
            controller = new ScratchController(host, topBar, main.scratchView, bonus.scratchView, this);
            controller.setCallback(ScratchCompletion.class, this);
            // Both scratch views stay disabled until show() has the draw, so nothing can be
            // scratched before the prize is known.
            main.scratchView.setEnabled(false);
            bonus.scratchView.setEnabled(false);
            loadBalance();
            request(new SlotRequest(card.id), true, false, this::show, null);
        }

        @Override
        public ControllerListener.Tab getTab() {
            return card.getStyle();
        }

        /** Under the main card, three of the style's symbols where the draw matches, others' dark ones elsewhere. */
        public void show(SlotResult raffle) {
            this.raffle = raffle;
            ScratchPrize style = card.getStyle();
            // Seeding with the reward id's hash makes the same draw always produce the same
            // layout. Both shuffles below share this generator.
            Random draw = new Random(raffle.rewardId.hashCode());
            List<Integer> others = ScratchPrize.getDarkImgList();
            // The cast makes this remove(Object), dropping the style's own dark image rather than
            // an element at that index, so decoys never look like the hit.
            others.remove((Integer) style.mDarkImg);
            Collections.shuffle(others, draw);
            List<Integer> symbols = new ArrayList<>(Collections.nCopies(3, style.mHitImg));
            // Six symbols in all: three hits plus three decoys. getDarkImgList must have at least
            // four entries here and main.iconViews at least six, or this throws.
            symbols.addAll(others.subList(0, 3));
            Collections.shuffle(symbols, draw);
            for (int i = 0; i < symbols.size(); i++) {
                main.iconViews[i].setImageResource(symbols.get(i));
            }
            bonus.contentView.setIconDrawable(raffle.lotteryInfo.getIcon(host.context));
            bonus.contentView.setAfterText(AwardTextUtil.getCountText(raffle.lotteryInfo).toString());
            main.scratchView.setEnabled(true);
            bonus.scratchView.setEnabled(true);
        }

        /** Both cards are scratched: the prize is claimed, the play kept as a signed record, the result shown. */
        @Override
        public void complete() {
            request(() -> {
                RewardResult result = Request.call("/slot/reward", new JSONObject().put("rewardId", raffle.rewardId),
                        RewardResult.class);
                // Recorded inside the same call, only after Request.call returns without throwing,
                // so a failed claim leaves no scratch record.
                Components.get(host.context).getRefreshRecords().setScratched(card.id, card.getCurrentTime());
                return result;
            }, true, false, result -> {
                done = true;
                topBar.setReturnBtnEnable(true);
                loadBalance();
                RewardResultDialog dialog = new RewardResultDialog(host, String.valueOf(card.position));
                dialog.show();
                // The dialog is shown before showReward is called. A boosted result shows the draw
                // with result.point added; otherwise it shows the original draw.
                dialog.showReward(result.boosted ? raffle.withBonus(result.point) : raffle);
            }, error -> {
                RetryLeaveDialog retry = new RetryLeaveDialog(host);
                // Retrying calls complete again, resending the claim for the same rewardId.
                retry.retryCallback = v -> complete();
                retry.leaveCallback = v -> host.activity.finish();
                retry.show();
                // Returning TRUE follows showing the retry dialog, the same as ExchangeFun's
                // handled error.
                return Boolean.TRUE;
            });
        }
    }
}
