/*
 * Shows three reel images side by side and animates a draw: start() posts one self-repeating
 * Runnable on the view's message queue that steps every reel through SlotPrize.SLOT_IMGS, then
 * sets the prize's hit images and calls the listener; the running flag keeps a second start from
 * overlapping the first.
 */
package com.cs.bd.dalnetro.core.activity.slot;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.lottery.prize.SlotPrize;

/**
 * Three reels: started with a prize, they spin through the symbols, then stop on the prize's
 * images and report it.
 */
public class SlotMachineView extends LinearLayout {

    public interface Listener {
        void onRunning();

        void onComplete(Object prize);

        void onRegular();
    }

    public static final long SPIN_MILLIS = 2000, STEP_MILLIS = 100;

    public final ImageView[] reels = new ImageView[3];
    public Listener listener;
    public boolean running;
    private int step;

    public SlotMachineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // SLOT_IMGS needs at least three entries here, and each reel gets an equal share of the
        // width through weight 1.
        for (int i = 0; i < reels.length; i++) {
            reels[i] = new ImageView(context);
            reels[i].setImageResource(SlotPrize.SLOT_IMGS[i]);
            addView(reels[i], new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void start(final SlotPrize prize) {
        // A start while the reels spin is dropped, along with its prize.
        if (running) {
            return;
        }
        running = true;
        step = 0;
        listener.onRunning();
        post(new Runnable() {
            @Override
            public void run() {
                // Frames 1 to 19 spin, since 19 * 100 < 2000; frame 20 lands on the prize, about
                // 1.9 seconds after the first.
                if (++step * STEP_MILLIS < SPIN_MILLIS) {
                    for (int i = 0; i < reels.length; i++) {
                        // Each reel is one symbol ahead of its left neighbour: with 5 symbols and
                        // step 4 the reels show 4, 0 and 1.
                        reels[i].setImageResource(SlotPrize.SLOT_IMGS[(step + i) % SlotPrize.SLOT_IMGS.length]);
                    }
                    postDelayed(this, STEP_MILLIS);
                    return;
                }
                // getHitImgs must give at least three images, one for each reel.
                int[] hits = prize.getHitImgs();
                for (int i = 0; i < reels.length; i++) {
                    reels[i].setImageResource(hits[i]);
                }
                // Cleared before the callbacks, so a listener may start the next spin from
                // onComplete.
                running = false;
                listener.onComplete(prize);
                listener.onRegular();
            }
        });
    }
}
