package com.cs.bd.dalnetro.core.ui.slot.strategy;

import android.content.Context;

/**
 * How a slot entrance plays, by the A/B id of its scene: closed, free, or the first spin of the day
 * free and later ones after a rewarded ad.
 */
public enum SlotStrategy {
    DISABLE(false, false),
    FREE(true, false),
    AD_AFTER_FIRST(true, true);

    private final boolean available;
    private final boolean rewardAfterAd;

    SlotStrategy(boolean available, boolean rewardAfterAd) {
        this.available = available;
        this.rewardAfterAd = rewardAfterAd;
    }

    /** The strategy of the id; DISABLE for an id that has none. */
    public static SlotStrategy getSlotStrategy(int id) {
        // Ids index the constants in declaration order: 0 is DISABLE, 1 FREE, 2 AD_AFTER_FIRST. A
        // negative id, or 3 and up, gives DISABLE.
        return id >= 0 && id < values().length ? values()[id] : DISABLE;
    }

    public boolean isAvailable() {
        return available;
    }

    public boolean isRewardAfterAd() {
        return rewardAfterAd;
    }

    public boolean needShowAd(Context context, int todayCount) {
        // A todayCount of 0 means no ad, even for AD_AFTER_FIRST; with a count of 1 AD_AFTER_FIRST
        // asks for one.
        return rewardAfterAd && todayCount > 0;
    }
}
