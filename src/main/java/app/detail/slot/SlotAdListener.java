/*
 * Handles the close of the ad shown for the slot machine. The ad presenter is always reset first.
 * Only if the ad reported a reward are tickets refreshed, and the slot machine starts with the
 * stored prize once that refresh calls back.
 */
package app.detail.slot;

import app.dalnetro.sdk.lib.core.ad.AdPresenter;
import app.lottery.prize.SlotPrize;
import com.cs.bd.dalnetro.core.util.RecallLogger;

import framework.mvp.ad.listener.AdEvent;
import framework.mvp.ad.listener.AdListener;
import framework.mvp.util.func.Callback;

public class SlotAdListener extends AdListener {
    public final AdPresenter adPresenter;
    public final SlotStrategy slotStrategy;
    public final SlotPrize prize;

    public SlotAdListener(SlotStrategy slotStrategy, AdPresenter adPresenter, SlotPrize prize) {
        super();
        this.slotStrategy = slotStrategy;
        this.adPresenter = adPresenter;
        this.prize = prize;
    }

    @Override
    public void onAdClosed(AdEvent event) {
        RecallLogger.log("SlotStrategy", "onAdClosed: 广告关闭");
        // 重置状态
        adPresenter.reset();
        // rewarded comes from AdListener. When it is false, nothing beyond the reset and a log
        // entry happens.
        if (rewarded) {
            RecallLogger.log("SlotStrategy", "onAdVideoFinished: 展示完成视频并关闭，开始刷新奖券");
            slotStrategy.listener.refreshTickets(new Callback<Void>() {
                @Override
                public void call(Void result) {
                    // The spin waits for the ticket refresh callback, so it starts only after the
                    // tickets are updated.
                    slotStrategy.slotMachineView.start(prize);
                }
            });
        } else {
            RecallLogger.log("SlotStrategy", "onAdClosed: 视频未播放完毕广告关闭");
        }
    }
}
