/*
 * Shows a remaining time as HH:MM:SS and calls completeCallback when it runs out. The end time
 * lives in a CountDownStrategy and is measured against SystemClock.elapsedRealtime().
 * startCountDown stores it, and tick formats the remainder and re-posts itself until the remainder
 * is no longer positive. Detaching drops the pending tick, and attaching calls tick again to
 * resume from the stored end time.
 */
package com.cs.bd.dalnetro.core.widget;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import framework.mvp.util.func.Callback;

public class CountDownTextView extends FontTextView implements Runnable {

    public Callback<CountDownTextView> completeCallback;

    public abstract class CountDownStrategy {

        public Long endTimeMillis;

        /**
         * @return <code>null</code> 代表没有开始计时
         */
        @Nullable
        public abstract Long getRemainingMillis();
    }

    public class BootElapseStrategy extends CountDownStrategy {
        @Override
        public Long getRemainingMillis() {
            Long end = endTimeMillis;
            if (end == null) {
                return null;
            }
            long cur = SystemClock.elapsedRealtime();
            return end - cur;
        }
    }

    /**
     * Delay in ms before each tick re-posts itself while counting.
     */
    public long refreshIntervalMs = 1000 / 2;


    public CountDownStrategy strategy;

    public CountDownTextView(Context context) {
        this(context, null);
    }

    public CountDownTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * This throws once a strategy exists, and getStrategy() creates one lazily. It must therefore
     * run before startCountDown, reset, isCounting or a window attach.
     */
    public void useBootElapseTime() {
        if (strategy != null) {
            throw new IllegalStateException("setUsingBootElapseTime must be called before any other methods");
        }
        this.strategy = new BootElapseStrategy();

    }

    public void startCountDown(long delayMillis) {
        // Drops the old pending tick and end time before the new chain starts.
        reset();
        // Assumes the current strategy is a BootElapseStrategy.
        BootElapseStrategy strategy = (BootElapseStrategy) getStrategy();
        long now = SystemClock.elapsedRealtime();
        strategy.endTimeMillis = now + delayMillis;
        tick();
    }

    public boolean isCounting() {
        Long remaining = getStrategy().getRemainingMillis();
        return remaining !=null && remaining > 0;
    }

    @Nullable
    public Long getCounting() {
        return getStrategy().getRemainingMillis();
    }

    /**
     * With the end time cleared, getRemainingMillis() returns null, so tick() neither draws nor
     * reposts.
     */
    public void reset() {
        removeCallbacks(this);
        setText("");
        getStrategy().endTimeMillis = null;
    }

    public CountDownStrategy getStrategy() {
        if (strategy == null) {
            strategy = new BootElapseStrategy();
        }
        return strategy;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        tick();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(this);
    }

    public final void tick() {
        Long remainingMillis = getStrategy().getRemainingMillis();
        if (remainingMillis == null) {
            return;
        }
        if (remainingMillis > 0) {
            // For example, 3,723,500 ms gives 1 hour, leaves 123,500 ms for 2 minutes and 3,500 ms
            // for 3 seconds, and shows "01:02:03". The %02d format pads but does not cap, so 100
            // hours shows three digits.
            int hours = (int) (remainingMillis / (1000 * 60 * 60));
            int minutes = (int) ((remainingMillis % (1000 * 60 * 60)) / (1000 * 60));
            int seconds = (int) ((remainingMillis % (1000 * 60)) / 1000);
            String text = String.format("%02d:%02d:%02d", hours, minutes, seconds);
            setText(text);
            postDelayed(this, refreshIntervalMs);
        } else {
            // The callback runs after reset(), so inside it isCounting() is false and
            // startCountDown can begin a new count.
            reset();
            if (completeCallback != null) {
                completeCallback.call(this);
            }
        }
    }

    @Override
    public void run() {
        tick();
    }

    public void setCompleteCallback(Callback<CountDownTextView> completeCallback) {
        this.completeCallback = completeCallback;
    }
}
