package com.cs.bd.dalnetro.core.net.bean;

import com.cs.bd.dalnetro.core.DalneTroCore;

import java.util.List;

import app.lottery.prize.ScratchPrize;
import lib.common.util.JsonBean;

/**
 * A task or lottery item: its id and place, its reward, how often it may be had a day, and
 * whether it was settled. A lottery is a scratch card of a style, or the slot machine, with its
 * awards.
 */
public class CustomEvent extends JsonBean {
    public int id;
    public int position;
    public String name;
    /**
     * Plays of this item allowed per day.
     */
    public int countLimitation;
    public LotteryInfo reward;
    public boolean settled;
    /**
     * True for the slot machine; false for a scratch card, whose look comes from style.
     */
    public boolean slot;
    public int style;
    /**
     * Null for plain tasks; the detail page lists only the slot machine and items with awards.
     */
    public List<LotteryInfo> awards;

    public boolean isSlot() {
        return slot;
    }

    public ScratchPrize getStyle() {
        return ScratchPrize.pick(style);
    }

    /** The server's time now. */
    public long getCurrentTime() {
        // Read from the core on each call, not from the answer, so every item shares one clock.
        return DalneTroCore.getInstance().currentTime();
    }
}
