package com.cs.bd.dalnetro.core;

import com.cs.bd.dalnetro.core.net.bean.SlotResult;
import com.cs.bd.dalnetro.core.ui.slot.strategy.SlotStrategy;

import lib.common.util.Json;
import lib.common.util.JsonBean;

/**
 * Whether a slot entrance may open now, how it plays, why, and the draw it would show.
 */
public class SlotPossibility extends JsonBean {
    public int mScene;
    public int mStrategyIdx;
    public String mMessage;
    public SlotResult mBean;

    public SlotPossibility() {
    }

    public SlotPossibility(int scene, SlotStrategy strategy, String message) {
        mScene = scene;
        // The strategy travels as its ordinal, so reordering the SlotStrategy constants changes
        // what stored or sent values mean.
        mStrategyIdx = strategy.ordinal();
        mMessage = message;
    }

    public boolean isAvailable() {
        // Availability comes from the strategy alone; mBean and mMessage play no part.
        return SlotStrategy.getSlotStrategy(mStrategyIdx).isAvailable();
    }

    public static SlotPossibility fromJson(String json) {
        return Json.fromJson(json, SlotPossibility.class);
    }
}
