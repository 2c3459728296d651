package com.cs.bd.dalnetro.core.net.bean;

import lib.common.util.Json;
import lib.common.util.JsonBean;

/**
 * A slot draw the server made: its ids, the server time it belongs to, the lottery item drawn and
 * its prize.
 */
public class SlotResult extends JsonBean {
    public int slotId;
    public String rewardId;
    public long time;
    public CustomEvent event;
    public LotteryInfo lotteryInfo;

    public CustomEvent getEvent() {
        return event;
    }

    /**
     * Same field as getEvent, under a second name.
     */
    public CustomEvent getItem() {
        return event;
    }

    public LotteryInfo getLotteryInfo() {
        return lotteryInfo;
    }

    /**
     * Same field as getLotteryInfo, under a second name.
     */
    public LotteryInfo getRewardInfo() {
        return lotteryInfo;
    }

    public long getTime() {
        return time;
    }

    public int getSlotId() {
        return slotId;
    }

    public String getRewardId() {
        return rewardId;
    }

    /**
     * RewardRequest reads rewardId and event.id, so a draw lacking either cannot be claimed.
     */
    public boolean isValid() {
        return rewardId != null && event != null && lotteryInfo != null;
    }

    /** A copy whose prize is the boosted amount. */
    public SlotResult withBonus(long point) {
        // Copied through its JSON, so changing the copy's prize leaves this draw's prize as it
        // was.
        SlotResult copy = Json.fromJson(toString(), SlotResult.class);
        // Needs lotteryInfo; on a draw without it this throws.
        copy.lotteryInfo.content = String.valueOf(point);
        return copy;
    }
}
