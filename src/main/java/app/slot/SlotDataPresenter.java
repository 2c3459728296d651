/*
 * Data side of the slot screen, working through view and scene interfaces obtained with find.
 * onCreate takes a preset result from the scene config into pendingSlot; onSlotStopped shows that
 * result once, and later stops load a result from the slot cache. showPrize claims a result with a
 * reward request, resets slot state, refreshes the balance through prepareSlot, reports statistics
 * and shows the result. canSpin shows an ad when one exists and routes its close to spin end or
 * slot ready. clickCounter numbers popup-toast events across calls.
 */
package app.slot;

import android.os.Bundle;
import android.util.Pair;
import android.view.Gravity;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.cs.bd.dalnetro.sdk.R$string;
import com.cs.bd.dalnetro.core.SlotPossibility;
import com.cs.bd.dalnetro.core.data.SlotRepository;
import com.cs.bd.dalnetro.core.data.store.Components;
import com.cs.bd.dalnetro.core.net.bean.CreditInfo;
import com.cs.bd.dalnetro.core.net.bean.CustomEvent;
import com.cs.bd.dalnetro.core.net.bean.RewardResult;
import com.cs.bd.dalnetro.core.net.bean.SlotResult;
import com.cs.bd.dalnetro.core.net.request.ApiErrors;
import com.cs.bd.dalnetro.core.net.request.CreditsRequest;
import com.cs.bd.dalnetro.core.net.request.ExchangeListRequest;
import com.cs.bd.dalnetro.core.net.request.RewardRequest;
import com.cs.bd.dalnetro.core.statistics.StatisticsEvent;
import com.cs.bd.dalnetro.core.statistics.StatisticsSender;
import com.cs.bd.dalnetro.core.util.RecallLogger;
import com.cs.bd.dalnetro.core.util.RewardBroadcastReceiver;
import com.cs.bd.dalnetro.core.util.SlotBroadcastReceiver;

import app.dalnetro.reward.toast.ToastHelper;
import app.dalnetro.sdk.lib.core.ad.AdPresenter;
import app.dalnetro.stat.StatHelper;
import app.data.repo.LotteryRepository;
import app.misc.tools.ui.util.IoUtils;

import framework.core.task.ExecAsyncTask;
import framework.core.task.Task;
import framework.core.task.TaskCallback;
import framework.mvp.ad.listener.AdEvent;
import framework.mvp.ad.listener.AdListener;
import framework.mvp.util.func.Callback;
import framework.mvp.util.func.ErrorHandler;
import lib.client.core.module.main.app.base.DataFun;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

public class SlotDataPresenter extends DataFun implements SlotViewContract {

    /**
     * Incremented once per successful reward. Its value before incrementing is reported as the
     * position, so the first success reports "0", the next "1", and so on.
     */
    public final AtomicInteger clickCounter = new AtomicInteger();
    /**
     * Preset result from the scene config. onSlotStopped reads and clears it under the presenter's
     * lock, so it is shown at most once.
     */
    public SlotResult pendingSlot;

