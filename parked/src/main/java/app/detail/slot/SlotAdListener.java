package app.detail.slot;

import app.ad.AdController;
import app.model.entity.SlotPrize;
import app.util.Logger;

import lib.frame.ad.listener.AdInfo;
import lib.frame.ad.listener.SimpleAdListener;
import lib.frame.util.callback.Callback;

public class SlotAdListener extends SimpleAdListener {
    public final AdController adPresenter;
    public final SlotStrategy slotStrategy;
    public final SlotPrize prize;

    public SlotAdListener(SlotStrategy slotStrategy, AdController adPresenter, SlotPrize prize) {
        super();
        this.slotStrategy = slotStrategy;
        this.adPresenter = adPresenter;
        this.prize = prize;
    }

    @Override
    public void onAdClosed(AdInfo event) {
        Logger.debug("SlotStrategy", "onAdClosed: 广告关闭");
        // 重置状态
        adPresenter.reset();
        // Only a fully watched video refreshes the tickets, and the machine starts with the prize
        // only after that refresh calls back. An early close does not spin.
        if (videoFinished) {
            Logger.debug("SlotStrategy", "onAdVideoFinished: 展示完成视频并关闭，开始刷新奖券");
            slotStrategy.listener.refreshTickets(new Callback<Void>() {
                @Override
                public void onCall(Void E) {
                    slotStrategy.slotMachineView.start(prize);
                }
            });
        } else {
            Logger.debug("SlotStrategy", "onAdClosed: " + "视频未播放完毕广告关闭");
        }
    }
}
