package com.cs.bd.dalnetro.core.net.bean;

import lib.common.util.JsonBean;

/**
 * A slot draw as the server keeps it: whether it was claimed, and what it gave.
 */
public class SlotDetail extends JsonBean {
    /**
     * Matches SlotResult.rewardId, the value SlotDetailRequest sends.
     */
    public String rewardId;
    public boolean claimed;
    public long time;
    public LotteryInfo lotteryInfo;
}