    @Override
    public void showPrize(SlotResult prize) {
        sendRequest(new RewardRequest(prize), new Callback<RewardResult>() {
            @Override
            public void call(RewardResult result) {
                // Clears slot state with the same two cache resets used in the error handler, plus
                // a repository reset, before prepareSlot refreshes the balance.
                SlotRepository.get(host.context).slotCache.reset(null);
                SlotRepository.get(host.context).reset();
                SlotRepository.get(host.context).slotCache.reset();
                prepareSlot();
                // The ad count is reset after each successful reward, before the statistics below
                // read the remaining count.
                LotteryRepository.getInstance(host.context).getState().resetAdCount();

                // The same index is used as the position in both the toast event and the
                // result-click report, so the two can be matched.
                int idx = clickCounter.getAndIncrement();
                String slotType = find(SlotPresenterView.class).getSlotType();
                StatisticsEvent.Builder toastEvent = StatHelper.newEvent(host.activity, "popup_toast");
                toastEvent.slotType = slotType;
                toastEvent.position = String.valueOf(idx);
                StatisticsSender.send(new StatisticsEvent(toastEvent));
                // Reports "1" together with the remaining count. That count is read after
                // resetAdCount above, so it reflects the reset state.
                StatHelper.reportPopupResultClick(host.context, find(SlotPresenterView.class).getSlotType(), String.valueOf(idx), "1", String.valueOf(LotteryRepository.getInstance(host.context).getState().getRemaining()));
                // When the server marks the result as boosted, the displayed result carries the
                // returned point through withBonus. Otherwise the original prize is shown
                // unchanged.
                SlotResult shownResult = result.boosted ? prize.withBonus(result.point) : prize;

                CustomEvent item = shownResult.getItem();
                int limit = item.countLimitation;

                // The record for this item at the result's time keeps its count in the second
                // slot, and a missing record counts as 0. Reaching countLimitation calls
                // onRewardReceived before the result is shown: with a limit of 3, a count of 3
                // triggers it and a count of 2 does not.
                Pair count = Components.get(host.context).getSlotRecords().getRecord(shownResult.getTime(), item.id);
                int actual = count != null ? ((Integer) count.second).intValue() : 0;
                if (actual >= limit) {
                    find(SlotPresenterView.class).onRewardReceived(shownResult, item.id);
                }
                find(SlotPresenterView.class).showSlotResult(shownResult);
                int scene = find(SlotSceneProvider.class).getConfig().mScene;
                // Both broadcasts use the original prize's reward id, not the boosted copy. The
                // slot broadcast carries the scene from config, and the reward broadcast carries a
                // fixed 1.
                SlotBroadcastReceiver.send(host.context, prize.getRewardId(), scene);
                RewardBroadcastReceiver.send(host.context, prize.getRewardId(), 1);
            }
        }, new ErrorHandler() {
            @Override
            public Object handle(Object o) {
                Throwable error = (Throwable) o;
                // Only these two API error codes are handled here: the cache is cleared, an error
                // toast is shown and the activity finishes. Returning TRUE marks the error as
                // handled; any other error returns null and is not marked handled here.
                if (ApiErrors.isErr(error, 10010)
                        || ApiErrors.isErr(error, 10014)) {
                    SlotRepository.get(host.context).slotCache.reset(null);
                    SlotRepository.get(host.context).slotCache.reset();
                    ToastHelper.getInstance().show(R$string.dalnetro_requester_err);
                    host.activity.finish();
                    return Boolean.TRUE;
                }
                return null;
            }
        });
    }

    @Override
    public void prepareSlot() {
        // The view first receives null, then the loaded CreditInfo once the request succeeds. No
        // error callback is passed, so a failure brings no second showBalance call from here.
        find(SlotPresenterView.class).showBalance(null);
        request(new CreditsRequest(), false, false, new Callback<CreditInfo>() {
            @Override
            public void call(CreditInfo data) {
                find(SlotPresenterView.class).showBalance(data);
            }
        }, null);
    }

    @Override
    public void prepareExchange() {
        sendRequest(new ExchangeListRequest(2),
                new Callback<androidx.core.util.Pair>() {
                    @Override
                    public void call(androidx.core.util.Pair data) {
                        // The second element of the response pair is handed to the view as the
                        // list of exchange options.
                        find(SlotPresenterView.class).showExchangeOptions((List) data.second);
                    }
                },
                null
        );
    }

