package com.cs.bd.dalnetro.core.data.store;

import android.util.Pair;

import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import lib.common.util.SpHelper;

/**
 * How often each slot lottery item was played, per local day.
 */
public class SlotRecords {

    private final SpHelper prefs;

    public SlotRecords(SettingsComponent settings) {
        this.prefs = settings.prefs;
    }

    static long day(long time) {
        // The zone offset at that moment is added before dividing, so days change at local
        // midnight. For example, 23:30 UTC at UTC+1 already falls on the next day.
        return TimeUnit.MILLISECONDS.toDays(time + TimeZone.getDefault().getOffset(time));
    }

    /**
     * One key per day and item, so each day starts from zero.
     */
    private String name(long time, int lotteryId) {
        return "slot_played_" + day(time) + "_" + lotteryId;
    }

    /** The day of the time and the item's play count on it. */
    public Pair<Long, Integer> getRecord(long time, int lotteryId) {
        return new Pair<>(day(time), prefs.sp.getInt(prefs.key(name(time, lotteryId)), 0));
    }

    /**
     * Synchronized so two threads in this process cannot both read the same count and lose an
     * increment.
     */
    public synchronized void add(long time, int lotteryId) {
        int count = getRecord(time, lotteryId).second;
        prefs.apply(prefs.sp.edit().putInt(prefs.key(name(time, lotteryId)), count + 1));
    }
}