    @Override
    public void onSlotStopped() {
        // The lock makes reading and clearing pendingSlot atomic, so two stop events cannot both
        // show the preset result.
        synchronized (this) {
            SlotResult copy = pendingSlot;
            if (copy == null) {
                RecallLogger.log("SlotDataFun", "pickSlot: 传入的配置已使用，从Slot缓存中获取数据");
                // There is no pending result, so the draw in the slot cache is taken (loaded
                // when there is none) with the current slot args.
                Task loader = SlotRepository.get(host.context).slotCache.reset().create().bind(host, true);
                loader.setArgs(find(SlotPresenterView.class).getSlotArgs());
                loader.callback(new TaskCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        // A null result shows a retry prompt whose callback holds this presenter.
                        // A non-null result opens the win dialog only if the activity is not
                        // finishing.
                        SlotResult data = (SlotResult) o;
                        if (data != null) {
                            RecallLogger.log("SlotDataFun", "onDone: 成功获取到新的数据");
                            if (!host.activity.isFinishing()) {
                                find(SlotPresenterView.class).showWinDialog(data);
                            }
                        } else {
                            find(SlotPresenterView.class).showRetry(new SlotCompleteCallback(SlotDataPresenter.this));
                        }
                    }
                });
                // The bound task's AsyncTask runs on its own executor when one is set and through
                // plain execute otherwise, in both cases with an empty parameter array.
                Void[] params = new Void[0];
                ExecAsyncTask task = loader.asyncTask;
                Executor executor = task.executor;
                if (executor != null) {
                    task.executeOnExecutor(executor, params);
                } else {
                    task.execute(params);
                }
                // Returning here keeps the cache path from reaching the pendingSlot branch below.
                return;
            }
            // Cleared before the dialog is shown, so the next stop takes the cache path.
            pendingSlot = null;
            RecallLogger.log("SlotDataFun", "pickSlot: 当前传入的配置还未使用，直接返回");
            find(SlotPresenterView.class).showWinDialog(copy);
        }
    }

    @Override
    public boolean canSpin() {
        // When no ad presenter is available, the spin starts at once and false is returned.
        // Otherwise true is returned, and the spin's outcome waits for the ad to close.
        final AdPresenter adMgr = AdProvider.get();
        if (adMgr != null) {

            adMgr.attach(this).setListener(new AdListener() {
                @Override
                public void onAdClosed(AdEvent event) {
                    RecallLogger.log("SlotDataFun", "onAdClosed: 广告关闭");
                    // The ad presenter is reset before the close is routed, whichever way the
                    // close goes.
                    adMgr.reset();
                    // rewarded is read at close time: a rewarded close ends the spin, and an
                    // unrewarded close returns the slot to ready.
                    if (rewarded) {
                        RecallLogger.log("SlotDataFun", "onAdVideoFinished: 展示完成视频并关闭，开始刷新奖券");
                        find(SlotPresenterView.class).onSpinEnd();
                    } else {
                        RecallLogger.log("SlotDataFun", "onAdClosed: 视频未播放完毕广告关闭");
                        find(SlotPresenterView.class).onSlotReady();
                    }
                }

            });
            // The listener is attached before show() so the close event has a handler. The toast
            // and the statistics follow the show call.
            adMgr.show(host.activity, host.context);
            RecallLogger.log("SlotDataFun", "showAd: 触发广告展示");
            Toast toast = IoUtils.makeToast(host.context, host.context.getString(R$string.dalnetro_reward_ad_show_desc), Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            String slotType = find(SlotPresenterView.class).getSlotType();
            int adId = adMgr.getAdId();
            StatisticsEvent.Builder adEvent = StatHelper.newEvent(host.context, "popup_ad_f000_sus");
            adEvent.adId = String.valueOf(adId);
            adEvent.extra = StatHelper.getExtra();
            adEvent.slotType = slotType;
            StatisticsSender.send(new StatisticsEvent(adEvent));
            // Reports the current ad count from the lottery state along with the ad-shown event.
            StatHelper.reportAdCount(host.context, LotteryRepository.getInstance(host.context).getState().getAdCount());
        } else {
            RecallLogger.log("SlotDataFun", "showAd: 广告不存在，展示失败");
            find(SlotPresenterView.class).onSpinStart();
        }
        return adMgr != null;
    }


    @Override
    public void onCreate(@Nullable Bundle bundle) {
        // super.onCreate runs first, then the scene config's preset result is stored until the
        // first onSlotStopped.
        super.onCreate(bundle);
        SlotPossibility config = find(SlotSceneProvider.class).getConfig();
        pendingSlot = config.mBean;
    }
}
